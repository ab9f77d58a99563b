/*
 * Shows a titleless confirm dialog with a title, a message and cancel/ok buttons, and passes each
 * button click to an optional NoticeDialogListener. Callers fill the texts with setUI and may
 * register handlers with setBtnListener at any time after construction, since a click reads the
 * listener field when it happens.
 */
package ca.ixraren.jiamenkou.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;

public class NoticeDialog extends Dialog implements View.OnClickListener {
	private TextView mTvTitle, mTvContent;
	private Button mBtnCancel, mBtnOk;
	private NoticeDialogListener mNoticeDialogListener;

	public NoticeDialog(Context context) {
		super(context);
		// Window features must be requested before setContentView adds content, so this call comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_notice);
		initUI();
		setListener();
	}

	public void initUI() {
		mTvTitle = (TextView) findViewById(R.id.dialog_title_tv);
		mTvContent = (TextView) findViewById(R.id.dialog_content_tv);
		mBtnCancel = (Button) findViewById(R.id.cancel_btn);
		mBtnOk = (Button) findViewById(R.id.ok_btn);
	}

	@SuppressLint("NewApi")
	public void setUI(String content, String hint) {
		// An empty hint keeps the title from the layout; a null hint throws here.
		if (!hint.isEmpty()) {
			mTvTitle.setText(hint);
		}
		mTvContent.setText(content);
	}

	public void setListener() {
		mBtnCancel.setOnClickListener(this);
		mBtnOk.setOnClickListener(this);
	}

	public void setBtnListener(NoticeDialogListener mNoticeDialogListener) {
		this.mNoticeDialogListener = mNoticeDialogListener;
	}

	@Override
	public void onClick(View v) {
		// Without a listener both buttons do nothing, and neither branch dismisses the dialog.
		switch (v.getId()) {
		case R.id.cancel_btn:
			if (mNoticeDialogListener != null) {
				mNoticeDialogListener.cancel();
			}
			break;
		case R.id.ok_btn:
			if (mNoticeDialogListener != null) {
				mNoticeDialogListener.ok();
			}
			break;
		}
	}

	public interface NoticeDialogListener {
		void cancel();

		void ok();
	}

}
