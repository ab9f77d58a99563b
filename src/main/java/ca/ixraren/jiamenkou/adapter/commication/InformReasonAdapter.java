/*
 * Shows a list of report reasons, each with a check mark the user toggles by tapping the row, and
 * any number of reasons can be checked at once. A boolean array holds the checked state by
 * position. getView draws each mark from it, and onClick flips the tapped entry and calls
 * notifyDataSetChanged so the list redraws. The row position is stored as the tag of the clickable
 * RelativeLayout so the single shared listener knows which entry was tapped.
 */
package ca.ixraren.jiamenkou.adapter.commication;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;

import java.util.List;

/**
 * 举报理由 适配器
 */
public class InformReasonAdapter extends BaseAdapter implements
		View.OnClickListener {
	private Context context;
	private List<String> list;
	/**
	 * Holds one flag per reason and is sized from the list at construction, so the list must keep
	 * that length because positions index straight into this array.
	 */
	private boolean[] isCheck;

	public InformReasonAdapter(Context context, List<String> list) {
		super();
		this.context = context;
		this.list = list;
		isCheck = new boolean[list.size()];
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
		ViewItemHolder mViewItemHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_inform_reason_lv_item, null);
			mViewItemHolder = new ViewItemHolder();
			mViewItemHolder.mRlReason = (RelativeLayout) convertView
					.findViewById(R.id.reason_rl);
			mViewItemHolder.mTvReason = (TextView) convertView
					.findViewById(R.id.reason_tv);
			mViewItemHolder.mIvCheck = (ImageView) convertView
					.findViewById(R.id.reason_check_iv);
			convertView.setTag(mViewItemHolder);
		} else {
			mViewItemHolder = (ViewItemHolder) convertView.getTag();
		}
		mViewItemHolder.mTvReason.setText(list.get(position));

		// The position is written on every bind, not only on inflation, because a recycled row may
		// now stand for a different position.
		mViewItemHolder.mRlReason.setTag(position);
		if (isCheck[position]) {
			mViewItemHolder.mIvCheck
					.setBackgroundResource(R.drawable.choose_sure);
		} else {
			mViewItemHolder.mIvCheck
					.setBackgroundResource(R.drawable.pay_inputbox);
		}
		mViewItemHolder.mIvCheck.setTag(position);
		mViewItemHolder.mRlReason.setOnClickListener(this);
		return convertView;
	}

	static class ViewItemHolder {
		private RelativeLayout mRlReason;
		private TextView mTvReason;
		private ImageView mIvCheck;
	}

	@Override
	public void onClick(View v) {
		// The tag is the Integer set in getView; for example, tapping the third row gives 2, the
		// index into isCheck.
		int pos = (Integer) v.getTag();
		if (isCheck[pos]) {
			isCheck[pos] = false;
		} else {
			isCheck[pos] = true;
		}
		// Makes the list call getView again for visible rows, so the check image is redrawn from
		// the updated flag.
		notifyDataSetChanged();
	}
}
