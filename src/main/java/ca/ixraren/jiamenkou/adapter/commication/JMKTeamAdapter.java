/*
 * Lists team messages, each held as a string map, showing a time, title, picture and content per
 * row, and opens a detail screen when a row is tapped. getView reads the fixed keys head_time,
 * message_title, message_picture and message_content from each map and stores the row position in
 * the clickable layout's tag. onClick reads that tag, copies the matching map into a Bundle and
 * asks the hosting activity to start JMKTeamDetailActivity. Because of that cast, the context
 * passed to the constructor must be a JMKTeamActivity, or a tap throws ClassCastException.
 */
package ca.ixraren.jiamenkou.adapter.commication;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.commication.JMKTeamActivity;
import ca.ixraren.jiamenkou.activity.commication.JMKTeamDetailActivity;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;

import java.util.List;
import java.util.Map;

/**
 * 家门口团队 列表
 */
public class JMKTeamAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private List<Map<String, String>> list;

	public JMKTeamAdapter(Context context, List<Map<String, String>> list) {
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
		// Views are inflated and looked up only for a new row; recycled rows get their cached
		// views back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_jmkteam_item, null);
			mViewItemHolder = new ViewItemHolder();
			mViewItemHolder.mRlItem = (RelativeLayout) convertView
					.findViewById(R.id.item_rl);
			mViewItemHolder.mTvHeadTime = (TextView) convertView
					.findViewById(R.id.head_time_tv);
			mViewItemHolder.mTvTeamMessageTitle = (TextView) convertView
					.findViewById(R.id.team_message_title_tv);
			mViewItemHolder.mIvTeamMessagePicture = (ImageView) convertView
					.findViewById(R.id.team_message_picture_iv);
			mViewItemHolder.mTvTeamMessageContent = (TextView) convertView
					.findViewById(R.id.team_message_content_tv);
			convertView.setTag(mViewItemHolder);
		} else {
			mViewItemHolder = (ViewItemHolder) convertView.getTag();
		}
		mViewItemHolder.mTvHeadTime
				.setText(list.get(position).get("head_time"));
		mViewItemHolder.mTvTeamMessageTitle.setText(list.get(position).get(
				"message_title"));
		// The message_picture value is handed to the image loader unchanged as the image address.
		ImageLoaderWraper.getInstance(context).displayImage(list.get(position).get("message_picture"),mViewItemHolder.mIvTeamMessagePicture);
		mViewItemHolder.mTvTeamMessageContent.setText(list.get(position).get(
				"message_content"));
		// The position is reset on every bind because a recycled row may stand for a different
		// position, and onClick depends on this tag.
		mViewItemHolder.mRlItem.setTag(position);
		// The adapter itself acts as the one listener shared by all rows.
		mViewItemHolder.mRlItem.setOnClickListener(this);
		return convertView;
	}
	static class ViewItemHolder {
		private RelativeLayout mRlItem;
		private TextView mTvHeadTime;
		private TextView mTvTeamMessageTitle;
		private ImageView mIvTeamMessagePicture;
		private TextView mTvTeamMessageContent;
	}
	/**
	 * Every row opens the detail screen with that row's keys as extras.
	 */
	@Override
	public void onClick(View v) {
		// Every key in the row's map is copied, including any that getView does not display, so
		// the detail screen receives all of the row's data under the same key names.
		Bundle bundle = new Bundle();
		// The tag is the Integer position set in getView, which selects the map for the tapped
		// row.
		for (Map.Entry<String, String> entry : list.get((Integer) v.getTag()).entrySet()) {
			bundle.putString(entry.getKey(), entry.getValue());
		}
		((JMKTeamActivity)context).gotoNewActivity(context, JMKTeamDetailActivity.class, bundle, false, true);
	}
}
