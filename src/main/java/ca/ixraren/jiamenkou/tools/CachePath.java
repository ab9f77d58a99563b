/*
 * Picks a base folder: the external storage directory when its state is MEDIA_MOUNTED, otherwise
 * the system root directory, and prints whichever path it returns.
 */
package ca.ixraren.jiamenkou.tools;

import android.os.Environment;

import java.io.File;

public class CachePath {

	public static File getCachePath() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		File path = null;
		if (sdCardExist) {
			path = Environment.getExternalStorageDirectory();
			System.out.println("SD:"+path.toString());
		} else {
			path = Environment.getRootDirectory();
			System.out.println("Root:"+path.toString());
		}
		return path;

	}
}
