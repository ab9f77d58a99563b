/*
 * Shows MerchantsShopModel entries in rows of the movie list layout. Each row's views are looked
 * up once and kept in an ItemViewHolder stored as the row's tag, and every getView call rebinds
 * the logo, rating, name, address, fan count and distance of the entry at that position. Null
 * score, fan count and distance fall back to three stars, 0 and "0.0km". Rating bars report their
 * touches to this adapter, which consumes them so the rating is display only.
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

public class MovieShopListViewAdapter extends BaseAdapter implements OnTouchListener{
	private Context context;
	private List<MerchantsShopModel> list;

	public MovieShopListViewAdapter(Context context, List<MerchantsShopModel> list) {
		this.context = context;
		this.list = list;
		// The list is dereferenced here, so a null list fails at construction rather than at the
		// first getCount.
		System.out.println("Listsize:" +list.size());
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
		// Ids are just positions, so they shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		System.out.println("List:" + position);
		ItemViewHolder mItemViewHolder;
		// A null convertView means a fresh row: inflate it, find its views once and store the
		// holder as its tag; a recycled row takes its holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_movie_listview_item, null);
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
			mItemViewHolder.mTvDistance = (TextView) convertView
					.findViewById(R.id.distance_tv);

			convertView.setTag(mItemViewHolder);

		} else {
			mItemViewHolder = (ItemViewHolder) convertView.getTag();
		}
		// The image URL is the base_image_url string resource with the logo path appended. A load
		// is requested on every bind so a recycled row does not keep its old image.
		ImageLoaderWraper
				.getInstance(context)
				.displayImage(
						context.getResources().getString(R.string.base_image_url)
								+ list.get(position).getLogoPath(),
						mItemViewHolder.mImageView);
		
		// A null score shows three stars; otherwise Float.valueOf gives the rating, so 3.5 shows
		// three and a half stars.
		if (list.get(position).getScore()==null) {
			mItemViewHolder.mRatingBar.setRating(3);
		}else {
			mItemViewHolder.mRatingBar.setRating(Float.valueOf(list.get(position).getScore()));
		}
		mItemViewHolder.mRatingBar.setOnTouchListener(this);
		// Name and address go to setText without toString, so a null value does not throw here.
		mItemViewHolder.mTvName.setText(list.get(position).getNickName());
		mItemViewHolder.mTvAddress.setText(list.get(position).getAddress());
		
		// A null fan count prints 0 after the label and four spaces.
		if(list.get(position).getFanNum()==null){
			mItemViewHolder.mTvFans
			.setText("粉丝" + "    " +0);
		}else{
			mItemViewHolder.mTvFans
			.setText("粉丝" + "    " + list.get(position).getFanNum());
		}
		// A null distance prints "0.0km"; otherwise the value returned by StrTools.subDistance is
		// followed by "km".
		if(list.get(position).getDistance()==null){
			mItemViewHolder.mTvDistance
			.setText("0.0km");
		}else{
			mItemViewHolder.mTvDistance
			.setText(StrTools.subDistance(list.get(position).getDistance())+ "km");
		}
		return convertView;
	}

	private static class ItemViewHolder {
		private ImageView mImageView;
		private RatingBar mRatingBar;
		private TextView mTvName;
		private TextView mTvAddress;
		private TextView mTvFans;
		private TextView mTvDistance;
	}

	/**
	 * Consuming every touch keeps the rating bars from changing their value.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
