/*
 * Shows a titleless loading dialog themed with R.style.DeleteDialog, inflating its own layout and
 * exposing only the hint text of its text view.
 */
package ca.ixraren.jiamenkou.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;

public class LoadingDialog extends Dialog {
	private Context mContext;
	private TextView mTextView;
	public LoadingDialog(Context context) {
		this(context, R.style.DeleteDialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Must be assigned before initUI, which inflates the layout with this context.
		mContext = context;
		initUI();
	}

	/**
	 * Builds no content and leaves mTextView null, so setText only works after the one-argument
	 * constructor.
	 */
	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public void initUI(){
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null);
		mTextView = (TextView) view.findViewById(R.id.loading_tv);
		setContentView(view);
	}
	public void setText(String hint){
		mTextView.setText(hint);
	}
}
