/*
 * Long-press menu for a conversation in the chat list. It shows the user's nickname and three
 * actions (mark unread, pin, delete) whose labels the caller supplies through setUI. Taps on
 * mark-unread and pin pass the label currently shown back to the ChatLongDialgListener, so the
 * caller can tell the toggle's state from the text it set; delete takes no argument.
 */
package ca.ixraren.jiamenkou.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;

/**
 * Dialog 长按选项
 */
public class ChatLongDialog extends Dialog implements OnClickListener{
	
	private Context context;
	private TextView mTvNickName; // 用户昵称
	private TextView mTvNoRead,mTvChatTop,mTvDeleteChat; // 标记未读，消息置顶，删除聊天
	private ChatLongDialgListener mChatLongDialgListener; // 按钮监听
	private String nickName;
	
	public ChatLongDialog(Context context) {
		super(context);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The ids looked up in initUI must exist in this layout; otherwise findViewById returns
		// null and setListener fails.
		setContentView(R.layout.activity_chat_long);
		initUI();
		setListener();
	}
	
	/**
	 * 初始化控件
	 */
	public void initUI() {
		mTvNickName = (TextView) findViewById(R.id.nick_name_tv);
		mTvNoRead = (TextView) findViewById(R.id.sign_no_read_tv);
		mTvChatTop = (TextView) findViewById(R.id.cancel_top_tv);
		mTvDeleteChat = (TextView) findViewById(R.id.delete_tv);
	}
	
	/**
	 * 设置控件属性
	 * @param nickName 用户昵称
	 * @param signNoRead 标记未读
	 * @param chatTop 消息置顶
	 * @param deleteChat 删除聊天
	 */
	public void setUI(String nickName, String chatTop, String signNoRead, String deleteChat) {
		// Arguments arrive in the order nickname, pin label, unread label, delete label, and each
		// goes to its own view. Call this after construction and before showing, so taps pass the
		// intended labels.
		mTvNickName.setText(nickName);
		mTvChatTop.setText(chatTop);
		mTvNoRead.setText(signNoRead);
		mTvDeleteChat.setText(deleteChat);
	}
	
	/**
	 * 注册按钮监听
	 * @param chatLongDialgListener
	 */
	public void setChatLongDialogListener(
			ChatLongDialgListener chatLongDialgListener) {
		this.mChatLongDialgListener = chatLongDialgListener;
	}
	
	/**
	 * 注册控件监听
	 */
	public void setListener() {
		// The nickname view gets no handler, so tapping it does nothing.
		mTvNoRead.setOnClickListener(this);
		mTvChatTop.setOnClickListener(this);
		mTvDeleteChat.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sign_no_read_tv: // 标记未读
			if (mChatLongDialgListener!=null){
				// Passes the label as currently displayed, that is, whatever unread text setUI
				// last set, so the listener can decide between marking the chat read or unread.
				mChatLongDialgListener.signNoRead(mTvNoRead.getText().toString());
			}
			break;
			
		case R.id.cancel_top_tv: // 取消置顶
			if (mChatLongDialgListener!=null){
				mChatLongDialgListener.chatUp(mTvChatTop.getText().toString());
			}
			break;
			
		case R.id.delete_tv: // 删除聊天
			if (mChatLongDialgListener!=null){
				mChatLongDialgListener.deleteChat();
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * dialog 按钮监听
	 */
	public interface ChatLongDialgListener{
		/**
		 * 标记未读
		 * @param signNoRead 未读/已读
		 */
		public void signNoRead(String signNoRead);
		/**
		 * 取消置顶
		 */
		public void chatUp(String chatTop);
		/**
		 * 删除聊天
		 */
		public void deleteChat();
	}
}
