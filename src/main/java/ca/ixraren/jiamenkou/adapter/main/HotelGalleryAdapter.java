/*
 * Shows a hotel gallery in which each item is an image and a caption read from a string map under
 * the keys "iv" and "tv". Unlike the other list adapters, it passes the "iv" value to the image
 * loader as a complete URL, without adding a base address. Rows are recycled through a view
 * holder.
 */
package ca.ixraren.jiamenkou.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;

import java.util.List;
import java.util.Map;

public class HotelGalleryAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> list;
	private ImageLoaderWraper imageLoaderTools;

	public HotelGalleryAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
		// The loader instance is obtained through the application context.
		imageLoaderTools = ImageLoaderWraper.getInstance(context
				.getApplicationContext());
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewItemHolder mViewItemHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.hotel_gallery_item, null);
			mViewItemHolder = new ViewItemHolder();
			mViewItemHolder.mImageView = (ImageView) convertView.findViewById(R.id.iv);
			mViewItemHolder.mTextView = (TextView) convertView.findViewById(R.id.tv);
			convertView.setTag(mViewItemHolder);
		} else {
			mViewItemHolder = (ViewItemHolder) convertView.getTag();
		}

		// The "iv" value is used unchanged as the image address, so it must already be a full URL.
		ImageLoaderWraper.getInstance(context).displayImage(list.get(position).get("iv"),
				mViewItemHolder.mImageView);
		// toString throws NullPointerException if an item has no "tv" entry.
		mViewItemHolder.mTextView.setText(list.get(position).get(
				"tv").toString());

		return convertView;
	}

	static class ViewItemHolder {
		private ImageView mImageView;
		private TextView mTextView;

	}
}
