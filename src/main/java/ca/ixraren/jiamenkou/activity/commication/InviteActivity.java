/*
 * Invitation menu with three rows: phone contacts, WeChat and WeChat Moments. Only the contacts
 * row moves on, opening InviteContactActivity after a toast. The two WeChat rows only show a
 * toast, and the back arrow and logo close the screen.
 */
package ca.ixraren.jiamenkou.activity.commication;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;

/**
 * 邀请好友
 * 
 */
public class InviteActivity extends BaseActivityController implements OnClickListener {
	private ImageView mIvBack;
	private TextView mTvTitle;
	private RelativeLayout mRlContact, mRlWeChat, mRlWeChatFriend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite);

		// There is no setData step, because the screen has no data beyond its fixed rows.
		initUI();
		setUI();
		setListener();
	}

	public void initUI() {
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mRlContact = (RelativeLayout) findViewById(R.id.contact_rl);
		mRlWeChat = (RelativeLayout) findViewById(R.id.wechat_rl);
		mRlWeChatFriend = (RelativeLayout) findViewById(R.id.wechat_friend_rl);
	}

	public void setUI() {
		mIvBack.setVisibility(View.VISIBLE);
		mTvTitle.setText("邀请好友");
	}

	public void setListener() {
		mIvBack.setOnClickListener(this);
		mRlContact.setOnClickListener(this);
		mRlWeChat.setOnClickListener(this);
		mRlWeChatFriend.setOnClickListener(this);

		// The logo acts as a second back control, the same as the arrow.
		findViewById(R.id.iv_logo).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.contact_rl:
			Toast.makeText(this, "从手机通讯录邀请", 1000).show();
			// No bundle is passed on to InviteContactActivity.
			gotoNewActivity(this, InviteContactActivity.class, null, false, true);
			break;
		case R.id.wechat_rl:
			Toast.makeText(this, "从微信邀请", 1000).show();
			break;
		case R.id.wechat_friend_rl:
			Toast.makeText(this, "从微信朋友圈邀请", 1000).show();
			break;
		default:
			break;
		}
	}
}
