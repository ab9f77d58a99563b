/*
 * Supplies grid cells built from an ArrayList of FriendsModel, each showing an image and a user
 * name. getView reuses cells through a ViewHolder kept in the view tag, loads the image from
 * base_image_url plus the model's image path, and writes the user name.
 */
package ca.ixraren.jiamenkou.adapter.commication;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.models.FriendsModel;

import java.util.ArrayList;

public class ShopExchangeAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<FriendsModel> dataList;
	private LayoutInflater inflater;

	public ShopExchangeAdapter(Context context,
			ArrayList<FriendsModel> dataList) {
		this.context = context;
		this.dataList = dataList;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return dataList.size();
	}

	public Object getItem(int item) {
		return dataList.get(item);
	}

	/**
	 * The returned id equals the position, so it does not follow an item when dataList changes.
	 */
	public long getItemId(int id) {
		return id;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.activity_shop_exchange_gridview_item, null);
			holder = new ViewHolder();
			holder.item_grid_image = (ImageView) convertView
					.findViewById(R.id.item_grid_image);

			holder.item_grid_tv = (TextView) convertView
					.findViewById(R.id.item_grid_tv);
			convertView.setTag(holder); // 绑定ViewHolder对象
		} else {
			holder = (ViewHolder) convertView.getTag(); // 取出ViewHolder对象
		}

		// The image path is appended directly to the base_image_url string resource.
		ImageLoaderWraper
				.getInstance(context)
				.displayImage(
						context.getResources().getString(R.string.base_image_url)
								+ dataList.get(position).getImagePath(),
						holder.item_grid_image);

		// An empty or null user name sets empty text, so a recycled cell never keeps the previous
		// friend's name.
		if (TextUtils.isEmpty(dataList.get(position).getUserName())) {
			holder.item_grid_tv.setText("");
		} else
			holder.item_grid_tv.setText(dataList.get(position).getUserName());

		return convertView;
	}

	/** 存放控件 */
	private static class ViewHolder {
		ImageView item_grid_image;
		TextView item_grid_tv;
	}
}
