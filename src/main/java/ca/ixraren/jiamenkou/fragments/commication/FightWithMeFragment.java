/*
 * Lists the current user's meal shares for one tab of MyFightActivity. onCreateView first reads
 * the tab id from the host activity and the stored user id, and initUI then starts
 * GetAllSharingOrJoinTask. That task loads either the shares the user started (tab
 * "fight_my_start") or the shares they joined, and binds a non-empty result to the list through
 * FightWithMeAdapter. The task handle is kept so that a rebuild or destroy can cancel a load that
 * is still running.
 */
package ca.ixraren.jiamenkou.fragments.commication;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.commication.MyFightActivity;
import ca.ixraren.jiamenkou.adapter.commication.FightWithMeAdapter;
import ca.ixraren.jiamenkou.basefragments.BaseFragment;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.models.SharingOrJoinModels;
import ca.ixraren.jiamenkou.tools.ProgressDialogTools;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 拼餐详情（约拼）
 */
public class FightWithMeFragment extends BaseFragment {
	private Activity mActivity;
	// 内容列表
	private ListView mListView;

	private FightWithMeAdapter mFightWithMeAdapter;

	private String tabId;

	private GetAllSharingOrJoinTask mGetAllSharingOrJoinTask;

	/**
	 * Replaced as a whole by the background task's result, which may be null.
	 */
	private List<SharingOrJoinModels> mSharingOrJoinModels = new ArrayList<SharingOrJoinModels>();

	/** 当前用户ID */
	private String userId;

	private List<Map<String, String>> list;
	private List<List<Map<String, String>>> listPeople;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mActivity = getActivity();
		View view = inflater.inflate(R.layout.fragment_fight_with_me, null);
		// Must come before initUI, because the task started there reads tabId and userId.
		setData();
		initUI(view);
		setUI();
		setListenre();
		return view;
	}

	public void setData() {
		// The cast requires the host activity to be a MyFightActivity; any other host throws
		// ClassCastException here.
		tabId = ((MyFightActivity) mActivity).getTabId();
		userId = SharedPreferencesUtility.getStringValue(mActivity,
				"userFile", "Id");
	}

	@SuppressLint("NewApi")
	public void initUI(View view) {
		// 内容列表
		mListView = (ListView) view.findViewById(R.id.spell_lv);

		// Cancelling the previous task first leaves only one load writing mSharingOrJoinModels and
		// the list adapter.
		if (mGetAllSharingOrJoinTask != null) {
			mGetAllSharingOrJoinTask.cancel(true);
			mGetAllSharingOrJoinTask = null;
		}
		mGetAllSharingOrJoinTask = new GetAllSharingOrJoinTask();
		if (Build.VERSION.SDK_INT >= 11) {
			mGetAllSharingOrJoinTask.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
		} else {
			mGetAllSharingOrJoinTask.execute(new Void[] {});
		}

	}

	public void setUI() {

	}

	public void setListenre() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A load left running through a pause ends normally; initUI cancels an older one when the
		// tab's view is rebuilt.
		if (mGetAllSharingOrJoinTask != null) {
			mGetAllSharingOrJoinTask.cancel(true);
			mGetAllSharingOrJoinTask = null;
		}
	}

	/**
	 * 获取 所有我的拼餐（约拼）
	 * 
	 */
	private class GetAllSharingOrJoinTask extends AsyncTask<Void, Void, Void> {
		Dialog dialog = null;

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialogTools.showLoadingDialog(mActivity, "",
					"正在加载！！");
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor jsonAccessor = new JsonAccessor();
			// Only "fight_my_start" selects the started list; any other tab id selects the joined
			// list, and a null tabId would throw here.
			if (tabId.equals("fight_my_start")) {
				mSharingOrJoinModels = jsonAccessor.GetAllSharingList(mActivity,
						userId);
			} else {
				mSharingOrJoinModels = jsonAccessor.GetAllParticipateList(
						mActivity, userId);
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			// A cancelled task skips onPostExecute, so the loading dialog must be closed here.
			dialog.dismiss();
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog.dismiss();
			// A null or empty result leaves the list's current adapter in place.
			if (mSharingOrJoinModels != null && mSharingOrJoinModels.size() > 0) {
				mFightWithMeAdapter = new FightWithMeAdapter(mActivity,
						mSharingOrJoinModels);
				mListView.setAdapter(mFightWithMeAdapter);
			}
		}
	}
}
