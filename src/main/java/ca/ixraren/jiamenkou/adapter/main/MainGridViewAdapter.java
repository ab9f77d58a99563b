/*
 * Fills a grid with cells that each show an image and a label taken from one map. Rows are
 * recycled, and a holder in the view's tag caches both child views. The caller's list is read
 * directly on each bind, so it must not be null, and every map needs both keys.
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

import java.util.List;
import java.util.Map;

/**
 * Category grid cells. Each map holds an "iv" drawable id as a decimal string and a "tv" label.
 */
public class MainGridViewAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> list;

	public MainGridViewAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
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
					R.layout.activity_main_fragment_main_gridview_item, null);
			mViewItemHolder = new ViewItemHolder();
			mViewItemHolder.mImageView = (ImageView) convertView.findViewById(R.id.iv);
			mViewItemHolder.mTextView = (TextView) convertView.findViewById(R.id.tv);
			convertView.setTag(mViewItemHolder);
		} else {
			mViewItemHolder = (ViewItemHolder) convertView.getTag();
		}
		// The "iv" string is parsed back into a resource id, e.g. "123" becomes 123. A missing key
		// or non-numeric text makes Integer.valueOf throw a NumberFormatException.
		mViewItemHolder.mImageView.setImageResource(Integer.valueOf(list.get(position).get("iv")));
		mViewItemHolder.mTextView.setText(list.get(position).get("tv"));
		return convertView;
	}

	static class ViewItemHolder {
		private ImageView mImageView;
		private TextView mTextView;
	}
}
