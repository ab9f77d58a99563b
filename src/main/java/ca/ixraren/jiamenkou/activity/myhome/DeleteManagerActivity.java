/*
 * Lets a merchant remove group administrators. Each time the screen resumes,
 * GetGroupAllMembersTask fetches the group members for the merchant Id from shared preferences and
 * hands the admin list to the grid adapter. Pressing confirm collects the admins flagged in the
 * adapter into a quoted, comma-separated string. It refuses if the logged-in merchant name is
 * among them, and otherwise sends the string through DelManageTask. A successful reply reloads the
 * grid, and any other reply shows a failure toast.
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
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.adapter.myhome.FansEditAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.models.FansManageModel;
import ca.ixraren.jiamenkou.models.FansModel;
import ca.ixraren.jiamenkou.tools.ProgressDialogTools;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.tools.isFastClick;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class DeleteManagerActivity extends BaseActivityController implements
		View.OnClickListener {

	private ImageView fans_delete_back, fans_delete_logo;
	private Button sureBtn;
	private GridView fans_soft;
	private Dialog dialog;
	private FansEditAdapter gridAdapter;

	private FansManageModel manageModel;
	private String merchantId;
	//获取当前登录用户名称
	private String currentUserName;
	
	private Context mContext;

	/**
	 * Initial empty list for the adapter. The fetch task replaces this reference rather than
	 * filling it, then passes the new list to the adapter with setData.
	 */
	private List<FansModel> adminlist = new ArrayList<FansModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fans_manager_delete);
		mContext = DeleteManagerActivity.this;
		init();
		registListener();
	}

	private void init() {

		fans_delete_back = (ImageView) findViewById(R.id.fans_delete_back);
		fans_delete_logo = (ImageView) findViewById(R.id.fans_logo);
		sureBtn = (Button) findViewById(R.id.fans_del_sure);
		fans_soft = (GridView) findViewById(R.id.fans_soft);

		merchantId = (String) SharedPreferencesUtility.getStringValue(this,
				"merchatFile", "Id");
		// Compared with each selected admin's user name in delManage to stop the merchant removing
		// itself.
		currentUserName = (String) SharedPreferencesUtility.getStringValue(this,
				"merchatFile", "MerchantName");
		gridAdapter = new FansEditAdapter(mContext, adminlist);
		fans_soft.setAdapter(gridAdapter);
	}

	private void registListener() {
		fans_delete_back.setOnClickListener(this);
		fans_delete_logo.setOnClickListener(this);
		sureBtn.setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here refreshes the grid on first start and every time the screen comes back to
		// the foreground.
		getData();
	}
	@SuppressLint("NewApi")
	private void getData() {
		GetGroupAllMembersTask getDataTask = new GetGroupAllMembersTask();
		if (Build.VERSION.SDK_INT >= 11) {
			getDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			getDataTask.execute();
		}
	}
	
	@SuppressLint("NewApi")
	private void delManage(){
		String userNames="";
		// Reads the adapter's current list so the selections made in the grid (isFlag) are seen.
		List<FansModel> listTmp = gridAdapter.getData();
		for (int i = 0; i < listTmp.size(); i++) {
			if(listTmp.get(i).isFlag()){
				// Returns before any request is sent, even if other admins were also selected.
				if(listTmp.get(i).getUserName().equals(currentUserName)){
					Toast.makeText(getApplicationContext(), "不能删除自己", 2).show();
					return;
				}
				// Selecting admins a and b gives "'a','b',", with the trailing comma kept, and
				// that string is sent as is.
				userNames += "'" + listTmp.get(i).getUserName() +"'" + ",";
			}
		}
		// An empty string means no admin was flagged.
		if(userNames.length()>0){
			DelManageTask getDataTask = new DelManageTask(userNames);
			if (Build.VERSION.SDK_INT >= 11) {
				getDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				getDataTask.execute();
			}
		}else{
			Toast.makeText(getApplicationContext(), "未选中任何用户", 2).show();
		}
		
	}

	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fans_delete_back:
		case R.id.fans_logo:
			if (!isFastClick.isFastDoubleClick()) {
				onBackPressed();
			}
			break;
		case R.id.fans_del_sure:
			delManage();
			break;
		}
	}

	private class GetGroupAllMembersTask extends AsyncTask<Void, Void, Void> {

		JsonResult mJsonResult;
		/**
		 * This task keeps its own dialog, separate from the activity's dialog field used by
		 * DelManageTask.
		 */
		Dialog dialog;

		@Override
		protected Void doInBackground(Void... params) {

			JsonAccessor mJsonAccessor = new JsonAccessor();
			mJsonResult = mJsonAccessor.GetGroupAllMembers(
					DeleteManagerActivity.this, merchantId);
			// On any other code adminlist is left as it was, so the grid is rebound to the
			// previously loaded list.
			if ("1".equals(mJsonResult.getResponceCode())) {
				try {
					Gson mGson = new Gson();
					manageModel = mGson.fromJson(
							mJsonResult.getResponceData(),
							FansManageModel.class);
					adminlist = manageModel.getAdminList();
				} catch (Exception e) {
					e.printStackTrace();
					// After a parse failure adminlist is null, and onPostExecute passes that null
					// to the adapter.
					manageModel = null;
					adminlist = null;
				}
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = ProgressDialogTools.showLoadingDialog(
					DeleteManagerActivity.this, "", "正在处理。。。");
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			dialog.dismiss();
			gridAdapter.setData(adminlist);

		}
	}
	
	/**
	 * 删除管理员
	 * 
	 */
	private class DelManageTask extends AsyncTask<Void, Void, Void> {
		JsonResult mJsonResult;
		String userName;
		//构造方法
		public DelManageTask(String uName){
			userName = uName;
		}

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			// userName carries the whole quoted list built by delManage, not a single name.
			mJsonResult = mJsonAccessor.DeleteGroupAdmin(DeleteManagerActivity.this, merchantId,userName);
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Uses the activity's dialog field, which this task's onPostExecute dismisses.
			dialog = ProgressDialogTools.showLoadingDialog(DeleteManagerActivity.this, "", "正在处理。。。");
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dialog.dismiss();
			//删除成功后刷新列表
			if ("1".equals(mJsonResult.getResponceCode())) {
				// A successful delete starts a fresh GetGroupAllMembersTask, which shows its own
				// dialog and rebinds the grid.
				getData();
			}else {
				System.out.println("shibai-------------");
				Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
