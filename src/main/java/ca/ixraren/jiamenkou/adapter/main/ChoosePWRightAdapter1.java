/*
 * Feeds a list one text row per IndustryModel, showing its name. Rows are recycled. A new row is
 * inflated only when the list passes no old view, and a holder kept in the view's tag caches the
 * TextView so later binds skip findViewById. The adapter reads the caller's list directly, so the
 * list must not be null.
 */
package ca.ixraren.jiamenkou.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.models.IndustryModel;

import java.util.List;

/**
 * Right-hand sub-industry list of the selection popup, one name per row.
 */
public class ChoosePWRightAdapter1 extends BaseAdapter {
	private Context context;
	private List<IndustryModel> list;

	public ChoosePWRightAdapter1(Context context, List<IndustryModel> list) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewItemHolder mViewItemHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.choose_pw_right_item, null);
			mViewItemHolder = new ViewItemHolder();
			mViewItemHolder.mTextView = (TextView) convertView.findViewById(R.id.tv);
			convertView.setTag(mViewItemHolder);
		} else {
			mViewItemHolder = (ViewItemHolder) convertView.getTag();
		}
		// Every bind resets the text, so a recycled row never keeps the name of the position it
		// showed before.
		mViewItemHolder.mTextView.setText(list.get(position).getName());
		return convertView;
	}

	static class ViewItemHolder {
		private TextView mTextView;
	}
}
