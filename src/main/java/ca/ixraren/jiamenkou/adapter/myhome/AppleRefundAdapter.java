/*
 * Binds a list of text rows to list items, each showing its text and one of two check images. The
 * selection flags live in a boolean array that the caller passes in and keeps. getView reads the
 * flag at the same position on every bind, so flipping an entry and calling notifyDataSetChanged
 * redraws that row with the other image.
 */
package ca.ixraren.jiamenkou.adapter.myhome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;

import java.util.ArrayList;

public class AppleRefundAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> dataList;
	/**
	 * Stored by reference, not copied. It must have at least as many entries as dataList, or
	 * getView throws for the later rows.
	 */
	private boolean[] selects;
	public AppleRefundAdapter(Context context, ArrayList<String> dataList,boolean[] selects){
		this.context = context;
		this.dataList = dataList;
		this.selects = selects;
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_apple_refund_listview_item, null);
			holder = new ViewHolder();
			holder.tv_node = (TextView) convertView.findViewById(R.id.tv_return_nodes);
			holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_return_select);
			convertView.setTag(holder);
		}else {
			holder =(ViewHolder) convertView.getTag();
		}
		holder.tv_node.setText(dataList.get(position));
		if (selects[position]) {
			holder.iv_select.setBackgroundResource(R.drawable.order_choose);
		}else {
			holder.iv_select.setBackgroundResource(R.drawable.order_not_choose);
		}
		return convertView;
	}
	
	
	private class ViewHolder{
		TextView tv_node;
		ImageView iv_select;
	}
	
	
	
}
