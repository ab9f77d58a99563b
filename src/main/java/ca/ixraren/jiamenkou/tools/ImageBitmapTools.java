package ca.ixraren.jiamenkou.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Shrinks a picture before it is uploaded.
 */
public class ImageBitmapTools {

	/**
	 * Decodes srcPath scaled down to fit maxW x maxH, compresses it as JPEG and writes it to the
	 * temporary directory under fileName. The returned file's name is what the server is sent.
	 */
	public static File getimage(String srcPath, String fileName, float maxW, float maxH) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= maxW || options.outHeight / (sample * 2) >= maxH) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
		File file = new File(System.getProperty("java.io.tmpdir"), fileName);
		if (bitmap == null) {
			return file;
		}
		float scale = Math.min(1f, Math.min(maxW / bitmap.getWidth(), maxH / bitmap.getHeight()));
		if (scale < 1f) {
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
					Math.max(1, (int) (bitmap.getHeight() * scale)), true);
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	/** A file name no other upload uses. */
	public static String getImageFileName() {
		return System.currentTimeMillis() + "_" + UUID.randomUUID().toString().substring(0, 8) + ".jpg";
	}
}
