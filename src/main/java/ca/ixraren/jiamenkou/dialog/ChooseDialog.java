/*
 * Per-user options dialog with three actions: toggle notifications, set a remark, and report the
 * user. Each is forwarded to a DialogChooseListener registered through setClickListener.
 * Construction inflates the layout, finds the three text views and makes this dialog their click
 * handler; taps made before a listener is set are ignored.
 */
package ca.ixraren.jiamenkou.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;

public class ChooseDialog extends Dialog implements OnClickListener{
	
	private TextView mTvCancelNotice,mTvRemark,mTvInform; // 开启/屏蔽通知，备注，举报用户
	
	private DialogChooseListener mDialogChooseListener; // 按钮点击监听
	
	private Context context;
	
	public ChooseDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_choose);
		initUI();
		setListener();
	}
	
	/**
	 * 初始化View
	 */
	public void initUI() {
		mTvCancelNotice = (TextView) findViewById(R.id.cancel_notice_tv);
		mTvRemark = (TextView) findViewById(R.id.remark_tv);
		mTvInform = (TextView) findViewById(R.id.inform_tv);
	}
	
	/**
	 * 设置该按钮点击监听
	 * @param listener
	 */
	public void setClickListener(DialogChooseListener listener) {
		mDialogChooseListener = listener;
	}
	
	/**
	 * 设置控件监听
	 */
	public void setListener() {
		mTvCancelNotice.setOnClickListener(this);
		mTvRemark.setOnClickListener(this);
		mTvInform.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each case checks for a listener first. The dialog is not dismissed here, so closing it
		// after an action is the listener's job.
		switch (v.getId()) {
		case R.id.inform_tv: // 举报该用户
			if (mDialogChooseListener!=null){
				mDialogChooseListener.inform();
			}
			break;
			
		case R.id.cancel_notice_tv: // 开启/取消通知
			if (mDialogChooseListener!=null){
				mDialogChooseListener.cancelNotice();
			}
			break;
			
		case R.id.remark_tv: // 备注
			if (mDialogChooseListener!=null){
				mDialogChooseListener.remark();
			}
			
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * 选择相应点击事件
	 */
	public interface DialogChooseListener{
		public void inform();
		/**
		 * Takes no argument, unlike the toggles in ChatLongDialog, so the listener must track for
		 * itself whether notifications are currently on or off.
		 */
		public void cancelNotice();
		public void remark();
	}

}
