/*
 * Binds merchant push messages from a list of MerchantPushMessagesModel to list rows, one row per
 * element in list order. getView reuses row views through a ViewItemHolder stored in the view tag,
 * loads the logo from the base_image_url string resource plus the model's logo path, and fills the
 * nickname and content text views. The adapter reads the caller's list itself, so rows follow
 * later changes to that list once the list view is told to refresh.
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
import ca.ixraren.jiamenkou.models.MerchantPushMessagesModel;

import java.util.List;

public class MessagePushAdapter extends BaseAdapter {
	private Context context;
	private List<MerchantPushMessagesModel> list;// 数据源

	public MessagePushAdapter(Context context,
			List<MerchantPushMessagesModel> list) {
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
		// Ids are just positions, so an id names a row slot, not a particular message, once the
		// list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewItemHolder mViewItemHolder;

		// Child views are looked up only when a row is first inflated; on reuse the holder comes
		// back from the tag, which keeps findViewById out of scrolling.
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
		
		ImageLoaderWraper
		.getInstance(context)
		.displayImage(
				context.getResources().getString(R.string.base_image_url)
						+ list.get(position).getLogoPath(),
						mViewItemHolder.mIvHeadPortrait);

		mViewItemHolder.mTvNickName.setText(list.get(position).getNickName());
		mViewItemHolder
				.mTvNewMessage.setText(list.get(position).getContent());

		// The unread count badge is hidden on every bind, recycled rows included.
		mViewItemHolder.mTvMessageNum.setVisibility(View.GONE);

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
