/*
 * Binds each background map to a grid cell: the "bg_iv" picture loads into the main image, and the
 * badge image shows only when "bg_bottom_iv" holds text. A holder stored in the view tag keeps the
 * lookups off recycled cells.
 */
package ca.ixraren.jiamenkou.adapter.commication;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;

import java.util.List;
import java.util.Map;

/**
 * 聊天背景 适配器. Each cell is a map: "bg_iv" the background picture, "bg_bottom_iv" a badge
 * drawn over its corner, or "" for none.
 */
public class ChatBgAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Kept by reference; getCount and getView read it on every call.
	 */
	private List<Map<String, String>> list;

	public ChatBgAdapter(Context context, List<Map<String, String>> list) {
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
		// Only a new view is inflated and looked up; a recycled one brings its holder back from
		// the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.chat_bg_item, null);
			mViewItemHolder = new ViewItemHolder();
			mViewItemHolder.mIvBg = (ImageView) convertView.findViewById(R.id.bg_iv);
			mViewItemHolder.mIvBottom = (ImageView) convertView.findViewById(R.id.bg_bottom_iv);
			convertView.setTag(mViewItemHolder);
		} else {
			mViewItemHolder = (ViewItemHolder) convertView.getTag();
		}
		ImageLoaderWraper.getInstance(context).displayImage(list.get(position).get("bg_iv"), mViewItemHolder.mIvBg);
		String bottom = list.get(position).get("bg_bottom_iv");
		// A null or empty badge hides the badge view; the other branch sets VISIBLE again because
		// a recycled cell may still be hidden from its earlier row.
		if (bottom == null || bottom.length() == 0) {
			mViewItemHolder.mIvBottom.setVisibility(View.GONE);
		} else {
			mViewItemHolder.mIvBottom.setVisibility(View.VISIBLE);
			ImageLoaderWraper.getInstance(context).displayImage(bottom, mViewItemHolder.mIvBottom);
		}
		return convertView;
	}

	static class ViewItemHolder {
		private ImageView mIvBg;
		private ImageView mIvBottom;
	}
}
