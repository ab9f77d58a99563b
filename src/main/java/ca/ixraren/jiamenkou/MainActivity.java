package ca.ixraren.jiamenkou;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.fragments.FreshNewsFragment;
import ca.ixraren.jiamenkou.fragments.MainFragment;
import ca.ixraren.jiamenkou.fragments.MyhomeFragment;
import ca.ixraren.jiamenkou.fragments.commication.CommicationFragment;

/**
 * The app's root screen: four tabs, 首页, 新鲜事, 沟通 and 我的. It stays at the bottom of the
 * activity stack (singleTask), so returning to it closes the screens above.
 */
public class MainActivity extends BaseActivityController {

	private FragmentTabHost mTabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		addTab("main", "首页", MainFragment.class);
		addTab("fresh_news", "新鲜事", FreshNewsFragment.class);
		addTab("commication", "沟通", CommicationFragment.class);
		addTab("myhome", "我的", MyhomeFragment.class);
	}

	private void addTab(String tag, String name, Class<?> fragment) {
		View indicator = LayoutInflater.from(this).inflate(R.layout.main_tab_item, mTabHost.getTabWidget(), false);
		((TextView) indicator.findViewById(R.id.gridview_tv)).setText(name);
		mTabHost.addTab(mTabHost.newTabSpec(tag).setIndicator(indicator), fragment, null);
	}
}
