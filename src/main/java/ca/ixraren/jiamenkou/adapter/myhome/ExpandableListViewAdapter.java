/*
 * Feeds an expandable list with one group per month and, under each group, that month's orders.
 * Everything is read straight from the list given to the constructor. The list view calls the
 * count methods to size itself and the two view methods to draw rows. Each row's data is looked up
 * afresh by group and child position on every call, so changes to the backing list appear on the
 * next redraw. Group and child rows use the view-holder pattern: a row is inflated once, its
 * subviews are found and kept in a holder stored as the view's tag, and recycled rows reuse that
 * holder.
 */
package ca.ixraren.jiamenkou.adapter.myhome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.models.MonthBillListModels;

import java.util.List;

public class ExpandableListViewAdapter extends BaseExpandableListAdapter {
	private Context context;

	protected static final String TAG = ExpandableListViewAdapter.class
			.getSimpleName();

	private List<MonthBillListModels> groupList;

	public ExpandableListViewAdapter(Context context,
			List<MonthBillListModels> groupList) {
		this.context = context;
		this.groupList = groupList;
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The child count is the size of the group's order list, so a month with 3 orders expands
		// into child positions 0 to 2.
		return groupList.get(groupPosition).getOrders().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groupList.get(groupPosition).getOrders().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are only the position inside the group, so the first order of every month gets
		// id 0; this fits with hasStableIds returning false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder mGroupViewHolder;

		// Only a fresh row needs inflating and subview lookup; a recycled row already carries its
		// holder in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_mywallet_order_groupitem, null);
			mGroupViewHolder = new GroupViewHolder();
			mGroupViewHolder.tv_month = (TextView) convertView
					.findViewById(R.id.tv_month);
			mGroupViewHolder.tv_totle = (TextView) convertView
					.findViewById(R.id.tv_totle);
			convertView.setTag(mGroupViewHolder);
		} else {
			mGroupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		mGroupViewHolder.tv_month.setText(groupList.get(groupPosition)
				.getMonth());
		// The monthly cost is shown with a leading minus as spending, e.g. a month cost of 120 is
		// displayed as -120.
		mGroupViewHolder.tv_totle.setText("-"
				+ groupList.get(groupPosition).getMonthCost());

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder mChildViewHolder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_mywallet_card_listview_item, null);
			mChildViewHolder = new ChildViewHolder();
			mChildViewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			mChildViewHolder.iv_picture = (ImageView) convertView
					.findViewById(R.id.iv_picture);
			mChildViewHolder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			mChildViewHolder.tv_cost = (TextView) convertView
					.findViewById(R.id.tv_amount);
			mChildViewHolder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			mChildViewHolder.tv_fans = (TextView) convertView
					.findViewById(R.id.tv_fans);
			convertView.setTag(mChildViewHolder);
		} else {
			mChildViewHolder = (ChildViewHolder) convertView.getTag();
		}

		// The image address is the base_image_url string resource with the merchant's logo path
		// appended.
		ImageLoaderWraper.getInstance(context).displayImage(context.getResources().getString(R.string.base_image_url) + groupList.get(groupPosition).getOrders().get(childPosition).getLogoPath(), mChildViewHolder.iv_picture);
		mChildViewHolder.tv_name.setText(groupList.get(groupPosition)
				.getOrders().get(childPosition).getMerchantName());
		mChildViewHolder.tv_address.setText(groupList.get(groupPosition)
				.getOrders().get(childPosition).getMerchantAddress());
		mChildViewHolder.tv_cost.setText("-" + groupList.get(groupPosition)
				.getOrders().get(childPosition).getAmount());
		mChildViewHolder.tv_time.setText(groupList.get(groupPosition)
				.getOrders().get(childPosition).getOrderDate());
		// Every order row gets the same fixed status text. A background colour of 0, which is
		// fully transparent, is set on each call, so a recycled row is reset the same way each
		// time.
		mChildViewHolder.tv_fans.setText("交易成功");
		mChildViewHolder.tv_fans.setBackgroundColor(0);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets order rows receive click events.
		return true;
	}

	/**
	 * Keeps the two text views of a month row so a recycled row skips findViewById.
	 */
	private class GroupViewHolder {
		private TextView tv_month;
		private TextView tv_totle;
	}

	/**
	 * Keeps the subviews of an order row; tv_cost is bound to the view with id tv_amount.
	 */
	private class ChildViewHolder {
		private TextView tv_name;
		private ImageView iv_picture;
		private TextView tv_address;
		private TextView tv_cost;
		private TextView tv_time;
		private TextView tv_fans;
	}
}
