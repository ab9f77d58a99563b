/*
 * Binds each order to the shared row layout, showing the merchant logo, merchant name, paid amount
 * and the red label "未消费". Every getView call reads the static MyOrderActivity.chooseTag. When it
 * is set, the row shows a check image and a background taken from chooseItems at that position.
 * Otherwise it shows a button whose text depends on the order status. Tapping that button opens a
 * ReminderDialog carrying tempHelper, the row position and the button itself.
 */
package ca.ixraren.jiamenkou.adapter.myhome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.myhome.MyOrderActivity;
import ca.ixraren.jiamenkou.fragments.myhome.ReminderDialog;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.models.OrderListModel;

import java.util.ArrayList;

public class MyOrderNoConsumptionAdapter extends BaseAdapter{

	protected String TAG = MyOrderNoConsumptionAdapter.class.getSimpleName();
	
	private Context context;
	private ArrayList<OrderListModel> dataList; // 数据源
	private int type;
	/**
	 * Handed unchanged to every ReminderDialog this adapter opens; the adapter itself never calls
	 * it.
	 */
	private ReminderDialog.ReminderDialogHelper tempHelper;
	/**
	 * Selection flags indexed by list position; they are read only in select mode, so the array
	 * must hold at least getCount() entries whenever chooseTag is set.
	 */
	private boolean[] chooseItems;

	public MyOrderNoConsumptionAdapter(Context context,ReminderDialog.ReminderDialogHelper tempHelper, ArrayList<OrderListModel> dataList,  boolean[] chooseItems) {
		super();
		this.context = context;
		this.dataList = dataList;
		this.chooseItems = chooseItems;
		this.tempHelper = tempHelper;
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
		// A null convertView means no recycled row is available, so the layout is inflated once
		// and its views are cached in a ViewHolder stored as the tag; recycled rows skip the
		// lookups. Because rows are reused, the code below sets text and visibility again on every
		// call.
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
			holder.tv_state_or_date = (TextView) convertView
					.findViewById(R.id.tv_my_order_state_or_date);
			holder.iv_choose = (ImageView) convertView
					.findViewById(R.id.iv_choose);
			holder.tv_my_order_state_btn_ready = (TextView) convertView.findViewById(R.id.tv_my_order_state_btn_ready);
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
			holder.tv_state_or_date.setText("未消费");
			holder.tv_state_or_date.setTextColor(Color.RED);
			holder.tv_my_order_state_btn_ready.setVisibility(View.GONE);
			holder.btn_state_btn.setVisibility(View.GONE);
			holder.iv_choose.setVisibility(View.VISIBLE);
			// Selected rows get a light blue-grey background, rgb(219, 226, 242), and the checked
			// image; the others get white and the unchecked image.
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
			// Normal mode puts the drawable back, since a recycled row may still carry the plain
			// colour set in select mode.
			holder.rl_item
					.setBackgroundResource(R.drawable.activity_order_item_selector);
			holder.btn_state_btn.setVisibility(View.VISIBLE);
			holder.iv_choose.setVisibility(View.GONE);
			holder.tv_my_order_state_btn_ready.setVisibility(View.VISIBLE);
			// Status "5" shows "准备做菜", "6" shows "开始做菜" and "4" hides the button. For any other
			// status the text is not set here, so the row keeps whatever the layout or its last
			// use put there.
			if(dataList.get(position).getStatus().equals("5")){
				holder.tv_my_order_state_btn_ready.setText("准备做菜");
			}else if(dataList.get(position).getStatus().equals("6")){
				holder.tv_my_order_state_btn_ready.setText("开始做菜");
			}else if(dataList.get(position).getStatus().equals("4")){
				holder.tv_my_order_state_btn_ready.setVisibility(View.GONE);
			}
			holder.tv_state_or_date.setText("未消费");
			holder.tv_state_or_date.setTextColor(Color.RED);
			holder.btn_state_btn.setVisibility(View.GONE);
		}
		// A new listener per bind captures the current position, so a recycled row acts on the
		// order it shows now, not the one it was first made for.
		holder.tv_my_order_state_btn_ready.setOnClickListener(new OnNoConsumptionClickListener(position,holder.tv_my_order_state_btn_ready));
		return convertView;
	}

	private class OnNoConsumptionClickListener implements  View.OnClickListener{

		private int position;
		private TextView tv;
		
		public OnNoConsumptionClickListener(int position, TextView tv){
			this.position = position;
			this.tv = tv;
		}
		
		@Override
		public void onClick(View v) {
			
			// The status is checked again at click time, and only "5" or "6" opens a dialog, each
			// with its own warning text. Any other status does nothing.
			switch (v.getId()) {
			case R.id.tv_my_order_state_btn_ready:
				if(dataList.get(position).getStatus().equals("5")){
					ReminderDialog dialog1 = new ReminderDialog(context, tempHelper, R.style.DeleteDialog, "温馨提示", "准备做菜之后，商家准备素材，您将不可退款，是否继续？", position, tv);
					dialog1.show();
				}else if(dataList.get(position).getStatus().equals("6")){
					ReminderDialog dialog2 = new ReminderDialog(context, tempHelper, R.style.DeleteDialog, "温馨提示", "开始做菜之后，此订单将不可退款，是否做菜？", position, tv);
					dialog2.show();
				}
				
				break;

			default:
				break;
			}
			
		}
		
		
	}
	
	private class ViewHolder {
		RelativeLayout rl_item;
		ImageView iv_image;
		TextView tv_shopname;
		TextView tv_price;
		TextView tv_count;
		TextView tv_state_or_date;
		TextView btn_state_btn;
		
		ImageView iv_choose;
		TextView tv_my_order_state_btn_ready;
	}
}
