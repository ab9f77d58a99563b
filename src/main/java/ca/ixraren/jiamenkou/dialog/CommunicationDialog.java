/*
 * Shows a titleless yes/no dialog whose layout text has a fixed four-character range coloured red,
 * and forwards each button click to a CommunicationDialogListener. The constructor sets the
 * content view, then finds the views, then wires clicks, so initUI and setListener rely on that
 * order. If no listener was set through setIsYesListener, the first click casts the constructing
 * Context to the listener type and keeps it for later clicks.
 */
package ca.ixraren.jiamenkou.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;

public class CommunicationDialog  extends Dialog implements View.OnClickListener{
	private Button mBtnNo, mBtnYes;
	private TextView mTvContent;
	private CommunicationDialogListener mCommunicationDialogListener;
	/**
	 * Kept only as the fallback listener source used in onClick.
	 */
	private Context context;
	public CommunicationDialog(Context context) {
		super(context);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_communication);
		initUI();
		setListener();
	}

	public void initUI() {
		mBtnNo = (Button) findViewById(R.id.no_btn);
		mBtnYes = (Button) findViewById(R.id.yes_btn);
		mTvContent = (TextView) findViewById(R.id.dialog_content_tv);
		// colour characters 27 to 31 of the content red
		String info = mTvContent.getText().toString();
		SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(info);
		ForegroundColorSpan redForegroundColorSpan = new ForegroundColorSpan(Color.RED);
		// The end index is exclusive, so indexes 27 to 30 are coloured; the layout text must be at
		// least 31 characters long or setSpan throws.
		mSpannableStringBuilder.setSpan(redForegroundColorSpan, 27, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTvContent.setText(mSpannableStringBuilder);
	}

	public void setListener() {
		mBtnNo.setOnClickListener(this);
		mBtnYes.setOnClickListener(this);
	}

	public void setIsYesListener(CommunicationDialogListener mCommunicationDialogListener) {
		this.mCommunicationDialogListener = mCommunicationDialogListener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_btn:
			// With no listener registered, the Context must implement CommunicationDialogListener
			// or this cast throws ClassCastException; neither branch dismisses the dialog.
			if (mCommunicationDialogListener==null) {
				mCommunicationDialogListener = (CommunicationDialogListener)context;
			}
			mCommunicationDialogListener.no();
			break;
		case R.id.yes_btn:
			if (mCommunicationDialogListener==null) {
				mCommunicationDialogListener = (CommunicationDialogListener)context;
			}
			mCommunicationDialogListener.yes();
			break;
		}
	}

	public interface CommunicationDialogListener {
		void no();

		void yes();
	}
}
