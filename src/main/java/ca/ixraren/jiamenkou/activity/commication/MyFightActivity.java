/*
 * Hosts three tabs in a FragmentTabHost: a message tab backed by FightMessageFragment, and two
 * tabs that both use FightWithMeFragment. onTabChanged records the selected tab id in tabID and
 * hides the edit label. The edit label switches between 编辑 and 取消 and tells the message fragment
 * to show or hide its check marks. checkNull finds that fragment through the support fragment
 * manager and caches it the first time edit mode is entered.
 */
package ca.ixraren.jiamenkou.activity.commication;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.fragments.commication.FightMessageFragment;
import ca.ixraren.jiamenkou.fragments.commication.FightWithMeFragment;

import java.util.List;

public class MyFightActivity extends BaseActivityController implements TabHost.OnTabChangeListener,View.OnClickListener {

	private TextView mTvTitle,mTvEidt;
	private ImageView mIvBack;
	private FightMessageFragment mFightMessageFragment;
	private FragmentTabHost mTabHost = null;
	private View fightMessageIndicator = null;
	private View myCreateIndicator = null;
	private View myJoinIndicator = null;
	/**
	 * Id of the last selected tab. It starts as the first tab's id, and onTabChanged updates it
	 * through setTabId; getTabId exposes it to other code.
	 */
	public String tabID = "fight_message";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_fight);
		initUI();
		setUI();
		setListener();
	}


	@Override
	public void onTabChanged(String tabId) {

		// Every tab hides the edit label. Only the message tab also resets the text to 编辑, so the
		// next tap on it starts edit mode again instead of cancelling it.
		if (tabId.equals("fight_message")) {
			mTvEidt.setVisibility(View.GONE);
			mTvEidt.setText("编辑");
			setTabId(tabId);
		}
		if (tabId.equals("fight_my_start")) {
			mTvEidt.setVisibility(View.GONE);
			setTabId(tabId);
		}
		if (tabId.equals("fight_my_join")) {
			mTvEidt.setVisibility(View.GONE);
			setTabId(tabId);
		}

	}
	public void setTabId(String tabId)
	{
		tabID = tabId;
	}
	public String getTabId()
	{
		return tabID;
	}
	public void initUI() {
		 mTabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
        // setup has to come before addTab so the host knows which fragment manager and container
        // (realtabcontent) to use for the tab fragments.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        fightMessageIndicator = LayoutInflater.from(this).inflate(R.layout.tab_fight_message,null);
        mTabHost.addTab(mTabHost.newTabSpec("fight_message").setIndicator(fightMessageIndicator),
        		FightMessageFragment.class, null);
        myCreateIndicator = LayoutInflater.from(this).inflate(R.layout.tab_fight_my_start,null); 
        mTabHost.addTab(mTabHost.newTabSpec("fight_my_start").setIndicator(myCreateIndicator),
        		FightWithMeFragment.class, null);
        myJoinIndicator = LayoutInflater.from(this).inflate(R.layout.tab_fight_my_join,null); 
        // This tab reuses FightWithMeFragment with null arguments, so it differs from the previous
        // tab only by its tag.
        mTabHost.addTab(mTabHost.newTabSpec("fight_my_join").setIndicator(myJoinIndicator),
        		FightWithMeFragment.class, null);
        
		mIvBack = (ImageView)findViewById(R.id.iv_back);
		mTvTitle = (TextView)findViewById(R.id.tv_title);
		mTvEidt = (TextView)findViewById(R.id.tv_edit);
	}

	
	public void setUI() {
		mIvBack.setVisibility(View.VISIBLE);
		mTvTitle.setText("我的拼了");	
		// INVISIBLE keeps the label's space in the title bar, while onTabChanged uses GONE.
		mTvEidt.setVisibility(View.INVISIBLE);
	}

	@SuppressWarnings("deprecation")
	public void setListener() {
		mIvBack.setOnClickListener(this);
		mTvEidt.setOnClickListener(this);
		mTabHost.setOnTabChangedListener(this);
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.tv_edit:
			Toast.makeText(this, "编辑", 1000).show();
			// The label text itself is the edit state: 编辑 means not editing, 取消 means editing.
			if (mTvEidt.getText().toString().equals("编辑")) {
				mTvEidt.setText("取消");
				// The lookup runs before the first showCheck call; the 取消 branch relies on this
				// having already run on an earlier 编辑 tap.
				checkNull();
				mFightMessageFragment.showCheck(true);
			} else if (mTvEidt.getText().toString().equals("取消")) {
				mTvEidt.setText("编辑");
				mFightMessageFragment.showCheck(false);
			}
			break;
		}
	}
	
	/**
	 * Returns at once once the fragment is cached. Otherwise it scans the manager's fragments and
	 * keeps the last FightMessageFragment found; if none is attached, the field stays null.
	 */
	public void checkNull() {
		if(mFightMessageFragment == null){
			List<Fragment> mFragments = getSupportFragmentManager().getFragments();
			for (int i = 0; i < mFragments.size(); i++) {
				if (mFragments.get(i) instanceof FightMessageFragment) {
					mFightMessageFragment = (FightMessageFragment) mFragments.get(i);
				}
			}
		} else {
			return;
		}
	}
}
