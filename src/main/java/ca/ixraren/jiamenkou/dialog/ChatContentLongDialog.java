/*
 * Long-press menu for a chat message offering forward and copy. A tap calls the matching
 * ChatContentLongDialogListener method and then shows a toast naming the action. The listener can
 * be set directly or, when none was set, is taken from the context the dialog was built with.
 */
package ca.ixraren.jiamenkou.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;

/**
 * 长按消息
 */
public class ChatContentLongDialog extends Dialog implements OnClickListener{
	
	/**
	 * Kept for the listener fallback in onClick and for the toasts.
	 */
	private Context context; /**上下文*/
	private TextView mTvTranspond,mTvCopy; // 转发、复制
	private ChatContentLongDialogListener mChatContentLongDialogListener; //按钮监听
	
	public ChatContentLongDialog(Context context) {
		super(context);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_chat_content_long);
		initUI();
		setListener();
	}
	
	/**
	 * 初始化view
	 */
	public void initUI() {
		mTvTranspond = (TextView) findViewById(R.id.transpond_tv);
		mTvCopy = (TextView) findViewById(R.id.copy_tv);
	}
	
	/**
	 * 注册监听
	 * @param mChatContentLongDialogListener
	 */
	public void setChatContentLongDialogListener(
			ChatContentLongDialogListener mChatContentLongDialogListener) {
		this.mChatContentLongDialogListener = mChatContentLongDialogListener;
	}
	
	/**
	 * 注册监听
	 */
	public void setListener() {
		mTvTranspond.setOnClickListener(this);
		mTvCopy.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.transpond_tv: // 转发
			// With no listener set, the context is cast to the listener type, so a context that
			// does not implement ChatContentLongDialogListener throws ClassCastException here.
			// Once cast, the context stays as the listener for later taps.
			if (mChatContentLongDialogListener==null){
				mChatContentLongDialogListener = (ChatContentLongDialogListener) context;
			}
			mChatContentLongDialogListener.transpond();
			// The toast appears only after the listener call returns, so an exception thrown by
			// the listener skips it.
			Toast.makeText(context, "转发", 1000).show();
			break;
			
		case R.id.copy_tv: // 复制
			if (mChatContentLongDialogListener==null){
				mChatContentLongDialogListener = (ChatContentLongDialogListener) context;
			}
			mChatContentLongDialogListener.copy();
			Toast.makeText(context, "复制", 1000).show();
			
			break;

		default:
			break;
		}
	}
	
	public interface ChatContentLongDialogListener{
		public void transpond();
		public void copy();
	}
	
}
