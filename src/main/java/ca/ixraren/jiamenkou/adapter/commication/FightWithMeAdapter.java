/*
 * Backs a list of SharingOrJoinModels entries with one row each, showing the host's nickname, the
 * share time, a horizontal strip of participants, a fan count and a logo image. getView inflates
 * the row layout only when no recycled view is supplied, and it keeps the seven child views in a
 * ViewItemHolder stored as the view's tag so later calls reuse them. The adapter keeps the
 * caller's list reference rather than a copy, so edits to that list show up after
 * notifyDataSetChanged.
 */
package ca.ixraren.jiamenkou.adapter.commication;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.models.SharingOrJoinModels;
import ca.ixraren.jiamenkou.views.CircleImageView;
import ca.ixraren.jiamenkou.views.HorizontalListView;

import java.util.List;

/**
 * 他约我 适配器
 */
public class FightWithMeAdapter extends BaseAdapter {
	private Context context;
	private List<SharingOrJoinModels> list;
	
	public FightWithMeAdapter(Context context,List<SharingOrJoinModels> list) {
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
		// Row ids are the positions themselves, so an id follows the slot rather than the entry
		// when entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewItemHolder mViewItemHolder = null;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views are looked up once; otherwise the holder saved in the tag gives the same views
		// without any findViewById calls.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_fight_with_me_item, null);
			mViewItemHolder = new ViewItemHolder();
			mViewItemHolder.mIvSpellPicture = (CircleImageView) convertView
					.findViewById(R.id.spell_type_iv);
			mViewItemHolder.mTvSpellShopName = (TextView) convertView
					.findViewById(R.id.spell_shop_name_tv);
			mViewItemHolder.mRbSpellShopScore = (RatingBar) convertView
					.findViewById(R.id.spell_shop_score_ratingbar);
			mViewItemHolder.mTvSpellShopFansNum = (TextView) convertView
					.findViewById(R.id.spell_shop_fans_num_tv);
			mViewItemHolder.mTvSpellTime = (TextView) convertView
					.findViewById(R.id.spell_time_content_tv);
			mViewItemHolder.mTvDistance = (TextView) convertView
					.findViewById(R.id.spell_shop_distance_tv);
			mViewItemHolder.mGallery = (HorizontalListView) convertView
			.findViewById(R.id.spell_people_gallery);
			convertView.setTag(mViewItemHolder);
		} else {
			mViewItemHolder = (ViewItemHolder) convertView.getTag();
		}
		
		
		//设置好友名字
		if(list.get(position).getHost().getNickName()!=null){
			mViewItemHolder.mTvSpellShopName.setText(list.get(position).getHost().getNickName());
		}else{
			// Setting empty text here, and for the time below, is needed because a recycled row
			// would otherwise still show the previous entry's value.
			mViewItemHolder.mTvSpellShopName.setText("");
		}
		
		//设置时间
		if(list.get(position).getShareTime()!=null){
						
			mViewItemHolder.mTvSpellTime.setText(list.get(position).getShareTime());
		}else{
			mViewItemHolder.mTvSpellTime.setText("");
		}
		
		//设置参与者头像
		if(list.get(position).getParticipants()!=null){
			// A new participants adapter is built on every bind, so the strip always reflects this
			// entry's current participants list.
			SpellPeopleAdapter mSpellPeopleAdapter=new SpellPeopleAdapter(context, list.get(position).getParticipants());
			mViewItemHolder.mGallery.setAdapter(mSpellPeopleAdapter);
			mViewItemHolder.mGallery.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE keeps the space the strip occupies in the row layout, unlike GONE.
			mViewItemHolder.mGallery.setVisibility(View.INVISIBLE);
		}
		
		
		//设置总积分 暂定
		
		mViewItemHolder.mRbSpellShopScore.setVisibility(View.INVISIBLE);
		
		
		
		
		//设置粉丝数
		mViewItemHolder.mTvSpellShopFansNum.setText(list.get(position).getFanNum()+"");
		
		
		
		// The rating bar above and this distance field are hidden for every row, although both are
		// still looked up and cached in the holder.
		mViewItemHolder.mTvDistance.setVisibility(View.INVISIBLE);
		
		//设置头像
		ImageLoaderWraper.getInstance(context).displayImage(context.getResources().getString(R.string.base_image_url)+list.get(position).getLogoPath(), mViewItemHolder.mIvSpellPicture);	
		
		
		
		
		return convertView;
	}

	/**
	 * Caches one inflated row's child views; one instance is attached to each inflated row through
	 * setTag.
	 */
	static class ViewItemHolder {
		private CircleImageView mIvSpellPicture;
		private TextView mTvSpellShopName;
		private RatingBar mRbSpellShopScore;
		private TextView mTvSpellShopFansNum;
		private TextView mTvSpellTime;
		private TextView mTvDistance;
		private HorizontalListView mGallery;
	}

}
