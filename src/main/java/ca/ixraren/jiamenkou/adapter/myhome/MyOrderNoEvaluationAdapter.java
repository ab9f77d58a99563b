/*
 * Binds each order to the shared row layout with the merchant logo, name and paid amount, and
 * offers a "评价" button that opens PublishEvaluateActivity for that order. The static
 * MyOrderActivity.chooseTag, read on every getView call, switches between two modes. In select
 * mode the button is hidden and the check image and background follow chooseItems at the row's
 * position; in normal mode only the button shows. The status label is hidden in both modes. Clicks
 * require context to be a BaseActivityController, since the listener casts it to start the next
 * screen.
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
import ca.ixraren.jiamenkou.activity.myhome.MyOrderActivity;
import ca.ixraren.jiamenkou.activity.myhome.PublishEvaluateActivity;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.models.OrderListModel;

import java.util.ArrayList;

public class MyOrderNoEvaluationAdapter extends BaseAdapter{

	protected String TAG = MyOrderNoEvaluationAdapter.class.getSimpleName();
	
	private Context context;
	private ArrayList<OrderListModel> dataList; // 数据源
	private boolean[] chooseItems;

	public MyOrderNoEvaluationAdapter(Context context, ArrayList<OrderListModel> dataList,  boolean[] chooseItems) {
		super();
		this.context = context;
		this.dataList = dataList;
		this.chooseItems = chooseItems;
	}

	public int getCount() {
		return dataList.size();
	}

	public Object getItem(int position) {
		return dataList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates the layout and caches the row's views only when no recycled view is passed in;
		// this layout also adds the second button, btn_state_btn1, to the lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_my_order_listview_item, null);
			holder = new ViewHolder();
			/** 得到各个控件的对象 */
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
		/** 设置数据 */
		ImageLoaderWraper.getInstance(context).displayImage(
				context.getResources().getString(R.string.base_image_url)
						+ dataList.get(position).getLogoPath(),
				holder.iv_image);
		holder.tv_shopname.setText(dataList.get(position).getMerchantName());// 商户名称
		holder.tv_price.setText("实付：" + dataList.get(position).getAmount()
				+ "元");// 实付
		holder.tv_count.setVisibility(View.GONE);// 没有点菜/优惠券数量
			// 选择状态下背景状态变化
		if (MyOrderActivity.chooseTag) {
			holder.tv_state_or_date.setVisibility(View.GONE);
			holder.tv_state_or_date.setTextColor(context.getResources().getColor(R.color.grey));
			holder.btn_state_btn.setVisibility(View.GONE);
			holder.btn_state_btn1.setVisibility(View.GONE);
			holder.iv_choose.setVisibility(View.VISIBLE);
			// In select mode, rgb(219, 226, 242) and the checked image mark a selected row; white
			// and the unchecked image mark the rest.
			if (chooseItems[position]) {
				holder.rl_item.setBackgroundColor(Color.rgb(219, 226, 242));
				holder.iv_choose
						.setBackgroundResource(R.drawable.order_choose);
			} else {
				holder.rl_item.setBackgroundColor(Color.WHITE);
				holder.iv_choose
						.setBackgroundResource(R.drawable.order_not_choose);
			}
		} else {
			// Normal mode restores the drawable background that select mode replaced with a
			// colour, and sets the button text on each bind since the view may be recycled.
			holder.rl_item
					.setBackgroundResource(R.drawable.activity_order_item_selector);
			holder.btn_state_btn.setVisibility(View.GONE);
			holder.iv_choose.setVisibility(View.GONE);
			holder.tv_state_or_date.setVisibility(View.GONE);
			holder.tv_state_or_date.setTextColor(context.getResources().getColor(R.color.grey));
			holder.btn_state_btn1.setVisibility(View.VISIBLE);
			holder.btn_state_btn1.setText("评价");
		}
		// The listener is attached in both modes, but the button is gone in select mode, so only
		// normal mode can reach it; the position is captured per bind.
		holder.btn_state_btn1.setOnClickListener(new OnEvaluateClickListener(position));
		return convertView;

	}

	private class OnEvaluateClickListener implements View.OnClickListener{
		private int position ;
		public OnEvaluateClickListener(int position) {
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_my_order_state_btn_1:
				// The order's merchant id and order number are passed under the keys "merchantId"
				// and "orderNo", both looked up by the position captured at bind time.
				Bundle bundle = new Bundle();
				bundle.putString("merchantId", dataList.get(position).getMerchantId());
				bundle.putString("orderNo", dataList.get(position).getOrderNo());
				((BaseActivityController)context).gotoNewActivity(context, PublishEvaluateActivity.class, bundle, false, true);
				break;

			default:
				break;
			}
			
		}
		
		
	}
	
	/**
	 * One instance per inflated row, stored as its tag; btn_state_btn1 is the evaluate button.
	 */
	private class ViewHolder {
		RelativeLayout rl_item;
		ImageView iv_image;
		TextView tv_shopname;
		TextView tv_price;
		TextView tv_count;
		TextView tv_state_or_date;
		TextView btn_state_btn;
		TextView btn_state_btn1;
		ImageView iv_choose;

	}
}
