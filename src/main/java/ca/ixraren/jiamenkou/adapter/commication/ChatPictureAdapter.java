/*
 * Loads each picture address into a grid cell whose inflated root is the image view itself.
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

/**
 * 聊天图片 适配器: a grid of pictures by address. It keeps the caller's list, so a change to it shows
 * after notifyDataSetChanged.
 */
public class ChatPictureAdapter extends BaseAdapter {
	private Context context;
	private List<String> list;

	public ChatPictureAdapter(Context context, List<String> list) {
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
		if (convertView == null) {
			// The layout's root has to be an ImageView, since getView casts the whole cell to one.
			convertView = LayoutInflater.from(context).inflate(R.layout.chat_picture_item, null);
		}
		// Loading runs on every bind, so a recycled cell always gets the new address.
		ImageLoaderWraper.getInstance(context).displayImage(list.get(position), (ImageView) convertView);
		return convertView;
	}
}
