/*
 * Shows one string per row in a row layout chosen at construction. The tv_name TextView is cached
 * in a holder stored in the row's tag, so recycled rows skip the lookup.
 */
package ca.ixraren.jiamenkou.adapter.myhome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;

import java.util.ArrayList;

/**
 * 我的飞机券
 *
 */
public class MyWalletCouponAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> dataList;
	/**
	 * This is the layout resource inflated for each new row. The public constructor fixes it to
	 * the coupon item, and subclasses pass their own through the protected constructor.
	 */
	private int layout;

	private class ViewHolder {
		TextView tv_name;
	}

	public MyWalletCouponAdapter(Context context, ArrayList<String> dataList) {
		this(context, dataList, R.layout.activity_mywallet_coupon_listview_item);
	}

	/** The same rows in another row layout, whose TextView is tv_name too. */
	protected MyWalletCouponAdapter(Context context, ArrayList<String> dataList, int layout) {
		this.context = context;
		this.dataList = dataList;
		this.layout = layout;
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
			// The inflated layout must contain a tv_name TextView, or the setText call below fails
			// on null.
			convertView = LayoutInflater.from(context).inflate(layout, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(dataList.get(position));
		return convertView;
	}
}
