/*
 * Drives the chat screen for a one-to-one conversation and for a merchant's group. Each test signs
 * the chat account in with Comm.login and builds ChatActivity from an Intent whose extras pick the
 * mode. It then acts through the views and checks two things: the rows held by the screen's list
 * adapter, and the last message stored in the chat manager's conversation. Rows are read through
 * row, which skips the list's header views, so index 0 is always the first message.
 */
package ca.ixraren.jiamenkou.communication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.ServerTest;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.commication.ChatActivity;
import ca.ixraren.jiamenkou.activity.commication.ChatPersonDataActivity;
import ca.ixraren.jiamenkou.activity.commication.TranspondActivity;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Chat one-to-one and in a merchant's group, over the chat stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	/**
	 * The adapter comes from the inner ListView of the pull-to-refresh widget, so its positions
	 * still include the header views placed in front of the messages.
	 */
	private static ListAdapter rows(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView().getAdapter();
	}

	@SuppressWarnings("unchecked")
	private static Map<String, String> row(Activity a, int i) {
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
		// Adding the header count turns a message index into an adapter position: with one header,
		// message 0 sits at position 1.
		return (Map<String, String>) rows(a).getItem(lv.getHeaderViewsCount() + i);
	}

	/**
	 * The text is set first and the send icon clicked second, so the activity reads exactly this
	 * text when the click arrives.
	 */
	private static void send(Activity a, String text) throws Exception {
		ServerTest.unguard();
		((EditText) a.findViewById(R.id.chat_content_edt)).setText(text);
		a.findViewById(R.id.send_iv).performClick();
	}

	@Test
	public void oneToOneTextAndPictureAreSentAndShown_emptyIsRefused() throws Exception {
		Comm.login("chat_a");
		Activity a = Robolectric.buildActivity(ChatActivity.class,
				new Intent().putExtra("userId", "chat_b")).setup().get();
		assertEquals("chat_b", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());

		// Empty text must only raise the refusal toast. The following send still lands as row 0,
		// which shows that the refused send added no row.
		send(a, "");
		assertEquals("消息不能为空！", ShadowToast.getTextOfLatestToast());
		send(a, "你好");
		// The test expects type "1" for one's own text, "3" for a picture and "0" for a received
		// message.
		assertEquals("1", row(a, 0).get("type"));
		assertEquals("你好", row(a, 0).get("content"));
		assertEquals("你好", ((TextMessageBody) EMChatManager.getInstance().getConversation("chat_b")
				.getLastMessage().getBody()).getMessage());

		// The album button starts a picker for a result. The test answers it directly with a
		// one-path list under "select_result", and that path becomes row 1.
		a.findViewById(R.id.chat_album_tv).performClick();
		Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
		shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
				"select_result", new ArrayList<String>(Arrays.asList("/sdcard/p.jpg"))));
		assertEquals("3", row(a, 1).get("type"));
		assertEquals("/sdcard/p.jpg", row(a, 1).get("content"));

		// the peer answers: the new-message broadcast brings it into the list
		EMMessage reply = EMMessage.createSendMessage(EMMessage.Type.TXT);
		reply.addBody(new TextMessageBody("在"));
		reply.setFrom("chat_b");
		reply.setReceipt("chat_a");
		EMChatManager.getInstance().sendMessage(reply, null);
		// Comm.settle runs the main looper until the AsyncTask pool has been idle for five checks
		// in a row. This gives the incoming reply time to reach the list as row 2.
		Comm.settle();
		assertEquals("0", row(a, 2).get("type"));
		assertEquals("在", row(a, 2).get("content"));
	}

	@Test
	public void groupChatSendsToTheGroup_forwardAndSettingsOpen() throws Exception {
		Comm.login("chat_c");
		// chatType 2 together with a groupId puts the screen in group mode, and the title then
		// shows merchantName instead of a user id.
		Activity a = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("chatType", 2)
				.putExtra("groupId", "g_shop").putExtra("merchantName", "铁板诱惑")
				.putExtra("industry", "2").putExtra("merchantId", "1")).setup().get();
		assertEquals("铁板诱惑", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		send(a, "大家好");
		assertEquals("大家好", row(a, 0).get("content"));
		// The conversation is looked up by the group id, and its last message must carry the group
		// chat type.
		assertEquals(EMMessage.ChatType.GroupChat,
				EMChatManager.getInstance().getConversation("g_shop").getLastMessage().getChatType());

		// long-press the text, then forward
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
		// The list is not laid out in the test, so the first message's row view is built by hand
		// at the first position after the headers.
		android.view.View item = rows(a).getView(lv.getHeaderViewsCount(), null, lv);
		item.findViewById(R.id.chat_right_content_tv).performLongClick();
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		d.findViewById(R.id.transpond_tv).performClick();
		assertEquals(TranspondActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// The title bar's iv_login button must open the chat's person data screen.
		a.findViewById(R.id.iv_login).performClick();
		assertEquals(ChatPersonDataActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
