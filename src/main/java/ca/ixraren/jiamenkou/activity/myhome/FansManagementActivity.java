/*
 * Shows a merchant's fan group: the owner's name and logo, a horizontal strip of group admins, and
 * a grid of fans split into four tiers (diamond, gold, silver, common) chosen by tapping the tier
 * rows. onCreate binds the views, and only when the stored user type is "M" does it build the grid
 * and admin adapters. onResume then runs GetGroupAllMembersTask, whose result replaces manageModel
 * and the five lists, refreshes the tier counts and resets the grid to the diamond tier.
 * Long-pressing a fan opens a two-item dialog that runs AddManageTask or DelFriendsTask for that
 * user name. A success from either task reloads the whole group through getData, and state records
 * which tier list the grid shows.
 */
package ca.ixraren.jiamenkou.activity.myhome;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.adapter.myhome.DiamondFansAdapter;
import ca.ixraren.jiamenkou.adapter.myhome.FansManagerAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.models.FansManageModel;
import ca.ixraren.jiamenkou.models.FansModel;
import ca.ixraren.jiamenkou.models.MerchantModel;
import ca.ixraren.jiamenkou.tools.ProgressDialogTools;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.tools.isFastClick;
import ca.ixraren.jiamenkou.views.CircleImageView;

import com.google.gson.Gson;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

//粉丝管理
@SuppressLint("NewApi")
public class FansManagementActivity extends BaseActivityController implements View.OnClickListener
{
	private ImageView fans_back;// 返回
	private ImageView fans_login;// 用户登录图标
	private TextView fans_intoShop;// 进入店铺
	private TextView diamond;// 钻石粉
	private TextView gold;// 金粉
	private TextView silver;// 银粉
	private TextView ordinary;// 普通粉
	private TextView diamond_num;// 钻石粉数量
	private TextView gold_num;// 金粉数量
	private TextView silver_num;// 银数量
	private TextView ordinary_num;// 普通粉数量
	private TextView send_message;// 群发消息
	private TextView edit_out;// 编辑粉丝
	private HListView list_soft;// 管理员列表，水平
	private GridView fans_soft;// 粉丝列表
	private CircleImageView master;// 群主头像
	private TextView master_name;// 群主名称
	/**
	 * Per-tier lists that back the grid; they start empty and are replaced each time a load
	 * reports success, and become null when that reply fails to parse.
	 */
	private List<FansModel> diamondfanslist = new ArrayList<FansModel>();
	private List<FansModel> goldfanslist = new ArrayList<FansModel>();
	private List<FansModel> silverfanslist = new ArrayList<FansModel>();
	private List<FansModel> commonfanslist = new ArrayList<FansModel>();
	/**
	 * Group admins shown in list_soft through managerAdapter.
	 */
	private List<FansModel> adminlist = new ArrayList<FansModel>();
	private DiamondFansAdapter gridAdapter;
	private FansManagerAdapter managerAdapter;

	private ImageLoaderWraper mImageLoaderWraper;
	public static final int RECEIVER_MEG = 0x00;
	private Context mContext;
	private LinearLayout diamondLin, goldLin, silverLin, commonLin;
	private MerchantModel mMerchantModel;
	/**
	 * Last parsed group reply, set only by GetGroupAllMembersTask; it is null until a successful
	 * load, it gates long presses and the count refresh, and it is passed whole to the chat and
	 * edit screens.
	 */
	private FansManageModel manageModel;
	// 商铺id
	private String merchantId;
	private static final int REQUSET_DEL = 1;
	private Boolean b;
	// 1钻石粉，2金粉，3银粉，4普通粉
	private int state = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fans_management);
		mContext = this;
		init();
		register();
		mImageLoaderWraper = ImageLoaderWraper.getInstance(this);
		// Only user type "M" gets the owner header and the adapters; for any other type
		// gridAdapter and managerAdapter stay null.
		String userString = SharedPreferencesUtility.getStringValue(this, "jiamenkou_prefs", "Type");
		if (userString.equals("M"))
		{
		String nickName = SharedPreferencesUtility.getStringValue(this, "merchatFile", "NickName");
		String img_head = SharedPreferencesUtility.getStringValue(this, "merchatFile", "LogoPath");
		master_name.setText(nickName);
		master.setVisibility(View.VISIBLE);
		// The stored logo path is appended to the base image URL resource to form the full
		// address.
		mImageLoaderWraper.displayImage(getResources().getString(R.string.base_image_url) + img_head, master);
		// The adapters start on the initial empty lists; later loads hand them new lists through
		// setData instead of building new adapters.
		gridAdapter = new DiamondFansAdapter(FansManagementActivity.this, diamondfanslist);
		fans_soft.setAdapter(gridAdapter);
		managerAdapter = new FansManagerAdapter(FansManagementActivity.this, adminlist);
		list_soft.setAdapter(managerAdapter);
		}
	}

	/**
	 * Starts a fresh member load; it is called from onResume and after each successful admin or
	 * delete action. On API 11 and later the task goes to the thread-pool executor, so it runs
	 * alongside other AsyncTasks instead of queueing on the default serial executor.
	 */
	private void getData()
	{
		GetGroupAllMembersTask getDataTask = new GetGroupAllMembersTask();
		if (Build.VERSION.SDK_INT >= 11)
		{ // HONEYCOMB
			getDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		else
		{
			getDataTask.execute();
		}
	}

	/**
	 * Must run after init, because every listener here is set on a view that init binds.
	 */
	private void register()
	{
		fans_back.setOnClickListener(this);

		fans_intoShop.setOnClickListener(this);
		fans_login.setOnClickListener(this);
		send_message.setOnClickListener(this);// 发送消息
		edit_out.setOnClickListener(this);// 编辑粉丝

		master_name.setOnClickListener(this);
		master.setOnClickListener(this);
		diamond.setOnClickListener(this);
		gold.setOnClickListener(this);
		silver.setOnClickListener(this);
		ordinary.setOnClickListener(this);
		diamondLin.setOnClickListener(this);
		goldLin.setOnClickListener(this);
		silverLin.setOnClickListener(this);
		commonLin.setOnClickListener(this);
		fans_soft.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Long presses do nothing until a load has produced a model.
				if (manageModel == null)
				{
					return false;
				}
				// The position is looked up in manageModel's list for the tier in state, the same
				// tier the grid shows; with state 2, a long press at position 3 opens the dialog
				// for the fourth gold fan.
				if (state == 1)
				{
					showDialog((manageModel.getDiamendFanList().get(position)).getUserName());
				}
				else if (state == 2)
				{
					showDialog((manageModel.getGoldFanList().get(position)).getUserName());
				}
				else if (state == 3)
				{
					showDialog((manageModel.getSilverFanList().get(position)).getUserName());
				}
				else if (state == 4)
				{
					showDialog((manageModel.getNormalFanList().get(position)).getUserName());
				}
				// Returning false leaves the long-press event unconsumed.
				return false;
			}
		});
	}

	/**
	 * Item 0 makes the user a group admin and item 1 deletes and blocks them; each runs its task
	 * with the same executor choice as getData.
	 */
	private void showDialog(final String userName)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择操作");
		String[] cities =
		{ "设置为管理员", "删除并拉黑" };
		builder.setItems(cities, new DialogInterface.OnClickListener()
		{

			@Override
			@SuppressLint("NewApi")
			public void onClick(DialogInterface dialog, int which)
			{
				if (which == 0)
				{
					// The user name is sent wrapped in single quotes with a trailing comma, so
					// user bob is sent as 'bob',.
					AddManageTask getDataTask = new AddManageTask("'" + userName + "',");
					if (Build.VERSION.SDK_INT >= 11)
					{ // HONEYCOMB
						getDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
					else
					{
						getDataTask.execute();
					}
				}
				else if (which == 1)
				{
					// The delete request uses the same quoted form as the admin request.
					DelFriendsTask getDataTask = new DelFriendsTask("'" + userName + "',");
					if (Build.VERSION.SDK_INT >= 11)
					{ // HONEYCOMB
						getDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
					else
					{
						getDataTask.execute();
					}
				}
			}
		});
		builder.show();
	}

	/**
	 * Treats null like an empty list, because a reply that fails to parse leaves the tier lists
	 * null.
	 */
	private static boolean isEmptyList(List<FansModel> list)
	{
		return list == null || list.size() == 0;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Loading here rather than in onCreate refreshes the group each time the screen returns
		// from the chat, edit or settings screens.
		getData();
	}

	private void init()
	{
		fans_back = (ImageView) findViewById(R.id.fans_back);
		fans_login = (ImageView) findViewById(R.id.fans_login);
		fans_intoShop = (TextView) findViewById(R.id.fans_intoShop);// 进入店铺
		diamond = (TextView) findViewById(R.id.diamond);
		gold = (TextView) findViewById(R.id.gold);
		silver = (TextView) findViewById(R.id.silver);
		ordinary = (TextView) findViewById(R.id.ordinary);
		diamond_num = (TextView) findViewById(R.id.diamond_num);
		gold_num = (TextView) findViewById(R.id.gold_num);
		silver_num = (TextView) findViewById(R.id.silver_num);
		ordinary_num = (TextView) findViewById(R.id.ordinary_num);
		send_message = (TextView) findViewById(R.id.send_message);
		edit_out = (TextView) findViewById(R.id.edit_out);
		list_soft = (HListView) findViewById(R.id.list_soft);
		fans_soft = (GridView) findViewById(R.id.fans_soft);
		master = (CircleImageView) findViewById(R.id.master);
		master_name = (TextView) findViewById(R.id.master_name);
		// Merchant id read from the merchatFile preferences; every group request sends it.
		merchantId = SharedPreferencesUtility.getStringValue(this, "merchatFile", "Id");
		diamondLin = (LinearLayout) findViewById(R.id.diamond_fans_lin);
		goldLin = (LinearLayout) findViewById(R.id.gold_fans_lin);
		silverLin = (LinearLayout) findViewById(R.id.silver_fans_lin);
		commonLin = (LinearLayout) findViewById(R.id.common_fans_lin);
	}

	@Override
	@SuppressLint("ShowToast")
	public void onClick(View v)
	{
		Bundle bundle = null;

		// Each branch acts only when isFastClick does not report a fast repeat tap.
		switch (v.getId())
		{
		case R.id.fans_back:
			if (!isFastClick.isFastDoubleClick())
			{
				onBackPressed();
			}

			break;
		case R.id.fans_intoShop:
			if (!isFastClick.isFastDoubleClick())
			{
				gotoNewActivity(getApplicationContext(), FansManagerSetActivity.class, null, false, true);
			}
			break;
		case R.id.fans_login:
			if (!isFastClick.isFastDoubleClick())
			{
			}

			break;
		// Selecting a tier sets state, swaps the grid data and highlights only that row; state
		// must match the grid so that long presses map positions to the right list.
		case R.id.diamond_fans_lin:
			if (!isFastClick.isFastDoubleClick())
			{
				state = 1;
				gridAdapter.setData(diamondfanslist);
				diamondLin.setBackgroundColor(mContext.getResources().getColor(R.color.selector));
				goldLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				silverLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				commonLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			}

			break;
		case R.id.gold_fans_lin:
			if (!isFastClick.isFastDoubleClick())
			{
				state = 2;
				gridAdapter.setData(goldfanslist);
				goldLin.setBackgroundColor(mContext.getResources().getColor(R.color.selector));
				diamondLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				silverLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				commonLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			}

			break;
		case R.id.silver_fans_lin:
			if (!isFastClick.isFastDoubleClick())
			{
				state = 3;
				gridAdapter.setData(silverfanslist);
				silverLin.setBackgroundColor(mContext.getResources().getColor(R.color.selector));
				diamondLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				goldLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				commonLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			}

			break;
		case R.id.common_fans_lin:
			if (!isFastClick.isFastDoubleClick())
			{
				state = 4;
				gridAdapter.setData(commonfanslist);
				commonLin.setBackgroundColor(mContext.getResources().getColor(R.color.selector));
				diamondLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				goldLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				silverLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			}

			break;
		case R.id.send_message:
			if (!isFastClick.isFastDoubleClick())
			{
				// The first clause needs a null model and all lists null; the second matches when
				// every tier list is null or empty, for example after a load with zero fans in all
				// four tiers. In that case the no-fans toast is shown instead of opening the chat
				// screen; admins are not counted.
				if (((manageModel == null) && (diamondfanslist == null) && (goldfanslist == null) && (silverfanslist == null) && (commonfanslist == null))
						|| (isEmptyList(diamondfanslist) && isEmptyList(goldfanslist) && isEmptyList(silverfanslist) && isEmptyList(commonfanslist)))
				{
					Toast.makeText(getApplicationContext(), "该用户暂时没有粉丝", 2).show();
				}
				else
				{
					bundle = new Bundle();
					// The whole parsed model is passed under the key MODEL, and putSerializable
					// requires FansManageModel to be Serializable.
					bundle.putSerializable("MODEL", manageModel);
					gotoNewActivity(getApplicationContext(), ChatGroupActivity.class, bundle, false, true);
				}

			}
			break;
		case R.id.edit_out:
			if (!isFastClick.isFastDoubleClick())
			{
				// Same no-fans check as the send_message branch.
				if (((manageModel == null) && (diamondfanslist == null) && (goldfanslist == null) && (silverfanslist == null) && (commonfanslist == null))
						|| (isEmptyList(diamondfanslist) && isEmptyList(goldfanslist) && isEmptyList(silverfanslist) && isEmptyList(commonfanslist)))
				{
					Toast.makeText(getApplicationContext(), "该用户暂时没有粉丝", 2).show();
				}
				else
				{
					bundle = new Bundle();
					bundle.putSerializable("MODEL", manageModel);
					gotoNewActivity(getApplicationContext(), FansEditActivity.class, bundle, false, true);
				}

			}

			break;

		}
	}

	/**
	 * Sends the set-admin request for one quoted user name while a loading dialog shows; on
	 * response code "1" it reloads the group, otherwise it only prints to standard output and the
	 * screen stays as it was.
	 */
	private class AddManageTask extends AsyncTask<Void, Void, Void>
	{
		JsonResult mJsonResult;
		String userName;
		Dialog taskDialog;

		public AddManageTask(String uName)
		{
			this.userName = uName;
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			JsonAccessor mJsonAccessor = new JsonAccessor();
			// Runs off the main thread; the result is read only in onPostExecute, which runs on
			// the main thread.
			mJsonResult = mJsonAccessor.AddGroupAdmin(FansManagementActivity.this, merchantId, userName);
			return null;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			taskDialog = ProgressDialogTools.showLoadingDialog(FansManagementActivity.this, "", "正在处理。。。");
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			taskDialog.dismiss();
			// A response code of "1" is the only one treated as success.
			if ("1".equals(mJsonResult.getResponceCode()))
			{
				getData();
			}
			else
			{
				System.out.println("shibai-------------");
			}
		}

	}

	/**
	 * Mirrors AddManageTask with the delete-member request; the user name comes from the
	 * constructor.
	 */
	private class DelFriendsTask extends AsyncTask<String, Void, Void>
	{
		JsonResult mJsonResult;
		String userName;
		Dialog taskDialog;

		public DelFriendsTask(String uName)
		{
			this.userName = uName;
		}

		@Override
		protected Void doInBackground(String... params)
		{
			JsonAccessor mJsonAccessor = new JsonAccessor();
			mJsonResult = mJsonAccessor.DeleteGroupMember(FansManagementActivity.this, merchantId, userName);
			return null;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			taskDialog = ProgressDialogTools.showLoadingDialog(FansManagementActivity.this, "", "正在处理。。。");
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			taskDialog.dismiss();
			if ("1".equals(mJsonResult.getResponceCode()))
			{
				getData();
			}
			else
			{
				System.out.println("shibai-------------");
			}
		}

	}

	/**
	 * Fetches all group members for merchantId and parses them with Gson in the background. loaded
	 * becomes true only when the response code is "1", so a failed request leaves the previous
	 * model and lists on screen. A code-"1" reply that fails to parse sets every result to null
	 * instead.
	 */
	private class GetGroupAllMembersTask extends AsyncTask<Void, Void, Void>
	{
		JsonResult mJsonResult;
		Dialog taskDialog;
		boolean loaded;
		FansManageModel model;
		List<FansModel> admins, diamonds, golds, silvers, commons;

		@Override
		protected Void doInBackground(Void... params)
		{
			JsonAccessor mJsonAccessor = new JsonAccessor();

			mJsonResult = mJsonAccessor.GetGroupAllMembers(FansManagementActivity.this, merchantId);
			if ("1".equals(mJsonResult.getResponceCode()))
			{
				loaded = true;
				try
				{
					Gson mGson = new Gson();
					// These results are kept in the task and copied to the fields in onPostExecute,
					// which runs on the main thread.
					model = mGson.fromJson(mJsonResult.getResponceData(), FansManageModel.class);
					admins = model.getAdminList();
					diamonds = model.getDiamendFanList();
					golds = model.getGoldFanList();
					silvers = model.getSilverFanList();
					commons = model.getNormalFanList();
				}
				catch (Exception e)
				{
					e.printStackTrace();
					// Clearing every result here means the activity fields become null in
					// onPostExecute, and the count block is then skipped because manageModel is
					// null.
					model = null;
					admins = null;
					diamonds = null;
					golds = null;
					silvers = null;
					commons = null;
				}

			}
			return null;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			taskDialog = ProgressDialogTools.showLoadingDialog(FansManagementActivity.this, "", "正在处理。。。");
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			taskDialog.dismiss();
			// Only a reply with code "1" replaces the activity's model and lists.
			if (loaded)
			{
				manageModel = model;
				adminlist = admins;
				diamondfanslist = diamonds;
				goldfanslist = golds;
				silverfanslist = silvers;
				commonfanslist = commons;
			}
			// Counts and tier selection refresh only when a model exists, and a null tier list
			// shows 0; with 5 diamond fans and a null gold list, the labels read 5 and 0.
			if (manageModel != null)
			{
				if (diamondfanslist == null)
				{
					diamond_num.setText("0");
				}
				else
				{
					diamond_num.setText(diamondfanslist.size() + "");
				}
				if (goldfanslist == null)
				{
					gold_num.setText("0");
				}
				else
				{
					gold_num.setText(goldfanslist.size() + "");
				}
				if (silverfanslist == null)
				{
					silver_num.setText("0");
				}
				else
				{
					silver_num.setText(silverfanslist.size() + "");
				}
				if (commonfanslist == null)
				{
					ordinary_num.setText("0");
				}
				else
				{
					ordinary_num.setText(commonfanslist.size() + "");
				}

				// After each load the diamond tab is highlighted, chosen, and the grid shows diamond
				// fans, whichever tab was chosen before.
				state = 1;
				diamondLin.setBackgroundColor(mContext.getResources().getColor(R.color.selector));
				commonLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				goldLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				silverLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));

				// A null list leaves its adapter on the data it had before.
				if (diamondfanslist != null)
				{
					gridAdapter.setData(diamondfanslist);
				}

				if (adminlist != null)
				{
					managerAdapter.setData(adminlist);
				}

			}
		}

	}

}
