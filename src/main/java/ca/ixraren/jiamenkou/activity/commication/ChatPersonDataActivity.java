/*
 * Shows a chat settings screen with a fixed title, three toggles and a list of text entries. The
 * toggles share an empty change handler, so flipping them has no effect beyond their own state.
 * The back control, the logo and the contact-group label return to the previous screen. The
 * picture, background and report entries open their screens through gotoNewActivity, and the
 * search and clear record entries only show toasts.
 */
package ca.ixraren.jiamenkou.activity.commication;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;

public class ChatPersonDataActivity extends BaseActivityController implements CompoundButton.OnCheckedChangeListener, View.OnClickListener{
	private ImageView mIvBack,mIvHeadPortrait;
	private TextView mTvTitle, mTvChatPicture, mTvSetChatBg, mTvSearchChatRecord, 
	mTvClearChatRecord, mTvInform,tv_contact_group;
	/**
	 * All three toggles report to this activity's onCheckedChanged, which does nothing.
	 */
	private ToggleButton mTbSetTop,mTbCancelHint,mTbShieldGroup;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_person_data);
	
		initUI();
		setUI();
		setListener();
	}
	
    /**
     * 
     * @功能：初始化控件
     * @return void 返回类型
     */
	public void initUI() {
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mIvHeadPortrait = (ImageView) findViewById(R.id.head_portrait_iv);
		mTbSetTop = (ToggleButton) findViewById(R.id.chat_top_tgb);
		mTbCancelHint = (ToggleButton) findViewById(R.id.chat_cancel_hint_tgb);
		mTbShieldGroup = (ToggleButton) findViewById(R.id.chat_shield_group_tgb);
		mTvChatPicture = (TextView) findViewById(R.id.chat_picture_tv);
		mTvSetChatBg = (TextView) findViewById(R.id.set_chat_bg_tv);
		mTvSearchChatRecord = (TextView) findViewById(R.id.search_chat_record_tv);
		mTvClearChatRecord = (TextView) findViewById(R.id.clear_chat_record_tv);
		mTvInform = (TextView) findViewById(R.id.inform_tv);
		tv_contact_group = (TextView) findViewById(R.id.tv_contact_group);
	}
	
    /**
     * 
     * @功能：设置界面
     * @return void 返回类型
     */
	public void setUI(){
		mIvBack.setVisibility(View.VISIBLE);
		// The title is a fixed string; nothing on this screen reads intent data.
		mTvTitle.setText("铁板诱惑餐厅");
	}
	
    /**
     * 
     * @功能：设置监听
     * @return void 返回类型
     */
	public void setListener() {
		mTbSetTop.setOnCheckedChangeListener(this);
		mTbCancelHint.setOnCheckedChangeListener(this);
		mTbShieldGroup.setOnCheckedChangeListener(this);
		mIvBack.setOnClickListener(this);
		mTvChatPicture.setOnClickListener(this);
		mTvSetChatBg.setOnClickListener(this);
		mTvSearchChatRecord.setOnClickListener(this);
		mTvClearChatRecord.setOnClickListener(this);
		mTvInform.setOnClickListener(this);
		tv_contact_group.setOnClickListener(this);
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}
	
    /**
     * 
     * @功能：响应选择监听
     * @return void 返回类型
     */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}
	
    /**
     * 
     * @功能：响应
     * @return void 返回类型
     */
	@Override
	public void onClick(View v) {
		// head_portrait_iv has no listener at all.
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		// The contact-group label acts as another back control, alongside iv_back and the iv_logo
		// listener.
		case R.id.tv_contact_group:
			onBackPressed();
			break;
		case R.id.chat_picture_tv:
			// Picture and background entries open their own screens with the same gotoNewActivity
			// arguments, so the two screens are launched the same way.
			gotoNewActivity(this, ChatPictureActivity.class, null, false, true);
			break;
		case R.id.set_chat_bg_tv:
			gotoNewActivity(this, ChangeChatBgActivity.class, null, false, true);
			break;
		case R.id.search_chat_record_tv:
			// Search and clear record entries only show a toast; no chat data is read or removed.
			Toast.makeText(this, "查找聊天记录", 1000).show();
			break;

		case R.id.clear_chat_record_tv:
			Toast.makeText(this, "清除聊天记录", 1000).show();
			break;
		case R.id.inform_tv:
			// The report entry is launched with the same arguments as the picture and background
			// screens.
			gotoNewActivity(this, InformReasonActivity.class, null, false,
					true);
			break;
		default:
			break;
		}
	}


}
