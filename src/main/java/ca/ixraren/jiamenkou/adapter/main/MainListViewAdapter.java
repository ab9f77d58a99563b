/*
 * Binds a list of MerchantsShopModel entries to list rows. Each row is inflated once and its child
 * views are cached in an ItemViewHolder kept as the row's tag, so recycled rows skip the lookups.
 * Every call to getView then refills all fields from the entry at that position, substituting
 * fixed text or numbers where a field is null. The adapter is also the touch listener of every
 * rating bar, and it consumes each touch so the stars only display the score.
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

public class MainListViewAdapter extends BaseAdapter implements OnTouchListener{
	private Context context;
	private List<MerchantsShopModel> list;

	public MainListViewAdapter(Context context, List<MerchantsShopModel> list) {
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
		// The position doubles as the id, so ids are not stable if the list is reordered or
		// changed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		System.out.println("List:" + position);
		ItemViewHolder mItemViewHolder;
		// A null convertView means there is no recycled row, so one is inflated and its views
		// looked up once; a recycled row already carries its holder in its tag. Inflating with a
		// null parent means the root's layout_ attributes from the XML are not applied.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_main_fragment_main_listview_item, null);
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
			mItemViewHolder.mTvPerCapita = (TextView) convertView
					.findViewById(R.id.per_capita_tv);
			mItemViewHolder.mTvDistance = (TextView) convertView
					.findViewById(R.id.distance_tv);

			convertView.setTag(mItemViewHolder);

		} else {
			mItemViewHolder = (ItemViewHolder) convertView.getTag();
		}
		// The URL is the base_image_url string resource followed by the logo path; a base of
		// "img/" and a path of "a.png" load "img/a.png". A load is requested on every bind,
		// because a recycled row still shows the previous entry's image.
		ImageLoaderWraper
				.getInstance(context)
				.displayImage(
						context.getResources().getString(R.string.base_image_url)
								+ list.get(position).getLogoPath(),
						mItemViewHolder.mImageView);
		
		// A missing score shows three stars; otherwise the score goes through Float.valueOf, so
		// 4.5 fills four and a half stars.
		if (list.get(position).getScore()==null) {
			mItemViewHolder.mRatingBar.setRating(3);
		}else {
			mItemViewHolder.mRatingBar.setRating(Float.valueOf(list.get(position).getScore()));
		}
		// Touches on the bar go to onTouch, which consumes them, so the user cannot change the
		// rating.
		mItemViewHolder.mRatingBar.setOnTouchListener(this);
		// Name and address are dereferenced with toString, so both must be non-null or the bind
		// throws NullPointerException.
		mItemViewHolder.mTvName.setText(list.get(position).getNickName()
				.toString());
		mItemViewHolder.mTvAddress.setText(list.get(position).getAddress()
				.toString());
		
	
			// A missing average shows the per-capita label with "不详" instead of a value.
			if(list.get(position).getAverage()==null){
				mItemViewHolder.mTvPerCapita
				.setText("人均：" +"不详");
			}else{
				mItemViewHolder.mTvPerCapita
				.setText("人均：" + list.get(position).getAverage());
			}
		
		// A missing fan count is shown as 0, after the label and four spaces.
		if(list.get(position).getFanNum()==null){
			mItemViewHolder.mTvFans
			.setText("粉丝" + "    " +0);
		}else{
			mItemViewHolder.mTvFans
			.setText("粉丝" + "    " + list.get(position).getFanNum());
		}
		// A missing distance is shown as "0.0km"; otherwise the value returned by
		// StrTools.subDistance gets "km" appended.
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
	 * Child views of one row, found once at inflation and reused on every later bind of that row.
	 */
	private static class ItemViewHolder {
		private ImageView mImageView;
		private RatingBar mRatingBar;
		private TextView mTvName;
		private TextView mTvAddress;
		private TextView mTvFans;
		private TextView mTvPerCapita;
		private TextView mTvDistance;
	}

	/**
	 * Returning true consumes every event on the rating bars, so no rating change or click reaches
	 * them.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
