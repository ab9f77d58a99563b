/*
 * Feeds a list of shop posts (FriendFreshModel) into a list view, one row per post, showing the
 * logo, star score, nickname, age, time, text, an image grid and the remarks under the post.
 * getView reuses rows through ViewItemHolder and fills them from dataList by position. It hands
 * each post's remarks to a nested ReviewReplyShopAdapter and its image URLs, built by
 * getImagePath, to a ReviewImageAdapter. Taps on a row's review icon and on a remark are not
 * handled here; they are forwarded with the row position to the FreshNewsShopAdapterHelper given
 * to the constructor.
 */
package ca.ixraren.jiamenkou.adapter.freshnews;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.models.BulletinRemarksModel;
import ca.ixraren.jiamenkou.models.FriendFreshModel;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.views.MyListView;
import ca.ixraren.jiamenkou.views.NoScrollGridView;

import java.util.ArrayList;

/**
 * 描    述：商家动态 适配器
 */
public class FreshNewsShopAdapter extends BaseAdapter implements OnClickListener,
		OnItemClickListener {

	/**
	 * Receives review and reply taps; the row listeners call it without a null check, so it must
	 * be non-null.
	 */
	private FreshNewsShopAdapterHelper mHelper;
	private Context context;
	/**
	 * Kept by reference, not copied; getCount, getView and the reply listener all read it by
	 * position, so its order decides the row order.
	 */
	private ArrayList<FriendFreshModel> dataList;

	public String TAG = FreshNewsShopAdapter.class.getSimpleName();
	/**
	 * Not read here except to pass it unchanged to each row's ReviewImageAdapter.
	 */
	private int flag;

	public FreshNewsShopAdapter(Context context, FreshNewsShopAdapterHelper helper,
			ArrayList<FriendFreshModel> dataList, int flag) {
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
		return position;
	}

	 /**
	  * Holds only the remark adapter built by the latest getView call that had remarks; each row's
	  * list view keeps its own instance.
	  */
	 private ReviewReplyShopAdapter mReviewReplyShopAdapter = null;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewItemHolder mViewItemHolder;
		// Views are inflated and looked up only for a fresh row; a recycled row brings its holder
		// back through getTag, so every view below must be reset for the new position.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_fresh_news_person_item, null);

			mViewItemHolder = new ViewItemHolder();

			mViewItemHolder.mIvHeadPortrait = (ImageView) convertView
					.findViewById(R.id.head_portrait_iv);

			mViewItemHolder.mRbScore = (RatingBar) convertView.findViewById(R.id.ratingbar);

			mViewItemHolder.mTvNickName = (TextView) convertView.findViewById(R.id.nick_name_tv);

			mViewItemHolder.mTvAge = (TextView) convertView.findViewById(R.id.sex_age_tv);
			mViewItemHolder.sex_age_tv_woman = (TextView) convertView.findViewById(R.id.sex_age_tv_woman);

			mViewItemHolder.mTvTime = (TextView) convertView.findViewById(R.id.time_tv);

			mViewItemHolder.mTvFreshNote = (TextView) convertView.findViewById(R.id.fresh_note_tv);

			mViewItemHolder.mNoScrollGridView = (NoScrollGridView) convertView
					.findViewById(R.id.no_scroll_gv);

			mViewItemHolder.mTvDistance = (TextView) convertView.findViewById(R.id.distance_tv);

			mViewItemHolder.mTvDelete = (TextView) convertView.findViewById(R.id.delete_tv);

			mViewItemHolder.mIvPraise = (ImageView) convertView.findViewById(R.id.praise_iv);

			mViewItemHolder.mTvPraise = (TextView) convertView.findViewById(R.id.praise_tv);

			mViewItemHolder.mIvReview = (ImageView) convertView.findViewById(R.id.review_iv);

			mViewItemHolder.mTvReView = (TextView) convertView.findViewById(R.id.review_tv);
			
			mViewItemHolder.myListView = (MyListView) convertView.findViewById(R.id.review_lv);
			
			convertView.setTag(mViewItemHolder);
		} else {
			mViewItemHolder = (ViewItemHolder) convertView.getTag();
		}
		// 根据头像地址展示头像

		ImageLoaderWraper.getInstance(context).displayImage(
				context.getResources().getString(R.string.base_image_url) + dataList.get(position).getThumbLogoPath(),
				mViewItemHolder.mIvHeadPortrait);
		// The portrait's own tag holds the row position so a click handler can find the post; the
		// adapter itself is the listener.
		mViewItemHolder.mIvHeadPortrait.setOnClickListener(this);
		mViewItemHolder.mIvHeadPortrait.setTag(position);// 记录商家当前的位置

		// A score of zero shows three stars as a default; any other value is parsed and shown as
		// is, so "4.5" gives 4.5 stars.
		if(Float.valueOf(dataList.get(position).getScore())==0)
		{
			mViewItemHolder.mRbScore
			.setRating(3);
		}else
		{
			mViewItemHolder.mRbScore
			.setRating(Float.valueOf(dataList.get(position).getScore()));
		}
		
		mViewItemHolder.mTvNickName.setText(dataList.get(position).getNickName());

		mViewItemHolder.mTvFreshNote.setText(dataList.get(position).getContent());

		// An updateTime with a 'T' between the date and the clock becomes those two parts joined
		// by a space; a value without 'T' leaves the time label blank.
		String strTime = "";
		if (dataList.get(position).getUpdateTime().contains("T")) {
			strTime = dataList.get(position).getUpdateTime().split("T")[0] + " "
					+ dataList.get(position).getUpdateTime().split("T")[1];
		}

		mViewItemHolder.mTvTime.setText(strTime);

		// Both age labels are hidden first because a recycled row may still show the other one.
		mViewItemHolder.sex_age_tv_woman.setVisibility(View.GONE);
		mViewItemHolder.mTvAge.setVisibility(View.GONE);
		// A null or empty sex counts as "0", which puts the age in mTvAge; any other value puts it
		// in sex_age_tv_woman instead.
		String sex = TextUtils.isEmpty(dataList.get(position).getSex()) == true ? "0" : dataList.get(position).getSex();
		if (sex.equals("0")) {
			mViewItemHolder.sex_age_tv_woman.setVisibility(View.GONE);
			mViewItemHolder.mTvAge.setVisibility(View.VISIBLE);
			mViewItemHolder.mTvAge.setText(dataList.get(position).getAge());

		} else {
			mViewItemHolder.mTvAge.setVisibility(View.GONE);
			mViewItemHolder.sex_age_tv_woman.setVisibility(View.VISIBLE);
			mViewItemHolder.sex_age_tv_woman.setText(dataList.get(position).getAge());
		}
		//评论
		if(dataList.get(position).getBulletinRemarks()!=null)
		{
			mViewItemHolder.myListView.setVisibility(View.VISIBLE);
			mReviewReplyShopAdapter = new ReviewReplyShopAdapter(context, dataList.get(position).getBulletinRemarks());
			mViewItemHolder.myListView.setAdapter(mReviewReplyShopAdapter);
		}else{
			mViewItemHolder.myListView.setVisibility(View.GONE);
		}
		
		// New listeners are made on each call so a recycled row reports its current position, not
		// the one it was first built for.
		mViewItemHolder.mIvReview.setOnClickListener(new ReviewOnClickListener(position, mViewItemHolder.mIvReview));

		mViewItemHolder.myListView.setOnItemClickListener(new ReplyListViewOnItemClick(dataList.get(position).getBulletinRemarks(), position));
		// The grid adapter gets the row view and flag along with the full image URLs.
		ArrayList<String> tempList = getImagePath(dataList.get(position));

		ReviewImageAdapter adapter = new ReviewImageAdapter(context, tempList, convertView, flag);
		mViewItemHolder.mNoScrollGridView.setAdapter(adapter);
		return convertView;
	}

	/**
	 * Forwards a tap on a row's review icon, together with that icon and the row position, to the
	 * helper.
	 */
	private class ReviewOnClickListener implements OnClickListener
	{
		private int position;
		private ImageView iv;
		
		public ReviewOnClickListener(int position, ImageView iv) {
			super();
			this.position = position;
			this.iv = iv;
		}

		@Override
		public void onClick(View v) {
			mHelper.shopReviewOnClickItem(iv, position);
		}
	}
	/**
	 * Forwards a tap on a remark to the helper, noting whether the signed-in user wrote it.
	 */
	private class ReplyListViewOnItemClick implements OnItemClickListener
	{
		private ArrayList<BulletinRemarksModel> remarkList;
		private int pos;
		public ReplyListViewOnItemClick(ArrayList<BulletinRemarksModel> remarkList, int pos) {
			super();
			this.remarkList = remarkList;
			this.pos = pos;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			System.out.println(position + "+++++++++++++++++++++++++++++++++++++++++++++++++++" + pos);
			String userId1 = SharedPreferencesUtility.getStringValue(context, "userFile", "Id");
			boolean ismyself= false;
			// The remark is read again from dataList at click time, using the row position pos and
			// the tapped index position; it counts as the user's own when its first user id equals
			// the Id saved under userFile.
			if(dataList.get(pos).getBulletinRemarks().get(position).getUserId1().equals(userId1))
			{
				ismyself = true;
			}
			else
			{
				ismyself = false;
			}
			mHelper.shopReplyOnItemClick(dataList.get(pos).getBulletinRemarks().get(position), ismyself, pos);
		}
	}
	/**
	 * Caches a row's views in the row's tag so findViewById runs only when a row is inflated.
	 */
	static class ViewItemHolder {
		private ImageView mIvHeadPortrait;
		private RatingBar mRbScore;

		private TextView mTvNickName;
		private TextView mTvAge;
		private TextView sex_age_tv_woman;
		private TextView mTvTime;

		private TextView mTvFreshNote;

		private NoScrollGridView mNoScrollGridView;

		private TextView mTvDistance;
		private TextView mTvDelete;

		private ImageView mIvPraise;
		private TextView mTvPraise;

		private ImageView mIvReview;
		private TextView mTvReView;
		
		private MyListView myListView;
	}

	@Override
	public void onClick(View v) {
		// Only the delete, praise and review ids show a short toast; any other view id, including
		// the head portrait's, does nothing.
		switch (v.getId()) {
		case R.id.delete_tv:
			Toast.makeText(context, "删除", 1000).show();
			break;
		case R.id.praise_iv:

			Toast.makeText(context, "praise", 1000).show();
			break;
		case R.id.review_iv:

			Toast.makeText(context, "review", 1000).show();
			break;
		default:
			break;
		}
	}

	// 评论和回复的回调函数
	public interface FreshNewsShopAdapterHelper {
		/**
		 * 评论点击事件
		 * 
		 * @param iv
		 * @param position
		 */
		
		void shopReviewOnClickItem(final ImageView iv, final int position);

		/**
		 * Called with the tapped remark, whether the current user wrote it, and the post's row
		 * position.
		 */
		void shopReplyOnItemClick(final BulletinRemarksModel remark, final boolean ismyself, final int position);
	}

	/**
	 * Required by OnItemClickListener; taps on remarks go through the ReplyListViewOnItemClick set
	 * on each row's list instead.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
	/**
	 * 功  能：把动态图片地址添到列表里
	 * @param model
	 * @return
	 */
	private ArrayList<String> getImagePath(FriendFreshModel model) {
		// Checks the nine image slots in order and keeps only the non-empty ones, each prefixed
		// with base_image_url; a post with slots 1 and 3 set yields two URLs in that order, and a
		// post with none yields an empty list.
		ArrayList<String> tempList = new ArrayList<String>();
		String url = context.getResources().getString(R.string.base_image_url);
		if (!TextUtils.isEmpty(model.getImage1())) {
			tempList.add(url + model.getImage1());
		}

		if (!TextUtils.isEmpty(model.getImage2())) {
			tempList.add(url + model.getImage2());
		}

		if (!TextUtils.isEmpty(model.getImage3())) {
			tempList.add(url + model.getImage3());
		}

		if (!TextUtils.isEmpty(model.getImage4())) {
			tempList.add(url + model.getImage4());
		}

		if (!TextUtils.isEmpty(model.getImage5())) {
			tempList.add(url + model.getImage5());
		}

		if (!TextUtils.isEmpty(model.getImage6())) {
			tempList.add(url + model.getImage6());
		}

		if (!TextUtils.isEmpty(model.getImage7())) {
			tempList.add(url + model.getImage7());
		}

		if (!TextUtils.isEmpty(model.getImage8())) {
			tempList.add(url + model.getImage8());
		}

		if (!TextUtils.isEmpty(model.getImage9())) {
			tempList.add(url + model.getImage9());
		}

		return tempList;
	}
}
