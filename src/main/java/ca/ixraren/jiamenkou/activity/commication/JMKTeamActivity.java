/*
 * Shows a team message list that is filled with five built-in sample entries. setData builds the
 * entries and the adapter. initUI finds the views, and setUI attaches the adapter and enables
 * pulling from both ends. onCreate runs setData before setUI, which depends on that order because
 * setUI attaches the adapter setData created.
 */
package ca.ixraren.jiamenkou.activity.commication;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.adapter.commication.JMKTeamAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JMKTeamActivity extends BaseActivityController implements View.OnClickListener {

	private PullToRefreshListView mPullToRefreshListView;
	private JMKTeamAdapter mJmkTeamAdapter;
	private ImageView mIvBack;
	private TextView mTvTitle;
	private Map<String, String> map;
	private List<Map<String,String>> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jmkteam);
		setData();
		initUI();
		setUI();
		setListener();
	}

	public void initUI() {
		mIvBack = (ImageView)findViewById(R.id.iv_back);
		mTvTitle = (TextView)findViewById(R.id.tv_title);
		mPullToRefreshListView = (PullToRefreshListView)findViewById(R.id.listview);
	}

	/**
	 * Each pass creates a new HashMap, so the five entries are separate objects with the same
	 * fixed text. The map field only holds the last one.
	 */
	public void setData() {
		list = new ArrayList<Map<String,String>>();
		for (int i = 0; i < 5; i++) {
			map = new HashMap<String, String>();
			map.put("head_time", "2015-04-15 08:44");
			map.put("message_title", "【铁板诱惑最新推出超值套餐对双方都是非得失】 东山风动石");
			map.put("message_picture", "drawable://2130837650");
			map.put("message_content", "大煞风景电视剧和疯狂倒计时大书法家肯定是会尽快发货电视剧反倒是减肥很简单开始");
			list.add(map);
		}
		mJmkTeamAdapter = new JMKTeamAdapter(JMKTeamActivity.this, list);
	}

	public void setUI() {
		mIvBack.setVisibility(View.VISIBLE);
		mTvTitle.setText("家门口团队");	
		mPullToRefreshListView.setAdapter(mJmkTeamAdapter);
		// BOTH enables the pull gesture at the top and at the bottom. This class registers no
		// refresh listener, so pulling triggers no reload here.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
	}

	public void setListener() {
		mIvBack.setOnClickListener(this);
		// The logo acts as a second back control that behaves the same as the back arrow.
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_back:
			onBackPressed();
			break;
		}
	}

}
