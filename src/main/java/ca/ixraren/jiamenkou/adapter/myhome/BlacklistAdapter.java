/*
 * Binds blocked user names to rows and turns a tap on a row's remove button into a callback
 * carrying that row's position. No holder is used, so both views are looked up again on each bind.
 * The adapter itself is the click listener for every button.
 */
package ca.ixraren.jiamenkou.adapter.myhome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;

import java.util.List;

/**
 * 黑名单 适配器: one row per blocked user name, with a button that hands the row back to the helper
 * to take the user out of the blacklist.
 */
public class BlacklistAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private List<String> list;
	private RemoveItemOnClickListenerHelper helper;

	public BlacklistAdapter(Context context, List<String> list, RemoveItemOnClickListenerHelper helper) {
		this.context = context;
		this.list = list;
		this.helper = helper;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_blacklist_item, null);
		}
		((TextView) convertView.findViewById(R.id.blacklist_name_tv)).setText(list.get(position));
		Button mBtnRemove = (Button) convertView.findViewById(R.id.blacklist_remove_btn);
		// The position is stored on the button at each bind because a recycled row's button would
		// otherwise report the row it showed before.
		mBtnRemove.setTag(position);
		mBtnRemove.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The tag holds the boxed position set in getView. It is unboxed and passed along with the
		// button, and the helper decides how to drop that row.
		helper.onDeleteItemClicked(v, (Integer) v.getTag());
	}

	public interface RemoveItemOnClickListenerHelper {
		void onDeleteItemClicked(View v, int position);
	}
}
