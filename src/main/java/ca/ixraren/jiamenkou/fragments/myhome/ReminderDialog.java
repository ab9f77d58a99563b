/*
 * Notice dialog with a title and message in the shared notice layout. It keeps a row position and
 * a TextView from the caller and hands both back unchanged when OK is pressed, so the helper can
 * act on that row and update that view.
 */
package ca.ixraren.jiamenkou.fragments.myhome;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;

/**
 * 温馨提示框：确定后把行号和按钮交给 helper
 */
public class ReminderDialog extends Dialog implements View.OnClickListener {
	private ReminderDialogHelper mHelper;
	private String title, message;
	private int position;
	private TextView tv;

	public ReminderDialog(Context context, ReminderDialogHelper mHelper, int theme, String title,
			String message, int position, TextView tv) {
		super(context, theme);
		this.mHelper = mHelper;
		this.title = title;
		this.message = message;
		this.position = position;
		this.tv = tv;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_notice);
		((TextView) findViewById(R.id.dialog_title_tv)).setText(title);
		((TextView) findViewById(R.id.dialog_content_tv)).setText(message);
		((Button) findViewById(R.id.cancel_btn)).setOnClickListener(this);
		((Button) findViewById(R.id.ok_btn)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dismiss runs first, so the dialog is already closed when the helper runs. Cancel does
		// nothing beyond dismissing.
		dismiss();
		if (v.getId() == R.id.ok_btn) {
			mHelper.okListener(position, tv);
		}
	}

	public interface ReminderDialogHelper {
		void okListener(int position, TextView tv);
	}
}
