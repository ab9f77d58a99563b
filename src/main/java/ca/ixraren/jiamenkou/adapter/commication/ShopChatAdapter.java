/*
 * Renders a chat thread in which each message is a string map, using a left-hand layout for
 * messages whose "type" is "other" and a right-hand layout for "own". getItemViewType classifies a
 * position, and getViewTypeCount tells the list view there are two kinds. getView uses that kind
 * to pick the layout, the holder class stored in the view tag, and which holder receives the head
 * portrait, nickname and content values.
 */
package ca.ixraren.jiamenkou.adapter.commication;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;

import java.util.List;
import java.util.Map;

public class ShopChatAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> list;

	/**
	 * These constants double as view type indexes, so they have to stay within 0 to
	 * getViewTypeCount() - 1.
	 */
	private static final int OTHER_TYPE = 0;// other聊天信息
	private static final int OWN_TYPE = 1;// own聊天信息
	private LayoutInflater mLayoutInflater;

	public ShopChatAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
		mLayoutInflater = LayoutInflater.from(context);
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
		// Only the holder matching this row's type is assigned below; the other stays null and is
		// not read for this row.
		LeftViewHolder mLeftViewHolder = null;
		RightViewHolder mRightViewHolder = null;
		int type = getItemViewType(position);

		if (convertView == null) {
			switch (type) {
			case OTHER_TYPE:
				convertView = mLayoutInflater.inflate(R.layout.chat_shop_left,
						null);
				mLeftViewHolder = new LeftViewHolder();
				mLeftViewHolder.mIvHeadPortrait = (ImageView) convertView
						.findViewById(R.id.chat_left_head_portrait_iv);
				mLeftViewHolder.mTvNickName = (TextView) convertView
						.findViewById(R.id.chat_left_nick_name_tv);
				mLeftViewHolder.mTvContent = (TextView) convertView
						.findViewById(R.id.chat_left_content_tv);
				mLeftViewHolder.mIvCheck = (ImageView) convertView
						.findViewById(R.id.check_iv);
				convertView.setTag(mLeftViewHolder);
				break;
			case OWN_TYPE:
				convertView = mLayoutInflater.inflate(
						R.layout.chat_shop_right, null);
				mRightViewHolder = new RightViewHolder();
				mRightViewHolder.mIvHeadPortrait = (ImageView) convertView
						.findViewById(R.id.chat_right_head_portrait_iv);
				mRightViewHolder.mTvNickName = (TextView) convertView
						.findViewById(R.id.chat_right_nick_name_tv);
				mRightViewHolder.mTvContent = (TextView) convertView
						.findViewById(R.id.chat_right_content_tv);
				convertView.setTag(mRightViewHolder);

				break;
			}

		} else {
			// The list view keeps recycled views apart by type, so a convertView passed in for a
			// type was built from that type's layout, which is what makes the tag cast to that
			// holder valid.
			switch (type) {
			case OTHER_TYPE:
				mLeftViewHolder = (LeftViewHolder) convertView.getTag();
				break;
			case OWN_TYPE:
				mRightViewHolder = (RightViewHolder) convertView.getTag();
				break;
			}
		}
		switch (type) {
		case OTHER_TYPE:

			// head_portrait goes to the image loader without the base_image_url prefix, so the map
			// value is the whole address the loader receives.
			ImageLoaderWraper.getInstance(context).displayImage(
					list.get(position).get("head_portrait"),
					mLeftViewHolder.mIvHeadPortrait);

			mLeftViewHolder.mTvNickName.setText(list.get(position).get(
					"nick_name"));
			mLeftViewHolder.mTvContent.setText(list.get(position).get(
					"content"));

			break;
		case OWN_TYPE:

			ImageLoaderWraper.getInstance(context).displayImage(
					list.get(position).get("head_portrait"),
					mRightViewHolder.mIvHeadPortrait);

			mRightViewHolder.mTvNickName.setText(list.get(position).get(
					"nick_name"));
			mRightViewHolder.mTvContent.setText(list.get(position).get(
					"content"));

			break;
		}

		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		// A missing or unrecognised "type" value yields -1, which matches neither case in getView,
		// so no layout is inflated or filled there.
		return "other".equals(list.get(position)
				.get("type")) ? OTHER_TYPE
				: "own".equals(list.get(position)
						.get("type")) ? OWN_TYPE : -1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	static class LeftViewHolder {
		private ImageView mIvHeadPortrait;
		private TextView mTvNickName;
		private ImageView mIvCheck;
		private TextView mTvContent;
	}

	static class RightViewHolder {
		private ImageView mIvHeadPortrait;
		private TextView mTvNickName;
		private TextView mTvContent;
	}

}
