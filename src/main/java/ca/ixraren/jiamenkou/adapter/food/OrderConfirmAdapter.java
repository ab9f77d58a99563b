/*
 * Shows the items chosen for an order, each with a picture, name, price and a quantity the user
 * can raise or lower. Quantities live in the counts array, which is indexed like dataList and
 * filled once in the constructor, so they survive row recycling. getView labels each row from
 * counts and attaches plus and minus listeners bound to that position. A click updates counts and
 * rewrites the count label that the clicked button carries as a tag.
 */
package ca.ixraren.jiamenkou.adapter.food;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.models.ItemEntity;

import java.util.ArrayList;

public class OrderConfirmAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ItemEntity> dataList;
	private int[] counts;

	public OrderConfirmAdapter(Context context, ArrayList<ItemEntity> mDataList) {
		this.context = context;
		this.dataList = mDataList;
		// The array length is fixed here from the list size. Each count starts from the quantity
		// picked on the menu screen (the item's mCount).
		this.counts  = new int[mDataList.size()];
		
		for(int i=0; i<mDataList.size(); i++){
			// A null or non-numeric mCount makes Integer.parseInt throw NumberFormatException out
			// of the constructor.
			counts[i] = Integer.parseInt(mDataList.get(i).getmCount());
		}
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

		// Child views are looked up only when a row is first inflated. Recycled rows get them back
		// from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_order_confirm_listview_item, null);
			holder = new ViewHolder();
			holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.tv_item_name = (TextView) convertView
					.findViewById(R.id.tv_item_name);
			holder.tv_item_price = (TextView) convertView
					.findViewById(R.id.tv_item_price);
			holder.tv_plus = (TextView) convertView.findViewById(R.id.tv_plus);
			holder.tv_count = (TextView) convertView
					.findViewById(R.id.tv_count);
			holder.tv_minus = (TextView) convertView
					.findViewById(R.id.tv_minus);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// the plus/minus buttons carry the count view they update
		holder.tv_minus.setTag(R.id.tv_count, holder.tv_count);
		holder.tv_plus.setTag(R.id.tv_count, holder.tv_count);
		
		holder.tv_item_name.setText(dataList.get(position).getmName());
		// The picture URL is base_image_url with the item's getmImage() path appended.
		ImageLoaderWraper.getInstance(context).displayImage(context.getResources().getString(R.string.base_image_url)+dataList.get(position).getmImage(), holder.iv_pic);
		holder.tv_item_price.setText(dataList.get(position).getmPrice()+"元");
		// The initial label comes from the tracked count in counts with the " 份" suffix. Clicks overwrite
		// it with the value from counts.
		holder.tv_count.setText(counts[position]+" 份");
		
		// New listeners are made on every bind, so a recycled row's buttons act on the position it
		// now shows rather than the one it showed before.
		holder.tv_plus.setOnClickListener(new PlusAndMinusOnClickListener(
				position, holder.tv_count));
		holder.tv_minus.setOnClickListener(new PlusAndMinusOnClickListener(
				position, holder.tv_count));
		return convertView;
	}

	/**
	 * Each listener is bound to one row position. On click it reads the label to update from the
	 * button's tag set in getView, and the button's id chooses plus or minus.
	 */
	private class PlusAndMinusOnClickListener implements
			android.view.View.OnClickListener {

		private int position;
		private TextView tv;

		public PlusAndMinusOnClickListener(int position, TextView tv) {
			this.position = position;
			this.tv = tv;
		}

		@Override
		public void onClick(View v) {
			TextView tv_CountNum = (TextView) v.getTag(R.id.tv_count);
			switch (v.getId()) {
			case R.id.tv_plus:
				counts[position] = counts[position] + 1;
				tv_CountNum.setText(counts[position] + "");
				break;
			case R.id.tv_minus:
				// Minus stops at zero: a count of 1 becomes 0, and a further click gives
				// Math.max(0, -1), which is still 0.
				counts[position] = Math.max(0, counts[position] - 1);
				tv_CountNum.setText(counts[position] + "");
				break;
			}

		}

	}

	private class ViewHolder {
		ImageView iv_pic;
		TextView tv_item_name;
		TextView tv_item_price;
		TextView tv_plus;
		TextView tv_count;
		TextView tv_minus;
	}
}
