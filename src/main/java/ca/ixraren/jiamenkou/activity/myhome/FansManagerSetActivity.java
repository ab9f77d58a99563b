/*
 * Settings screen with a back button and buttons that open the add-admin and delete-admin screens;
 * onCreate binds the views in init, then register sets this activity as their click listener.
 */
package ca.ixraren.jiamenkou.activity.myhome;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.tools.isFastClick;

public class FansManagerSetActivity extends BaseActivityController implements View.OnClickListener
{
	private ImageView fans_set_back;// 返回键
	private Button fans_add_manager;// 添加管理员
	private Button fans_delete_manager;// 删除管理员

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fans_manager_set);
		// init must run before register, which sets listeners on the views init binds.
		init();
		register();
	}

	@SuppressLint("NewApi")
	private void register()
	{
		fans_set_back.setOnClickListener(this);
		fans_add_manager.setOnClickListener(this);
		fans_delete_manager.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	private void init()
	{
		fans_set_back = (ImageView) findViewById(R.id.fans_set_back);
		fans_add_manager = (Button) findViewById(R.id.fans_add_manager);
		fans_delete_manager = (Button) findViewById(R.id.fans_delete_manager);
	}

	@Override
	@SuppressLint("ShowToast")
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.fans_set_back:
			if (!isFastClick.isFastDoubleClick())
			{
				onBackPressed();
			}
			break;
		// Unlike back, the add and delete buttons open their screens on every tap, with no
		// fast-repeat check.
		case R.id.fans_add_manager:// 添加管理员

			gotoNewActivity(getApplicationContext(), AddManagerActivity.class, null, false, true);

			break;
		case R.id.fans_delete_manager:// 删除管理员
			gotoNewActivity(getApplicationContext(), DeleteManagerActivity.class, null, false, true);
			break;
		}

	}
}
