/*
 * Feeds a ListView of search suggestions from a list of string maps, with each row showing the
 * map's "name" and "address" values. getView inflates search_list_item only for a new row and
 * keeps its child views in an ItemViewHolder stored as the view's tag, so a recycled row only has
 * its text rebound. When the list holds more than one entry, each row's right-hand image carries
 * its position as a tag and sends taps to onClick, which uses that tag to read the entry back from
 * the same list.
 */
package ca.ixraren.jiamenkou.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;

import java.util.List;
import java.util.Map;

public class AutoSearchListAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	private List<Map<String, String>> list;

	public AutoSearchListAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift whenever the list is reordered or replaced.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemViewHolder mItemViewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.search_list_item, null);
			mItemViewHolder = new ItemViewHolder();
			mItemViewHolder.mIvLeft = (ImageView) convertView
					.findViewById(R.id.left_iv);
			mItemViewHolder.mIvRight = (ImageView) convertView
					.findViewById(R.id.right_iv);
			mItemViewHolder.mTvName = (TextView) convertView
					.findViewById(R.id.name);
			mItemViewHolder.mTvAddress = (TextView) convertView
					.findViewById(R.id.address);
			convertView.setTag(mItemViewHolder);
		} else {
			mItemViewHolder = (ItemViewHolder) convertView.getTag();
		}
		// With exactly one result the right image is hidden. Otherwise it is tagged with the row
		// index so that onClick can map the tap back to list.get(position).
		if (list.size() == 1) {
			mItemViewHolder.mIvRight.setVisibility(View.GONE);

		} else {
			mItemViewHolder.mIvRight.setTag(position);
			mItemViewHolder.mIvRight.setOnClickListener(this);
		}
		mItemViewHolder.mTvName.setText(list.get(position).get("name"));
		mItemViewHolder.mTvAddress.setText(list.get(position).get("address"));
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The tag is the Integer set in getView, and a view without that tag would fail this cast.
		int pos = (Integer) v.getTag();
		String s = list.get(pos).get("name");
	}

	public class ItemViewHolder {
		private ImageView mIvLeft;
		private ImageView mIvRight;
		private TextView mTvName;
		private TextView mTvAddress;
	}

}
