/*
 * Binds each OrderProduct to a row of name, quantity and unit price. Rows are recycled, with the
 * three TextViews cached in a holder kept in the view's tag. The caller's list is used as given,
 * so it must not be null.
 */
package ca.ixraren.jiamenkou.adapter.myhome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.models.OrderProduct;

import java.util.ArrayList;

/**
 * 订单详情里的商品行：名称、数量、单价
 */
public class MyOrderDetailsAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<OrderProduct> dataList;

	public MyOrderDetailsAdapter(Context context, ArrayList<OrderProduct> dataList) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_my_order_details_listview_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderProduct product = dataList.get(position);
		holder.tv_name.setText(product.getProductName());
		// The count is prefixed with x, so 3 shows as "x3". The price gets a yuan sign and is
		// printed as its getter returns it, e.g. 12.5 shows as "￥12.5".
		holder.tv_count.setText("x" + product.getCount());
		holder.tv_price.setText("￥" + product.getPrice());
		return convertView;
	}

	private class ViewHolder {
		TextView tv_name, tv_count, tv_price;
	}
}
