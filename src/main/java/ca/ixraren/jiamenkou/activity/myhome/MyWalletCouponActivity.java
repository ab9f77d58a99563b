/*
 * Shows the coupon list with pull-down refresh and pull-up load labels, filled from seven
 * identical placeholder entries built in initData. onCreate must call initData before initUI,
 * because initUI hands dataList to the adapter. setUI then sets the title and shows the back and
 * search icons. Tapping any row opens the coupon details screen without passing which row was
 * chosen.
 */
package ca.ixraren.jiamenkou.activity.myhome;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.adapter.myhome.MyWalletCouponAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class MyWalletCouponActivity extends BaseActivityController implements View.OnClickListener,AdapterView.OnItemClickListener{

	protected static final String TAG = MyWalletCouponActivity.class.getSimpleName();
	
	private RelativeLayout rl_titlebar;
	private TextView tv_title;
	private ImageView iv_back;
	private ImageView iv_search;
	private PullToRefreshListView list;//下拉刷新列表
	private ArrayList<String> dataList;// 数据集
	private BaseAdapter mAdapter;// 列表适配器
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_wallet_coupon);
		
		initData();
		initUI();
		setUI();
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0){
				onBackPressed();
			}
		});
	}
	
	private void setUI(){
		tv_title.setText("我的飞机券"); //标题
		iv_back.setVisibility(View.VISIBLE); //返回键
		iv_search.setImageResource(R.drawable.search_icon); //搜索键
		iv_search.setVisibility(View.VISIBLE);
	}
	
	private void initUI(){
		rl_titlebar = (RelativeLayout)findViewById(R.id.titlebar);
		tv_title = (TextView)rl_titlebar.findViewById(R.id.tv_title);
		iv_back = (ImageView)rl_titlebar.findViewById(R.id.iv_back);
		iv_search = (ImageView)rl_titlebar.findViewById(R.id.iv_right);
		
		list = (PullToRefreshListView)findViewById(R.id.list);
		
		// BOTH enables pulling from either end. The start-side proxy (true, false) gets the
		// refresh labels, and the end-side proxy (false, true) gets the load-more labels.
		list.setMode(PullToRefreshBase.Mode.BOTH);
		list.getLoadingLayoutProxy(false,true).setPullLabel("上拉加载");
		list.getLoadingLayoutProxy(false,true).setRefreshingLabel("正在载入");
		list.getLoadingLayoutProxy(false,true).setReleaseLabel("松开加载");
		list.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
		list.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
		list.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新");
		mAdapter = new MyWalletCouponAdapter(this,dataList);
		list.setAdapter(mAdapter);
		
		iv_back.setOnClickListener(this);
		iv_search.setOnClickListener(this);
		list.setOnItemClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent,View view,int position,long id){
		gotoNewActivity(this, MyWalletCouponDetailsActivity.class, null, false, true);
	}
	
	private void initData(){
		dataList = new ArrayList<String>();
		// Seven copies of one label, so the list always shows seven rows.
		for(int i=0; i<7; i++){
			dataList.add("花舍咖啡厅-铁板烧牛排套餐");
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v == iv_back){
			onBackPressed();
		}
		if(v == iv_search){
			Toast.makeText(this, "按名字搜索", 1000).show();
		}
	}
}
