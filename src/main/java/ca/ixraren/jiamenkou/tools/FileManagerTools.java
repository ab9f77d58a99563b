/*
 * Ensures a jmkImages folder exists under a path the caller gives, but only while external storage
 * is mounted; otherwise it just shows a toast asking for an SD card.
 */
package ca.ixraren.jiamenkou.tools;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

public class FileManagerTools {
	
	public static String TAG = FileManagerTools.class.getName();
	public static String dirName = "jmkImages";
	
	public static void createDir(Context context, String path){
		boolean sdCardExit = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		
		if (!sdCardExit) {
			Toast.makeText(context, "请插入外部SD存储卡", Toast.LENGTH_SHORT).show();
		} else {
			String dirpath = path + File.separator + dirName + File.separator;
			File file = new File(dirpath);
			if (!file.exists()){
				// mkdir makes only the last folder, so path itself must already exist.
				file.mkdir();
				Log.d(TAG, "创建文件夹成功");
			}
		}
		
		
	}

}
