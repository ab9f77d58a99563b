/*
 * Builds merchant push rows from a list of string maps, one row per map in list order. getView
 * inflates a row only when no recycled view is offered, keeps its child views in a ViewItemHolder
 * tag, and fills them from the head_portrait, nick_name, new_message and time keys.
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

public class ShopPushAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> list;// 数据源

	public ShopPushAdapter(Context context, List<Map<String, String>> list) {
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
		// Ids are positions, not stable message ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewItemHolder mViewItemHolder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_shop_push_item, null);
			mViewItemHolder = new ViewItemHolder();
			mViewItemHolder.mIvHeadPortrait = (ImageView) convertView
					.findViewById(R.id.head_portrait_iv);
			mViewItemHolder.mTvNickName = (TextView) convertView
					.findViewById(R.id.name_tv);
			mViewItemHolder.mTvNewMessage = (TextView) convertView
					.findViewById(R.id.new_message_tv);
			mViewItemHolder.mTvTime = (TextView) convertView
					.findViewById(R.id.message_time_tv);
			convertView.setTag(mViewItemHolder);
		} else {
			mViewItemHolder = (ViewItemHolder) convertView.getTag();
		}

		// The head_portrait value goes to the image loader without the base_image_url prefix, so
		// the map holds the full address.
		ImageLoaderWraper.getInstance(context).displayImage(
				list.get(position).get("head_portrait"),
				mViewItemHolder.mIvHeadPortrait);
		// A missing key makes the map return null, which TextView shows as empty text, so a
		// recycled row's old text is cleared.
		mViewItemHolder.mTvNickName.setText(list.get(position).get(
				"nick_name"));
		mViewItemHolder.mTvNewMessage.setText(list.get(position).get(
				"new_message"));
		mViewItemHolder.mTvTime.setText(list.get(position).get(
				"time"));

		return convertView;
	}

	static class ViewItemHolder {
		private ImageView mIvHeadPortrait;
		private TextView mTvNickName;
		private TextView mTvNewMessage;
		private TextView mTvTime;
	}

}
