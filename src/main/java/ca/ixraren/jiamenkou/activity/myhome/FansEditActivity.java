/*
 * Shows a merchant's fans in four tiers plus an admin list, taken from a serialized
 * FansManageModel passed in the intent under "MODEL", and lets the user remove checked fans of the
 * tier on display. onCreate copies the lists out of the model, then initView binds views,
 * registListener wires clicks and initData fills the tier counts; the header and both adapters are
 * set up only when the stored "Type" preference equals "M". onClick swaps which tier list the grid
 * adapter holds. delFans reads the flagged entries back from that adapter and starts
 * DelFriendsTask, which calls the server in the background and closes the screen on response code
 * "1".
 */
package ca.ixraren.jiamenkou.activity.myhome;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.adapter.myhome.FansEditAdapter;
import ca.ixraren.jiamenkou.adapter.myhome.FansManagerAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.models.FansManageModel;
import ca.ixraren.jiamenkou.models.FansModel;
import ca.ixraren.jiamenkou.tools.ProgressDialogTools;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.tools.isFastClick;
import ca.ixraren.jiamenkou.views.CircleImageView;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

public class FansEditActivity extends BaseActivityController implements View.OnClickListener{
	private Context mContext;
	private ImageView fans_back,fans_logo,fans_sure;
	private TextView nameTv,diamond_num,gold_num,silver_num,ordinary_num,sureTv;
	private TextView diamond,gold,silver,ordinary;
	private CircleImageView master;
	//管理员列表
	private HListView list_admin;
	private GridView  fans_soft;
	private LinearLayout diamondLin,goldLin,silverLin,commonLin;
    
	private Dialog dialog;
	private List<FansModel> diamondfanslist=new ArrayList<FansModel>();
	private List<FansModel> goldfanslist=new ArrayList<FansModel>();
	private List<FansModel> silverfanslist=new ArrayList<FansModel>();
	private List<FansModel> commonfanslist=new ArrayList<FansModel>();
	private List<FansModel> adminlist=new ArrayList<FansModel>();
	private FansManageModel manageModel;
	private String merchantId;
    private ImageLoaderWraper mImageLoaderWraper;
   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fans_edit);
		this.mContext = this;
		// The model is read before any view work, and the five lists are taken straight from it,
		// so the adapters below show and edit these same list objects; a null list from the model
		// is shown as a count of 0 by initData.
		manageModel=(FansManageModel)getIntent().getSerializableExtra("MODEL");
		adminlist=manageModel.getAdminList();
		diamondfanslist=manageModel.getDiamendFanList();
		goldfanslist=manageModel.getGoldFanList();
		silverfanslist=manageModel.getSilverFanList();
		commonfanslist=manageModel.getNormalFanList();
		
		mImageLoaderWraper = ImageLoaderWraper.getInstance(this);
		initView();
		registListener();
		initData();
		String infoType=SharedPreferencesUtility.getStringValue(this, "jiamenkou_prefs", "Type");
		// Only for type "M" are the merchant's nickname and logo shown and the two adapters
		// created; the grid starts on the diamond tier list.
		if(infoType.equals("M")){
			String nickName=SharedPreferencesUtility.getStringValue(this, "merchatFile", "NickName");
			String img_head=SharedPreferencesUtility.getStringValue(this, "merchatFile", "LogoPath");
			nameTv.setText(nickName);
			master.setVisibility(View.VISIBLE);
			mImageLoaderWraper.displayImage(
					getResources().getString(R.string.base_image_url)
							+ img_head, master);
			gridAdapter=new FansEditAdapter(this,diamondfanslist);
			fans_soft.setAdapter(gridAdapter);
			managerAdapter=new FansManagerAdapter(this,adminlist);
			list_admin.setAdapter(managerAdapter);
		}
	}
	/**
	 * gridAdapter is the single source delFans reads selections from, so whatever list it was last
	 * given decides which fans can be removed.
	 */
	private FansEditAdapter gridAdapter;
	private FansManagerAdapter managerAdapter;
	private void initView() {
		fans_back=(ImageView)findViewById(R.id.fans_back);
		fans_logo=(ImageView)findViewById(R.id.fans_logo);
		master=(CircleImageView)findViewById(R.id.master);
		sureTv=(TextView)findViewById(R.id.fans_sure_tv);
		nameTv=(TextView)findViewById(R.id.master_name);
		list_admin=(HListView)findViewById(R.id.list_admin);
		fans_soft=(GridView)findViewById(R.id.fans_soft);
		diamond=(TextView)findViewById(R.id.diamond);
		gold=(TextView)findViewById(R.id.gold);
		silver=(TextView)findViewById(R.id.silver);
		ordinary=(TextView)findViewById(R.id.ordinary);
		diamond_num=(TextView)findViewById(R.id.diamond_num);
		gold_num=(TextView)findViewById(R.id.gold_num);
		silver_num=(TextView)findViewById(R.id.silver_num);
		ordinary_num=(TextView)findViewById(R.id.ordinary_num);
		diamondLin=(LinearLayout)findViewById(R.id.diamond_fans_lin);
		goldLin=(LinearLayout)findViewById(R.id.gold_fans_lin);
		silverLin=(LinearLayout)findViewById(R.id.silver_fans_lin);
		commonLin=(LinearLayout)findViewById(R.id.common_fans_lin);
		// The merchant id is read once here and later passed by DelFriendsTask as the owner of the
		// group being edited.
		merchantId=SharedPreferencesUtility.getStringValue(this, "merchatFile", "Id");
		
		
	}
	

	private void registListener() {
		fans_back.setOnClickListener(this);
		fans_logo.setOnClickListener(this);
		sureTv.setOnClickListener(this);
		diamondLin.setOnClickListener(this);
		goldLin.setOnClickListener(this);
		silverLin.setOnClickListener(this);
		commonLin.setOnClickListener(this);
		
	}

	/**
	 * Each count label gets the size of its tier list, or "0" when the model gave null; for
	 * example a gold list of 3 entries shows "3".
	 */
	private void initData() {
		if(diamondfanslist==null){
			diamond_num.setText("0");
		}else{
			diamond_num.setText(diamondfanslist.size()+"");
		}
		
		if(goldfanslist==null){
			gold_num.setText("0");
		}else{
			gold_num.setText(goldfanslist.size()+"");
		}
		
		if(silverfanslist==null){
			silver_num.setText("0");
		}else{
			silver_num.setText(silverfanslist.size()+"");
		}
		
		if(commonfanslist==null){
			ordinary_num.setText("0");
		}else{
			ordinary_num.setText(commonfanslist.size()+"");
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back arrow and logo both leave the screen; the fast-click check drops a repeat tap so
		// onBackPressed runs once.
		case R.id.fans_back:
		case R.id.fans_logo:
			if(!isFastClick.isFastDoubleClick()) onBackPressed();
			break;
			//删除好友
		case R.id.fans_sure_tv:
			delFans();
			break;
			//钻石粉丝
		case R.id.diamond_fans_lin:
			if(!isFastClick.isFastDoubleClick()){
				gridAdapter.setData(diamondfanslist);
				diamondLin.setBackgroundColor(mContext.getResources().getColor(R.color.selector));
				goldLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				silverLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				commonLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			}
			break;
			//金卡粉丝
		case R.id.gold_fans_lin:
			if(!isFastClick.isFastDoubleClick()){
				gridAdapter.setData(goldfanslist);
				goldLin.setBackgroundColor(mContext.getResources().getColor(R.color.selector));
				diamondLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				silverLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				commonLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			}
			break;
			//银卡粉丝
		case R.id.silver_fans_lin:
			if(!isFastClick.isFastDoubleClick()){
				gridAdapter.setData(silverfanslist);
				silverLin.setBackgroundColor(mContext.getResources().getColor(R.color.selector));
				diamondLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				goldLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				commonLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				
			}
			break;
			//普通粉丝
		case R.id.common_fans_lin:
			if(!isFastClick.isFastDoubleClick()){
				gridAdapter.setData(commonfanslist);
				commonLin.setBackgroundColor(mContext.getResources().getColor(R.color.selector));
				diamondLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				goldLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				silverLin.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			}
			break;
		}
		
	}
	/**
	 * 删除好友
	 */
	@SuppressLint("NewApi")
	private void delFans(){
		String userNames="";
		List<FansModel> listTmp=gridAdapter.getData();
		// Builds a quoted, comma-ended name string from the entries whose flag is set; flagged
		// users a and b give "'a','b',", which is passed unchanged to the server call.
		for(int i=0;i<listTmp.size();i++){
			if(listTmp.get(i).isFlag()){
				userNames+="'"+listTmp.get(i).getUserName()+"'"+",";
			}
		}
		// An empty string means nothing was checked, so a toast is shown and no task is started.
		if(userNames.length()>0){
			DelFriendsTask getDataTask=new DelFriendsTask(userNames);
			// From Honeycomb on, the task goes to the thread pool executor rather than the serial
			// default; older versions only have execute.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
				getDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}else{
				getDataTask.execute();
			}
			
		}else{
			Toast.makeText(getApplicationContext(),"未选中任何用户", 2).show();
		}
		
	}
	/**
	 *移除粉丝
	 */
	private class DelFriendsTask extends AsyncTask<String, Void, Void> {
		JsonResult mJsonResult;
		String userName=null;
		public DelFriendsTask(String uName){
			userName=uName;
		}
		@Override
		protected Void doInBackground(String... params) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			// The delete request runs on the background thread, and its result is kept in a field.
			mJsonResult = mJsonAccessor.DeleteGroupMember(FansEditActivity.this, merchantId,userName);
			// Response code "1" counts as success and closes the activity; any other code is only
			// printed to standard output and the screen stays open with its selections.
			if ("1".equals(mJsonResult.getResponceCode())) {			
					FansEditActivity.this.finish();
			} else {
				System.out.println("shibai-------------");
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The loading dialog is created on the UI thread before the background work and stored
			// in the activity field so onPostExecute can close it.
			dialog = ProgressDialogTools.showLoadingDialog(FansEditActivity.this,"",
					"正在处理。。。");
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismissed whatever the server returned, after doInBackground has finished.
			dialog.dismiss();
		}
	}

	

}
