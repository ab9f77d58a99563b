/*
 * Shows a titleless dialog whose message is set through setContent, with cancel and ok buttons
 * reported to its own NoticeDialogListener type, separate from the one nested in NoticeDialog.
 * When no listener has been registered, the first click falls back to casting the constructing
 * Context to that interface and keeps it for later clicks.
 */
package ca.ixraren.jiamenkou.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;

public class PhoneDialog extends Dialog implements View.OnClickListener{
	private TextView mTvContent;
	private Button mBtnCancel, mBtnOk;
	private NoticeDialogListener mNoticeDialogListener;
	/**
	 * Held only for that listener fallback.
	 */
	private  Context context;
	public PhoneDialog(Context context) {
		super(context);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_phone_register);
		initUI();
		setListener();
	}
	
	public void initUI() {
		mTvContent = (TextView) findViewById(R.id.dialog_content_tv);
		mBtnCancel = (Button) findViewById(R.id.cancel_btn);
		mBtnOk = (Button) findViewById(R.id.ok_btn);
	}

	public void setListener() {
		mBtnCancel.setOnClickListener(this);
		mBtnOk.setOnClickListener(this);
	}

	public void setBtnListener(NoticeDialogListener mNoticeDialogListener) {
		this.mNoticeDialogListener = mNoticeDialogListener;
	}
	public void setContent(String content){
		mTvContent.setText(content);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_btn:
			// The Context must then implement PhoneDialog.NoticeDialogListener, or this cast
			// throws ClassCastException.
			if (mNoticeDialogListener==null) {
				mNoticeDialogListener = (NoticeDialogListener)context;
			}
			mNoticeDialogListener.cancel();
			break;
		case R.id.ok_btn:
			if (mNoticeDialogListener==null) {
				mNoticeDialogListener = (NoticeDialogListener)context;
			}
			mNoticeDialogListener.ok();
			break;
		}
	}

	public interface NoticeDialogListener {
		void cancel();

		void ok();
	}
}
