/*
 * Backs a single-choice list of merchant shops, where each row shows a check mark, logo, rating,
 * name, address, fan count and distance for one MerchantsShopModel. The caller passes the shop
 * list and a parallel list of Booleans. getView reads the flag at the same position to pick the
 * check drawable, so the flag list must be at least as long as the shop list. setChoose rewrites
 * every flag so that only the chosen index is true, then triggers a redraw. The adapter's own
 * onTouch makes each rating bar display-only.
 */
package ca.ixraren.jiamenkou.adapter.commication;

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

public class ChooseShopAdapter extends BaseAdapter implements View.OnTouchListener {
    private static class ItemViewHolder {
        private ImageView mIvCheck, mImageView;
        private RatingBar mRatingBar;
        private TextView mTvName, mTvAddress, mTvFans, mTvDistance;
    }

    private Context context;
    private List<MerchantsShopModel> list;
    /**
     * Selection flags indexed like list. The adapter writes into this same list object, so the
     * caller sees every change that setChoose makes.
     */
    private List<Boolean> isCheck;

    public ChooseShopAdapter(Context con, List<MerchantsShopModel> lst,
            List<Boolean> listBool) {
        context = con;
        list = lst;
        isCheck = listBool;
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
        System.out.println("List:" + position);
        ItemViewHolder mItemViewHolder = null;// 定义一个临时的 ViewHolder
        // Rows are recycled: a fresh view is inflated and its child views are looked up only once,
        // and the holder kept in the view's tag lets a reused view skip those lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activity_choose_shop_item, null);
            mItemViewHolder = new ItemViewHolder();

            mItemViewHolder.mIvCheck = (ImageView) convertView
                    .findViewById(R.id.check_iv);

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

            convertView.setTag(mItemViewHolder);// 将 ViewHolder 存储在 View 中
        } else {
            mItemViewHolder = (ItemViewHolder) convertView.getTag();// 获取保存的 ViewHolder
        }

        if (isCheck.get(position)) {
            mItemViewHolder.mIvCheck.setBackgroundResource(R.drawable.order_choose);
        } else {
            mItemViewHolder.mIvCheck.setBackgroundResource(R.drawable.blacklist_choose);
        }
        // The logo URL is the base_image_url string resource with the shop's logo path appended.
        ImageLoaderWraper.getInstance(context).displayImage(context.getResources().getString(R.string.base_image_url) + list.get(position).getLogoPath(), mItemViewHolder.mImageView);
        // A shop with no score shows three stars by default.
        if (list.get(position).getScore()==null) {
            mItemViewHolder.mRatingBar.setRating((float) 3.0);
        } else {
            mItemViewHolder.mRatingBar.setRating(Float.valueOf(list.get(position).getScore()));
        }
        // Every touch on the rating bar goes to onTouch, which consumes it, so the user cannot
        // change the stars.
        mItemViewHolder.mRatingBar.setOnTouchListener(this);
        mItemViewHolder.mTvName.setText(list.get(position).getNickName().toString());
        mItemViewHolder.mTvAddress.setText(list.get(position).getAddress().toString());
        // Fans read "粉丝    0" when the count is null; otherwise the count follows the same label,
        // e.g. 12 gives "粉丝    12".
        if (list.get(position).getFanNum()==null) {
            mItemViewHolder.mTvFans.setText("粉丝    0");
        } else {
            mItemViewHolder.mTvFans.setText("粉丝    " + list.get(position).getFanNum());            
        }
        
        // Distance falls back to 0.0km when missing; otherwise the value is passed through
        // StrTools.subDistance and km is appended.
        if (list.get(position).getDistance()==null) {
            mItemViewHolder.mTvDistance.setText("0.0km");
        } else {
            mItemViewHolder.mTvDistance.setText(StrTools.subDistance(list.get(position).getDistance()) + "km");
        }
        return convertView;
    }

    /**
     * Makes the choice exclusive: with four shops and pos 2 the flags become false, false, true,
     * false. A pos outside the range leaves all flags false.
     */
    public void setChoose(int pos){
        System.out.println("YYYYYY");
        for (int i = 0; i < isCheck.size(); i++) {
            if (i==pos) {
                isCheck.set(i, true);
            } else {
                isCheck.set(i, false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returning true marks the event as handled, so views using this listener ignore all touch
     * input.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        
        return true;
    }

}
