/*
 * Binds a list of MerchantsShopModel entries to shop rows showing a logo, star rating, name,
 * address, fan count, per-capita spend and distance. getView inflates a row once, keeps its child
 * views in an ItemViewHolder stored as the row's tag, and on each call refills every view from the
 * model at that position. When a field is null it falls back to zero or a default rating. The
 * adapter also serves as the touch listener for each row's rating bar.
 */
package ca.ixraren.jiamenkou.adapter.food;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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

public class FoodShopListViewAdapter extends BaseAdapter implements View.OnTouchListener{
	private Context context;
	private List<MerchantsShopModel> list;
	
	public FoodShopListViewAdapter(Context context,List<MerchantsShopModel> list) {
		super();
		this.context=context;
		this.list=list;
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
		System.out.println("List:"+position);
		ItemViewHolder mItemViewHolder;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views are looked up once. Recycled rows get the same holder back from their tag.
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.activity_main_fragment_main_listview_item, null);
			mItemViewHolder=new ItemViewHolder();
			mItemViewHolder.mImageView=(ImageView) convertView.findViewById(R.id.iv);
			mItemViewHolder.mRatingBar=(RatingBar) convertView.findViewById(R.id.ratingbar);
			mItemViewHolder.mTvName=(TextView) convertView.findViewById(R.id.name_tv);
			mItemViewHolder.mTvAddress=(TextView) convertView.findViewById(R.id.address_tv);
			mItemViewHolder.mTvFans=(TextView) convertView.findViewById(R.id.fans_tv);
			mItemViewHolder.mTvPerCapita=(TextView) convertView.findViewById(R.id.per_capita_tv);
			mItemViewHolder.mTvDistance=(TextView) convertView.findViewById(R.id.distance_tv);
			
			convertView.setTag(mItemViewHolder);
		}else{
			mItemViewHolder=(ItemViewHolder) convertView.getTag();
		}
		// The logo URL is the base_image_url string resource with the model's logo path appended.
		ImageLoaderWraper.getInstance(context).displayImage(context.getResources().getString(R.string.base_image_url)+list.get(position).getLogoPath(), mItemViewHolder.mImageView);
		// A missing score shows three stars, so a recycled row never keeps the previous shop's
		// rating.
		if(list.get(position).getScore()==null){
			mItemViewHolder.mRatingBar.setRating(3.0f);
		}else{
			mItemViewHolder.mRatingBar.setRating(Float.valueOf(list.get(position).getScore()));
		}
		// the rating bar is display-only; onTouch swallows all touches
		mItemViewHolder.mRatingBar.setOnTouchListener(this);
		mItemViewHolder.mTvName.setText(list.get(position).getNickName());
		mItemViewHolder.mTvAddress.setText(list.get(position).getAddress());
		if(list.get(position).getFanNum()==null){
			mItemViewHolder.mTvFans.setText("粉丝    "+0);
		}else{
			mItemViewHolder.mTvFans.setText("粉丝    "+list.get(position).getFanNum());
		}
		if(list.get(position).getDistance()==null){
			mItemViewHolder.mTvDistance.setText("0.0"+"km");
		}else{
			// The raw distance goes through StrTools.subDistance before "km" is appended. A null
			// distance shows "0.0km".
			mItemViewHolder.mTvDistance.setText(StrTools.subDistance(list.get(position).getDistance())+"km");
		}
		if(list.get(position).getAverage()==null){
			mItemViewHolder.mTvPerCapita.setText("人均："+0+"元");
		}else{
			mItemViewHolder.mTvPerCapita.setText("人均："+list.get(position).getAverage()+"元");
		}
		return convertView;
	}
	private static class ItemViewHolder{
		private ImageView mImageView;
		private RatingBar mRatingBar;
		private TextView mTvName;
		private TextView mTvAddress;
		private TextView mTvFans;
		private TextView mTvPerCapita;
		private TextView mTvDistance;
	}

	/**
	 * Returning true reports the event as consumed, so the rating bar never handles the touch
	 * itself.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
