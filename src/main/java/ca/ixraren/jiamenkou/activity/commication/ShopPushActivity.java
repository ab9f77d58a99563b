/*
 * Shows a list of five merchant push rows built in setData, with pull-to-refresh enabled at both
 * ends. Tapping a row wraps that row's shop name in a MerchantPushMessagesModel and opens
 * ShopPushMessageActivity with it. setData runs before setUI because setUI hands its adapter to
 * the list.
 */
package ca.ixraren.jiamenkou.activity.commication;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.adapter.commication.ShopPushAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.models.MerchantPushMessagesModel;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopPushActivity extends BaseActivityController implements View.OnClickListener,AdapterView.OnItemClickListener{

	private List<Map<String,String>>list;
	/**
	 * Scratch reference reassigned for each row in setData; onItemClick declares a local map of
	 * its own that hides this field.
	 */
	private Map<String,String> map;
	private ImageView mIvBack;
	private TextView mTvTitle;
	private PullToRefreshListView mPullToRefreshListView;
	private ShopPushAdapter mShopPushAdapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_push);
		setData();
		initUI();
		setUI();
		setListener();
	}
	public void initUI(){
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
	}
	public void setData(){
		list = new ArrayList<Map<String,String>>();
		// Keeping i below 10 keeps the time at one minute digit: "10:0" + i yields 10:00 through
		// 10:04.
		for(int i=0;i<5;i++){
			map = new HashMap<String,String>();
			map.put("head_portrait", "drawable://2130838146");
			map.put("nick_name", "商家名称"+i);
			map.put("new_message", "【亲，超值套餐，超值优惠奥，come on！】");
			map.put("time", "10:0"+i);
			list.add(map);
		}
		mShopPushAdapter = new ShopPushAdapter(this, list);
	}
	public void setUI(){
		mIvBack.setVisibility(View.VISIBLE);
		mTvTitle.setText("商家推送");
		mPullToRefreshListView.setAdapter(mShopPushAdapter);
		// BOTH allows pulling from the top and from the bottom of the list.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
	}
	public void setListener(){
		mIvBack.setOnClickListener(this);
		mPullToRefreshListView.setOnItemClickListener(this);
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) { onBackPressed(); }
        });
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		  // The cast relies on each row being the HashMap built in setData. The row's shop goes on
		  // as the model the next screen reads; the sample rows name no merchant id.
		  HashMap<String, String> map = (HashMap<String, String>) parent.getAdapter().getItem(position);  
		  Bundle mBundle = new Bundle();
		  MerchantPushMessagesModel model = new MerchantPushMessagesModel();
		  model.setNickName(map.get("nick_name"));
		  model.setMerchantId("");
		  // The model travels under the key MerchantPushMessagesModel, so the next screen must
		  // read it with that same key.
		  mBundle.putSerializable("MerchantPushMessagesModel", model);
		  gotoNewActivity(getApplicationContext(), ShopPushMessageActivity.class, mBundle, false, true);
	}
}
