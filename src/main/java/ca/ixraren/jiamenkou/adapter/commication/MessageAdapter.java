/*
 * Binds conversation summaries, each a map of strings, to rows showing an avatar, a nickname, the
 * latest message, a time and an unread-count badge. getView reuses recycled rows through a
 * ViewItemHolder kept in the view's tag and rebinds every field on each call. The top key chooses
 * a pinned or normal background, and message_num both decides whether the badge shows and supplies
 * its text.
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
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;

import java.util.List;
import java.util.Map;

/**
 * 沟通--留言 listview 适配器
 */
public class MessageAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> list;

	public MessageAdapter(Context context, List<Map<String, String>> list) {
		super();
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
		ViewItemHolder mViewItemHolder = null;
		// A new row is inflated and its six child views are cached only when no recycled view is
		// passed in.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_commication_message_item, null);
			mViewItemHolder = new ViewItemHolder();

			mViewItemHolder.mRlMessage = (RelativeLayout) convertView
					.findViewById(R.id.message_rl);

			mViewItemHolder.mIvHeadPortrait = (ImageView) convertView
					.findViewById(R.id.head_portrait_iv);
			mViewItemHolder.mTvNickName = (TextView) convertView
					.findViewById(R.id.name_tv);
			mViewItemHolder.mTvNewMessage = (TextView) convertView
					.findViewById(R.id.new_message_tv);
			mViewItemHolder.mTvTime = (TextView) convertView
					.findViewById(R.id.message_time_tv);
			mViewItemHolder.mTvMessageNum = (TextView) convertView
					.findViewById(R.id.message_num_tv);
			convertView.setTag(mViewItemHolder);
		} else {
			mViewItemHolder = (ViewItemHolder) convertView.getTag();
		}

		// Only the exact strings "true" and "false" are handled; any other value, or a missing
		// key, sets no background, so a recycled row keeps whichever background it last had.
		if ("true".equals(list.get(position).get("top"))) {
			mViewItemHolder.mRlMessage
					.setBackgroundResource(R.drawable.chat_top_selector);

		} else if ("false".equals(list.get(position).get("top"))) {
			mViewItemHolder.mRlMessage
					.setBackgroundResource(R.drawable.gridview_selector);
		}

		// The head_portrait value is passed to the image loader unchanged.
		ImageLoaderWraper.getInstance(context)
				.displayImage(
						list.get(position).get("head_portrait"),
						mViewItemHolder.mIvHeadPortrait);

		mViewItemHolder.mTvNickName.setText(list.get(position).get("nick_name"));
		mViewItemHolder.mTvNewMessage.setText(list.get(position).get(
				"new_message"));
		mViewItemHolder.mTvTime.setText(list.get(position).get("time"));
		// message_num must be a decimal integer string, since Integer.valueOf throws
		// NumberFormatException for null or non-numeric text. For "3" the badge is shown; for "0"
		// or a negative number it is hidden but keeps its space in the layout.
		if (Integer.valueOf(list.get(position).get("message_num")) > 0) {
			mViewItemHolder.mTvMessageNum.setVisibility(View.VISIBLE);
		} else {
			mViewItemHolder.mTvMessageNum.setVisibility(View.INVISIBLE);
		}

		// The badge text is set even when the badge is hidden, so for example "12" yields a
		// visible badge reading 12, while "0" leaves the hidden badge holding 0.
		mViewItemHolder.mTvMessageNum
		.setText(list.get(position).get("message_num"));
		return convertView;
	}

	static class ViewItemHolder {
		private RelativeLayout mRlMessage;
		private ImageView mIvHeadPortrait;
		private TextView mTvNickName;
		private TextView mTvNewMessage;
		private TextView mTvTime;
		private TextView mTvMessageNum;
	}
}
