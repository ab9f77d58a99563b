/*
 * Binds merchant push messages to list rows and opens a detail screen when a row is tapped.
 * getView reuses rows through a ViewItemHolder kept in the view tag and fills the merchant logo,
 * name, fan count, rating, title, optional picture and formatted update time. It also records each
 * row's position in the tag of the row's item layout. The adapter itself is the click listener for
 * every row, and onClick reads that tag back to find the model to send, so the tag must be set on
 * each bind before any click. It is also the touch listener that keeps the rating bar read only.
 */
package ca.ixraren.jiamenkou.adapter.commication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.commication.ShopPushDetailMessageActivity;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.models.MerchantPushMessagesModel;
import ca.ixraren.jiamenkou.tools.SelectTimeTools;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 商家推送消息列表适配器
 * 
 */
public class ShopPushMessageAdapter extends BaseAdapter implements
		View.OnClickListener, View.OnTouchListener {
	private Context context;
	/**
	 * Row tags store indexes into this list, which onClick uses later, so the list and the rows
	 * bound from it must stay in step.
	 */
	private List<MerchantPushMessagesModel> dataList;// 数据源

	public ShopPushMessageAdapter(Context context,
			List<MerchantPushMessagesModel> dataList) {
		this.context = context;
		this.dataList = dataList;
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
		ViewItemHolder mViewItemHolder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_shop_push_message_item, null);
			mViewItemHolder = new ViewItemHolder();
			mViewItemHolder.mRlItem = (RelativeLayout) convertView
					.findViewById(R.id.item_rl);
			mViewItemHolder.mTvHeadTime = (TextView) convertView
					.findViewById(R.id.head_time_tv);
			mViewItemHolder.mIvHeadPortrait = (ImageView) convertView
					.findViewById(R.id.head_portrait_iv);
			mViewItemHolder.mTvNickName = (TextView) convertView
					.findViewById(R.id.nick_name_tv);
			mViewItemHolder.mTvFansNum = (TextView) convertView
					.findViewById(R.id.fans_num_tv);
			mViewItemHolder.mRatingBar = (RatingBar) convertView
					.findViewById(R.id.ratingbar);
			mViewItemHolder.mTvPushMessageTitle = (TextView) convertView
					.findViewById(R.id.push_message_title_tv);
			mViewItemHolder.mIvPushMessagePicture = (ImageView) convertView
					.findViewById(R.id.push_message_picture_iv);
			mViewItemHolder.mIvPraise = (ImageView) convertView
					.findViewById(R.id.praise_iv);
			mViewItemHolder.mTvPraiseNum = (TextView) convertView
					.findViewById(R.id.praise_tv);
			mViewItemHolder.mTvTime = (TextView) convertView
					.findViewById(R.id.time_tv);
			mViewItemHolder.mTvDate = (TextView) convertView
					.findViewById(R.id.date_tv);
			convertView.setTag(mViewItemHolder);
		} else {
			mViewItemHolder = (ViewItemHolder) convertView.getTag();
		}

		// Tags are rewritten on every bind because a recycled row would otherwise still carry the
		// position of the item it showed before.
		mViewItemHolder.mIvPraise.setTag(position);
		mViewItemHolder.mRlItem.setTag(position);
		// One listener instance serves all rows; the position tag is what tells the rows apart in
		// onClick.
		mViewItemHolder.mRlItem.setOnClickListener(this);
		ImageLoaderWraper
				.getInstance(context)
				.displayImage(
						context.getResources().getString(R.string.base_image_url)
								+ dataList
										.get(position)
										.getLogoPath(),
						mViewItemHolder.mIvHeadPortrait);
		mViewItemHolder.mTvNickName
				.setText(dataList.get(position).getNickName());

		// A missing fan count shows "0" rather than a count left over from a recycled row.
		if (!TextUtils.isEmpty(dataList.get(position).getFanNum())) {

			mViewItemHolder.mTvFansNum.setText(dataList.get(position)
					.getFanNum());
		} else {
			mViewItemHolder.mTvFansNum.setText("0");
		}

		// Visibility is set in both branches, so a recycled row that showed a picture hides it
		// when the new message has none.
		if (!TextUtils.isEmpty(dataList.get(position).getOrigiPath())) {
			mViewItemHolder.mIvPushMessagePicture.setVisibility(View.VISIBLE);
			ImageLoaderWraper
					.getInstance(context)
					.displayImage(
							context.getResources().getString(
									R.string.base_image_url)
									+ dataList
											.get(position)
											.getOrigiPath(),
							mViewItemHolder.mIvPushMessagePicture);
		} else {
			mViewItemHolder.mIvPushMessagePicture.setVisibility(View.GONE);
		}

		mViewItemHolder.mRatingBar.setOnTouchListener(this);

		// A non-empty score must parse as a float; an empty or null score shows a rating of 3.0.
		if (!TextUtils.isEmpty(dataList.get(position).getScore())) {
			mViewItemHolder.mRatingBar.setRating(Float.valueOf(dataList.get(position).getScore()));
		} else {
			mViewItemHolder.mRatingBar.setRating(3.0f);			
		}

		mViewItemHolder.mTvPushMessageTitle.setText(dataList.get(position).getTitle());

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// mTvTime gets only the second space-separated part of the formatted time, while
		// mTvHeadTime shows the whole string; for "A B", mTvTime gets "B", and a time with no
		// space leaves mTvTime empty.
		String time = SelectTimeTools.formatMsgTime(dataList.get(position).getUpdateTime());
		if (time.contains(" ")) {
			String date = time.split(" ")[1];
			mViewItemHolder.mTvTime.setText(date);
		} else {
			mViewItemHolder.mTvTime.setText("");
		}
		mViewItemHolder.mTvHeadTime
				.setText(time);

		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The tag holds the Integer position set in getView, so unboxing it gives the row's index
		// in dataList.
		int pos = (Integer) v.getTag();
		MerchantPushMessagesModel tempModel = dataList.get(pos);
		Bundle bundle = new Bundle();
		// The receiving activity must read the model under this same key.
		bundle.putSerializable("ShopPushMessageActivity", tempModel);
		Intent intent = new Intent(context, ShopPushDetailMessageActivity.class);
		intent.putExtras(bundle);
		intent.setFlags(0);
		context.startActivity(intent);
	}

	static class ViewItemHolder {
		private RelativeLayout mRlItem;
		private TextView mTvHeadTime;
		private ImageView mIvHeadPortrait;
		private TextView mTvNickName;
		private TextView mTvFansNum;
		private RatingBar mRatingBar;

		private TextView mTvPushMessageTitle;
		private ImageView mIvPushMessagePicture;
		private ImageView mIvPraise;
		private TextView mTvPraiseNum;
		private TextView mTvTime;
		private TextView mTvDate;
	}

	// 评分条只用于显示，拦截所有触摸事件
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
