/*
 * Lazily builds one instance whose constructor initializes the library's global ImageLoader with
 * the application context and cache-enabled options. getInstance is synchronized so that init runs
 * only once, and callers must go through getInstance before displayImage.
 */
package ca.ixraren.jiamenkou.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The one way the app shows pictures: server images (http), drawables ("drawable://" + id) and
 * local files, with memory and disk caches.
 */
public class ImageLoaderWraper {

	private static ImageLoaderWraper instance;

	private final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();

	private ImageLoaderWraper(Context context) {
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
				.defaultDisplayImageOptions(options).build());
	}

	public static synchronized ImageLoaderWraper getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoaderWraper(context);
		}
		return instance;
	}

	public void displayImage(String uri, ImageView imageView) {
		if (uri != null && uri.startsWith("/")) {
			uri = "file://" + uri;
		}
		ImageLoader.getInstance().displayImage(uri, imageView, options);
	}
}
