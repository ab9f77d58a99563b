/*
 * Shows the details of one pending meal-sharing invitation, identified by the shared static
 * MyReceiver.SHAREID. onCreateView reads the stored user id and looks up the views, then setUI
 * either starts GetFightInfoDetailTask or hides the main panel when SHAREID is "-1". That task
 * fetches the share info and parses the response data with Gson into detailModel, and setView
 * copies its fields into the header, shop and member views. The refuse and agree taps run
 * UpdateSharingMemberTask with answer "0" or "1". When the server returns code "1", that task
 * resets SHAREID to "-1" and hides the panel, so SHAREID is state shared by the receiver, this
 * fragment and both tasks.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.adapter.commication.FightInfoDetailPeopleAdapter;
import ca.ixraren.jiamenkou.adapter.commication.FightMessageAdapter;
import ca.ixraren.jiamenkou.basefragments.BaseFragment;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.fragments.myhome.DeleteDialog;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.models.FightInfoDetailMode;
import ca.ixraren.jiamenkou.receiver.MyReceiver;
import ca.ixraren.jiamenkou.tools.ProgressDialogTools;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.views.CircleImageView;
import ca.ixraren.jiamenkou.views.NoScrollGridView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 约拼详情通知
 */
public class FightMessageFragment extends BaseFragment implements
		View.OnClickListener {
	/** 点击弹框 */
	private DeleteDialog mDeleteDialog;
	// 内容列表
	private ListView mListView;
	// 约战内容Adapter
	private FightMessageAdapter mFightMessageAdapter;
	// 删除
	private Button mBtnDelete;
	// 测试数据提供
	private List<Map<String, String>> list;
	/**
	 * One inner list of people for each entry of list, matched by index; setData gives the four
	 * entries 6, 0, 0 and 3 people.
	 */
	private List<List<Map<String, String>>> listPeople;
	private List<String> testList;
	private Activity mActivity;
	// 当前用户ID
	private String userId;
	private RelativeLayout mainRel;
	private CircleImageView headImg;
	private CircleImageView shopHeadImg;
	private TextView nickNameTv;
	private TextView shopNameTv;
	private TextView fansNumTv;
	private TextView timeTv;
	private TextView addressTv;
	private TextView refuseTv;
	private TextView agreeTv;
	private NoScrollGridView gridView;
	/**
	 * Assigned only by GetFightInfoDetailTask after a successful parse; setView reads it, so
	 * setView must run only after that assignment.
	 */
	private FightInfoDetailMode detailModel;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Cached first because the user id lookup below and both tasks need the activity.
		mActivity = getActivity();
		View view = inflater.inflate(R.layout.fragment_fight_message, null);
		// Read once, at view creation, from the "userFile" preferences under key "Id";
		// UpdateSharingMemberTask sends it with the answer.
		userId = SharedPreferencesUtility.getStringValue(mActivity,
				"userFile", "Id");
		// initUI must run before setUI, because setUI may hide mainRel and the load task later
		// writes into the views initUI looks up.
		initUI(view);
		setUI();
		setListener();
		return view;
	}

	/**
	 * 设置测试数据
	 */
	public void setData() {
		// Builds parallel sample data: "invite" maps carry both person and shop fields, while
		// "reply" maps carry only person fields.
		list = new ArrayList<Map<String, String>>();
		listPeople = new ArrayList<List<Map<String, String>>>();
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("type", "invite");
		map1.put("spell_title", "拼餐邀请函");
		map1.put("head_portrait", "drawable://2130837913");
		map1.put("nick_name", "小春哥");
		map1.put("sex", "0");
		map1.put("age", "20");
		map1.put("spell_intro", "邀请你一起来拼餐");
		map1.put("shop_head_portrait", "drawable://2130838146");
		map1.put("shop_name", "7 Days 餐厅");
		map1.put("shop_fans_num", "2210");
		map1.put("shop_rating", "5");
		map1.put("shop_address", "天津市河东区远...");
		map1.put("shop_distance", "13.1km");
		map1.put("spell_time", "11月11日 11:11");
		list.add(map1);
		Map<String, String> map2 = new HashMap<String, String>();
		map2.put("type", "reply");
		map2.put("spell_title", "拼餐回帖");
		map2.put("head_portrait", "drawable://2130837913");
		map2.put("nick_name", "小跳");
		map2.put("sex", "0");
		map2.put("age", "20");
		map2.put("spell_intro", "同意了你的拼餐邀请");
		list.add(map2);
		Map<String, String> map3 = new HashMap<String, String>();
		map3.put("type", "reply");
		map3.put("spell_title", "拼餐回帖");
		map3.put("head_portrait", "drawable://2130837913");
		map3.put("nick_name", "小网");
		map3.put("sex", "0");
		map3.put("age", "20");
		map3.put("spell_intro", "同意了你的拼餐邀请");
		list.add(map3);
		Map<String, String> map4 = new HashMap<String, String>();
		map4.put("type", "invite");
		map4.put("spell_title", "拼餐邀请函");
		map4.put("head_portrait", "drawable://2130837913");
		map4.put("nick_name", "小春哥");
		map4.put("sex", "0");
		map4.put("age", "20");
		map4.put("spell_intro", "邀请你一起来拼餐");
		map4.put("shop_head_portrait", "drawable://2130838146");
		map4.put("shop_name", "7 Days 餐厅");
		map4.put("shop_fans_num", "2210");
		map4.put("shop_rating", "5");
		map4.put("shop_address", "天津市河东区远...");
		map4.put("shop_distance", "13.1km");
		map4.put("spell_time", "11月11日 11:11");
		list.add(map4);
		List<Map<String, String>> listPeople1 = new ArrayList<Map<String, String>>();
		for (int j = 0; j < 6; j++) {
			Map<String, String> map5 = new HashMap<String, String>();
			map5.put("iv", "drawable://2130837913");
			map5.put("tv", "小跳" + j);
			listPeople1.add(map5);
		}
		listPeople.add(listPeople1);
		List<Map<String, String>> listPeople2 = new ArrayList<Map<String, String>>();
		listPeople.add(listPeople2);
		List<Map<String, String>> listPeople3 = new ArrayList<Map<String, String>>();
		listPeople.add(listPeople3);
		// A fresh list is assigned so that the fourth entry does not share storage with the first,
		// which is already in listPeople and stays unchanged.
		listPeople1 = new ArrayList<Map<String, String>>();
		for (int j = 0; j < 3; j++) {
			Map<String, String> map5 = new HashMap<String, String>();
			map5.put("iv", "drawable://2130837913");
			map5.put("tv", "小吗" + j);
			listPeople1.add(map5);
		}
		listPeople.add(listPeople1);

	}

	/**
	 * Only the refuse and agree views get this fragment as click listener here, so those are the
	 * ids onClick receives from this layout.
	 */
	public void initUI(View view) {
		// 内容列表
		mListView = (ListView) view.findViewById(R.id.spell_lv);
		mainRel = (RelativeLayout) view.findViewById(R.id.main_rel);
		headImg = (CircleImageView) view.findViewById(R.id.head_portrait_iv);
		shopHeadImg = (CircleImageView) view
				.findViewById(R.id.spell_shop_picture_iv);
		nickNameTv = (TextView) view.findViewById(R.id.nick_name_tv);
		shopNameTv = (TextView) view.findViewById(R.id.spell_shop_name_tv);
		fansNumTv = (TextView) view.findViewById(R.id.spell_shop_fans_num_tv);
		addressTv = (TextView) view.findViewById(R.id.spell_shop_address_tv);
		timeTv = (TextView) view.findViewById(R.id.spell_time_content_tv);

		gridView = (NoScrollGridView) view.findViewById(R.id.spell_people_gv);

		refuseTv = (TextView) view.findViewById(R.id.refuse_tv);
		agreeTv = (TextView) view.findViewById(R.id.agree_tv);
		refuseTv.setOnClickListener(this);
		agreeTv.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	public void setUI() {

		// "-1" marks that there is no pending share, and UpdateSharingMemberTask writes it after a
		// successful answer; equals is called on SHAREID, so SHAREID must be non-null.
		if (!MyReceiver.SHAREID.equals("-1")) {
			GetFightInfoDetailTask mGetFightInfoTask = new GetFightInfoDetailTask();
			// From API 11, plain execute runs tasks one at a time on a shared serial executor, so
			// the thread pool keeps this load from waiting behind other tasks; older versions only
			// have execute.
			if (Build.VERSION.SDK_INT >= 11) {
				mGetFightInfoTask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
			} else {
				mGetFightInfoTask.execute(new Void[] {});
			}
		} else {
			mainRel.setVisibility(View.GONE);
		}
	}

	/**
	 * Each view is filled only when its field is present, so an absent field leaves the layout's
	 * default content; image URLs are the base_image_url string resource followed by the model's
	 * relative path.
	 */
	private void setView() {
		if (detailModel.getImagePath() != null) {
			ImageLoaderWraper.getInstance(getActivity()).displayImage(
					getActivity().getResources().getString(
							R.string.base_image_url)
							+ detailModel.getImagePath(), headImg);
		}
		if (detailModel.getLogoPath() != null) {
			ImageLoaderWraper.getInstance(getActivity()).displayImage(
					getActivity().getResources().getString(
							R.string.base_image_url)
							+ detailModel.getLogoPath(), shopHeadImg);
		}
		if (detailModel.getNickName() != null) {
			nickNameTv.setText(detailModel.getNickName());
		}
		if (detailModel.getMerchantNickName() != null) {
			shopNameTv.setText(detailModel.getMerchantNickName());
		}
		// The fan count is shown only when it is above zero, so 0 keeps whatever the layout shows.
		if (detailModel.getFanNum() > 0) {
			fansNumTv.setText(detailModel.getFanNum() + "");
		}
		if (detailModel.getAddress() != null) {
			addressTv.setText(detailModel.getAddress());
		}
		if (detailModel.getUpdateTime() != null) {
			// A timestamp written with a 'T' between the date and the time is shown with a space
			// there instead.
			timeTv.setText(detailModel.getUpdateTime().replace("T", " "));
		}

		// The member grid gets an adapter only for a non-empty member list; a null member object,
		// a null list or an empty list leaves the grid without an adapter.
		if (detailModel.getSharingMembers() != null) {
			if (detailModel.getSharingMembers().getDs() != null) {
				if (detailModel.getSharingMembers().getDs().size() > 0) {
					gridView.setAdapter(new FightInfoDetailPeopleAdapter(
							getActivity(), detailModel.getSharingMembers()
									.getDs()));
				}
			}
		}

	}

	public void setListener() {

	}

	/**
	 * 显示选择
	 * 
	 * @param isShow
	 */
	public void showCheck(boolean isShow) {
		// Turns selection mode on the adapter on or off; turning it off also clears every checked
		// entry, so reopening starts with nothing selected.
		mFightMessageAdapter.setShow(isShow);
		if (isShow) {
			mBtnDelete.setVisibility(View.GONE);
		} else {
			mBtnDelete.setVisibility(View.GONE);
			mFightMessageAdapter.clearChecked();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Refuse sends answer "0" and agree sends "1"; each tap creates a new task, because an
		// AsyncTask instance can be executed only once.
		switch (v.getId()) {
		case R.id.delete_spell_btn:
			// A new confirmation dialog is created on each tap of the delete button.
			mDeleteDialog = new DeleteDialog(mActivity, R.style.DeleteDialog,
					"确定删除选定消息？");
			mDeleteDialog.show();
			break;
		case R.id.refuse_tv:
			UpdateSharingMemberTask refuseTask = new UpdateSharingMemberTask(
					"0");
			if (Build.VERSION.SDK_INT >= 11) {
				refuseTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						new Void[] {});
			} else {
				refuseTask.execute(new Void[] {});
			}
			break;
		case R.id.agree_tv:
			UpdateSharingMemberTask agreeTask = new UpdateSharingMemberTask("1");
			if (Build.VERSION.SDK_INT >= 11) {
				agreeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						new Void[] {});
			} else {
				agreeTask.execute(new Void[] {});
			}
			break;

		default:
			break;
		}
	}

	/**
	 * The loading dialog opens in onPreExecute, the network call runs in doInBackground, and the
	 * result is applied in onPostExecute on the main thread.
	 */
	private class GetFightInfoDetailTask extends AsyncTask<Void, Void, Void> {

		Dialog dialog = null;
		JsonResult jsonResult;

		@Override
		protected void onPreExecute() {

			dialog = ProgressDialogTools.showLoadingDialog(getActivity(), "",
					"加载中...");

			dialog.show();

		}

		@Override
		protected Void doInBackground(Void... params) {

			JsonAccessor accessor = new JsonAccessor();
			// SHAREID is read when the task runs, not when it was created.
			jsonResult = accessor.GetSharingInfo(getActivity(),
					MyReceiver.SHAREID);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			dialog.dismiss();
			// Code "1" with data parses and shows the details; code "1" without data changes
			// nothing apart from closing the dialog; a null code or any other code hides the
			// panel.
			if (jsonResult.getResponceCode() != null) {
				if ("1".equals(jsonResult.getResponceCode())) {
					if (jsonResult.getResponceData() != null) {
						Gson g = new Gson();
						try {
							// setView is inside the try as well, so an exception thrown while
							// filling the views also hides the whole panel.
							detailModel = g.fromJson(
									jsonResult.getResponceData(),
									FightInfoDetailMode.class);
							setView();
						} catch (Exception e) {
							e.printStackTrace();
							mainRel.setVisibility(View.GONE);
						}

					}
				} else {
					mainRel.setVisibility(View.GONE);
				}
			} else {
				mainRel.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Sends this user's answer for the current SHAREID: the string given to the constructor, "0"
	 * or "1" from onClick.
	 */
	private class UpdateSharingMemberTask extends AsyncTask<Void, Void, Void> {

		Dialog dialog = null;
		JsonResult jsonResult;
		private String answerStr;

		public UpdateSharingMemberTask(String answer) {
			answerStr = answer;
		}

		@Override
		protected void onPreExecute() {

			dialog = ProgressDialogTools.showLoadingDialog(getActivity(), "",
					"加载中...");

			dialog.show();

		}

		@Override
		protected Void doInBackground(Void... params) {

			JsonAccessor accessor = new JsonAccessor();
			jsonResult = accessor.UpdateSharingMember(getActivity(),
					MyReceiver.SHAREID, userId, answerStr);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			dialog.dismiss();
			if (jsonResult.getResponceCode() != null) {
				if ("1".equals(jsonResult.getResponceCode())) {
					// Clearing the share id makes a later setUI hide the panel instead of loading
					// the answered share again; a response other than "1" leaves the panel
					// visible, so the user can tap again.
					MyReceiver.SHAREID = "-1";
					mainRel.setVisibility(View.GONE);
				}
			}
		}

	}
}
