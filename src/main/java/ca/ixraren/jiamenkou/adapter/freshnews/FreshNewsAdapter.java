/*
 * Renders a feed of FriendFreshModel posts, each with an avatar, nickname, age label, time, text,
 * up to nine images and a nested list of remarks. Each getView refills a cached ViewItemHolder,
 * builds a new ReviewReplyAdapter and ReviewImageAdapter for the row, and attaches listeners that
 * capture the row position. Tapping the avatar opens PeopleDataActivity with the poster's ids.
 * Tapping the review icon or a remark passes the position to the FreshNewsAdapterHelper supplied
 * by the host.
 */
package ca.ixraren.jiamenkou.adapter.freshnews;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import ca.ixraren.jiamenkou.activity.commication.PeopleDataActivity;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.models.FreshRemarksModel;
import ca.ixraren.jiamenkou.models.FriendFreshModel;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.views.MyListView;
import ca.ixraren.jiamenkou.views.NoScrollGridView;

import java.util.ArrayList;

public class FreshNewsAdapter extends BaseAdapter implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	public String TAG = FreshNewsAdapter.class.getSimpleName();

	private Context context;
	private ArrayList<FriendFreshModel> dataList;
	/**
	 * This field is reassigned on every getView call for a row that has remarks, so it holds only
	 * the adapter built most recently.
	 */
	private ReviewReplyAdapter mReviewReplyAdapter = null;
	private FreshNewsAdapterHelper mHelper;
	/**
	 * flag is passed unchanged to each ReviewImageAdapter and is not read anywhere else in this
	 * class.
	 */
	private int flag;

	public FreshNewsAdapter(Context context, FreshNewsAdapterHelper mHelper,
			ArrayList<FriendFreshModel> dataList, int flag) {
		this.context = context;
		this.dataList = dataList;
		this.mHelper = mHelper;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewItemHolder mViewItemHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_fresh_news_person_item, null);
			mViewItemHolder = new ViewItemHolder();
			mViewItemHolder.mIvHeadPortrait = (ImageView) convertView
					.findViewById(R.id.head_portrait_iv);
			mViewItemHolder.mRbScore = (RatingBar) convertView
					.findViewById(R.id.ratingbar);
			mViewItemHolder.mTvNickName = (TextView) convertView
					.findViewById(R.id.nick_name_tv);
			mViewItemHolder.mTvAge = (TextView) convertView
					.findViewById(R.id.sex_age_tv);
			mViewItemHolder.sex_age_tv_woman = (TextView) convertView
					.findViewById(R.id.sex_age_tv_woman);
			mViewItemHolder.mTvTime = (TextView) convertView
					.findViewById(R.id.time_tv);
			mViewItemHolder.mTvFreshNote = (TextView) convertView
					.findViewById(R.id.fresh_note_tv);
			mViewItemHolder.mNoScrollGridView = (NoScrollGridView) convertView
					.findViewById(R.id.no_scroll_gv);
			mViewItemHolder.mTvDistance = (TextView) convertView
					.findViewById(R.id.distance_tv);
			mViewItemHolder.mTvDelete = (TextView) convertView
					.findViewById(R.id.delete_tv);
			mViewItemHolder.mIvPraise = (ImageView) convertView
					.findViewById(R.id.praise_iv);
			mViewItemHolder.mTvPraise = (TextView) convertView
					.findViewById(R.id.praise_tv);
			mViewItemHolder.mIvReview = (ImageView) convertView
					.findViewById(R.id.review_iv);
			mViewItemHolder.mTvReView = (TextView) convertView
					.findViewById(R.id.review_tv);
			mViewItemHolder.myListView = (MyListView) convertView
					.findViewById(R.id.review_lv);
			convertView.setTag(mViewItemHolder);
		} else {
			mViewItemHolder = (ViewItemHolder) convertView.getTag();
		}

		ImageLoaderWraper
				.getInstance(context)
				.displayImage(
						context.getResources().getString(R.string.base_image_url)
								+ dataList.get(position).getImagePath(),
						mViewItemHolder.mIvHeadPortrait);
		// The row position is stored in the avatar's tag so the shared onClick can tell which post
		// was tapped.
		mViewItemHolder.mIvHeadPortrait.setOnClickListener(this);
		mViewItemHolder.mIvHeadPortrait.setTag(position);
		mViewItemHolder.mRbScore.setVisibility(View.GONE);
		mViewItemHolder.mTvNickName.setText(dataList.get(position).getUserName());
		mViewItemHolder.mTvFreshNote.setText(dataList.get(position).getContent());
		// An update time containing "T" is shown as the parts before and after the first "T"
		// joined by a space, so "aTb" becomes "a b". A time without "T" leaves the label empty.
		String strTime = "";
		if(dataList.get(position).getUpdateTime().contains("T")){
			strTime = dataList.get(position).getUpdateTime().split("T")[0] + " " + dataList.get(position).getUpdateTime().split("T")[1];
		}
		mViewItemHolder.mTvTime.setText(strTime);
		String sex = "";

		// An empty or null sex counts as "0". The value "0" shows the age in mTvAge and hides
		// sex_age_tv_woman, and any other value does the reverse, so exactly one age label is
		// visible.
		if (TextUtils.isEmpty(dataList.get(position).getSex())) {
			sex = "0";
		} else {
			sex = dataList.get(position).getSex();
		}
		if (sex.equals("0")) {
			mViewItemHolder.sex_age_tv_woman.setVisibility(View.GONE);
			mViewItemHolder.mTvAge.setVisibility(View.VISIBLE);
			mViewItemHolder.mTvAge.setText(dataList.get(position).getAge());
		} else {
			mViewItemHolder.mTvAge.setVisibility(View.GONE);
			mViewItemHolder.sex_age_tv_woman.setVisibility(View.VISIBLE);
			mViewItemHolder.sex_age_tv_woman.setText(dataList.get(position)
					.getAge());
		}

		// With null remarks the nested list is hidden.
		if (dataList.get(position).getFreshRemarks() != null) {
			mViewItemHolder.myListView.setVisibility(View.VISIBLE);
			mReviewReplyAdapter = new ReviewReplyAdapter(context, dataList
					.get(position).getFreshRemarks());
			mViewItemHolder.myListView.setAdapter(mReviewReplyAdapter);
		} else {
			mViewItemHolder.myListView.setVisibility(View.GONE);
		}
		mViewItemHolder.mIvReview
				.setOnClickListener(new ReviewOnClickListener(position,
						mViewItemHolder.mIvReview));

		mViewItemHolder.myListView
				.setOnItemClickListener(new ReplyListViewOnItemClick(
						dataList.get(position).getFreshRemarks(), position));

		// getImagePath skips empty slots, so the grid adapter sees only the images that are
		// present, in slot order.
		ArrayList<String> tempImgList = getImagePath(dataList.get(position));
		mViewItemHolder.mNoScrollGridView.setAdapter(new ReviewImageAdapter(
				context, tempImgList, convertView, flag));

		return convertView;
	}

	@Override
	public void onClick(View v) {
		// In getView only the avatar registers this adapter as its click listener. The other cases
		// show short Toasts.
		switch (v.getId()) {
		case R.id.head_portrait_iv:
			Intent intent = new Intent(context, PeopleDataActivity.class);
			Bundle b = new Bundle();
			// The tag holds the row position set in getView. Appending "" turns a null id or name
			// into the string "null".
			b.putString("userid", dataList.get((Integer) v.getTag()).getUserId()
					+ "");
			b.putString("nick_name", dataList.get((Integer) v.getTag())
					.getNickname()
					+ "");
			b.putString("username", dataList.get((Integer) v.getTag())
					.getUserName()
					+ "");
			intent.putExtras(b);
			context.startActivity(intent);
			break;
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

	static class ViewItemHolder {
		private ImageView mIvHeadPortrait;
		private RatingBar mRbScore;
		private TextView mTvNickName;
		private TextView mTvAge;
		private TextView mTvTime;
		private TextView mTvFreshNote;
		private TextView mTvDistance;
		private TextView mTvDelete;
		private TextView mTvPraise;
		private ImageView mIvPraise;
		private TextView mTvReView;
		private ImageView mIvReview;
		private MyListView myListView;
		private TextView sex_age_tv_woman;
		private NoScrollGridView mNoScrollGridView;
	}

	/**
	 * 获取一个朋友圈信息中，9张图片的Url
	 * 
	 * @param model
	 * @return
	 */
	private ArrayList<String> getImagePath(FriendFreshModel model) {
		// Each of image1 to image9 that is non-empty gets base_image_url as a prefix and is
		// appended in order. If only image2 and image5 are set, the result holds two URLs, with
		// image2's first.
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

	/**
	 * This method is left empty, so registering the adapter as an item listener has no effect.
	 * Remark clicks go through ReplyListViewOnItemClick.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * @ClassName: ReplyListViewOnItemClick
	 * @Description: 回复点击监听内部类
	 */
	private class ReplyListViewOnItemClick implements AdapterView.OnItemClickListener {

		private ArrayList<FreshRemarksModel> remarkList;

		/**
		 * pos is the post's row index, while the click's own position indexes into that post's
		 * remarks.
		 */
		private int pos;

		public ReplyListViewOnItemClick(ArrayList<FreshRemarksModel> remarkList,
				int pos) {
			this.remarkList = remarkList;
			this.pos = pos;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			System.out.println(position + "+++++++++++++++++++++++++++++++++++++++++++++++++++"
					+ pos);

			// The id stored under key "Id" in the "userFile" preferences is compared with the
			// remark's getUserId1. A match sets isMyself for the helper.
			String userId1 = SharedPreferencesUtility.getStringValue(
					FreshNewsAdapter.this.context, "userFile", "Id");
			boolean ismyself = false;
			// The remark is looked up again through dataList at click time instead of through
			// remarkList.
			if (dataList.get(pos).getFreshRemarks().get(position).getUserId1()
					.equals(userId1)) {
				ismyself = true;
			} else {
				ismyself = false;
			}

			mHelper.replyOnItemClick(dataList.get(pos).getFreshRemarks()
					.get(position), ismyself, pos);
		}

	}

	/**
	 * @ClassName: ReviewOnClickListener
	 * @Description: 评论点击监听内部类
	 */
	private class ReviewOnClickListener implements View.OnClickListener {

		private ImageView iv;
		private int position;

		public ReviewOnClickListener(int position, ImageView iv) {
			this.position = position;
			this.iv = iv;
		}

		@Override
		public void onClick(View v) {
			// Passes the bound row's review icon and position to the helper unchanged.
			mHelper.reviewOnClickItem(iv, position);
		}

	}

	/**
	 * @ClassName: FreshNewsAdapterHelper
	 * @Description: ListView的Adapter帮助内部类
	 */
	public interface FreshNewsAdapterHelper {
		public void reviewOnClickItem(ImageView iv, int position);
		public void replyOnItemClick(FreshRemarksModel remark, boolean isMyself, int pos);
	}

}
