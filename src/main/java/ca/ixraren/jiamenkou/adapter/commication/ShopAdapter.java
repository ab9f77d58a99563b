/*
 * Lists followed merchants from an ArrayList of ConcernedMerchantModel, one row per element in
 * list order. getView inflates a row once and keeps its child views in a ViewItemHolder tag for
 * reuse. It then sets the shop name from the nickname, loads the logo from base_image_url plus the
 * model's logo path, and fills the fan count.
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
import ca.ixraren.jiamenkou.models.ConcernedMerchantModel;

import java.util.ArrayList;

public class ShopAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<ConcernedMerchantModel> groups;
	private String text;
	public ShopAdapter(Context context,ArrayList<ConcernedMerchantModel> groups) {
		this.context = context;
		this.groups = groups;
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so it does not stay with a merchant when groups changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewItemHolder mViewItemHolder;

		// A null convertView means no recycled row is offered, so the layout is inflated and its
		// views are looked up once; otherwise the holder is read back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_commication_shop_item, null);
			mViewItemHolder = new ViewItemHolder();
			mViewItemHolder.mIvHeadPortrait = (ImageView) convertView
					.findViewById(R.id.head_portrait_iv);
			mViewItemHolder.mTvShopName = (TextView) convertView
					.findViewById(R.id.shop_name_tv);
			mViewItemHolder.mTvFansRank = (TextView) convertView
					.findViewById(R.id.fans_rank_tv);
			mViewItemHolder.mTvFansNum = (TextView) convertView
					.findViewById(R.id.fans_num_tv);
			convertView.setTag(mViewItemHolder);
		} else {
			mViewItemHolder = (ViewItemHolder) convertView.getTag();
		}
		mViewItemHolder.mTvShopName.setText(groups.get(position).getNickName());
		// The logo URL is the base_image_url string resource followed directly by the logo path,
		// with no separator added between them.
		ImageLoaderWraper
		.getInstance(context)
		.displayImage(
				context.getResources().getString(R.string.base_image_url)
						+ groups.get(position).getLogoPath(),
				mViewItemHolder.mIvHeadPortrait);
		mViewItemHolder.mTvFansNum.setText(groups.get(position).getFanNum());

		return convertView;
	}

	static class ViewItemHolder {
		private ImageView mIvHeadPortrait;
		private TextView mTvShopName;
		private TextView mTvFansRank;
		private TextView mTvFansNum;
	}
}
