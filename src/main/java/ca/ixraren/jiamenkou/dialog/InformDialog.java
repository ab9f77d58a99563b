/*
 * Shows a titleless dialog of five tappable report category texts and reports a tap on any of them
 * through one InformDialogListener callback. The constructor sets the layout before initUI looks
 * the views up, and setListener then makes the dialog the click handler of all five.
 */
package ca.ixraren.jiamenkou.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;

public class InformDialog extends Dialog implements View.OnClickListener {
	private TextView mTvSex, mTvCheat, mTvSwearword, mTvHarass, mTvPolitics;
	private InformDialogListener mInformDialogListener;

	public InformDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_inform);
		initUI();
		setListener();
	}

	public void initUI() {
		mTvSex = (TextView) findViewById(R.id.sex_tv);
		mTvCheat = (TextView) findViewById(R.id.cheat_tv);
		mTvSwearword = (TextView) findViewById(R.id.swearword_tv);
		mTvHarass = (TextView) findViewById(R.id.harass_tv);
		mTvPolitics = (TextView) findViewById(R.id.politics_tv);
	}

	public void setListener() {
		mTvSex.setOnClickListener(this);
		mTvCheat.setOnClickListener(this);
		mTvSwearword.setOnClickListener(this);
		mTvHarass.setOnClickListener(this);
		mTvPolitics.setOnClickListener(this);
	}

	public void setClickListener(InformDialogListener mInformDialogListener) {
		this.mInformDialogListener = mInformDialogListener;
	}

	@Override
	public void onClick(View v) {
		// Every category leads to the same uploadChat call with no sign of which one was tapped;
		// with no listener set the tap is ignored, and the dialog is not dismissed here.
		if (mInformDialogListener!=null) {
			mInformDialogListener.uploadChat();
		}
	}

	public interface InformDialogListener {
		void uploadChat();
	}
}
