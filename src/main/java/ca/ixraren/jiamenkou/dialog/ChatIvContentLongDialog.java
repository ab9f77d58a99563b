/*
 * Long-press menu for an image message with forward, copy and save-to-phone actions. Each tap
 * shows a toast and then calls the matching method of this class's own
 * ChatContentLongDialogListener, which adds save to forward and copy. This interface is a separate
 * type from the one in ChatContentLongDialog, so a caller must implement each type it is used
 * with.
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

public class ChatIvContentLongDialog extends Dialog implements OnClickListener{
	
	private Context context; /**上下文*/
	private TextView mTvTranspond,mTvCopy,mTvSave; // 转发、复制、保存
	private ChatContentLongDialogListener mChatContentLongDialogListener; //按钮监听
	
	public ChatIvContentLongDialog(Context context ) {
		super(context);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_chat_iv_content_long);
		initUI();
		setListener();
	}
	
	/**
	 * 初始化view
	 */
	public void initUI() {
		mTvTranspond = (TextView) findViewById(R.id.transpond_tv);
		mTvCopy = (TextView) findViewById(R.id.copy_tv);
		mTvSave = (TextView) findViewById(R.id.save_tv);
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
		mTvSave.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.transpond_tv: // 转发
			// There is no fallback to the context here: with no listener set, a tap shows no toast
			// and calls nothing.
			if (mChatContentLongDialogListener!=null){
				// The toast is shown before the callback, so it appears even if the listener then
				// throws.
				Toast.makeText(context, "转发", 1000).show();
				mChatContentLongDialogListener.transpond();
			}
			break;
			
		case R.id.copy_tv: // 复制
			if (mChatContentLongDialogListener!=null){
				Toast.makeText(context, "复制", 1000).show();
				mChatContentLongDialogListener.copy();
			}
			
			break;
			
		case R.id.save_tv: // 保存
			if (mChatContentLongDialogListener!=null){
				Toast.makeText(context, "保存到手机", 1000).show();
				mChatContentLongDialogListener.save();
			}
			break;

		default:
			break;
		}
	}
	
	public interface ChatContentLongDialogListener{
		public void transpond();
		public void copy();
		/**
		 * Called for the save_tv action, after the save toast has been shown.
		 */
		public void save();
	}
	
}
