/*
 * Shows a title-less dialog with two actions, adding a user to the blacklist or reporting one, and
 * forwards each tap to a BlackDialogListener set by the caller. The constructor inflates the
 * layout, finds the two text views and registers this dialog as their click handler.
 */
package ca.ixraren.jiamenkou.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;

public class BlackDialog extends Dialog implements OnClickListener {
	
	private TextView mTvAddBlack,mTvInformBlack; // 加入黑名单，举报黑名单客
	
	private BlackDialogListener mBlackDialogListener; // 按钮点击监听
	
	public BlackDialog(Context context) {
		super(context);
		// The no-title feature must be requested before setContentView, or Android rejects the
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_black);
		// initUI must run before setListener, which uses the views it finds.
		initUI();
		setListener();
	}
	
	/**
	 * 初始化控件
	 */
	public void initUI() {
		mTvAddBlack = (TextView) findViewById(R.id.add_black_tv);
		mTvInformBlack = (TextView) findViewById(R.id.inform_black_tv);
	}
	
	/**
	 * 注册监听
	 */
	public void setListener() {
		mTvAddBlack.setOnClickListener(this);
		mTvInformBlack.setOnClickListener(this);
	}
	
	/**
	 * 注册监听
	 * @param listener
	 */
	public void setClickListener(BlackDialogListener listener) {
		this.mBlackDialogListener = listener;
	}
	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// Taps are dropped when no listener has been set, and the dialog does not dismiss itself,
		// so closing it is left to the listener.
		switch (v.getId()) {
		case R.id.add_black_tv: // 加入黑名单
			if (mBlackDialogListener!=null){
				mBlackDialogListener.addBlack();
			}
			break;
			
		case R.id.inform_black_tv: // 举报黑名单客
			if (mBlackDialogListener!=null){
				mBlackDialogListener.informBlack();
			}
			
			break;

		default:
			break;
		}
	}
	
	/**
	 * 按钮点击监听
	 */
	public interface BlackDialogListener{
		public void addBlack();
		public void informBlack();
	}
}
