package ca.ixraren.jiamenkou.fragments.commication;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.commication.AddFriendsActivity;
import ca.ixraren.jiamenkou.activity.commication.ChatActivity;
import ca.ixraren.jiamenkou.activity.commication.ShopPushMessageActivity;
import ca.ixraren.jiamenkou.adapter.commication.MessageAdapter;
import ca.ixraren.jiamenkou.adapter.commication.MessagePushAdapter;
import ca.ixraren.jiamenkou.app.DemoApplication;
import ca.ixraren.jiamenkou.app.domain.User;
import ca.ixraren.jiamenkou.basefragments.BaseFragment;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.dialog.ChatLongDialog;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.models.MerchantPushMessagesModel;
import ca.ixraren.jiamenkou.popupwindow.FansPopupWindow;
import ca.ixraren.jiamenkou.popupwindow.MessagePopupWindow;
import ca.ixraren.jiamenkou.tools.PreKeyConstants;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 沟通 tab: the recent chats (or the merchants' push messages), the followed users / fans / friends
 * lists, the followed shops and 拼了. Tapping the tab already shown opens its menu: 消息 / 推送 /
 * 添加好友通知 for the messages, 关注 / 粉丝 / 好友 / 添加好友 for the people.
 */
public class CommicationFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		FansPopupWindow.FansListener, MessagePopupWindow.MessageListener, ChatLongDialog.ChatLongDialgListener {
	/**
	 * Which people FansFragment lists: 4 followed users, 5 fans, 6 friends. It is set together with
	 * the CommicationFans preference ("关注", "粉丝", "好友").
	 */
	public static int FRAGMENT_TYPE = 4;
	/** jiamenkou_prefs keys: the pinned chats and the chats marked unread, as ",name,name,". */
	private static final String KEY_TOP = "CommicationTop";
	private static final String KEY_NO_READ = "CommicationNoRead";

	private Activity mActivity;
	private TextView mTvMessage, mTvFans, mTvShop, mTvFight;
	private ListView mListView;
	private View mSelectedTab;
	private boolean isPush;
	/** The list shows the friend requests waiting for this account. */
	private boolean isNotice;
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private List<MerchantPushMessagesModel> pushList = new ArrayList<MerchantPushMessagesModel>();
	private ChatLongDialog mChatLongDialog;
	private MessagePopupWindow mMessagePopupWindow;
	private FansPopupWindow mFansPopupWindow;
	private String longName;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mActivity = getActivity();
		View view = inflater.inflate(R.layout.fragment_commication, null);
		mTvMessage = (TextView) view.findViewById(R.id.commication_message_tv);
		mTvFans = (TextView) view.findViewById(R.id.commication_fans_tv);
		mTvShop = (TextView) view.findViewById(R.id.commication_shop_tv);
		mTvFight = (TextView) view.findViewById(R.id.commication_fight_tv);
		mListView = (ListView) view.findViewById(R.id.commication_message_lv);
		mTvMessage.setOnClickListener(this);
		mTvFans.setOnClickListener(this);
		mTvShop.setOnClickListener(this);
		mTvFight.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
		setFansType(FRAGMENT_TYPE);
		mSelectedTab = mTvMessage;
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mSelectedTab == mTvMessage) {
			message();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mSelectedTab) {
			if (v == mTvMessage) {
				mMessagePopupWindow = new MessagePopupWindow(mActivity);
				mMessagePopupWindow.setListener(this);
				mMessagePopupWindow.showAsDropDown(v);
			} else if (v == mTvFans) {
				mFansPopupWindow = new FansPopupWindow(mActivity);
				mFansPopupWindow.setListener(this);
				mFansPopupWindow.showAsDropDown(v);
			}
			return;
		}
		mSelectedTab = v;
		if (v == mTvMessage) {
			showChild(null);
			message();
		} else if (v == mTvFans) {
			showChild(new FansFragment());
		} else if (v == mTvShop) {
			showChild(new ShopFragment());
		} else if (v == mTvFight) {
			showChild(new FightFragment());
		}
	}

	/** Shows a sub-section's fragment over the message list, or the list again for null. */
	private void showChild(Fragment fragment) {
		Fragment old = getChildFragmentManager().findFragmentById(R.id.commication_content);
		if (fragment != null) {
			getChildFragmentManager().beginTransaction().replace(R.id.commication_content, fragment).commit();
		} else if (old != null) {
			getChildFragmentManager().beginTransaction().remove(old).commit();
		}
		mListView.setVisibility(fragment == null ? View.VISIBLE : View.GONE);
	}

	/** FRAGMENT_TYPE and the CommicationFans preference, set together, and the tab's label. */
	private void setFansType(int type) {
		String text = type == 5 ? "粉丝" : type == 6 ? "好友" : "关注";
		FRAGMENT_TYPE = type;
		SharedPreferencesUtility.setStringValue(mActivity, "jiamenkou_prefs", PreKeyConstants.COMMICATION_FANS, text);
		mTvFans.setText(text);
	}

	private void showFans(int type) {
		mFansPopupWindow.dismiss();
		setFansType(type);
		mSelectedTab = mTvFans;
		showChild(new FansFragment());
	}

	@Override
	public void notice() {
		showFans(4);
	}

	@Override
	public void fans() {
		showFans(5);
	}

	@Override
	public void friends() {
		showFans(6);
	}

	@Override
	public void addFriends() {
		mFansPopupWindow.dismiss();
		startActivity(new Intent(mActivity, AddFriendsActivity.class));
	}

	/** 消息: the recent chats, pinned ones first, then the newest. */
	@Override
	public void message() {
		if (mMessagePopupWindow != null) {
			mMessagePopupWindow.dismiss();
		}
		isPush = false;
		isNotice = false;
		mTvMessage.setText("消息");
		list.clear();
		List<EMConversation> conversations = new ArrayList<EMConversation>();
		for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
			if (conversation.getLastMessage() != null) {
				conversations.add(conversation);
			}
		}
		Collections.sort(conversations, new Comparator<EMConversation>() {
			@Override
			public int compare(EMConversation lhs, EMConversation rhs) {
				boolean lTop = isMarked(KEY_TOP, lhs.getUserName()), rTop = isMarked(KEY_TOP, rhs.getUserName());
				if (lTop != rTop) {
					return lTop ? -1 : 1;
				}
				return Long.valueOf(rhs.getLastMessage().getMsgTime()).compareTo(lhs.getLastMessage().getMsgTime());
			}
		});
		Map<String, User> contacts = DemoApplication.getInstance().getContactList();
		for (EMConversation conversation : conversations) {
			EMMessage last = conversation.getLastMessage();
			Map<String, String> map = new HashMap<String, String>();
			String name = conversation.getUserName();
			User user = contacts == null ? null : contacts.get(name);
			EMGroup group = conversation.isGroup() ? EMGroupManager.getInstance().getGroup(name) : null;
			int num = conversation.getUnreadMsgCount();
			map.put("name", name);
			map.put("group", conversation.isGroup() + "");
			map.put("top", isMarked(KEY_TOP, name) + "");
			map.put("head_portrait", "drawable://" + R.drawable.default_head_portrait);
			map.put("nick_name", group != null && group.getGroupName() != null ? group.getGroupName()
					: user != null && user.getNick() != null ? user.getNick() : name);
			map.put("new_message", last.getType() == EMMessage.Type.TXT ? ((TextMessageBody) last.getBody()).getMessage() : "[图片]");
			map.put("time", new SimpleDateFormat("MM-dd HH:mm").format(new Date(last.getMsgTime())));
			map.put("message_num", (num == 0 && isMarked(KEY_NO_READ, name) ? 1 : num) + "");
			list.add(map);
		}
		mListView.setAdapter(new MessageAdapter(mActivity, list));
	}

	/** 推送: the push messages of all merchants. */
	@SuppressLint("NewApi")
	@Override
	public void push() {
		mMessagePopupWindow.dismiss();
		isPush = true;
		isNotice = false;
		mTvMessage.setText("推送");
		new GetAllMerchantPushMessagesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/** 添加好友通知: the friend requests waiting for this account; tapping one accepts it. */
	@Override
	public void addFriendsNotice() {
		mMessagePopupWindow.dismiss();
		isPush = false;
		isNotice = true;
		mTvMessage.setText("添加好友通知");
		list.clear();
		try {
			for (String name : EMContactManager.getInstance().getInvitations()) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("name", name);
				map.put("top", "false");
				map.put("head_portrait", "drawable://" + R.drawable.default_head_portrait);
				map.put("nick_name", name);
				map.put("new_message", "请求添加你为好友");
				map.put("time", "");
				map.put("message_num", "0");
				list.add(map);
			}
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
		mListView.setAdapter(new MessageAdapter(mActivity, list));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		if (isNotice) {
			new AcceptFriendTask(list.get(position).get("name")).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			return;
		} else if (isPush) {
			intent.setClass(mActivity, ShopPushMessageActivity.class);
			intent.putExtra("MerchantPushMessagesModel", pushList.get(position));
		} else {
			Map<String, String> map = list.get(position);
			mark(KEY_NO_READ, map.get("name"), false);
			intent.setClass(mActivity, ChatActivity.class);
			if ("true".equals(map.get("group"))) {
				intent.putExtra("chatType", 2);
				intent.putExtra("groupId", map.get("name"));
				intent.putExtra("merchantName", map.get("nick_name"));
			} else {
				intent.putExtra("userId", map.get("name"));
			}
		}
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (isPush || isNotice) {
			return false;
		}
		Map<String, String> map = list.get(position);
		longName = map.get("name");
		mChatLongDialog = new ChatLongDialog(mActivity);
		mChatLongDialog.setUI(map.get("nick_name"), "true".equals(map.get("top")) ? "取消置顶" : "置顶聊天",
				"0".equals(map.get("message_num")) ? "标记未读" : "标记已读", "删除聊天");
		mChatLongDialog.setChatLongDialogListener(this);
		mChatLongDialog.show();
		return true;
	}

	@Override
	public void signNoRead(String signNoRead) {
		if ("标记未读".equals(signNoRead)) {
			mark(KEY_NO_READ, longName, true);
		} else {
			mark(KEY_NO_READ, longName, false);
			EMChatManager.getInstance().getConversation(longName).resetUnreadMsgCount();
		}
		mChatLongDialog.dismiss();
		message();
	}

	@Override
	public void chatUp(String chatTop) {
		mark(KEY_TOP, longName, "置顶聊天".equals(chatTop));
		mChatLongDialog.dismiss();
		message();
	}

	@Override
	public void deleteChat() {
		EMChatManager.getInstance().deleteConversation(longName);
		mark(KEY_TOP, longName, false);
		mark(KEY_NO_READ, longName, false);
		mChatLongDialog.dismiss();
		message();
	}

	private boolean isMarked(String key, String name) {
		return SharedPreferencesUtility.getStringValue(mActivity, "jiamenkou_prefs", key).contains("," + name + ",");
	}

	private void mark(String key, String name, boolean on) {
		String names = SharedPreferencesUtility.getStringValue(mActivity, "jiamenkou_prefs", key).replace("," + name + ",", ",");
		if (on) {
			names = (names.length() == 0 ? "," : names) + name + ",";
		}
		SharedPreferencesUtility.setStringValue(mActivity, "jiamenkou_prefs", key, names);
	}

	/** 接受好友请求: the chat contact on both sides, and the friendship on the app's server. */
	private class AcceptFriendTask extends AsyncTask<Void, Void, Void> {
		private String name;
		private JsonResult result;

		AcceptFriendTask(String name) {
			this.name = name;
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				EMChatManager.getInstance().acceptInvitation(name);
				result = new JsonAccessor().AddFriend(mActivity, DemoApplication.getInstance().getUserName(), name);
			} catch (EaseMobException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void r) {
			Toast.makeText(mActivity, result != null && "1".equals(result.getResponceCode()) ? "已添加" + name + "为好友"
					: "添加好友失败", Toast.LENGTH_SHORT).show();
			addFriendsNotice();
		}
	}

	/** 获取所有商家推送消息 */
	private class GetAllMerchantPushMessagesTask extends AsyncTask<Void, Void, Void> {
		ArrayList<MerchantPushMessagesModel> tempList;

		@Override
		protected Void doInBackground(Void... params) {
			tempList = new JsonAccessor().GetAllMerchantPushMessages(mActivity);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			pushList.clear();
			if (tempList != null) {
				pushList.addAll(tempList);
			}
			mListView.setAdapter(new MessagePushAdapter(mActivity, pushList));
		}
	}
}
