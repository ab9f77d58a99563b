/*
 * Shows the merchants the current user follows in a pull-to-refresh list and opens a group chat
 * when one is tapped. ConcernedMerchantListTask fetches the list for the stored user id into
 * dataList and binds it through ShopAdapter. It starts in initUI, and it starts again in onResume
 * only when onPause cancelled an unfinished load and set the handle to null. Tapping a merchant
 * that has a group id opens ChatActivity with that merchant's details; tapping one without a group
 * id shows a toast.
 */
package ca.ixraren.jiamenkou.fragments.commication;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.commication.ChatActivity;
import ca.ixraren.jiamenkou.adapter.commication.IndexLvAdapter;
import ca.ixraren.jiamenkou.adapter.commication.ShopAdapter;
import ca.ixraren.jiamenkou.basefragments.BaseFragment;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.models.ConcernedMerchantModel;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.views.SideBar;

import com.easemob.chat.EMGroup;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 商家界面
 */
public class ShopFragment extends BaseFragment {
	private Activity mActivity;
	private TextView mTvDialog;
	private SideBar mSideBar;
	private IndexLvAdapter mIndexLvAdapter;
	private List<String> listIndex;
	protected List<EMGroup> grouplist;
	/**
	 * 获取关注商家列表
	 */
	private ConcernedMerchantListTask mConcernedMerchantListTask;
	private Map<String, String> map;
	/**
	 * Written on the background thread and read in onPostExecute and in item clicks; it stays null
	 * until the first load finishes.
	 */
	private ArrayList<ConcernedMerchantModel> dataList;
	private ShopAdapter mShopAdapter;
	private PullToRefreshListView mPullToRefreshListView;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mActivity = getActivity();
		View view = inflater.inflate(R.layout.fragment_commication_shop, null);
		setData();
		initUI(view);
		setUI();
		setListener();
		return view;
	}

	@SuppressLint("NewApi")
	public void initUI(View view) {
		mPullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.listview);
		mSideBar = (SideBar) view.findViewById(R.id.sidebar);
		mTvDialog = (TextView) view.findViewById(R.id.dialog);
		// First load; onResume does not repeat it while this handle is non-null.
		mConcernedMerchantListTask = new ConcernedMerchantListTask();
		if (Build.VERSION.SDK_INT >= 11) {
			mConcernedMerchantListTask.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
		} else {
			mConcernedMerchantListTask.execute(new Void[] {});
		}
	}

	public void setData() {

	}

	public void setUI() {
	}

	@SuppressLint("ClickableViewAccessibility")
	public void setListener() {
		// The list header takes position 0, so position p reads dataList entry p - 1; for example,
		// the first merchant row at position 1 uses index 0, and TextUtils.isEmpty treats both a
		// null and an empty group id as having no chat.
		mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 列表头部占一个位置
				if (!TextUtils.isEmpty(dataList.get(position - 1).getGroupId())) {
					// The extras carry the group id plus the merchant's industry, name and id;
					// chatType is fixed at 2 for every merchant entry.
					Intent intent = new Intent(mActivity, ChatActivity.class);
					intent.putExtra("chatType", 2);
					intent.putExtra("groupId", dataList.get(position - 1)
							.getGroupId());
					intent.putExtra("industry", dataList.get(position - 1)
							.getIndustry());
					intent.putExtra("merchantName", dataList.get(position - 1)
							.getNickName());
					intent.putExtra("merchantId", dataList.get(position - 1)
							.getMerchantId());
					startActivity(intent);
				} else {
					Toast.makeText(mActivity, "该商家还没有注册聊天系统",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Touching a letter on the side bar is accepted but does not move the list.
		mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
			}
		});
	}

	@Override
	public void onPause() {
		// The load starts in onCreateView. A pause that cancels it is followed by a reload in
		// onResume.
		if (mConcernedMerchantListTask != null
				&& mConcernedMerchantListTask.getStatus() != AsyncTask.Status.FINISHED) {
			mConcernedMerchantListTask.cancel(true);
			mConcernedMerchantListTask = null;
		}
		super.onPause();
	}

	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();
		// The handle is null only after onPause cancelled an unfinished load, so a load that
		// already finished is not repeated, and the first onResume after onCreateView skips
		// because initUI set the handle.
		if (mConcernedMerchantListTask == null) {
			mConcernedMerchantListTask = new ConcernedMerchantListTask();
			if (Build.VERSION.SDK_INT >= 11) {
				mConcernedMerchantListTask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
			} else {
				mConcernedMerchantListTask.execute(new Void[] {});
			}
		}
	}

	/**
	 * 获取关注商家列表
	 */
	private class ConcernedMerchantListTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// The user id is read again on each run, on the background thread.
			String userId = SharedPreferencesUtility.getStringValue(mActivity,
					"userFile", "Id");
			JsonAccessor jsonAccessor = new JsonAccessor();
			dataList = jsonAccessor.GetConcernedMerchantList(mActivity, userId);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A null result keeps the previous adapter; on success the list allows pulling from
			// both the top and the bottom.
			if (dataList != null) {
				mShopAdapter = new ShopAdapter(getActivity(), dataList);
				mPullToRefreshListView.setAdapter(mShopAdapter);
				mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
		}
	}

}
