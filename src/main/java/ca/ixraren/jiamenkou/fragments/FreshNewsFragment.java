/*
 * Shows three paged feeds in one pull-to-refresh list and picks the visible one by the static tab
 * number FLAG_CHANGE: tab 1 loads nearby bulletins by stored latitude and longitude, tab 2 loads
 * the friend feed for the stored user or merchant id, and tab 3 loads the bulletin list.
 * onCreateView finds the views, wires listeners and builds one adapter per backing list in setUI.
 * Radio clicks, pull gestures and later resumes call requestFreshNews1/2/3, and each cancels its
 * previous AsyncTask before starting a new one. Each load task's onPostExecute appends a page to
 * its list, advances that list's page counter and ends the pull indicator. Row callbacks open a
 * detail screen with the row's model, and the send button posts a remark whose returned model
 * replaces the row.
 */
package ca.ixraren.jiamenkou.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.MainActivity;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.freshnews.MyFreshNewsActivity;
import ca.ixraren.jiamenkou.activity.freshnews.OneFreshDetailActivity;
import ca.ixraren.jiamenkou.activity.freshnews.ReleaseFreshNewsActivity;
import ca.ixraren.jiamenkou.adapter.freshnews.FreshNewsAdapter;
import ca.ixraren.jiamenkou.adapter.freshnews.FreshNewsNearShopAdapter;
import ca.ixraren.jiamenkou.adapter.freshnews.FreshNewsShopAdapter;
import ca.ixraren.jiamenkou.basefragments.BaseFragment;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.models.BulletinRemarksModel;
import ca.ixraren.jiamenkou.models.FreshRemarksModel;
import ca.ixraren.jiamenkou.models.FriendFreshModel;
import ca.ixraren.jiamenkou.tools.ConnectionCheck;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment implements the click, item-click and refresh listeners and the three adapter helper
 * interfaces itself, so setUI passes this fragment to each adapter as its callback target.
 */
@SuppressLint("NewApi")
public class FreshNewsFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		FreshNewsAdapter.FreshNewsAdapterHelper,
		FreshNewsShopAdapter.FreshNewsShopAdapterHelper,
		FreshNewsNearShopAdapter.FreshNewsNearShopAdapterHelper,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Host activity, captured in onCreateView. It is the Context for every Toast, preference read,
	 * connectivity check and JsonAccessor call, and it is cast to MainActivity for navigation.
	 */
	private Activity mActivity;

	private View rootView;
	private ImageView mIvBack;
	private TextView mTvTitle;
	private TextView mTvMy;
	private ImageView mIvAdd;
	private RadioGroup mRadioGroup;
	private RadioButton mRbNearby;
	private RadioButton mRbNotice;
	private RadioButton mRbShop;

	/**
	 * Sample feed rows, per-row image URL lists and per-row reply lists, all filled by setData
	 * with fixed content.
	 */
	private List<Map<String, String>> freshNewsList;
	private List<List<String>> imageUrlsList;
	private List<List<Map<String, String>>> reviewList;

	private PullToRefreshListView mPullToRefreshListView;

	/**
	 * One adapter per tab, each built in setUI over the matching list below. The code changes
	 * those lists and then calls notifyDataSetChanged on the adapter to redraw.
	 */
	private FreshNewsAdapter mFreshNewsAdapter;
	private FreshNewsShopAdapter mFreshNewsShopAdapter;
	private FreshNewsNearShopAdapter mFreshNewsNearShopAdapter;

	/**
	 * Next friend-feed page (tab 2) to request. It starts at 1, grows by one only after a
	 * non-empty page arrives, and is reset to 1 on pull-down or by refreshUI.
	 */
	public int page = 1;
	/**
	 * Page size passed to every list request.
	 */
	public int pageNum = 10;
	/**
	 * Next page for the shop tab (3) and the nearby tab (1), kept by the same rules as page.
	 */
	public int pageShop = 1;
	public int pageNearShop = 1;
	/**
	 * Rows of tab 2; FriendFreshTask appends to it and AddFreshRemarkTask replaces single rows.
	 */
	private ArrayList<FriendFreshModel> friendFreshListAll = new ArrayList<FriendFreshModel>();
	private ArrayList<FriendFreshModel> copyFriendFreshListAll = new ArrayList<FriendFreshModel>();
	/**
	 * Rows of tab 3 and tab 1, appended by FriendFreshShopTask and FriendFreshNearShopTask.
	 */
	private ArrayList<FriendFreshModel> friendFreshShopListAll = new ArrayList<FriendFreshModel>();
	private ArrayList<FriendFreshModel> friendFreshNearShopListAll = new ArrayList<FriendFreshModel>();
	/**
	 * Remark input bar; a tab switch, the add button and the send button all hide it.
	 */
	private RelativeLayout chat_rl_rl;
	private EditText chat_content_edt;
	private ImageView send_iv;
	/**
	 * At most one task of each kind is kept: the request and remark methods cancel and replace the
	 * previous one, and onPause cancels the load tasks.
	 */
	private AddFreshRemarkShopTask mAddFreshRemarkShopTask;
	private AddFreshRemarkTask mAddFreshRemarkTask;
	private FriendFreshTask mFriendFreshTask;
	private FriendFreshShopTask mFriendFreshShopTask;
	private FriendFreshNearShopTask mFriendFreshNearShopTask;
	private boolean remarkFlag = false;
	/**
	 * Trimmed remark text, read on the main thread at send time and read again by the remark tasks
	 * on their worker thread.
	 */
	private String strContent;
	/**
	 * tempModel feeds AddFreshRemarkTask and tempShopModel feeds AddFreshRemarkShopTask. Each task
	 * reads its model once in doInBackground and then sets the field to null, so each model serves
	 * one send.
	 */
	private TempModel tempModel;
	private TempModel tempShopModel;
	private TempModel tempNearShopModel;
	/**
	 * User id read from the userFile preferences at the end of setData.
	 */
	private String tempuserId1 = "";
	/**
	 * FRESH_FM is passed to all three adapters as their last constructor argument.
	 */
	public static final int PSERSON = 1;
	public static final int SHOP = 2;
	public static final int FRESH_FM = 3;

	/**
	 * Current tab: 1 nearby, 2 followed, 3 shop. It is static, so the value outlives this fragment
	 * instance and setUI restores it when a new instance is built; values outside 1 to 3 match no
	 * case in the tab switches.
	 */
	private static int FLAG_CHANGE = 1;
	/**
	 * Lets onResume skip the reload on the first resume after creation, because setUI has already
	 * requested the current tab.
	 */
	private boolean isFirst = true;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// mActivity must be set first, because setData reads preferences through it.
		mActivity = getActivity();
		rootView = inflater.inflate(R.layout.activity_main_fragment_freshnews, null);
		// Order matters: initUI must run before setListener and setUI, which both use the views it
		// finds, and setUI runs last because it may start a request that ends the list view's
		// refresh.
		setData();
		initUI(rootView);
		setListener();
		setUI();
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_iv:
			chat_rl_rl.setVisibility(View.GONE);
			// The text is captured before the task is chosen, so the background task sends what
			// was typed at this click.
			strContent = chat_content_edt.getText().toString().trim();
			// Tabs 1 and 3 both post a bulletin remark through addFreshRemarkShop; only tab 2
			// posts a fresh-news remark.
			switch (FLAG_CHANGE) {
			case 1:
				addFreshRemarkShop();
				break;
			case 2:
				addFreshRemark();
				break;
			case 3:
				addFreshRemarkShop();
				break;
			}

			break;
		case R.id.nearby_rb:
			FLAG_CHANGE = 1;
			// Swapping the adapter changes the visible feed without clearing the other tabs'
			// lists.
			mPullToRefreshListView.setAdapter(mFreshNewsNearShopAdapter);
			chat_rl_rl.setVisibility(View.GONE);
			Toast.makeText(mActivity, "附近", 1000).show();
			// The request runs only when this tab's list is empty, so switching back to a tab
			// keeps its loaded pages and its page counter.
			if (friendFreshNearShopListAll.size() <= 0) {
				requestFreshNews1();
			}
			break;

		case R.id.notice_rb:
			FLAG_CHANGE = 2;
			mPullToRefreshListView.setAdapter(mFreshNewsAdapter);
			chat_rl_rl.setVisibility(View.GONE);
			Toast.makeText(mActivity, "关注的人", 1000).show();
			if (friendFreshListAll.size() <= 0) {
				requestFreshNews2();
			}
			break;

		case R.id.shop_rb:
			FLAG_CHANGE = 3;
			mPullToRefreshListView.setAdapter(mFreshNewsShopAdapter);
			Toast.makeText(mActivity, "商铺", 1000).show();
			chat_rl_rl.setVisibility(View.GONE);
			if (friendFreshShopListAll.size() <= 0) {
				requestFreshNews3();
			}
			break;

		case R.id.add_iv:
			Toast.makeText(mActivity, "发布新鲜事", 1000).show();
			chat_rl_rl.setVisibility(View.GONE);
			((MainActivity) mActivity).gotoNewActivity(mActivity,
					ReleaseFreshNewsActivity.class, null, false, true);

			break;

		case R.id.my_tv:
			Toast.makeText(mActivity, "我的", 1000).show();
			((MainActivity) mActivity).gotoNewActivity(mActivity,
					MyFreshNewsActivity.class, null, false, true);
			break;
		}
	}

	public void initUI(View view) {
		mIvBack = (ImageView) view.findViewById(R.id.iv_back);
		mTvTitle = (TextView) view.findViewById(R.id.tv_title);
		mTvMy = (TextView) view.findViewById(R.id.my_tv);
		mIvAdd = (ImageView) view.findViewById(R.id.add_iv);
		mRadioGroup = (RadioGroup) view.findViewById(R.id.tab_rg);
		mRbNearby = (RadioButton) view.findViewById(R.id.nearby_rb);
		mRbNotice = (RadioButton) view.findViewById(R.id.notice_rb);
		mRbShop = (RadioButton) view.findViewById(R.id.shop_rb);

		mPullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.listview);
		// Mode.BOTH enables both gestures: pulling down calls onPullDownToRefresh and pulling up
		// calls onPullUpToRefresh.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// getLoadingLayoutProxy(false, true) addresses the end (pull-up) loading layout, and
		// (true, false) below addresses the start (pull-down) one.
		mPullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel(
				"上拉加载");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel("正在载入");
		mPullToRefreshListView.getLoadingLayoutProxy(false, true)
				.setReleaseLabel("松开加载");
		mPullToRefreshListView.getLoadingLayoutProxy(true, false).setPullLabel(
				"下拉刷新");
		mPullToRefreshListView.getLoadingLayoutProxy(true, false)
				.setRefreshingLabel("正在刷新");
		mPullToRefreshListView.getLoadingLayoutProxy(true, false)
				.setReleaseLabel("松开刷新");

		chat_rl_rl = (RelativeLayout) view.findViewById(R.id.chat_rl_rl);
		send_iv = (ImageView) view.findViewById(R.id.send_iv);
		chat_content_edt = (EditText) view.findViewById(R.id.chat_content_edt);
	}

	/**
	 * Builds fixed sample content: six rows, seven image URL lists that shrink from six URLs to
	 * none, and six reply lists.
	 */
	public void setData() {
		freshNewsList = new ArrayList<Map<String, String>>();
		imageUrlsList = new ArrayList<List<String>>();
		reviewList = new ArrayList<List<Map<String, String>>>();
		for (int i = 0; i < 6; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("head_protrait",
					"http://img.article.pchome.net/00/38/83/88/pic_lib/s960x639/last.fm2s960x639.JPG");
			// Each value is built from the loop index; for i = 2 the row gets rating "2", age
			// "22", time "12:00", distance "2.2km" and praise and review "2".
			map.put("rating", "" + i);
			map.put("nick_name", "昵称" + i);
			map.put("sex", "" + 0);
			map.put("age", "2" + i);
			map.put("time", "1" + i + ":" + "00");
			map.put("fresh_note", "新鲜事，你说新鲜不新鲜！" + i + "新鲜事，你说新鲜不新鲜！" + i
					+ "新鲜事，你说新鲜不新鲜！" + i + "新鲜事，你说新鲜不新鲜！" + i + "新鲜事，你说新鲜不新鲜！" + i);
			map.put("distance", "2." + i + "km");
			map.put("praise", i + "");
			map.put("review", i + "");
			freshNewsList.add(map);
		}

		List<String> imgeList = new ArrayList<String>();
		imgeList.add("http://img.pconline.com.cn/images/upload/upc/tx/wallpaper/1303/12/c1/18845579_1363073437937_800x600.jpg");
		imgeList.add("http://img.pconline.com.cn/images/upload/upc/tx/wallpaper/1303/12/c1/18845579_1363073437940_800x600.jpg");
		imgeList.add("http://img.pconline.com.cn/images/upload/upc/tx/wallpaper/1303/12/c1/18845579_1363073437942_800x600.jpg");
		imgeList.add("http://c.hiphotos.baidu.com/image/pic/item/279759ee3d6d55fb78942a2c6f224f4a20a4dd6e.jpg");
		imgeList.add("http://a.hiphotos.baidu.com/image/pic/item/a044ad345982b2b71009a1cd33adcbef76099b21.jpg");
		imgeList.add("http://img.pconline.com.cn/images/upload/upc/tx/wallpaper/1303/12/c1/18845579_1363073437936_800x600.jpg");
		imageUrlsList.add(imgeList);
		List<String> imgeList1 = new ArrayList<String>();
		imgeList1.add("http://img.pconline.com.cn/images/upload/upc/tx/wallpaper/1303/12/c1/18845579_1363073437937_800x600.jpg");
		imgeList1.add("http://img.pconline.com.cn/images/upload/upc/tx/wallpaper/1303/12/c1/18845579_1363073437940_800x600.jpg");
		imgeList1.add("http://img.pconline.com.cn/images/upload/upc/tx/wallpaper/1303/12/c1/18845579_1363073437942_800x600.jpg");
		imgeList1.add("http://c.hiphotos.baidu.com/image/pic/item/279759ee3d6d55fb78942a2c6f224f4a20a4dd6e.jpg");
		imgeList1.add("http://a.hiphotos.baidu.com/image/pic/item/a044ad345982b2b71009a1cd33adcbef76099b21.jpg");
		imageUrlsList.add(imgeList1);
		List<String> imgeList2 = new ArrayList<String>();
		imgeList2.add("http://img.pconline.com.cn/images/upload/upc/tx/wallpaper/1303/12/c1/18845579_1363073437937_800x600.jpg");
		imgeList2.add("http://img.pconline.com.cn/images/upload/upc/tx/wallpaper/1303/12/c1/18845579_1363073437940_800x600.jpg");
		imgeList2.add("http://img.pconline.com.cn/images/upload/upc/tx/wallpaper/1303/12/c1/18845579_1363073437942_800x600.jpg");
		imgeList2.add("http://c.hiphotos.baidu.com/image/pic/item/279759ee3d6d55fb78942a2c6f224f4a20a4dd6e.jpg");
		imageUrlsList.add(imgeList2);
		List<String> imgeList3 = new ArrayList<String>();
		imgeList3.add("http://img.pconline.com.cn/images/upload/upc/tx/wallpaper/1303/12/c1/18845579_1363073437937_800x600.jpg");
		imgeList3.add("http://img.pconline.com.cn/images/upload/upc/tx/wallpaper/1303/12/c1/18845579_1363073437940_800x600.jpg");
		imgeList3.add("http://img.pconline.com.cn/images/upload/upc/tx/wallpaper/1303/12/c1/18845579_1363073437942_800x600.jpg");
		imageUrlsList.add(imgeList3);
		List<String> imgeList4 = new ArrayList<String>();
		imgeList4.add("http://img.pconline.com.cn/images/upload/upc/tx/wallpaper/1303/12/c1/18845579_1363073437937_800x600.jpg");
		imgeList4.add("http://img.pconline.com.cn/images/upload/upc/tx/wallpaper/1303/12/c1/18845579_1363073437940_800x600.jpg");
		imageUrlsList.add(imgeList4);
		List<String> imgeList5 = new ArrayList<String>();
		imgeList5.add("http://img.pconline.com.cn/images/upload/upc/tx/wallpaper/1303/12/c1/18845579_1363073437937_800x600.jpg");
		imageUrlsList.add(imgeList5);
		List<String> imgeList6 = new ArrayList<String>();
		imageUrlsList.add(imgeList6);

		// The first reply list fills both frist_nick and second_nick, and the later lists leave
		// second_nick empty.
		List<Map<String, String>> rvList = new ArrayList<Map<String, String>>();
		for (int i = 0; i < 6; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("frist_nick", "路人" + i);
			map.put("second_nick", "天宇" + i);
			map.put("content", "双人回复系列");
			rvList.add(map);
		}
		reviewList.add(rvList);
		rvList = new ArrayList<Map<String, String>>();
		for (int i = 0; i < 5; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("frist_nick", "天宇" + i);
			map.put("second_nick", "");
			map.put("content", "单人回复系列");
			rvList.add(map);
		}
		reviewList.add(rvList);
		rvList = new ArrayList<Map<String, String>>();
		for (int i = 0; i < 4; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("frist_nick", "天人" + i);
			map.put("second_nick", "");
			map.put("content", "单人回复系列");
			rvList.add(map);
		}
		reviewList.add(rvList);
		rvList = new ArrayList<Map<String, String>>();
		for (int i = 0; i < 3; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("frist_nick", "三天" + i);
			map.put("second_nick", "");
			map.put("content", "单人回复系列");
			rvList.add(map);
		}
		reviewList.add(rvList);
		List<Map<String, String>> rvList1 = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("frist_nick", "泗洪");
		map.put("second_nick", "");
		map.put("content", "单人回复系列多少道发送到发大水发大水似懂非懂是否");
		rvList1.add(map);
		reviewList.add(rvList1);

		List<Map<String, String>> rvList2 = new ArrayList<Map<String, String>>();
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("frist_nick", "小马");
		map1.put("second_nick", "");
		map1.put("content", "单人回复系列多少道发送到发大水发大水发文惹我");
		rvList2.add(map1);
		reviewList.add(rvList2);
		// Read through mActivity, which onCreateView has already set.
		tempuserId1 = SharedPreferencesUtility.getStringValue(mActivity,
				"userFile", "Id");
	}

	/**
	 * The adapters are created here, after initUI, because the tab switch below hands one of them
	 * to the list view.
	 */
	public void setUI() {
		mFreshNewsAdapter = new FreshNewsAdapter(mActivity, this,
				friendFreshListAll,FRESH_FM);
		mFreshNewsShopAdapter = new FreshNewsShopAdapter(mActivity, this,
				friendFreshShopListAll,FRESH_FM);
		mFreshNewsNearShopAdapter = new FreshNewsNearShopAdapter(mActivity,
				this, friendFreshNearShopListAll,FRESH_FM);

		// Restores the tab held in the static FLAG_CHANGE, which can differ from 1 when the
		// fragment is recreated, and checks its button.
		switch (FLAG_CHANGE) {
		case 1:// 附近
			mPullToRefreshListView.setAdapter(mFreshNewsNearShopAdapter);
			if (friendFreshNearShopListAll.size() <= 0) {
				requestFreshNews1();
			}
			break;
		case 2:// 关注的人
			mRbNotice.setChecked(true);
			mPullToRefreshListView.setAdapter(mFreshNewsAdapter);
			if (friendFreshListAll.size() <= 0) {
				requestFreshNews2();
			}
			break;
		case 3:// 商铺
			mRbShop.setChecked(true);
			mPullToRefreshListView.setAdapter(mFreshNewsShopAdapter);
			if (friendFreshShopListAll.size() <= 0) {
				requestFreshNews3();
			}
			break;
		}
	}

	/**
	 * Every clickable view and both list listeners go to this fragment, and onClick tells the
	 * views apart by id.
	 */
	public void setListener() {
		mIvBack.setOnClickListener(this);
		mTvMy.setOnClickListener(this);
		mIvAdd.setOnClickListener(this);
		mRbNearby.setOnClickListener(this);
		mRbNotice.setOnClickListener(this);
		mRbShop.setOnClickListener(this);
		send_iv.setOnClickListener(this);
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void replyOnItemClick(FreshRemarksModel rModel, boolean ismyself,
			int position) {
	}

	/**
	 * Takes the row from the list of the visible tab, not from the adapter that fired, and starts
	 * OneFreshDetailActivity with the model under "FreshNewsFragment" and the tab under "Flag".
	 * position must index that list or get throws IndexOutOfBoundsException; if FLAG_CHANGE
	 * matches no case, a null model is sent.
	 */
	@Override
	public void reviewOnClickItem(ImageView iv, int position) {
		FriendFreshModel ffModel = null;
		switch (FLAG_CHANGE) {
		case 1:// 附近
			ffModel = friendFreshNearShopListAll.get(position);
			break;
		case 2:// 关注的人
			ffModel = friendFreshListAll.get(position);
			break;
		case 3:// 商铺
			ffModel = friendFreshShopListAll.get(position);
			break;
		}
		Intent intent = new Intent(mActivity, OneFreshDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("FreshNewsFragment", ffModel);
		bundle.putInt("Flag", FLAG_CHANGE);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void shopReplyOnItemClick(BulletinRemarksModel rModel,
			boolean ismyself, int position) {

	}

	/**
	 * Same lookup and launch as reviewOnClickItem; because the list follows FLAG_CHANGE, a
	 * callback from any adapter is resolved against the visible tab.
	 */
	@Override
	public void shopReviewOnClickItem(ImageView iv, int position) {
		FriendFreshModel ffModel = null;
		switch (FLAG_CHANGE) {
		case 1:// 附近
			ffModel = friendFreshNearShopListAll.get(position);
			break;
		case 2:// 关注的人
			ffModel = friendFreshListAll.get(position);
			break;
		case 3:// 商铺
			ffModel = friendFreshShopListAll.get(position);
			break;
		}
		Intent intent = new Intent(mActivity, OneFreshDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("FreshNewsFragment", ffModel);
		bundle.putInt("Flag", FLAG_CHANGE);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void nearShopReplyOnItemClick(BulletinRemarksModel rModel,
			boolean ismyself, int position) {

	}

	/**
	 * Same lookup and launch again, for rows of the nearby adapter.
	 */
	@Override
	public void nearShopReviewOnClickItem(ImageView iv, int position) {
		FriendFreshModel ffModel = null;
		switch (FLAG_CHANGE) {
		case 1:// 附近
			ffModel = friendFreshNearShopListAll.get(position);
			break;
		case 2:// 关注的人
			ffModel = friendFreshListAll.get(position);
			break;
		case 3:// 商铺
			ffModel = friendFreshShopListAll.get(position);
			break;
		}
		Intent intent = new Intent(mActivity, OneFreshDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("FreshNewsFragment", ffModel);
		bundle.putInt("Flag", FLAG_CHANGE);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	// 获取关注的人的新鲜事
	private void refreshFriends() {
		// Unlike requestFreshNews2, this neither checks connectivity nor cancels an earlier
		// FriendFreshTask.
		mFriendFreshTask = new FriendFreshTask();
		// From API 11 on, AsyncTask.execute runs tasks one after another, so the thread-pool
		// executor is chosen to let loads run side by side; on older versions execute already used
		// a pool.
		if (Build.VERSION.SDK_INT >= 11) {
			mFriendFreshTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			mFriendFreshTask.execute();
		}
	}

	private void refreshMerchact() {

	}

	/**
	 * Drops the task references after cancelling; a task cancelled before it finishes gets
	 * onCancelled instead of onPostExecute, so its result never reaches a list. onResume then
	 * reloads the current tab.
	 */
	@Override
	public void onPause() {
		if (mFriendFreshTask != null) {
			mFriendFreshTask.cancel(true);
			mFriendFreshTask = null;
		}
		if (mAddFreshRemarkTask != null) {
			mAddFreshRemarkTask.cancel(true);
			mAddFreshRemarkTask = null;
		}
		if (mFriendFreshTask != null) {
			mFriendFreshTask.cancel(true);
			mFriendFreshTask = null;
		}
		if (mFriendFreshShopTask != null) {
			mFriendFreshShopTask.cancel(true);
			mFriendFreshShopTask = null;
		}

		if (mFriendFreshNearShopTask != null) {
			mFriendFreshNearShopTask.cancel(true);
			mFriendFreshNearShopTask = null;
		}
		super.onPause();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The last-updated label shows the current date and time, abbreviated.
		String label = DateUtils.formatDateTime(mActivity,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// All three lists and page counters are reset, not only the visible tab's; the other tabs
		// reload when next selected, because onClick finds their lists empty.
		friendFreshListAll.clear();
		friendFreshShopListAll.clear();
		friendFreshNearShopListAll.clear();
		mFreshNewsAdapter.notifyDataSetChanged();
		mFreshNewsShopAdapter.notifyDataSetChanged();
		mFreshNewsNearShopAdapter.notifyDataSetChanged();
		page = 1;
		pageShop = 1;
		pageNearShop = 1;
		switch (FLAG_CHANGE) {
		case 1:// 附近
			requestFreshNews1();
			break;
		case 2:// 关注的人
			requestFreshNews2();
			break;
		case 3:// 商铺
			requestFreshNews3();
			break;
		}

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Requests the next page of the current tab. The counter already points past the last
		// loaded page: after pages 1 and 2 arrive, page is 3.
		switch (FLAG_CHANGE) {
		case 1:// 附近
			requestFreshNews1();
			break;
		case 2:// 关注的人
			requestFreshNews2();
			break;
		case 3:// 商铺
			requestFreshNews3();
			break;
		}
	}

	/**
	 * A running nearby load is cancelled before a new one starts, so only the newest request's
	 * page is appended. When offline no task runs, so the pull indicator is ended here.
	 */
	private void requestFreshNews1() {
		if (ConnectionCheck.getInstance(mActivity).isConnectingToInternet()) {
			if (mFriendFreshNearShopTask != null) {
				mFriendFreshNearShopTask.cancel(true);
				mFriendFreshNearShopTask = null;
			}
			mFriendFreshNearShopTask = new FriendFreshNearShopTask();
			if (Build.VERSION.SDK_INT >= 11) {
				mFriendFreshNearShopTask
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				mFriendFreshNearShopTask.execute();
			}
		} else {
			Toast.makeText(mActivity, "你目前处于断网状态下，无法获取数据！", 1000).show();
			mPullToRefreshListView.onRefreshComplete();
		}
	}

	/**
	 * Same pattern for tab 2 with FriendFreshTask.
	 */
	private void requestFreshNews2() {
		if (ConnectionCheck.getInstance(mActivity).isConnectingToInternet()) {
			if (mFriendFreshTask != null) {
				mFriendFreshTask.cancel(true);
				mFriendFreshTask = null;
			}
			mFriendFreshTask = new FriendFreshTask();
			if (Build.VERSION.SDK_INT >= 11) {
				mFriendFreshTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				mFriendFreshTask.execute();
			}
		} else {
			Toast.makeText(mActivity, "你目前处于断网状态下，无法获取数据！", 1000).show();
			mPullToRefreshListView.onRefreshComplete();
		}
	}

	/**
	 * Same pattern for tab 3 with FriendFreshShopTask.
	 */
	private void requestFreshNews3() {
		if (ConnectionCheck.getInstance(mActivity).isConnectingToInternet()) {
			if (mFriendFreshShopTask != null) {
				mFriendFreshShopTask.cancel(true);
				mFriendFreshShopTask = null;
			}
			mFriendFreshShopTask = new FriendFreshShopTask();
			if (Build.VERSION.SDK_INT >= 11) {
				mFriendFreshShopTask
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				mFriendFreshShopTask.execute();
			}
		} else {
			Toast.makeText(mActivity, "你目前处于断网状态下，无法获取数据！", 1000).show();
			mPullToRefreshListView.onRefreshComplete();
		}
	}

	/**
	 * Posts a remark on a tab 2 row. No refresh indicator is involved, so the offline branch only
	 * shows a Toast.
	 */
	private void addFreshRemark() {
		if (ConnectionCheck.getInstance(mActivity).isConnectingToInternet()) {
			if (mAddFreshRemarkTask != null) {
				mAddFreshRemarkTask.cancel(true);
				mAddFreshRemarkTask = null;
			}
			mAddFreshRemarkTask = new AddFreshRemarkTask();
			if (Build.VERSION.SDK_INT >= 11) {
				mAddFreshRemarkTask
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				mAddFreshRemarkTask.execute();
			}
		} else {
			Toast.makeText(mActivity, "你目前处于断网状态下，无法获取数据！", 1000).show();
		}
	}

	/**
	 * Posts a remark on a tab 1 or tab 3 row; it replaces a running remark post the same way.
	 */
	private void addFreshRemarkShop() {
		if (ConnectionCheck.getInstance(mActivity).isConnectingToInternet()) {
			if (mAddFreshRemarkShopTask != null) {
				mAddFreshRemarkShopTask.cancel(true);
				mAddFreshRemarkShopTask = null;
			}
			mAddFreshRemarkShopTask = new AddFreshRemarkShopTask();
			if (Build.VERSION.SDK_INT >= 11) {
				mAddFreshRemarkShopTask
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				mAddFreshRemarkShopTask.execute();
			}
		} else {
			Toast.makeText(mActivity, "你目前处于断网状态下，无法获取数据！", 1000).show();
		}
	}

	@Override
	public void onResume() {
		// Skips the first resume, since setUI has already loaded the tab. Later resumes, such as
		// returning from the detail or release screen, reload the current tab from page 1.
		if (!isFirst) {
			refreshUI();
		}
		isFirst = false;
		super.onResume();
	}

	/**
	 * Unlike pull-down, this resets only the current tab's list and counter; the other tabs keep
	 * their pages.
	 */
	private void refreshUI() {
		switch (FLAG_CHANGE) {
		case 1:// 附近
			friendFreshNearShopListAll.clear();
			mFreshNewsNearShopAdapter.notifyDataSetChanged();
			pageNearShop = 1;
			requestFreshNews1();
			break;
		case 2:// 关注的人
			friendFreshListAll.clear();
			mFreshNewsAdapter.notifyDataSetChanged();
			page = 1;
			requestFreshNews2();
			break;
		case 3:// 商铺
			friendFreshShopListAll.clear();
			mFreshNewsShopAdapter.notifyDataSetChanged();
			pageShop = 1;
			requestFreshNews3();
			break;
		}
	}

	/**
	 * Posts a remark on the row described by tempModel; on success the server's updated model
	 * replaces that row in friendFreshListAll.
	 */
	private class AddFreshRemarkTask extends AsyncTask<Void, Void, Void> {
		JsonResult mJsonResult = null;
		FriendFreshModel mFriendFreshModel = null;
		int tempPosition = -1;

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor accessor = new JsonAccessor();
			// tempModel must be set before the task starts. It is read on the worker thread and
			// cleared after use.
			String userId1 = tempModel.getUserId1();
			String userId2 = tempModel.getUserId2();
			String freshId = tempModel.getFreshId();
			String comment = strContent;
			String flag = tempModel.getFlag();
			tempPosition = tempModel.getPosition();
			tempModel = null;
			// A null return counts as failure in onPostExecute.
			mFriendFreshModel = accessor.AddFreshRemark(mActivity, userId1,
					userId2, freshId, comment, flag);
			return null;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) {
			if (mFriendFreshModel != null) {
				Toast.makeText(mActivity, "评论成功", 0).show();
				chat_content_edt.setText("");
				// tempPosition must still index friendFreshListAll when the result arrives, or set
				// throws IndexOutOfBoundsException.
				friendFreshListAll.set(tempPosition, mFriendFreshModel);
				mFreshNewsAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(mActivity, "评论失败", 0).show();
			}

		}
	}

	/**
	 * Posts a remark on a bulletin row described by tempShopModel and writes the returned model
	 * back into the tab it was sent from.
	 */
	private class AddFreshRemarkShopTask extends AsyncTask<Void, Void, Void> {
		JsonResult mJsonResult = null;
		FriendFreshModel mFriendFreshModel = null;
		int tempPosition = -1;
		/**
		 * Captured when the task object is built on the main thread, so a tab switch during the
		 * request does not redirect the result.
		 */
		int tempFlag = FLAG_CHANGE;

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor accessor = new JsonAccessor();
			String userId1 = tempShopModel.getUserId1();
			String userId2 = tempShopModel.getUserId2();
			// The bulletin id is passed in AddBulletinRemark's fresh-id argument.
			String freshId = tempShopModel.getBulletinId();
			String comment = strContent;
			String flag = tempShopModel.getFlag();
			tempPosition = tempShopModel.getPosition();
			tempShopModel = null;
			mFriendFreshModel = accessor.AddBulletinRemark(mActivity, userId1,
					userId2, freshId, comment, flag);
			return null;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) {
			if (mFriendFreshModel != null) {
				Toast.makeText(mActivity, "评论成功", 0).show();
				chat_content_edt.setText("");
				// The tab is the one showing when the remark was sent. A row no longer in that
				// list after a reload is not replaced.
				if (tempFlag == 1 && tempPosition < friendFreshNearShopListAll.size()) {
					friendFreshNearShopListAll.set(tempPosition,
							mFriendFreshModel);
					mFreshNewsNearShopAdapter.notifyDataSetChanged();
				} else if (tempFlag == 3 && tempPosition < friendFreshShopListAll.size()) {
					friendFreshShopListAll.set(tempPosition, mFriendFreshModel);
					mFreshNewsShopAdapter.notifyDataSetChanged();
				}
			} else {
				Toast.makeText(mActivity, "评论失败", 0).show();
			}

		}
	}

	/**
	 * Loads one page of the followed feed into friendFreshListAll.
	 */
	private class FriendFreshTask extends AsyncTask<Void, Void, Void> {
		boolean flag = false;
		ArrayList<FriendFreshModel> tempList = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor accessor = new JsonAccessor();
			String userId = null;
			if (SharedPreferencesUtility.getStringValue(mActivity,
					"jiamenkou_prefs", "Type").equals("U")) {
				userId = SharedPreferencesUtility.getStringValue(mActivity,
						"userFile", "Id");
			} else {
				userId = SharedPreferencesUtility.getStringValue(mActivity,
						"merchatFile", "Id");
			}

			// page is read on the worker thread and changes only in onPostExecute on the main
			// thread, after this read.
			tempList = accessor.GetFriendFreshList(mActivity, userId, page,
					pageNum);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A null or empty result counts as no more data: nothing is appended and page stays the same.
			// onRefreshComplete runs in both branches to stop the pull indicator.
			if (tempList != null && tempList.size() > 0) {
				flag = false;
				friendFreshListAll.addAll(tempList);
				page++;
			} else {
				flag = true;
			}
			if (flag) {
				Toast.makeText(mActivity, "没有更多了！", 0).show();
				mPullToRefreshListView.onRefreshComplete();
			} else {
				mFreshNewsAdapter.notifyDataSetChanged();
				mPullToRefreshListView.onRefreshComplete();
			}
		}
	}

	/**
	 * Same flow as FriendFreshTask for tab 3, using GetBulletinList and pageShop.
	 */
	private class FriendFreshShopTask extends AsyncTask<Void, Void, Void> {
		boolean flag = false;
		ArrayList<FriendFreshModel> tempList = null;

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor accessor = new JsonAccessor();
			String userId = null;
			if (SharedPreferencesUtility.getStringValue(mActivity,
					"jiamenkou_prefs", "Type").equals("U")) {
				userId = SharedPreferencesUtility.getStringValue(mActivity,
						"userFile", "Id");
			} else {
				userId = SharedPreferencesUtility.getStringValue(mActivity,
						"merchatFile", "Id");
			}
			tempList = accessor.GetBulletinList(mActivity, userId, pageShop,
					pageNum);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// An empty page leaves pageShop unchanged, so the next pull-up asks for the same page
			// again.
			if (tempList != null && tempList.size() > 0) {
				flag = false;
				friendFreshShopListAll.addAll(tempList);
				pageShop++;
			} else {
				flag = true;
			}
			if (flag) {
				Toast.makeText(mActivity, "没有更多了！", 0).show();
				mPullToRefreshListView.onRefreshComplete();
			} else {
				mFreshNewsShopAdapter.notifyDataSetChanged();
				mPullToRefreshListView.onRefreshComplete();
			}
		}
	}

	/**
	 * Loads nearby bulletins for the latitude and longitude stored in jiamenkou_prefs.
	 */
	private class FriendFreshNearShopTask extends AsyncTask<Void, Void, Void> {
		boolean flag = false;
		ArrayList<FriendFreshModel> tempList = null;

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor accessor = new JsonAccessor();
			String latitude = SharedPreferencesUtility.getStringValue(
					mActivity, "jiamenkou_prefs", "latitude");
			String longitude = SharedPreferencesUtility.getStringValue(
					mActivity, "jiamenkou_prefs", "longitude");
			// GetNearbyBulletinList takes longitude before latitude.
			tempList = accessor.GetNearbyBulletinList(mActivity, longitude,
					latitude, pageNearShop, pageNum);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Same append-or-stop rule as the other load tasks, applied to pageNearShop.
			if (tempList != null && tempList.size() > 0) {
				flag = false;
				friendFreshNearShopListAll.addAll(tempList);
				pageNearShop++;
			} else {
				flag = true;
			}
			if (flag) {
				Toast.makeText(mActivity, "没有更多了！", 0).show();
				mPullToRefreshListView.onRefreshComplete();
			} else {
				mFreshNewsNearShopAdapter.notifyDataSetChanged();
				mPullToRefreshListView.onRefreshComplete();
			}
		}
	}

	/**
	 * One pending remark's target: two user ids, a fresh or bulletin id, a flag string and the
	 * row's index in its tab's list. The remark tasks send strContent, not comment.
	 */
	private class TempModel {
		private String userId1;
		private String userId2;
		private String freshId;
		private String bulletinId;
		private String comment;
		private String flag;
		private int position;

		public String getUserId1() {
			return userId1;
		}

		public void setUserId1(String userId1) {
			this.userId1 = userId1;
		}

		public String getUserId2() {
			return userId2;
		}

		public void setUserId2(String userId2) {
			this.userId2 = userId2;
		}

		public String getFreshId() {
			return freshId;
		}

		public void setFreshId(String freshId) {
			this.freshId = freshId;
		}

		public String getBulletinId() {
			return bulletinId;
		}

		public void setBulletinId(String bulletinId) {
			this.bulletinId = bulletinId;
		}

		public String getComment() {
			return comment;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		public String getFlag() {
			return flag;
		}

		public void setFlag(String flag) {
			this.flag = flag;
		}

		/**
		 * Index of the row that the remark task's onPostExecute replaces.
		 */
		public int getPosition() {
			return position;
		}

		public void setPosition(int position) {
			this.position = position;
		}

	}

}
