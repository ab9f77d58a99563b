/*
 * Feeds a ListView of orders. Each row shows the merchant logo, the merchant name and the amount
 * paid, and the order's numeric status picks which label and action button appear. A static choose
 * flag on MyOrderActivity switches every row between an edit layout and a normal layout. In the
 * edit layout, chooseItems marks the selected rows; the normal layout shows action buttons. Taps
 * go to ButtonOnItemClick. It either calls back into the host through MyOrderAllAdapterHelper for
 * payment and lookup, or starts an evaluation or additional-comment screen itself through the
 * context, which must be a BaseActivityController.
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
import ca.ixraren.jiamenkou.activity.myhome.PublishEvaluateActivity;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.models.OrderListModel;
import ca.ixraren.jiamenkou.utils.MainActivityConstants;

import java.io.Serializable;
import java.util.ArrayList;

public class MyOrderAllAdapter extends BaseAdapter {

	protected String TAG = MyOrderAllAdapter.class.getSimpleName();
	/**
	 * Receives payment and lookup taps, so it must be non-null before a status 1 or status 9
	 * button is clicked.
	 */
	private MyOrderAllAdapterHelper mHelper;
	private ArrayList<OrderListModel> dataList;
	private Context context;
	/**
	 * Indexed by the same position as dataList, so while the edit layout is on it must hold at
	 * least getCount() entries or getView throws ArrayIndexOutOfBoundsException.
	 */
	private boolean[] chooseItems;
	private boolean chooseTag;
	private int type;

	/**
	 * Stores the given list and array references without copying them. A caller that changes
	 * either one must call notifyDataSetChanged so that visible rows are rebound.
	 */
	public MyOrderAllAdapter(Context context, MyOrderAllAdapterHelper mHelper,
			ArrayList<OrderListModel> dataList, boolean[] chooseItems) {
		this.context = context;
		this.dataList = dataList;
		this.chooseItems = chooseItems;
		this.mHelper = mHelper;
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
		// The position doubles as the id, so an id names a slot in the list, not a particular
		// order.
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled. A row is inflated and its views cached in a ViewHolder tag only when
		// there is none to reuse, so each branch below must reset every view's visibility and text
		// or the row keeps the previous order's state.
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

		// The image URL is the base_image_url string resource followed by the order's logo path,
		// e.g. the base plus "logo/a.png".
		ImageLoaderWraper
				.getInstance(context)
				.displayImage(
						context.getResources().getString(R.string.base_image_url)
								+ dataList.get(position).getLogoPath(),
						holder.iv_image);
		holder.tv_shopname.setText(dataList.get(position).getMerchantName());
		// An amount of 25.5, for example, renders as 实付：25.5元.
		holder.tv_price.setText("实付：" + dataList.get(position).getAmount()
				+ "元");

		/**
		 * 需要是否可编辑来布局
		 */
		if (MyOrderActivity.chooseTag) {
			// Edit layout: both action buttons are hidden and the choose icon is shown.
			// chooseItems[position] then picks either the tinted background with the chosen icon
			// or the white background with the empty icon.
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
			// Made visible before the switch because statuses 8 and 9 hide it again. For the other
			// statuses it carries the status label.
			holder.tv_state_or_date.setVisibility(View.VISIBLE);
			// getStatus() must be a decimal integer string, or parseInt throws
			// NumberFormatException. A value outside 1 to 9 matches no case and leaves the label
			// and count as the recycled row had them.
			switch (Integer.parseInt(dataList.get(position).getStatus())) {
			case 1:// 未付款
				holder.tv_state_or_date.setText("未付款");
				holder.tv_state_or_date.setTextColor(Color.RED);
				// In the edit layout only statuses 1 to 3 show the count view. Statuses 4 and up
				// hide it.
				holder.tv_count.setVisibility(View.VISIBLE);
				break;
			case 2:// 已退款
				holder.tv_state_or_date.setText("已退款");
				holder.tv_state_or_date.setTextColor(Color.rgb(173, 173, 174));
				holder.tv_count.setVisibility(View.VISIBLE);
				break;
			case 3:// 退款中
				holder.tv_state_or_date.setText("退款中");
				holder.tv_state_or_date.setTextColor(Color.rgb(164, 214, 155));
				holder.tv_count.setVisibility(View.VISIBLE);
				break;
			case 4:// 未消费
				holder.tv_state_or_date.setText("未消费");
				holder.tv_state_or_date.setTextColor(Color.RED);
				holder.tv_count.setVisibility(View.GONE);
				break;
			case 5:// 未消费
				holder.tv_state_or_date.setText("未消费");
				holder.tv_state_or_date.setTextColor(Color.RED);
				holder.tv_count.setVisibility(View.GONE);
				break;
			case 6:// 未消费
				holder.tv_state_or_date.setText("未消费");
				holder.tv_state_or_date.setTextColor(Color.RED);
				holder.tv_count.setVisibility(View.GONE);
				break;
			case 7:// 去评价
				holder.tv_state_or_date.setText("未评价");
				holder.tv_state_or_date.setTextColor(context.getResources().getColor(R.color.grey));
				holder.tv_count.setVisibility(View.GONE);
				break;
			case 8:// 已评价，追加评论
				holder.tv_state_or_date.setVisibility(View.GONE);
				holder.tv_state_or_date.setTextColor(context.getResources().getColor(R.color.grey));
				holder.tv_count.setVisibility(View.GONE);
				break;
			case 9:// 已评价。
				holder.tv_state_or_date.setVisibility(View.GONE);
				holder.tv_state_or_date.setTextColor(context.getResources().getColor(R.color.grey));
				holder.tv_count.setVisibility(View.GONE);
				break;
			}

		} else {
			// The selector background replaces any solid colour that the edit layout set on a
			// recycled row.
			holder.rl_item
					.setBackgroundResource(R.drawable.activity_order_item_selector);
			// Shown here by default, then hidden again by every case except status 1, which turns
			// it into the pay button.
			holder.btn_state_btn.setVisibility(View.VISIBLE);
			holder.iv_choose.setVisibility(View.GONE);
			holder.tv_shopname.setText(dataList.get(position).getMerchantName());
			switch (Integer.parseInt(dataList.get(position).getStatus())) {
			case 1:// 未付款
				holder.tv_state_or_date.setVisibility(View.VISIBLE);
				holder.tv_state_or_date.setText("未付款");
				holder.tv_state_or_date.setTextColor(Color.RED);
				holder.btn_state_btn1.setVisibility(View.GONE);
				holder.btn_state_btn.setVisibility(View.VISIBLE);
				holder.tv_count.setVisibility(View.GONE);
				// Status 1 is the only state in which this button does anything, matching the
				// status check in onClick.
				holder.btn_state_btn.setText("付款");
				break;
			case 2:// 已退款
				holder.btn_state_btn.setVisibility(View.GONE);
				holder.btn_state_btn1.setVisibility(View.GONE);
				holder.tv_state_or_date.setVisibility(View.VISIBLE);
				holder.tv_state_or_date.setText("已退款");
				holder.tv_state_or_date.setTextColor(Color.rgb(173, 173, 174));
				holder.tv_count.setVisibility(View.GONE);
				break;
			case 3:// 退款中
				holder.btn_state_btn.setVisibility(View.GONE);
				holder.btn_state_btn1.setVisibility(View.GONE);
				holder.tv_state_or_date.setVisibility(View.VISIBLE);
				holder.tv_state_or_date.setText("退款中");
				holder.tv_state_or_date.setTextColor(Color.rgb(164, 214, 155));
				holder.tv_count.setVisibility(View.GONE);
				break;
			case 4:// 未消费
				holder.tv_state_or_date.setVisibility(View.VISIBLE);
				holder.tv_state_or_date.setText("未消费");
				holder.tv_state_or_date.setTextColor(Color.RED);
				holder.btn_state_btn.setVisibility(View.GONE);
				holder.btn_state_btn1.setVisibility(View.GONE);
				holder.tv_count.setVisibility(View.GONE);
				break;
			case 5:// 未消费
				holder.tv_state_or_date.setVisibility(View.VISIBLE);
				holder.tv_state_or_date.setText("未消费");
				holder.tv_state_or_date.setTextColor(Color.RED);
				holder.btn_state_btn.setVisibility(View.GONE);
				holder.btn_state_btn1.setVisibility(View.GONE);
				holder.tv_count.setVisibility(View.GONE);
				break;
			case 6:// 未消费
				holder.tv_state_or_date.setVisibility(View.VISIBLE);
				holder.tv_state_or_date.setText("未消费");
				holder.tv_state_or_date.setTextColor(Color.RED);
				holder.btn_state_btn.setVisibility(View.GONE);
				holder.btn_state_btn1.setVisibility(View.GONE);
				holder.tv_count.setVisibility(View.GONE);
				break;
			case 7:// 去评价
				holder.tv_state_or_date.setVisibility(View.GONE);
				holder.tv_state_or_date.setTextColor(context.getResources().getColor(R.color.grey));
				holder.btn_state_btn.setVisibility(View.GONE);
				holder.tv_count.setVisibility(View.GONE);
				// Statuses 7, 8 and 9 each use the second button, labelled 评价, 追加 or 查看, and
				// onClick routes each tap by the same status.
				holder.btn_state_btn1.setVisibility(View.VISIBLE);
				holder.btn_state_btn1.setText("评价");
				break;
			case 8:// 已评价，追加评论
				holder.tv_state_or_date.setVisibility(View.GONE);
				holder.tv_state_or_date.setTextColor(context.getResources().getColor(R.color.grey));
				holder.btn_state_btn.setVisibility(View.GONE);
				holder.tv_count.setVisibility(View.GONE);
				holder.btn_state_btn1.setVisibility(View.VISIBLE);
				holder.btn_state_btn1.setText("追加");
				break;
			case 9:// 已评价。
				holder.tv_state_or_date.setVisibility(View.GONE);
				holder.tv_state_or_date.setTextColor(context.getResources().getColor(R.color.grey));
				holder.btn_state_btn.setVisibility(View.GONE);
				holder.tv_count.setVisibility(View.GONE);
				holder.btn_state_btn1.setVisibility(View.VISIBLE);
				holder.btn_state_btn1.setText("查看");
				break;
			}
		}

		// A new listener that captures this position is attached on every bind. It replaces the
		// listener from the row's previous use, so a tap acts on the order now shown.
		holder.btn_state_btn.setOnClickListener(new ButtonOnItemClick(position));
		holder.btn_state_btn1
				.setOnClickListener(new ButtonOnItemClick(position));

		return convertView;
	}

	/**
	 * Caches the row's child views so that findViewById runs only when a row is first inflated.
	 */
	private class ViewHolder {
		ImageView iv_image, iv_choose;
		TextView tv_shopname, tv_price, tv_count, tv_state_or_date;
		TextView btn_state_btn, btn_state_btn1;
		RelativeLayout rl_item;
	}

	/**
	 * Holds the row position. On a tap it re-reads that order's status from dataList, so the
	 * action follows the current data rather than the label drawn at bind time.
	 */
	private class ButtonOnItemClick implements View.OnClickListener {
		private int position;

		public ButtonOnItemClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_my_order_state_btn: {
				// Only a status 1 order reacts to the first button. For any other status the tap
				// does nothing.
				if (Integer.parseInt(dataList.get(position).getStatus()) == 1) {
					// 付款
					mHelper.paymentListener(position);
				}
				break;
			}
			case R.id.tv_my_order_state_btn_1: {
				// Opens the evaluation screen with merchantId and orderNo. The context cast
				// requires that the adapter was built with a BaseActivityController.
				if (Integer.parseInt(dataList.get(position).getStatus()) == 7) {
					Bundle bundle = new Bundle();
					bundle.putString("merchantId", dataList.get(position)
							.getMerchantId());
					bundle.putString("orderNo", dataList.get(position)
							.getOrderNo());
					((BaseActivityController) context).gotoNewActivity(
							context, PublishEvaluateActivity.class, bundle,
							false, true);
				}
				// Sets the shared static MainActivityConstants.PERSONALDATA_TYPE to 4 before
				// opening the additional-comment screen. It passes the whole order, which must
				// implement Serializable or the cast throws ClassCastException.
				if (Integer.parseInt(dataList.get(position).getStatus()) == 8) {
					Bundle bundle = new Bundle();
					bundle.putString("state", dataList.get(position).getStatus());
					MainActivityConstants.PERSONALDATA_TYPE = 4;
					bundle.putString("where", "Adapter");
					bundle.putSerializable("Model",
							(Serializable) dataList.get(position));
					((BaseActivityController) context).gotoNewActivity(context,
							AdditionalCommentActivity.class, bundle, false,
							true);
				}
				// For status 9, viewing is left to the host through lookupListener.
				if (Integer.parseInt(dataList.get(position).getStatus()) == 9) {
					mHelper.lookupListener(position);
				}
				break;
			}
			}
		}
	}

	/**
	 * Host callbacks that receive the tapped row's position. The host resolves the order itself,
	 * e.g. through getItem(position).
	 */
	public interface MyOrderAllAdapterHelper {

		void paymentListener(int position);

		void lookupListener(int position);

	}

}
