/*
 * Sets no layout of its own and opens the picture picker as soon as it is created. A picked
 * picture is shrunk and uploaded by UpLoadingImageTask behind a loading dialog. On success its
 * local path, the returned server path and isSetImage "true" are stored in jiamenkou_prefs. The
 * screen closes itself through TheDoorManager whether the upload succeeds or fails. It also closes
 * when the picker returns nothing.
 */
package ca.ixraren.jiamenkou.activity.loginandregister;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.tools.ImageBitmapTools;
import ca.ixraren.jiamenkou.tools.ProgressDialogTools;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.utils.TheDoorManager;

import com.example.ch_checkweixin.MultiImageSelectorActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 选择头像：选一张图片或拍照，上传后记下本地路径（Head_Image）和服务器路径（Head_Image_Intent）
 */
public class ChooseAlbumActivity extends BaseActivityController {
	protected static final String TAG = ChooseAlbumActivity.class.getSimpleName();
	private static final int REQUEST_IMAGE = 2;
	/** 选中图片的本地路径 */
	private String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The picker opens at once from onCreate, so this screen itself shows nothing.
		Intent intent = new Intent(ChooseAlbumActivity.this, MultiImageSelectorActivity.class);
		// 是否显示调用相机拍照
		intent.putExtra("show_camera", true);
		// 头像只选一张
		intent.putExtra("max_select_count", 1);
		intent.putExtra("select_count_mode", 0);
		startActivityForResult(intent, REQUEST_IMAGE);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, such as a cancelled picker, falls through to closing the screen.
		if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
			ArrayList<String> selectPath = data.getStringArrayListExtra("select_result");
			if (selectPath != null && selectPath.size() > 0) {
				path = selectPath.get(0);
				new UpLoadingImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				// The return leaves closing to the task, which does it after the upload ends.
				return;
			}
		}
		TheDoorManager.getTheDoorManager().popActivity(this);
	}

	/**
	 * 上传头像
	 */
	private class UpLoadingImageTask extends AsyncTask<Void, Void, Void> {
		Dialog dialog;
		JsonResult mJsonResult;

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialogTools.showLoadingDialog(ChooseAlbumActivity.this, "", "正在上传图片！");
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The picture is shrunk into a new file with the 400 and 400 limits before the upload.
			File file = ImageBitmapTools.getimage(path, ImageBitmapTools.getImageFileName(), 400, 400);
			mJsonResult = new JsonAccessor().PostFile(ChooseAlbumActivity.this, file, file.getName(), "2");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog.dismiss();
			// Only response code "1" stores the paths; for any other code the stored values are
			// left as they were.
			if ("1".equals(mJsonResult.getResponceCode())) {
				SharedPreferencesUtility.setStringValue(ChooseAlbumActivity.this, "jiamenkou_prefs", "Head_Image", path);
				SharedPreferencesUtility.setStringValue(ChooseAlbumActivity.this, "jiamenkou_prefs", "Head_Image_Intent",
						mJsonResult.getResponceData());
				SharedPreferencesUtility.setStringValue(ChooseAlbumActivity.this, "jiamenkou_prefs", "isSetImage", "true");
			} else {
				Toast.makeText(ChooseAlbumActivity.this, "图片上传失败请重新上传", Toast.LENGTH_SHORT).show();
			}
			// The screen closes after success or failure alike, so a failed upload means opening
			// the chooser again.
			TheDoorManager.getTheDoorManager().popActivity(ChooseAlbumActivity.this);
		}
	}
}
