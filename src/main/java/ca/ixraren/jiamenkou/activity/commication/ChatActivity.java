/*
 * Shows one EaseMob conversation as a list of row maps, with an input bar as the list footer.
 * fillList rebuilds the rows from the conversation's messages. refresh calls it, notifies
 * ChatAdapter and scrolls to the end. refresh runs after each sent text or picture, on each
 * new-message broadcast, and when sender heads arrive. Head portraits of other senders are cached
 * in heads. A sender not yet cached shows the default head and is looked up by GetUserImageTask,
 * which merges its findings and refreshes again. The receiver registered in setListener is
 * unregistered in onDestroy.
 */
package ca.ixraren.jiamenkou.activity.commication;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.adapter.commication.ChatAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.tools.isFastClick;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.example.ch_checkweixin.MultiImageSelectorActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天界面, one-to-one (extra userId, the peer's chat name) or a merchant's group (chatType 2 with
 * groupId, industry, merchantName and merchantId). The conversation's messages are rows of
 * ChatAdapter keyed type ("0" other text, "1" own text, "2" other picture, "3" own picture),
 * head_portrait and content. Laid out like ShopChatActivity, with its input bar as the list footer.
 */
public class ChatActivity extends BaseActivityController implements View.OnClickListener {
	/**
	 * Request code for the picture picker, checked in onActivityResult.
	 */
	private static final int REQUEST_IMAGE = 1;

	/**
	 * The same list instance backs ChatAdapter, so it is cleared and refilled in place and then
	 * notified.
	 */
	private List<Map<String, String>> list;
	/**
	 * The row currently being built by fillList.
	 */
	private Map<String, String> map;
	private ImageView mIvBack;
	private TextView mTvTitle;
	private ImageView mIvPerson;
	private PullToRefreshListView mPullToRefreshListView;
	private ChatAdapter mChatAdapter;
	private View footView;
	private ImageView mIvAddPicture;
	private ImageView mIvExpression;
	private EditText mEdtContent;
	private ImageView mIvSend;
	private RelativeLayout mRlAddPicture;
	private Bundle mBundle;
	/** 2 for a group chat. */
	private int chatType;
	/** The peer's chat name, or the group id. */
	private String toChatUsername;
	private EMConversation conversation;
	/** Head portrait address by sender name; a sender missing here is looked up once. */
	private Map<String, String> heads = new HashMap<String, String>();
	private String ownHead;
	/**
	 * The receiver is registered for the new-message action without a conversation check, so any
	 * new message rebuilds this list.
	 */
	private BroadcastReceiver mNewMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refresh();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_chat);
		setData();
		initUI();
		setUI();
		setListener();
	}

	public void setData() {
		mBundle = getIntent().getExtras();
		// Extras without chatType count as a one-to-one chat (1).
		chatType = mBundle.getInt("chatType", 1);
		toChatUsername = chatType == 2 ? mBundle.getString("groupId") : mBundle.getString("userId");
		// When the stored Type is "M", the own head comes from merchatFile LogoPath, otherwise
		// from userFile ImagePath.
		String path = "M".equals(SharedPreferencesUtility.getStringValue(this, "jiamenkou_prefs", "Type"))
				? SharedPreferencesUtility.getStringValue(this, "merchatFile", "LogoPath")
				: SharedPreferencesUtility.getStringValue(this, "userFile", "ImagePath");
		ownHead = headUrl(path);
		// The second argument marks the conversation as a group one, matching chatType 2.
		conversation = EMChatManager.getInstance().getConversation(toChatUsername, chatType == 2);
		list = new ArrayList<Map<String, String>>();
		mChatAdapter = new ChatAdapter(this, list);
		// The rows are built before the views exist; setUI then attaches the already filled
		// adapter.
		fillList();
	}

	public void initUI() {
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mIvPerson = (ImageView) findViewById(R.id.iv_login);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
		footView = LayoutInflater.from(this).inflate(R.layout.chat_lv_footview, null);
		mPullToRefreshListView.getRefreshableView().addFooterView(footView);
		mIvAddPicture = (ImageView) footView.findViewById(R.id.add_picture_iv);
		mIvExpression = (ImageView) footView.findViewById(R.id.add_emotion_iv);
		mEdtContent = (EditText) footView.findViewById(R.id.chat_content_edt);
		mIvSend = (ImageView) footView.findViewById(R.id.send_iv);
		mRlAddPicture = (RelativeLayout) footView.findViewById(R.id.chat_add_picture_rl);
	}

	public void setUI() {
		mIvBack.setVisibility(View.VISIBLE);
		mTvTitle.setText(chatType == 2 ? mBundle.getString("merchantName") : toChatUsername);
		mPullToRefreshListView.setAdapter(mChatAdapter);
		// Jumps to the last row so the newest message is in view on opening.
		mPullToRefreshListView.getRefreshableView().setSelection(mChatAdapter.getCount() - 1);
	}

	public void setListener() {
		mIvBack.setOnClickListener(this);
		mIvAddPicture.setOnClickListener(this);
		mIvExpression.setOnClickListener(this);
		mIvSend.setOnClickListener(this);
		mIvPerson.setOnClickListener(this);
		footView.findViewById(R.id.chat_album_tv).setOnClickListener(this);
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// The pairing with onDestroy keeps the receiver registered for as long as the activity
		// exists.
		registerReceiver(mNewMessageReceiver, new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction()));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mNewMessageReceiver);
		super.onDestroy();
	}

	@Override
	@SuppressLint("ShowToast")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_iv:
			// The double-click guard keeps one quick double tap from sending the same text twice.
			if (!isFastClick.isFastDoubleClick()) {
				String content = mEdtContent.getText().toString();
				if (content.isEmpty()) {
					Toast.makeText(this, "消息不能为空！", 1000).show();
				} else {
					EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
					message.addBody(new TextMessageBody(content));
					send(message);
					// The box is cleared only after a non-empty text was sent.
					mEdtContent.setText("");
				}
			}
			break;
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.iv_login:
			gotoNewActivity(this, ChatPersonDataActivity.class, null, false, true);
			break;
		case R.id.add_picture_iv:
			// Toggles the picture panel between GONE and VISIBLE; any other visibility is left
			// unchanged.
			if (mRlAddPicture.getVisibility() == View.GONE) {
				mRlAddPicture.setVisibility(View.VISIBLE);
			} else if (mRlAddPicture.getVisibility() == View.VISIBLE) {
				mRlAddPicture.setVisibility(View.GONE);
			}
			// Scrolls back to the end so the footer's panel change stays in view.
			mPullToRefreshListView.getRefreshableView().setSelection(mChatAdapter.getCount() - 1);
			break;
		case R.id.chat_album_tv:
			// Same picker settings as the avatar chooser: camera offered, a single picture
			// allowed.
			Intent intent = new Intent(this, MultiImageSelectorActivity.class);
			intent.putExtra("show_camera", true);
			intent.putExtra("max_select_count", 1);
			intent.putExtra("select_count_mode", 0);
			startActivityForResult(intent, REQUEST_IMAGE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker, or a result without data, sends nothing and leaves the panel open.
		if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
			ArrayList<String> paths = data.getStringArrayListExtra("select_result");
			if (paths != null && paths.size() > 0) {
				EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
				// Only the first selected path is sent, which matches the single-selection limit.
				message.addBody(new ImageMessageBody(new File(paths.get(0))));
				send(message);
				// The panel closes only after a picture was actually sent.
				mRlAddPicture.setVisibility(View.GONE);
			}
		}
	}

	/** Sends to the peer or the group, then shows the conversation with the new message. */
	private void send(EMMessage message) {
		// One-to-one messages keep the message's default chat type; only groups are marked.
		if (chatType == 2) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		message.setReceipt(toChatUsername);
		// No callback is given, and refresh rebuilds from the conversation straight after the send
		// call.
		EMChatManager.getInstance().sendMessage(message, null);
		refresh();
	}

	private void refresh() {
		fillList();
		mChatAdapter.notifyDataSetChanged();
		mPullToRefreshListView.getRefreshableView().setSelection(mChatAdapter.getCount() - 1);
	}

	/** Rebuilds the rows from the conversation and marks its messages read. */
	private void fillList() {
		list.clear();
		List<String> unknown = new ArrayList<String>();
		for (EMMessage message : conversation.getAllMessages()) {
			// SEND direction marks the user's own messages, which take ownHead.
			boolean own = message.direct == EMMessage.Direct.SEND;
			boolean image = message.getType() == EMMessage.Type.IMAGE;
			map = new HashMap<String, String>();
			// The type code adds 2 for a picture and 1 for an own message; for example, an own
			// picture is 2 + 1 = 3, and a received text is 0.
			map.put("type", (image ? 2 : 0) + (own ? 1 : 0) + "");
			// Picture rows carry the local file address, and text rows carry the message text.
			map.put("content", image ? ((ImageMessageBody) message.getBody()).getLocalUrl()
					: ((TextMessageBody) message.getBody()).getMessage());
			if (own) {
				map.put("head_portrait", ownHead);
			} else if (heads.containsKey(message.getFrom())) {
				map.put("head_portrait", heads.get(message.getFrom()));
			} else {
				// An uncached sender shows the default head until the lookup finishes.
				map.put("head_portrait", headUrl(null));
				// Each unknown sender is queued once per rebuild, however many of their messages
				// appear.
				if (!unknown.contains(message.getFrom())) {
					unknown.add(message.getFrom());
				}
			}
			list.add(map);
		}
		// Each rebuild marks the whole conversation read, including rebuilds caused by new-message
		// broadcasts.
		conversation.resetUnreadMsgCount();
		if (unknown.size() > 0) {
			new GetUserImageTask(unknown).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	private String headUrl(String path) {
		return TextUtils.isEmpty(path) ? "drawable://" + R.drawable.default_head_portrait
				: getResources().getString(R.string.base_image_url) + path;
	}

	/** 获取发送人头像 */
	private class GetUserImageTask extends AsyncTask<Void, Void, Void> {
		private List<String> userNames;
		/**
		 * Results collect here in the background and are merged into heads only in onPostExecute
		 * on the main thread.
		 */
		private Map<String, String> found = new HashMap<String, String>();

		GetUserImageTask(List<String> userNames) {
			this.userNames = userNames;
		}

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor accessor = new JsonAccessor();
			for (String userName : userNames) {
				JsonResult result = accessor.GetUserImage(getApplicationContext(), userName);
				// Only response code "1" gives a real head; any other result caches the default
				// head, so that sender is not looked up again.
				found.put(userName, headUrl("1".equals(result.getResponceCode()) ? result.getResponceData() : null));
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// After the merge, the refresh finds these senders in heads, so it starts no further
			// lookup for them.
			heads.putAll(found);
			refresh();
		}
	}
}
