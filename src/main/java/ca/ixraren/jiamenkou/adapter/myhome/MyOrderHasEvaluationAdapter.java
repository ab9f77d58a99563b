/*
 * Feeds a ListView of evaluated orders using the same row layout as the full order list, but only
 * the second action button is used. The static choose flag on MyOrderActivity switches rows
 * between a selection layout, driven by chooseItems, and a normal layout. In the normal layout,
 * status "8" labels the button 追加 and "9" labels it 查看. A tap on it always opens
 * AdditionalCommentActivity with the tapped order, whatever its status.
 */
package ca.ixraren.jiamenkou.adapter.myhome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.myhome.AdditionalCommentActivity;
import ca.ixraren.jiamenkou.activity.myhome.MyOrderActivity;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.models.OrderListModel;

import java.io.Serializable;
import java.util.ArrayList;

public class MyOrderHasEvaluationAdapter extends BaseAdapter {

	protected String TAG = MyOrderHasEvaluationAdapter.class.getSimpleName();
	private ArrayList<OrderListModel> dataList;
	private Context context;
	/**
	 * Read at the same index as dataList in the selection layout, so it needs at least getCount()
	 * entries there.
	 */
	private boolean[] chooseItems;

	/**
	 * Keeps the caller's list and array references. Changes to them show after
	 * notifyDataSetChanged.
	 */
	public MyOrderHasEvaluationAdapter(Context context,
			ArrayList<OrderListModel> dataList, boolean[] chooseItems) {
		this.context = context;
		this.dataList = dataList;
		this.chooseItems = chooseItems;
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

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are cached in a ViewHolder tag on first inflation and reused afterwards, so every
		// bind resets what it shows.
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_my_order_listview_item, null);
			holder = new ViewHolder();
			holder.rl_item = (RelativeLayout) convertView
					.findViewById(R.id.rl_my_order_item);
			holder.iv_image = (ImageView) convertView
					.findViewById(R.id.iv_my_order_image);
			holder.tv_shopname = (TextView) convertView
					.findViewById(R.id.tv_my_order_shopname);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_my_order_price);
			holder.tv_count = (TextView) convertView
					.findViewById(R.id.tv_my_order_count);
			holder.btn_state_btn = (TextView) convertView
					.findViewById(R.id.tv_my_order_state_btn);
			holder.btn_state_btn1 = (TextView) convertView
					.findViewById(R.id.tv_my_order_state_btn_1);
			holder.tv_state_or_date = (TextView) convertView
					.findViewById(R.id.tv_my_order_state_or_date);
			holder.iv_choose = (ImageView) convertView
					.findViewById(R.id.iv_choose);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ImageLoaderWraper
				.getInstance(context)
				.displayImage(
						context.getResources().getString(R.string.base_image_url)
								+ dataList.get(position).getLogoPath(),
						holder.iv_image);
		holder.tv_shopname.setText(dataList.get(position).getMerchantName());
		holder.tv_price.setText("实付：" + dataList.get(position).getAmount()
				+ "元");
		// Hidden for every row in both layouts.
		holder.tv_count.setVisibility(View.GONE);

		/**
		 * 需要是否可编辑来布局
		 */
		if (MyOrderActivity.chooseTag) {
			// Selection layout: the status text and both buttons are hidden. chooseItems[position]
			// picks either the tinted background with the chosen icon or the white one.
			holder.tv_state_or_date.setVisibility(View.GONE);
			holder.tv_state_or_date.setTextColor(context.getResources().getColor(R.color.grey));
			holder.btn_state_btn.setVisibility(View.GONE);
			holder.btn_state_btn1.setVisibility(View.GONE);
			holder.iv_choose.setVisibility(View.VISIBLE);
			if (chooseItems[position]) {
				holder.rl_item.setBackgroundColor(Color.rgb(219, 226, 242));
				holder.iv_choose.setBackgroundResource(R.drawable.order_choose);
			} else {
				holder.rl_item.setBackgroundColor(Color.WHITE);
				holder.iv_choose
						.setBackgroundResource(R.drawable.order_not_choose);
			}

		} else {
			holder.rl_item
					.setBackgroundResource(R.drawable.activity_order_item_selector);
			// The normal layout shows only the second button, and the selector background replaces
			// any colour left by the selection layout.
			holder.btn_state_btn.setVisibility(View.GONE);
			holder.iv_choose.setVisibility(View.GONE);
			holder.tv_state_or_date.setVisibility(View.GONE);
			holder.tv_state_or_date.setTextColor(context.getResources().getColor(R.color.grey));
			holder.btn_state_btn1.setVisibility(View.VISIBLE);
			// Status is compared as a string, so a null status throws NullPointerException. A
			// status other than "8" or "9" keeps whatever label the recycled row last had.
			if (dataList.get(position).getStatus().equals("8")) {
				holder.btn_state_btn1.setText("追加");
			}
			if (dataList.get(position).getStatus().equals("9")) {
				holder.btn_state_btn1.setText("查看");
			}
		}
		// Only the second button gets a listener. The listener is replaced on each bind, so it
		// carries the current position.
		holder.btn_state_btn1
				.setOnClickListener(new OnHasEvaluateClickListener(position));

		return convertView;
	}

	private class ViewHolder {
		ImageView iv_image, iv_choose;
		TextView tv_shopname, tv_price, tv_count, tv_state_or_date;
		TextView btn_state_btn, btn_state_btn1;
		RelativeLayout rl_item;
	}

	/**
	 * Opens the additional-comment screen for any status. It passes the raw status under "state",
	 * the order under "Model" and "Adapter" under "where".
	 */
	private class OnHasEvaluateClickListener implements View.OnClickListener {
		private int position;

		public OnHasEvaluateClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_my_order_state_btn_1: {
				Bundle bundle = new Bundle();
				bundle.putString("state", dataList.get(position).getStatus());
				// The order must implement Serializable or this cast throws ClassCastException.
				// Likewise, the context must be a BaseActivityController.
				bundle.putSerializable("Model",
						(Serializable) dataList.get(position));
				bundle.putString("where", "Adapter");
				((BaseActivityController) context).gotoNewActivity(context,
						AdditionalCommentActivity.class, bundle, false, true);
				break;
			}
			}
		}
	}
}
