/*
 * Collects the user names of every fan tier in the "MODEL" extra, shows how many there are, and on
 * send makes one text chat message per name through the chat manager, then closes. onCreate fills
 * userNames before the count label is set, so the "发送给N位粉丝" number matches the list the send loop
 * walks.
 */
package ca.ixraren.jiamenkou.activity.myhome;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.models.FansManageModel;
import ca.ixraren.jiamenkou.models.FansModel;
import ca.ixraren.jiamenkou.tools.isFastClick;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.util.ArrayList;
import java.util.List;

/**
 * 群发消息: the merchant writes one message and it goes to each of its fans, every tier of the
 * "MODEL" extra, as a chat message of its own.
 */
public class ChatGroupActivity extends BaseActivityController implements View.OnClickListener {
	private ImageView mIvBack;
	private TextView mTvTitle, mTvNum;
	private EditText mEdtContent;
	/**
	 * Filled in the order diamond, gold, silver, normal; nothing removes duplicates, so a name in
	 * two tiers is counted twice and gets two messages.
	 */
	private List<String> userNames = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_group);
		FansManageModel model = (FansManageModel) getIntent().getSerializableExtra("MODEL");
		addFans(model.getDiamendFanList());
		addFans(model.getGoldFanList());
		addFans(model.getSilverFanList());
		addFans(model.getNormalFanList());
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvNum = (TextView) findViewById(R.id.chat_group_num_tv);
		mEdtContent = (EditText) findViewById(R.id.chat_group_edt);
		mIvBack.setVisibility(View.VISIBLE);
		mTvTitle.setText("群发消息");
		mTvNum.setText("发送给" + userNames.size() + "位粉丝");
		mIvBack.setOnClickListener(this);
		findViewById(R.id.iv_logo).setOnClickListener(this);
		findViewById(R.id.chat_group_send_btn).setOnClickListener(this);
	}

	/**
	 * Appends each fan's user name; a null tier list adds nothing.
	 */
	private void addFans(List<FansModel> fans) {
		if (fans != null) {
			for (FansModel fan : fans) {
				userNames.add(fan.getUserName());
			}
		}
	}

	@Override
	@SuppressLint("ShowToast")
	public void onClick(View v) {
		// Any click other than the send button, here the back arrow or the logo, leaves the
		// screen.
		if (v.getId() != R.id.chat_group_send_btn) {
			onBackPressed();
		} else if (!isFastClick.isFastDoubleClick()) {
			String content = mEdtContent.getText().toString();
			// Only zero-length text is refused; text made of spaces alone is still sent.
			if (content.isEmpty()) {
				Toast.makeText(this, "消息不能为空！", 1000).show();
				return;
			}
			// Each user gets a fresh message with that user as receiver; with a null callback no
			// per-message result reaches this screen, and the success toast follows the loop
			// without checking one.
			for (String userName : userNames) {
				EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
				message.addBody(new TextMessageBody(content));
				message.setReceipt(userName);
				EMChatManager.getInstance().sendMessage(message, null);
			}
			Toast.makeText(this, "发送成功", 1000).show();
			onBackPressed();
		}
	}
}
