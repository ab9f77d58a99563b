/*
 * Lists an order's items, one row each with name, count and price, and keeps a holder in the view
 * tag so recycled rows skip the lookups.
 */
package ca.ixraren.jiamenkou.adapter.food;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.models.ItemEntity;

import java.util.ArrayList;

/**
 * 购物车明细：菜名、份数、单价
 */
public class OrderDetailsAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The caller's list, read on each getCount and getView.
	 */
	private ArrayList<ItemEntity> dataList;

	public OrderDetailsAdapter(Context context, ArrayList<ItemEntity> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_buy_meal_details_listview_item, null);
			holder = new ViewHolder();
			holder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
			holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			holder.tv_item_price = (TextView) convertView.findViewById(R.id.tv_item_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_item_name.setText(dataList.get(position).getmName());
		// Values show as the model holds them, and the price is not multiplied by the count: count
		// 2 and price 12 read "2 份" and "12元".
		holder.tv_count.setText(dataList.get(position).getmCount() + " 份");
		holder.tv_item_price.setText(dataList.get(position).getmPrice() + "元");
		return convertView;
	}

	private class ViewHolder {
		TextView tv_item_name, tv_count, tv_item_price;
	}
}
