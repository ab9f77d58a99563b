/*
 * Shows one coupon's details: a list of seven placeholder amounts, a go-to-shop text in the title
 * bar, and an OK button that each row tap shows or hides. onCreate runs initData first, then
 * initUI, which builds the adapter from dataList and wires the listeners. Only then does it run
 * setUI, which needs the views initUI found.
 */
package ca.ixraren.jiamenkou.activity.myhome;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.adapter.myhome.MyWalletCouponDetailsAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;

import java.util.ArrayList;

public class MyWalletCouponDetailsActivity extends BaseActivityController implements View.OnClickListener,AdapterView.OnItemClickListener{

	protected static final String TAG = MyWalletCouponDetailsActivity.class.getSimpleName();
	private BaseAdapter adapter;//数据适配器
	private RelativeLayout rl_titlebar;
	private TextView tv_title;
	private TextView tv_gotoshop;
	private ImageView iv_back;
	private ListView list;
	private Button btn_ok;
	private ArrayList<String> dataList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_wallet_coupon_details);
		
		initData();
		initUI();
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0){
				onBackPressed();
			}
		});
		setUI();
	}
	
	private void initData(){
		dataList = new ArrayList<String>();
		for(int i=0;i<7;i++){
			dataList.add("￥5.00");
		}
	}
	
	private void setUI(){
		tv_title.setText("查看飞机券");
		tv_gotoshop.setText("进店");
		iv_back.setVisibility(View.VISIBLE);
		tv_gotoshop.setVisibility(View.VISIBLE);
	}
	
	private void initUI(){
		rl_titlebar = (RelativeLayout)findViewById(R.id.titlebar);
		tv_title = (TextView)rl_titlebar.findViewById(R.id.tv_title);
		// The title bar's tv_save view is reused as the go-to-shop label, whose text and
		// visibility are set in setUI.
		tv_gotoshop = (TextView)rl_titlebar.findViewById(R.id.tv_save);
		iv_back = (ImageView)rl_titlebar.findViewById(R.id.iv_back);
		btn_ok = (Button)findViewById(R.id.btn_ok);
		list = (ListView) findViewById(R.id.list);
		adapter = new MyWalletCouponDetailsAdapter(this,dataList);
		list.setAdapter(adapter);

		iv_back.setOnClickListener(this);
		tv_gotoshop.setOnClickListener(this);
		list.setOnItemClickListener(this);
		btn_ok.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if(v == iv_back){
			onBackPressed();
		}
		if(v == btn_ok){
			Toast.makeText(this, "跳", 1000).show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Any row tap flips the button between GONE and VISIBLE, so two taps return it to its
		// first state. VISIBLE and INVISIBLE both count as not GONE, and either one switches to
		// GONE.
		if(btn_ok.getVisibility() == View.GONE){
			btn_ok.setVisibility(View.VISIBLE);
		}else{
			btn_ok.setVisibility(View.GONE);
		}
	}
}
