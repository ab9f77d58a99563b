/*
 * Settings menu screen. `initUI` binds a title bar and eight text rows and makes the activity
 * their click listener, and `setUI` fills in their labels. `onClick` compares the clicked view
 * against each field. Most rows open a sub-screen through `gotoNewActivity`, the chat row deletes
 * every conversation through the chat SDK's `EMChatManager`, and the cache row only shows a
 * confirmation toast.
 */
package ca.ixraren.jiamenkou.activity.myhome;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;

import com.easemob.chat.EMChatManager;

public class SettingsActivity extends BaseActivityController implements View.OnClickListener {

	protected static final String TAG = SettingsActivity.class.getSimpleName();

	private RelativeLayout rl_titlebar;
	private TextView tv_title;
	private ImageView iv_back;

	private TextView tv_message;

	private TextView tv_safe;

	private TextView tv_privacy;

	private TextView tv_cache;

	private TextView tv_chat;

	private TextView tv_aboutus;

	private TextView tv_feedback;

	private TextView tv_contactus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		initUI();
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// `setUI` only needs the fields that `initUI` assigned, so it is safe to call after the
		// logo listener is attached.
		setUI();
	}

	private void setUI() {
		tv_title.setText("设置");
		iv_back.setVisibility(View.VISIBLE);
		tv_message.setText("消息通知");
		tv_safe.setText("账号安全");
		tv_privacy.setText("隐私保护");
		tv_cache.setText("清除缓存");
		tv_chat.setText("清除所有聊天记录");
		tv_aboutus.setText("关于家门口");
		tv_feedback.setText("意见反馈");
		tv_contactus.setText("联系我们");
	}

	private void initUI() {
		// The title and back views are found inside the title bar view, not across the whole
		// screen.
		rl_titlebar = (RelativeLayout) findViewById(R.id.titlebar);
		tv_title = (TextView) rl_titlebar.findViewById(R.id.tv_title);
		iv_back = (ImageView) rl_titlebar.findViewById(R.id.iv_back);

		tv_message = (TextView) findViewById(R.id.tv_message);
		tv_safe = (TextView) findViewById(R.id.tv_safe);
		tv_privacy = (TextView) findViewById(R.id.tv_privacy);
		tv_cache = (TextView) findViewById(R.id.tv_cache);
		tv_chat = (TextView) findViewById(R.id.tv_chat);
		tv_aboutus = (TextView) findViewById(R.id.tv_aboutus);
		tv_feedback = (TextView) findViewById(R.id.tv_feedback);
		tv_contactus = (TextView) findViewById(R.id.tv_contactus);

		iv_back.setOnClickListener(this);
		tv_message.setOnClickListener(this);
		tv_safe.setOnClickListener(this);
		tv_privacy.setOnClickListener(this);
		tv_cache.setOnClickListener(this);
		tv_chat.setOnClickListener(this);
		tv_aboutus.setOnClickListener(this);
		tv_feedback.setOnClickListener(this);
		tv_contactus.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each check compares object references, and since the nine views are distinct at most one
		// branch runs per click.
		if (v == iv_back) {
			onBackPressed();
		}

		if (v == tv_message) {
			gotoNewActivity(this, MessageSetActivity.class, null, false, true);
		}
		if (v == tv_safe) {
			gotoNewActivity(this, SafeSetActivity.class, null, false, true);
		}
		if (v == tv_privacy) {
			gotoNewActivity(this, PrivacyActivity.class, null, false, true);
		}
		if (v == tv_cache) {
			Toast.makeText(this, "清除缓存成功！", 1000).show();
		}
		if (v == tv_chat) {
			// Calls `deleteAllConversation` on the `EMChatManager` singleton, then confirms with a
			// toast; there is no prompt before deleting.
			EMChatManager.getInstance().deleteAllConversation();
			Toast.makeText(this, "清除所有聊天记录成功！", 1000).show();
		}
		if (v == tv_aboutus) {
			gotoNewActivity(this, AboutusActivity.class, null, false, true);
		}
		if (v == tv_feedback) {
			gotoNewActivity(this, FeedbackActivity.class, null, false, true);
		}
		if (v == tv_contactus) {
			gotoNewActivity(this, ContactusActivity.class, null, false, true);
		}
	}
}
