/* Working replacement for the multi-image picker: only what this app's callers use. It lists the
 * pictures in MediaStore (newest first) in a grid with check marks, after an optional camera cell,
 * and hands the picked file paths back under "select_result".
 * Extras in: "show_camera" (boolean), "max_select_count" (int), "select_count_mode" (int, 1 = pick
 * several and confirm, 0 = one tap returns one), "default_list" (ArrayList<String> picked already).
 * Views are built in code. */
package com.example.ch_checkweixin;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class MultiImageSelectorActivity extends Activity {
	private static final int REQUEST_CAMERA = 1;
	private final ArrayList<String> paths = new ArrayList<String>();
	private final ArrayList<Long> ids = new ArrayList<Long>();
	private ArrayList<String> selected;
	private int max;
	private boolean multi, camera;
	private Button done;
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent in = getIntent();
		max = in.getIntExtra("max_select_count", 9);
		multi = in.getIntExtra("select_count_mode", 1) == 1;
		camera = in.getBooleanExtra("show_camera", false);
		ArrayList<String> given = in.getStringArrayListExtra("default_list");
		selected = given != null ? new ArrayList<String>(given) : new ArrayList<String>();
		loadImages();

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(this);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		Button back = new Button(this);
		back.setText("返回");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title = new TextView(this);
		title.setText("选择图片");
		title.setTextSize(18);
		title.setGravity(Gravity.CENTER);
		done = new Button(this);
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWith(selected);
			}
		});
		done.setVisibility(multi ? View.VISIBLE : View.GONE);
		bar.addView(back);
		bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		bar.addView(done);
		root.addView(bar);

		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		int gap = dp(2);
		grid.setHorizontalSpacing(gap);
		grid.setVerticalSpacing(gap);
		adapter = new ImageAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (camera && position == 0) {
					takePicture();
				} else {
					pick(paths.get(position - (camera ? 1 : 0)));
				}
			}
		});
		root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		setContentView(root);
		showCount();
	}

	/**
	 * All pictures go into one grid. The library's picker also lets the user narrow the grid to
	 * one folder, which this stub does not offer.
	 */
	private void loadImages() {
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };
		Cursor c = null;
		try {
			c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
					MediaStore.Images.Media.DATE_ADDED + " DESC");
			while (c != null && c.moveToNext()) {
				String path = c.getString(1);
				if (path != null && new File(path).exists()) {
					ids.add(c.getLong(0));
					paths.add(path);
				}
			}
		} catch (SecurityException e) {
			Toast.makeText(this, "无法读取图片", Toast.LENGTH_SHORT).show();
		} finally {
			if (c != null) c.close();
		}
	}

	private void pick(String path) {
		if (!multi) {
			ArrayList<String> one = new ArrayList<String>();
			one.add(path);
			finishWith(one);
		} else if (selected.contains(path)) {
			selected.remove(path);
		} else if (selected.size() >= max) {
			Toast.makeText(this, "最多选择" + max + "张图片", Toast.LENGTH_SHORT).show();
		} else {
			selected.add(path);
		}
		showCount();
		adapter.notifyDataSetChanged();
	}

	private void showCount() {
		done.setText("完成(" + selected.size() + "/" + max + ")");
		done.setEnabled(!selected.isEmpty());
	}

	private void finishWith(ArrayList<String> result) {
		Intent data = new Intent();
		data.putStringArrayListExtra("select_result", result);
		setResult(RESULT_OK, data);
		finish();
	}

	private void takePicture() {
		// No output file is given to the camera, so it hands back only its small preview bitmap.
		// The library's picker instead has the camera write the full picture to a file it made
		// first.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (intent.resolveActivity(getPackageManager()) == null) {
			Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
			return;
		}
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	/** The camera hands back a small picture; it is saved to a file so it has a path. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
			return;
		}
		Object picture = data.getExtras().get("data");
		if (!(picture instanceof Bitmap)) {
			return;
		}
		File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
		File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			((Bitmap) picture).compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
			return;
		} finally {
			try {
				if (out != null) out.close();
			} catch (IOException ignored) {
			}
		}
		paths.add(0, file.getAbsolutePath());
		ids.add(0, -1L);
		// In the several-pictures mode the new photo is only checked and the grid stays open. The
		// library's picker returns with the photo as soon as it is taken.
		pick(file.getAbsolutePath());
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density);
	}

	private class ImageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return paths.size() + (camera ? 1 : 0);
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FrameLayout cell = (FrameLayout) convertView;
			if (cell == null) {
				cell = new FrameLayout(MultiImageSelectorActivity.this) {
					@Override
					protected void onMeasure(int widthSpec, int heightSpec) {
						super.onMeasure(widthSpec, widthSpec);
					}
				};
				ImageView image = new ImageView(MultiImageSelectorActivity.this);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				TextView label = new TextView(MultiImageSelectorActivity.this);
				label.setGravity(Gravity.CENTER);
				cell.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				TextView mark = new TextView(MultiImageSelectorActivity.this);
				mark.setGravity(Gravity.CENTER);
				mark.setTextColor(Color.WHITE);
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.TOP | Gravity.RIGHT);
				lp.setMargins(dp(4), dp(4), dp(4), dp(4));
				cell.addView(mark, lp);
			}
			ImageView image = (ImageView) cell.getChildAt(0);
			TextView label = (TextView) cell.getChildAt(1);
			TextView mark = (TextView) cell.getChildAt(2);
			if (camera && position == 0) {
				image.setImageDrawable(null);
				cell.setBackgroundColor(Color.DKGRAY);
				label.setText("拍照");
				label.setTextColor(Color.WHITE);
				mark.setVisibility(View.GONE);
				return cell;
			}
			int index = position - (camera ? 1 : 0);
			long id = ids.get(index);
			cell.setBackgroundColor(Color.LTGRAY);
			label.setText(null);
			if (id >= 0) {
				image.setImageBitmap(MediaStore.Images.Thumbnails.getThumbnail(getContentResolver(), id,
						MediaStore.Images.Thumbnails.MINI_KIND, null));
			} else {
				// A camera picture, small already.
				image.setImageURI(Uri.fromFile(new File(paths.get(index))));
			}
			boolean on = selected.contains(paths.get(index));
			GradientDrawable circle = new GradientDrawable();
			circle.setShape(GradientDrawable.OVAL);
			circle.setColor(on ? Color.rgb(30, 160, 60) : Color.argb(90, 0, 0, 0));
			circle.setStroke(dp(1), Color.WHITE);
			mark.setBackground(circle);
			mark.setText(on ? "✓" : "");
			mark.setVisibility(multi ? View.VISIBLE : View.GONE);
			return cell;
		}
	}
}
