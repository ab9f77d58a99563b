/*
 * Lets a merchant pick fans from four tiers (diamond, gold, silver, ordinary) and make the
 * selected ones group admins. On every resume, GetGroupAllMembersTask fetches all members and
 * parses them into one admin list and four tier lists. It shows the tier counts and selects the
 * diamond tier in the grid. Tapping a tier row swaps the grid's data. The confirm button joins the
 * selected user names and sends them through AddManageTask, which reloads everything on success.
 * The lists and manageModel are written on the background thread and read back in onPostExecute on
 * the UI thread.
 */
package ca.ixraren.jiamenkou.activity.myhome;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.adapter.myhome.FansEditAddAdapter;
import ca.ixraren.jiamenkou.adapter.myhome.FansManagerAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.models.FansManageModel;
import ca.ixraren.jiamenkou.models.FansModel;
import ca.ixraren.jiamenkou.tools.ProgressDialogTools;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.tools.isFastClick;

import com.google.gson.Gson;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加管理者
 *
 */
public class AddManagerActivity extends BaseActivityController implements View.OnClickListener{

	/**
	 * Set to this activity in onCreate and used for the adapters and color lookups.
	 */
	private Context mContext;
	
	private ImageView fans_back,fans_logo;
	private Button  sureBtn;
	private HListView list_admin;
	private GridView fans_soft;
	private TextView diamond,gold,silver,ordinary,diamond_num,gold_num,silver_num,ordinary_num;
	private LinearLayout diamondLin,goldLin,silverLin,commonLin;
	
	/**
	 * Read from the "Id" key of the merchatFile preferences in init; both tasks send it to the
	 * server.
	 */
	private String merchantId;
	private Dialog dialog;
	
	/**
	 * Both adapters start on the same adminlist instance; the grid later receives tier lists
	 * through setData.
	 */
	private FansEditAddAdapter gridAdapter;	
	private FansManagerAdapter managerAdapter;
	
	private FansManageModel manageModel;
	
	/**
	 * These start as empty lists so they are usable before the first load. GetGroupAllMembersTask
	 * replaces them with the parsed lists, or with null if parsing throws.
	 */
	private List<FansModel> diamondfanslist = new ArrayList<FansModel>();
	private List<FansModel> goldfanslist = new ArrayList<FansModel>();
	private List<FansModel> silverfanslist = new ArrayList<FansModel>();
	private List<FansModel> commonfanslist = new ArrayList<FansModel>();
	private List<FansModel> adminlist = new ArrayList<FansModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fans_manager_add);
		
		mContext=this;
		init();
		// register must follow init, because the listeners attach to views that init looks up.
		register();
	}
	
	@SuppressLint("NewApi")
	private void register() {
		fans_back.setOnClickListener(this);
		fans_logo.setOnClickListener(this);
		sureBtn.setOnClickListener(this);
		diamondLin.setOnClickListener(this);
		goldLin.setOnClickListener(this);
		silverLin.setOnClickListener(this);
		commonLin.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	private void init() {
		fans_back = (ImageView) findViewById(R.id.fans_add_back);
		fans_logo = (ImageView) findViewById(R.id.fans_logo);
		sureBtn = (Button) findViewById(R.id.fans_add_sure);
		list_admin = (HListView) findViewById(R.id.list_soft_add);
		fans_soft = (GridView) findViewById(R.id.fans_soft);
		
		diamond = (TextView) findViewById(R.id.diamond);
		gold = (TextView) findViewById(R.id.gold);
		silver = (TextView) findViewById(R.id.silver);
		ordinary = (TextView) findViewById(R.id.ordinary);
		diamond_num = (TextView) findViewById(R.id.diamond_num);
		gold_num = (TextView) findViewById(R.id.gold_num);
		silver_num = (TextView) findViewById(R.id.silver_num);
		ordinary_num = (TextView) findViewById(R.id.ordinary_num);

		diamondLin = (LinearLayout) findViewById(R.id.diamond_fans_lin);
		goldLin = (LinearLayout) findViewById(R.id.gold_fans_lin);
		silverLin = (LinearLayout) findViewById(R.id.silver_fans_lin);
		commonLin = (LinearLayout) findViewById(R.id.common_fans_lin);
		
		merchantId = SharedPreferencesUtility.getStringValue(this, "merchatFile", "Id");
		gridAdapter = new FansEditAddAdapter(mContext,adminlist);
		managerAdapter = new FansManagerAdapter(mContext,adminlist);
		list_admin.setAdapter(managerAdapter);
		fans_soft.setAdapter(gridAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading in onResume rather than onCreate refreshes the lists on the first show and on
		// every later return to this screen.
		getData();
	}
	
	@SuppressLint("NewApi")
	private void getData(){
		// A new task is built on every call because an AsyncTask instance can run only once.
		GetGroupAllMembersTask getDataTask = new GetGroupAllMembersTask();
		if (Build.VERSION.SDK_INT >= 11) {
			getDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			getDataTask.execute();
		}
	}

	@SuppressLint("NewApi")
	private void addManage(){
		String userNames="";
		List<FansModel> listTmp = gridAdapter.getData();
		// Only flagged entries in the grid's current data are collected, so the selection comes
		// from the tier on display. For example, flagged users u1 and u2 give the string
		// 'u1','u2', with a trailing comma.
		for (int i = 0; i < listTmp.size(); i++) {
			if (listTmp.get(i).isFlag()) {
				userNames=userNames+"'"+listTmp.get(i).getUserName()+"'"+",";
			}
		}
		// An empty string means no entry was flagged, so no request is sent.
		if (userNames.length() > 0) {
			AddManageTask getDataTask = new AddManageTask(userNames);
			if (Build.VERSION.SDK_INT >= 11) {
				getDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				getDataTask.execute();
			}
		} else {
			Toast.makeText(getApplicationContext(), "未选中任何用户",2).show();
		}
	}
	
	@Override
	@SuppressLint("ShowToast")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fans_logo:
		case R.id.fans_add_back:
			// isFastDoubleClick drops taps that come too quickly after the previous one.
			if (!isFastClick.isFastDoubleClick()) {
				onBackPressed();
			}
			break;
		// Each tier case shows its list in the grid, highlights its own row and resets the other
		// three rows to white, so exactly one row stays highlighted.
		case R.id.diamond_fans_lin:
			if (!isFastClick.isFastDoubleClick()) {
				gridAdapter.setData(diamondfanslist);
				diamondLin.setBackgroundColor(mContext.getResources().getColor(R.color.selector));
				goldLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				silverLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				commonLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			}
			break;
		case R.id.gold_fans_lin:
			if (!isFastClick.isFastDoubleClick()) {
				gridAdapter.setData(goldfanslist);
				goldLin.setBackgroundColor(mContext.getResources().getColor(R.color.selector));
				diamondLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				silverLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				commonLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			}
			break;
		case R.id.silver_fans_lin:
			if (!isFastClick.isFastDoubleClick()) {
				gridAdapter.setData(silverfanslist);
				silverLin.setBackgroundColor(mContext.getResources().getColor(R.color.selector));
				diamondLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				goldLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				commonLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			}
			break;
		case R.id.common_fans_lin:
			if (!isFastClick.isFastDoubleClick()) {
				gridAdapter.setData(commonfanslist);
				commonLin.setBackgroundColor(mContext.getResources().getColor(R.color.selector));
				diamondLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				goldLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				silverLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			}
			break;
		case R.id.fans_add_sure:
			addManage();
			break;
		default:
			break;
		}
	}
	
	private class AddManageTask extends AsyncTask<Void, Void, Void>{
		
		/**
		 * The quoted, comma-joined name string built in addManage.
		 */
		String userName;
		JsonResult mJsonResult;
		
		public AddManageTask(String uName) {
			this.userName = uName;
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			// Response code "1" means the server accepted the change.
			mJsonResult = mJsonAccessor.AddGroupAdmin(AddManagerActivity.this, merchantId, userName);
			if (!"1".equals(mJsonResult.getResponceCode())) {
				//调用失败
				System.out.println("shibai-------------");
			}
			return null;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The loading dialog is shown on the UI thread before the background work starts and
			// is stored in the activity's dialog field.
			dialog=ProgressDialogTools.showLoadingDialog(AddManagerActivity.this,"", "正在处理。。。");
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// On success, getData reloads all lists so the new admins appear in the horizontal
			// list; on failure, a toast is shown.
			if ("1".equals(mJsonResult.getResponceCode())) {
				//刷新页面
				getData();
			}else {
				//调用失败后的数据
				System.out.println("shibai-------------");
				Toast.makeText(getApplicationContext(), "添加失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	private class GetGroupAllMembersTask extends AsyncTask<Void, Void, Void>{
		
		JsonResult mJsonResult;
		/**
		 * This task keeps its own dialog field, separate from the activity's, so it does not
		 * overwrite the dialog reference used by AddManageTask.
		 */
		Dialog dialog;
		
		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			mJsonResult = mJsonAccessor.GetGroupAllMembers(AddManagerActivity.this, merchantId);
			// The fields are replaced only on code "1"; on any other code they keep their previous
			// values, so a failed reload after an earlier success redraws the old data.
			if ("1".equals(mJsonResult.getResponceCode())) {
				//调用成功
				try {
					Gson mGson = new Gson();
					manageModel = mGson.fromJson(mJsonResult.getResponceData(), FansManageModel.class);
					// Gson leaves a field null when the JSON has no matching key, so any of these
					// lists may be null; onPostExecute checks each one.
					adminlist = manageModel.getAdminList();
					diamondfanslist = manageModel.getDiamendFanList();
					goldfanslist = manageModel.getGoldFanList();
					silverfanslist = manageModel.getSilverFanList();
					commonfanslist = manageModel.getNormalFanList();
				} catch (Exception e) {
					e.printStackTrace();
					manageModel = null;
					adminlist = null;
					diamondfanslist = null;
					goldfanslist = null;
					silverfanslist = null;
					commonfanslist = null;
				}
			}
			return null;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog=ProgressDialogTools.showLoadingDialog(AddManagerActivity.this,"", "正在处理。。。");
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dialog.dismiss();
			if (manageModel != null) {
				//调用成功后的数据
				if (diamondfanslist == null) {
					diamond_num.setText("0");
				}else {
					diamond_num.setText(diamondfanslist.size()+"");
				}
				if (goldfanslist == null) {
					gold_num.setText("0");
				}else {
					gold_num.setText(goldfanslist.size()+"");
				}
				if (silverfanslist == null) {
					silver_num.setText("0");
				}else {
					silver_num.setText(silverfanslist.size()+"");
				}
				if (commonfanslist == null) {
					ordinary_num.setText("0");
				}else {
					ordinary_num.setText(commonfanslist.size()+"");
				}
				// The highlight is reset to the diamond row to match the grid, which is switched
				// back to the diamond list below.
				diamondLin.setBackgroundColor(mContext.getResources().getColor(R.color.selector));
				commonLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				goldLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				silverLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				// When a list is null, setData is skipped and the adapter keeps its previous data.
				if (diamondfanslist != null) {
					gridAdapter.setData(diamondfanslist);
				}
				if (adminlist != null) {
					managerAdapter.setData(adminlist);
				}
			}
		}
	}
}
