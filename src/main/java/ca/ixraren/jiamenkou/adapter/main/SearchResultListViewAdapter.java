/*
 * Adapter for search results, one row per MerchantsShopModel. Each row is inflated once and its
 * child views are kept in an ItemViewHolder stored as the row's tag, and every getView call
 * rebinds the logo, rating, name, address, fan count and distance of the entry at that position.
 * Null score, fan count and distance are shown as three stars, 0 and "0.0km". The adapter consumes
 * touches on the rating bars so they only display the score.
 */
package ca.ixraren.jiamenkou.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.models.MerchantsShopModel;
import ca.ixraren.jiamenkou.tools.StrTools;

import java.util.List;

public class SearchResultListViewAdapter extends BaseAdapter implements
		OnTouchListener {
	private Context context;
	private List<MerchantsShopModel> list;

	public SearchResultListViewAdapter(Context context,
			List<MerchantsShopModel> list) {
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
		// The position serves as the id, so ids change whenever entries are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		System.out.println("List:" + position);
		ItemViewHolder mItemViewHolder;
		// A fresh row is inflated and its views found once, with the holder stored as the row's
		// tag; a recycled row takes its holder back from that tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_search_result_listview_item, null);
			mItemViewHolder = new ItemViewHolder();
			mItemViewHolder.mImageView = (ImageView) convertView
					.findViewById(R.id.iv);

			mItemViewHolder.mRatingBar = (RatingBar) convertView
					.findViewById(R.id.ratingbar);

			mItemViewHolder.mTvName = (TextView) convertView
					.findViewById(R.id.name_tv);
			mItemViewHolder.mTvAddress = (TextView) convertView
					.findViewById(R.id.address_tv);
			mItemViewHolder.mTvFans = (TextView) convertView
					.findViewById(R.id.fans_tv);
			mItemViewHolder.mTvTime = (TextView) convertView
					.findViewById(R.id.time_tv);
			mItemViewHolder.mTvDistance = (TextView) convertView
					.findViewById(R.id.distance_tv);

			convertView.setTag(mItemViewHolder);

		} else {
			mItemViewHolder = (ItemViewHolder) convertView.getTag();
		}
		// The URL is the base_image_url string resource plus the logo path. Requesting the load on
		// each bind replaces the image left from the row's previous entry.
		ImageLoaderWraper
				.getInstance(context)
				.displayImage(
						context.getResources().getString(R.string.base_image_url)
								+ list.get(position).getLogoPath(),
						mItemViewHolder.mImageView);
		// A null score gives three stars; otherwise Float.valueOf supplies the rating, so 2.5
		// shows two and a half stars.
		if (list.get(position).getScore()==null) {
			mItemViewHolder.mRatingBar.setRating(3);
		}else {
			mItemViewHolder.mRatingBar.setRating(Float.valueOf(list.get(position).getScore()));
		}
		
		mItemViewHolder.mRatingBar.setOnTouchListener(this);
		// toString is called on name and address, so both must be non-null or the bind throws
		// NullPointerException.
		mItemViewHolder.mTvName.setText(list.get(position).getNickName()
				.toString());
		mItemViewHolder.mTvAddress.setText(list.get(position).getAddress()
				.toString());
		// A null fan count is printed as 0 after the label and four spaces.
		if(list.get(position).getFanNum()==null){
			mItemViewHolder.mTvFans
			.setText("粉丝" + "    " +0);
		}else{
			mItemViewHolder.mTvFans
			.setText("粉丝" + "    " + list.get(position).getFanNum());
		}
		// A null distance shows "0.0km"; otherwise StrTools.subDistance's result is shown followed
		// by "km".
		if(list.get(position).getDistance()==null){
			mItemViewHolder.mTvDistance
			.setText("0.0km");
		}else{
			mItemViewHolder.mTvDistance
			.setText(StrTools.subDistance(list.get(position).getDistance())+ "km");
		}
		return convertView;
	}

	/**
	 * Holds the row's child views so rebinding a recycled row needs no view lookups.
	 */
	private static class ItemViewHolder {
		private ImageView mImageView;
		private RatingBar mRatingBar;
		private TextView mTvName;
		private TextView mTvAddress;
		private TextView mTvFans;
		private TextView mTvDistance;
		private TextView mTvTime;
	}

	/**
	 * Returning true consumes every touch on the rating bars, so the user cannot change the
	 * rating.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
