/*
 * Binds a list of shop posts, one FriendFreshModel per row, reusing a cached holder per inflated
 * row. Each bind loads the logo, sets the score, time, sex-dependent age label and distance, and
 * rebuilds two nested adapters. ReviewReplyShopAdapter backs the list of bulletin remarks, and
 * ReviewImageAdapter backs a grid of up to nine images. Every image path is made a full URL by
 * putting the base_image_url string resource in front of it. Taps on the review icon or on a
 * remark go to the FreshNewsNearShopAdapterHelper, and the remark callback also gets the row
 * position.
 */
package ca.ixraren.jiamenkou.adapter.freshnews;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.models.BulletinRemarksModel;
import ca.ixraren.jiamenkou.models.FriendFreshModel;
import ca.ixraren.jiamenkou.tools.FormatTools;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.views.MyListView;
import ca.ixraren.jiamenkou.views.NoScrollGridView;

import java.util.ArrayList;

public class FreshNewsNearShopAdapter extends BaseAdapter implements View.OnClickListener, AdapterView.OnItemClickListener {
    public String TAG = FreshNewsNearShopAdapter.class.getSimpleName();
    private Context context;
    private ArrayList<FriendFreshModel> dataList;
    private ReviewReplyShopAdapter mReviewReplyShopAdapter = null;
	private FreshNewsNearShopAdapterHelper mHelper;
	/**
	 * Not read here except to hand it unchanged to every row's ReviewImageAdapter.
	 */
	private int flag;
	
    public FreshNewsNearShopAdapter(Context context, FreshNewsNearShopAdapterHelper helper, ArrayList<FriendFreshModel> dataList, int flag) {
        this.context = context;
        this.dataList = dataList;
        this.mHelper = helper;
        this.flag = flag;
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
        // The id is the position, so it does not follow a post when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewItemHolder mViewItemHolder;
        // Recycled rows reuse the holder from the tag, so all view state below is reset on every
        // call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_fresh_news_person_item, null);
            mViewItemHolder = new ViewItemHolder();
            mViewItemHolder.mIvHeadPortrait = (ImageView) convertView.findViewById(R.id.head_portrait_iv);
            mViewItemHolder.mRbScore = (RatingBar) convertView.findViewById(R.id.ratingbar);
            mViewItemHolder.mTvNickName = (TextView) convertView.findViewById(R.id.nick_name_tv);
            mViewItemHolder.mTvAge = (TextView) convertView.findViewById(R.id.sex_age_tv);
            mViewItemHolder.sex_age_tv_woman = (TextView) convertView.findViewById(R.id.sex_age_tv_woman);
            mViewItemHolder.mTvTime = (TextView) convertView.findViewById(R.id.time_tv);
            mViewItemHolder.mTvFreshNote = (TextView) convertView.findViewById(R.id.fresh_note_tv);
            mViewItemHolder.mNoScrollGridView = (NoScrollGridView) convertView.findViewById(R.id.no_scroll_gv);
            mViewItemHolder.mTvDistance = (TextView) convertView.findViewById(R.id.distance_tv);
            mViewItemHolder.mTvDelete = (TextView) convertView.findViewById(R.id.delete_tv);
            mViewItemHolder.mIvPraise = (ImageView) convertView.findViewById(R.id.praise_iv);
            mViewItemHolder.mTvPraise = (TextView) convertView.findViewById(R.id.praise_tv);
            mViewItemHolder.mIvReview = (ImageView) convertView.findViewById(R.id.review_iv);
            mViewItemHolder.mTvReView = (TextView) convertView.findViewById(R.id.review_tv);
            mViewItemHolder.myListView = (MyListView) convertView.findViewById(R.id.review_lv);
            mViewItemHolder.location_iv = (ImageView) convertView.findViewById(R.id.location_iv);
            convertView.setTag(mViewItemHolder);
        } else {
            mViewItemHolder = (ViewItemHolder) convertView.getTag();
        }

        // The logo is requested on every bind, so a recycled row's old image is replaced with this
        // item's logo.
        ImageLoaderWraper.getInstance(context).displayImage(context.getResources().getString(R.string.base_image_url) + dataList.get(position).getThumbLogoPath(), mViewItemHolder.mIvHeadPortrait);
        
        // an unrated shop is shown with three stars
        if (Float.valueOf(dataList.get(position).getScore()) == 0) {
        	mViewItemHolder.mRbScore.setRating(3);
		}else{
			mViewItemHolder.mRbScore.setRating(Float.valueOf(dataList.get(position).getScore()));
		}
    	mViewItemHolder.mTvNickName.setText(dataList.get(position).getNickName());
        mViewItemHolder.mTvFreshNote.setText(dataList.get(position).getContent());
        String strTime = "";
        if (dataList.get(position).getUpdateTime().contains("T")) {
        	// Joins the text before and after "T" with a space, e.g. "dayT10:20" shows "day
        	// 10:20"; text after a second "T" is dropped, and without a "T" the time is empty.
        	strTime = dataList.get(position).getUpdateTime().split("T")[0] + " " + dataList.get(position).getUpdateTime().split("T")[1];
		}
        mViewItemHolder.mTvTime.setText(strTime);
        mViewItemHolder.sex_age_tv_woman.setVisibility(View.GONE);
        mViewItemHolder.mTvAge.setText(dataList.get(position).getAge());
        String sex;
		// A null or empty sex is treated as "0", so such rows show the first age label.
		if (TextUtils.isEmpty(dataList.get(position).getSex())) {
			sex = "0";
		}else{
			sex = dataList.get(position).getSex();
		}
		if (sex.equals("0")) {
			mViewItemHolder.sex_age_tv_woman.setVisibility(View.GONE);
			mViewItemHolder.mTvAge.setVisibility(View.VISIBLE);
			mViewItemHolder.mTvAge.setText(dataList.get(position).getBirthday());
		}else{
			mViewItemHolder.mTvAge.setVisibility(View.GONE);
			mViewItemHolder.sex_age_tv_woman.setVisibility(View.VISIBLE);
			mViewItemHolder.sex_age_tv_woman.setText(dataList.get(position).getBirthday());
		}
        // A null remark list hides the nested list; an empty list keeps it visible with no rows.
        if (dataList.get(position).getBulletinRemarks() != null) {
			mViewItemHolder.myListView.setVisibility(View.VISIBLE);
			mReviewReplyShopAdapter = new ReviewReplyShopAdapter(context, dataList.get(position).getBulletinRemarks());
	        mViewItemHolder.myListView.setAdapter(mReviewReplyShopAdapter);
        }else{
        	mViewItemHolder.myListView.setVisibility(View.GONE);
        }
        // The location icon and distance are shown for every shop row.
        mViewItemHolder.location_iv.setVisibility(View.VISIBLE);
        mViewItemHolder.mTvDistance.setVisibility(View.VISIBLE);
        // The distance text comes from FormatTools.formatPriceTo, with "km" appended.
        String distance = FormatTools.formatPriceTo(dataList.get(position).getDistance());
        mViewItemHolder.mTvDistance.setText(distance+"km");
        
        // Listeners are replaced on each bind so a recycled row reports its current position.
        mViewItemHolder.mIvReview.setOnClickListener(new ReviewOnClickListener(position, mViewItemHolder.mIvReview));
        mViewItemHolder.myListView.setOnItemClickListener(new ReplyListViewOnItemClick(dataList.get(position).getBulletinRemarks(), position));
        
        // A new image adapter is built for each bind, and the row view is passed to it along with
        // flag.
        ArrayList<String> tempList = getImagePath(dataList.get(position));
        mViewItemHolder.mNoScrollGridView.setAdapter(new ReviewImageAdapter(context, tempList, convertView, flag));
        return convertView;
    }

    /**
     * Handles a tap on one bulletin remark in row pos, looking the remark up again in dataList at
     * tap time.
     */
    private class ReplyListViewOnItemClick implements AdapterView.OnItemClickListener {
        private ArrayList<BulletinRemarksModel> remarkList;
        private int pos;

        public ReplyListViewOnItemClick(ArrayList<BulletinRemarksModel> remarkList, int pos) {
            this.remarkList = remarkList;
            this.pos = pos;
        }


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            System.out.println(position + "+++++++++++++++++++++++++++++++++++++++++++++++++++" + pos);
            // ismyself is true only when the remark's getUserId1 equals the "Id" value from the
            // "userFile" preferences.
            String userId = SharedPreferencesUtility.getStringValue(context, "userFile", "Id");
            boolean ismyself = false;
            if (dataList.get(pos).getBulletinRemarks().get(position).getUserId1().equals(userId)) {
				ismyself = true;
			}
            // Unlike the review callback, this one also receives the row position.
            mHelper.nearShopReplyOnItemClick(dataList.get(pos).getBulletinRemarks().get(position), ismyself, pos);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Caches a row's child views, including the location icon, so lookups run once per inflated
     * row.
     */
    static class ViewItemHolder {
        private ImageView mIvHeadPortrait;
        private RatingBar mRbScore;
        private TextView mTvNickName, mTvTime, mTvPraise, mTvDistance, mTvFreshNote, mTvDelete, mTvReView;
        private ImageView mIvPraise, mIvReview;
        private TextView mTvAge,sex_age_tv_woman;
        private ImageView location_iv;

        private NoScrollGridView mNoScrollGridView;
        private MyListView myListView;
    }


    /**
     * Passes the tapped review icon and its row position to the helper.
     */
    private class ReviewOnClickListener implements View.OnClickListener {
        private int position;
        private ImageView iv;

        public ReviewOnClickListener(int position, ImageView iv) {
            this.position = position;
            this.iv = iv;
        }

        @Override
        public void onClick(View v) {
            mHelper.nearShopReviewOnClickItem(iv, position);
        }
    }

    /**
     * Shows a short text message for the praise, review and delete ids; other ids do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.praise_iv:
                Toast.makeText(context,"praise",1000).show();
                break;
            case R.id.review_iv:
                Toast.makeText(context,"review",1000).show();
                break;
            case R.id.delete_tv:
                Toast.makeText(context,"删除",1000).show();
                break;
        }
    }
    
    // full URLs of the non-empty image slots, in slot order
    private ArrayList<String> getImagePath(FriendFreshModel model){
    	ArrayList<String> tempList = new ArrayList<String>();
    	
    	String url = context.getResources().getString(R.string.base_image_url);
    	// Each of the nine slots is checked on its own and null or empty ones are skipped, so the
    	// list holds 0 to 9 URLs; e.g. with only slots 1 and 3 set, image 3 ends up at index 1.
    	if (!TextUtils.isEmpty(model.getImage1())) {
			tempList.add(url+model.getImage1());
		}
    	if (!TextUtils.isEmpty(model.getImage2())) {
    		tempList.add(url+model.getImage2());
		}
    	if (!TextUtils.isEmpty(model.getImage3())) {
    		tempList.add(url+model.getImage3());
		}
    	if (!TextUtils.isEmpty(model.getImage4())) {
    		tempList.add(url+model.getImage4());
		}
    	if (!TextUtils.isEmpty(model.getImage5())) {
    		tempList.add(url+model.getImage5());
		}
    	if (!TextUtils.isEmpty(model.getImage6())) {
    		tempList.add(url+model.getImage6());
		}
    	if (!TextUtils.isEmpty(model.getImage7())) {
    		tempList.add(url+model.getImage7());
		}
    	if (!TextUtils.isEmpty(model.getImage8())) {
    		tempList.add(url+model.getImage8());
		}
    	if (!TextUtils.isEmpty(model.getImage9())) {
    		tempList.add(url+model.getImage9());
		}
    	
    	return tempList;
    }
    
    /**
     * Callbacks the owner of this adapter implements to handle review and remark taps in the shop
     * list.
     */
    public interface FreshNewsNearShopAdapterHelper {
		void nearShopReviewOnClickItem(ImageView iv, int position);
		void nearShopReplyOnItemClick(BulletinRemarksModel model, boolean isMyself, int pos);
	}
}
