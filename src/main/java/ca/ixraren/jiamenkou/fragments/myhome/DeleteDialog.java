/*
 * Confirmation dialog that shows the given message in the shared notice layout. It reports no
 * choice back to the caller, and the message is applied only when the dialog is first created.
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
 * 删除确认框：显示提示内容，两个按钮都关闭本框
 */
public class DeleteDialog extends Dialog implements View.OnClickListener {
	private String message;

	public DeleteDialog(Context context, int theme, String message) {
		super(context, theme);
		this.message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_notice);
		((TextView) findViewById(R.id.dialog_content_tv)).setText(message);
		((Button) findViewById(R.id.cancel_btn)).setOnClickListener(this);
		((Button) findViewById(R.id.ok_btn)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The view is not checked, so OK and cancel behave exactly alike.
		dismiss();
	}
}
