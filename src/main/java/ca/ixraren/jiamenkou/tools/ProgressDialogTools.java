/*
 * Returns an already-showing, cancelable progress dialog, so the caller keeps the handle it needs
 * to dismiss it.
 */
package ca.ixraren.jiamenkou.tools;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 显示一个有提示字的由系统控制的旋转等待进度条
 * 
 */
public class ProgressDialogTools {

	public static Dialog showLoadingDialog(Context context, String title,
			String message) {
		Dialog mProgressDialog = ProgressDialog.show(context, title, message);
		// Lets the back key close it.
		mProgressDialog.setCancelable(true);
		return mProgressDialog;
	}
}
