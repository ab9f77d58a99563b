/*
 * Lists the signed-in user's membership cards and opens the shop behind a card when a row is
 * tapped. Two background tasks run side by side: one loads the cards into dataList and binds an
 * adapter on the UI thread, and the other loads the followed merchants into cmmdataList. A tap
 * looks up the card's merchant in cmmdataList and hands its industry, name and id to intoShop,
 * which picks the target screen. onPause cancels unfinished tasks and nulls their fields, and
 * onResume starts again only the ones that are null.
 */
package ca.ixraren.jiamenkou.activity.myhome;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.HotelHouseActivity;
import ca.ixraren.jiamenkou.MovieHouseActivity;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.food.FoodDetailsActivity;
import ca.ixraren.jiamenkou.adapter.myhome.MyWalletCardAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.models.ConcernedMerchantModel;
import ca.ixraren.jiamenkou.models.MemberShipListModels;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 会员卡
 *
 */
public class MyWalletCardActivity extends BaseActivityController implements View.OnClickListener{

	protected static final String TAG = MyWalletCardActivity.class.getSimpleName();
	private RelativeLayout rl_titlebar;
	private TextView tv_title;
	private ImageView iv_back;
	private ImageView iv_search;
	
	private PullToRefreshListView list;//下拉刷新列表
	/**
	 * Created eagerly and only ever cleared and refilled, so the adapter built in onPostExecute
	 * and the click handler keep seeing the same list object.
	 */
	private ArrayList<MemberShipListModels> dataList = new ArrayList<MemberShipListModels>();// 数据集
	/**
	 * Filled by a background task and null until that task finishes, which the click handler
	 * checks for.
	 */
	private ArrayList<ConcernedMerchantModel> cmmdataList;//关注的列表
	private BaseAdapter mAdapter;// 列表适配器
	private String userId;
	
	@ Override 
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_wallet_card);
		
		// initData must run before setUI, because the card task started there reads userId.
		initData(); 
		initUI(); 
		setUI(); 
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener(){ 
			@Override 
			public void onClick(View arg0) { 
				onBackPressed(); 
			} 
		});
	} 

	/**
	 * 设置界面
	 */
	@SuppressLint("NewApi")
	private void setUI(){ 
		tv_title.setText("我的会员卡"); 
		iv_back.setVisibility(View.VISIBLE);
		//获取会员卡
		mMemberShipListTask = new GetMemberShipListTask();
		// From API 11 the thread pool executor is used, so this task does not wait behind the
		// merchant task on the default serial executor.
		if (Build.VERSION.SDK_INT >= 11) {
			mMemberShipListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			mMemberShipListTask.execute();
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData(){
		//获取用户的ID
		userId = SharedPreferencesUtility.getStringValue(this, "userFile", "Id");
	}
	
	/**
	 * 初始化控件
	 */
	@SuppressLint("NewApi")
	private void initUI(){
		rl_titlebar = (RelativeLayout)findViewById(R.id.titlebar);
		tv_title = (TextView)rl_titlebar.findViewById(R.id.tv_title);
		iv_back = (ImageView)rl_titlebar.findViewById(R.id.iv_back);
		iv_search = (ImageView)rl_titlebar.findViewById(R.id.iv_right);
		iv_search.setVisibility(View.GONE);
		
		list = (PullToRefreshListView)findViewById(R.id.list);
		
		// Pulling is disabled and every label is emptied, so the list acts as a plain scrolling
		// list.
		list.setMode(PullToRefreshBase.Mode.DISABLED);
		list.getLoadingLayoutProxy(false, true).setPullLabel("");
		list.getLoadingLayoutProxy(false, true).setRefreshingLabel("");
		list.getLoadingLayoutProxy(false, true).setReleaseLabel("");
		list.getLoadingLayoutProxy(true, false).setPullLabel("");
		list.getLoadingLayoutProxy(true, false).setRefreshingLabel("");
		list.getLoadingLayoutProxy(true, false).setReleaseLabel("");
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				System.out.println("++++++++++++++++++");
				// Nothing happens until both lists are loaded; a tap before the merchant task
				// finishes is ignored.
				if(cmmdataList != null && !cmmdataList.isEmpty() && !dataList.isEmpty()){
					for(ConcernedMerchantModel cmm:cmmdataList){
						// position-1 takes the first card to sit at list position 1, one row below
						// the top. A card whose merchant is not followed opens nothing, and a
						// merchant listed twice in cmmdataList opens twice because the loop does
						// not stop at the first match.
						if(cmm.getMerchantId().equals(dataList.get(position-1).getMerchantId()))
						{
							intoShop(cmm.getIndustry(),cmm.getNickName(),cmm.getMerchantId());
						}
					}
				}
			}
		});
	
		iv_back.setOnClickListener(this);
		iv_search.setOnClickListener(this);
		
		// Started here and not in setUI, so onResume, which only calls setUI when the card task is
		// null, restarts this task separately.
		mConcernedMerchantListTask = new ConcernedMerchantListTask();
		if (Build.VERSION.SDK_INT >= 11) {
			mConcernedMerchantListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			mConcernedMerchantListTask.execute();
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v){
		if(v == iv_back){ 
			onBackPressed();
		} 
		if(v == iv_search){
			Toast.makeText(this, "按名字搜索", 1000).show();
		}
	}
	

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		// Right after onCreate both fields are non-null, so nothing restarts. After onPause has
		// cancelled a task, its field is null and the task runs again here; for example, a pause
		// during loading cancels the card task, and setUI starts a fresh one.
		if (mMemberShipListTask == null) {
			setUI();
		}
		if (mConcernedMerchantListTask == null) {
			mConcernedMerchantListTask = new ConcernedMerchantListTask();
			if (Build.VERSION.SDK_INT >= 11) {
				mConcernedMerchantListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				mConcernedMerchantListTask.execute();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unfinished tasks are cancelled and dropped here. onResume starts them again.
		if (mMemberShipListTask != null && mMemberShipListTask.getStatus() != AsyncTask.Status.FINISHED) {
			mMemberShipListTask.cancel(true);
			mMemberShipListTask = null;
		}
		if (mConcernedMerchantListTask != null && mConcernedMerchantListTask.getStatus() != AsyncTask.Status.FINISHED) {
			mConcernedMerchantListTask.cancel(true);
			mConcernedMerchantListTask = null;
		}
	}
	
	/**
	 * 商家类别
	 * @param shopIndustry
	 */
	private void intoShop(String shopIndustry,String shopName,String shopId) {
		Bundle mBundle=new Bundle();
		String industry=shopIndustry;
		String merchantName=shopName;
		String merchantId=shopId;
		System.out.println(industry);
		if(industry.equals("1"))
		{	
			mBundle.putInt("TypeName", Integer.valueOf(industry)-1);
			mBundle.putString("MerchantName", merchantName);
			mBundle.putString("merchant_id", merchantId);
			gotoNewActivity(this, FoodDetailsActivity.class, mBundle, true, true);
		}
		if(industry.equals("2"))
		{
			mBundle.putInt("TypeName", Integer.valueOf(industry)-1);
			mBundle.putString("MerchantName", merchantName);
			mBundle.putString("merchant_id", merchantId);
			gotoNewActivity(this, FoodDetailsActivity.class, mBundle, true, true);
		}
		//酒店
		if(industry.equals("3"))
		{
			mBundle.putString("MerchantName", merchantName);
			mBundle.putString("merchant_id", merchantId);
			gotoNewActivity(this, HotelHouseActivity.class, mBundle, true, true);
		}
		if(industry.equals("4"))
		{
			mBundle.putInt("TypeName", Integer.valueOf(industry)-1);
			mBundle.putString("MerchantName", merchantName);
			mBundle.putString("merchant_id", merchantId);
			gotoNewActivity(this, FoodDetailsActivity.class, mBundle, true, true);
		}
		if(industry.equals("5"))
		{
			mBundle.putInt("TypeName", Integer.valueOf(industry)-1);
			mBundle.putString("MerchantName", merchantName);
			mBundle.putString("merchant_id", merchantId);
			gotoNewActivity(this, FoodDetailsActivity.class, mBundle, true, true);
		}
		//看电影
		if(industry.equals("6"))
		{
			mBundle.putString("TypeName", "看电影");
			mBundle.putString("MerchantName", merchantName);
			mBundle.putString("merchant_id", merchantId);
			gotoNewActivity(this, MovieHouseActivity.class, mBundle, true, true);
		}
		//户外旅行
		if(industry.equals("7"))
		{
			mBundle.putString("TypeName", "户外旅行");
			mBundle.putString("MerchantName", merchantName);
			mBundle.putString("merchant_id", merchantId);
			gotoNewActivity(this, MovieHouseActivity.class, mBundle, true, true);
		}
		if(industry.equals("8"))
		{
			mBundle.putInt("TypeName", Integer.valueOf(industry)-1);
			mBundle.putString("MerchantName", merchantName);
			mBundle.putString("merchant_id", merchantId);
			gotoNewActivity(this, FoodDetailsActivity.class, mBundle, true, true);
		}
	}

	private ConcernedMerchantListTask mConcernedMerchantListTask;
	
	/**
	 * 获得关注的商家
	 */
	private class  ConcernedMerchantListTask extends AsyncTask<Void,Void,Void >{
		@Override 
		protected void onPostExecute(Void result) { 
			super.onPostExecute(result); 
		}

		@Override 
		protected Void doInBackground(Void... params) { 
		
			String userId = SharedPreferencesUtility.getStringValue(MyWalletCardActivity.this, "userFile", "Id");
			JsonAccessor mJsonAccessor = new JsonAccessor();
			cmmdataList = mJsonAccessor.GetConcernedMerchantList(MyWalletCardActivity.this, userId);
			return null;
		}
	}
	
	private GetMemberShipListTask mMemberShipListTask;
	
	/**
	 * 获得会员卡
	 *
	 */
	public class GetMemberShipListTask extends AsyncTask<Void,Void,Void>{

		/**
		 * Filled off the UI thread in doInBackground and read only in onPostExecute, which runs
		 * after it on the UI thread.
		 */
		ArrayList<MemberShipListModels> mMemberShipListModels;
		JsonResult mJsonResult;
		JsonResult mJsonMemberLevel;
		
		@Override 
		protected void onPreExecute() { 
			super.onPreExecute();
		}
		
		@ Override 
		protected Void doInBackground(Void... arg0) { 
			JsonAccessor mJsonAccessor = new JsonAccessor();
			mMemberShipListModels = mJsonAccessor.GetMemberShipList(MyWalletCardActivity.this, userId);
			return null; 
		}
		
		@Override 
		protected void onPostExecute(Void result) { 
			super.onPostExecute(result); 
			// Clears first so a repeat run replaces the cards instead of appending to them. Only
			// the task that was not cancelled changes the list, on the UI thread.
			if(dataList.size()>0){
				dataList.clear();
			}
			dataList.addAll(mMemberShipListModels);
			// 列表适配器
			if(dataList.size()>0){
				mAdapter = new MyWalletCardAdapter(MyWalletCardActivity.this, dataList);
				list.setAdapter(mAdapter);		
			}
		} 
	}
	
}
