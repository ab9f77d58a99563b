/*
 * Loads a post's image addresses into a grid whose cells are bare image views. Each bind attaches
 * a listener that remembers the cell's position, and a tap opens the full-screen viewer on the
 * whole list starting at that image.
 */
package ca.ixraren.jiamenkou.adapter.freshnews;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.views.PhotoViewPopupWindow;

import java.util.ArrayList;

/**
 * Shows a post's image URLs in its row grid. A tap opens them full screen on the tapped one,
 * anchored on the row view; flag is handed on as the viewer's type.
 */
public class ReviewImageAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> imageUrls;
	/**
	 * The row the grid sits in; the popup is centered over it.
	 */
	private View rowView;
	private int flag;

	public ReviewImageAdapter(Context context, ArrayList<String> imageUrls,
			View rowView, int flag) {
		this.context = context;
		this.imageUrls = imageUrls;
		this.rowView = rowView;
		this.flag = flag;
	}

	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return imageUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The inflated root is cast to ImageView, so the layout has to be a bare image view.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fresh_review_image_item, null);
		}
		ImageLoaderWraper.getInstance(context).displayImage(
				imageUrls.get(position), (ImageView) convertView);
		// A new listener on each bind replaces the one from the view's earlier row, so a recycled
		// cell opens at its current position.
		convertView.setOnClickListener(new ImageOnClickListener(position));
		return convertView;
	}

	private class ImageOnClickListener implements View.OnClickListener {
		private int position;

		public ImageOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// A tap on the second image starts the viewer at index 1; flag is passed on unchanged.
			new PhotoViewPopupWindow(context, imageUrls, position, flag)
					.showAtLocation(rowView, Gravity.CENTER, 0, 0);
		}
	}
}
