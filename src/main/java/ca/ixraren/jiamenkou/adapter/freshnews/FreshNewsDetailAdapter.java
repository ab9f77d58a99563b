/*
 * Turns a list of FriendFreshModel posts into rows of a shared layout. Each row gets an avatar,
 * name, content, time, an age label chosen by sex, a nested reply list and an image grid. getView
 * reuses or builds a ViewItemHolder, then rebinds the row from dataList at that position. Taps on
 * a row's review icon, and on items in its reply list, go to the FreshNewsDetailAdapterHelper
 * given to the constructor, along with the row position. The constructor's flag hides the review
 * icon when it is 4 and is also passed on to every ReviewImageAdapter.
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
import ca.ixraren.jiamenkou.models.FreshRemarksModel;
import ca.ixraren.jiamenkou.models.FriendFreshModel;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.views.MyListView;
import ca.ixraren.jiamenkou.views.NoScrollGridView;

import java.util.ArrayList;

public class FreshNewsDetailAdapter extends BaseAdapter implements View.OnClickListener, AdapterView.OnItemClickListener{

	public String TAG = FreshNewsDetailAdapter.class.getSimpleName();
	
	private Context context;
	/**
	 * Kept by reference, not copied, so the caller's list is what getCount, getItem, getView and
	 * the reply listener all index by row position.
	 */
	private ArrayList<FriendFreshModel> dataList;
	private FreshNewsDetailAdapterHelper mHelper;
	/**
	 * Only the value 4 is tested in this adapter; any value is passed unchanged to each
	 * ReviewImageAdapter.
	 */
	private int flag = 1; // 不同界面复用这个Adapter时，用于隐藏部分控件
	/**
	 * Overwritten each time a row with remarks is bound, so it refers only to the last such row's
	 * adapter; each row's list view keeps its own.
	 */
	private ReviewReplyAdapter mReviewReplyAdapter = null; // 回复列表的适配器
	
	
	/**
	 * mHelper is not checked for null here, so a null helper fails only when a review icon or
	 * reply item is tapped.
	 */
	public FreshNewsDetailAdapter(Context context, FreshNewsDetailAdapterHelper mHelper,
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
		// The id is the position itself, so ids follow list order rather than the post.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewItemHolder mViewItemHolder = null;
		// A new row is inflated and its views looked up once, then stored as the view's tag; a
		// recycled convertView returns them through getTag, which expects it to have come from
		// this adapter.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_fresh_news_person_item,null); // 这里的布局和朋友个人主页复用
			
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
			// 回复列表
			mViewItemHolder.myListView = (MyListView) convertView.findViewById(R.id.review_lv);
			
			convertView.setTag(mViewItemHolder);
		}else {
			mViewItemHolder = (ViewItemHolder) convertView.getTag();
		}
		
		// imageLoader 处理逻辑
		String tempPath = context.getResources().getString(R.string.base_image_url)+dataList.get(position).getImagePath();
		// The avatar URL is base_image_url followed by the post's image path.
		ImageLoaderWraper.getInstance(context).displayImage(tempPath,mViewItemHolder.mIvHeadPortrait);
		// The shared layout's rating bar is hidden in every row of this adapter.
		mViewItemHolder.mRbScore.setVisibility(View.GONE);
		mViewItemHolder.mTvNickName.setText(dataList.get(position).getUserName());
		mViewItemHolder.mTvFreshNote.setText(dataList.get(position).getContent());
		// 时间处理逻辑
		String strTime = "";
		if(dataList.get(position).getUpdateTime().contains("T")){ //据时间的格式而言，必须含有‘T’才能取出
			// For "dayT10:20" the split gives "day" and "10:20", and only "10:20" is shown; with
			// no 'T' the label is set empty so a recycled row drops its old time.
			strTime = dataList.get(position).getUpdateTime().split("T")[1]; // 只取‘T’之后的时间部分
		}
		mViewItemHolder.mTvTime.setText(strTime);
		
		
		// 性别年龄的逻辑
		String sex = "";
		// A null or empty sex value is treated as "0".
		if(TextUtils.isEmpty(dataList.get(position).getSex()))
			sex = "0";
		else
			sex = dataList.get(position).getSex();
		
		// Sex "0" shows the age in mTvAge, and any other value shows it in sex_age_tv_woman; both
		// branches set both visibilities because a recycled row may have shown the other label.
		if(sex.equals("0")){
			mViewItemHolder.sex_age_tv_woman.setVisibility(View.GONE);
			mViewItemHolder.mTvAge.setVisibility(View.VISIBLE);
			mViewItemHolder.mTvAge.setText(dataList.get(position).getAge());
		
		}else{
			mViewItemHolder.mTvAge.setVisibility(View.GONE);
			mViewItemHolder.sex_age_tv_woman.setVisibility(View.VISIBLE);
			mViewItemHolder.sex_age_tv_woman.setText(dataList.get(position).getAge());
		}
		
		// 回复列表的逻辑
		if(dataList.get(position).getFreshRemarks() != null){
			
			// A new ReviewReplyAdapter is built on every bind, so even a recycled row's nested
			// list shows this post's remarks.
			mViewItemHolder.myListView.setVisibility(View.VISIBLE);
			mReviewReplyAdapter = new ReviewReplyAdapter(context, dataList.get(position).getFreshRemarks());
			mViewItemHolder.myListView.setAdapter(mReviewReplyAdapter);
		}else{
			mViewItemHolder.myListView.setVisibility(View.GONE);
		}
		
		if(flag == 4){ // flag 为 4 时隐藏评论图标
			mViewItemHolder.mIvReview.setVisibility(View.GONE);
			
		}else{
			// Made visible again here because a recycled row may have had the icon hidden.
			mViewItemHolder.mIvReview.setVisibility(View.VISIBLE);
		}
		
		// 评论图标点击监听事件
		mViewItemHolder.mIvReview.setOnClickListener(new ReviewOnClickListener(position,mViewItemHolder.mIvReview));
		
		// 为回复列表的每一项添加点击监听事件
		mViewItemHolder.myListView.setOnItemClickListener(new ReplyListViewOnItemClick(dataList.get(position).getFreshRemarks(),position));
		
		// 图片资源的处理
		ArrayList<String> tempImgList = this.getImagePath(dataList.get(position));
		
		// The grid gets a new adapter on every bind, using the URLs from getImagePath; a post with
		// no images gives it an empty list.
		mViewItemHolder.mNoScrollGridView.setAdapter(new ReviewImageAdapter(context, tempImgList, convertView,flag));
		
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Shows a Toast for the review, delete and praise ids; any other id does nothing.
		switch (v.getId()) {
		case R.id.review_iv:
			
			Toast.makeText(context, "review", 1000).show();
			break;
		case R.id.delete_tv:

			Toast.makeText(context, "删除", 1000).show();
			break;
		case R.id.praise_iv:

			Toast.makeText(context, "praise", 1000).show();
			break;
		}
		
	}
	
	// 评论图标点击监听事件
	private class ReviewOnClickListener implements View.OnClickListener{

		private int position;
		private ImageView iv;
		
		/**
		 * The position is captured at bind time, and getView sets a new listener whenever the row
		 * view is rebound.
		 */
		public ReviewOnClickListener(int position, ImageView iv) {
			
			this.position = position;
			this.iv = iv;
			
		}

		@Override
		public void onClick(View v) {
			// Passes the icon view and row position on, so the host decides what a review tap
			// does.
			mHelper.reviewDetailOnClickItem(iv, position);
		}
		
	}
	
	// 回复列表项的点击监听，判断点击的回复是否为当前用户本人的
	private class ReplyListViewOnItemClick implements AdapterView.OnItemClickListener{

		private ArrayList<FreshRemarksModel> remarkList;
		private int pos; // 对应某个用户评论
		
		public ReplyListViewOnItemClick(ArrayList<FreshRemarksModel> remarkList, int pos) {
			this.remarkList = remarkList;
			this.pos = pos;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			System.out.println(position+"+++++++++++++++++++++++++++++++++++++++++++++++++++"+pos);
			
			// The current user's id is read from the "userFile" preferences, key "Id", on every
			// tap.
			String userId1 = SharedPreferencesUtility.getStringValue(context, "userFile", "Id");
			boolean ismyself = false;
			// position indexes the nested reply list and pos the outer post; the reply counts as
			// the user's own when its getUserId1 equals the stored id.
			if(dataList.get(pos).getFreshRemarks().get(position).getUserId1().equals(userId1)){
				ismyself = true;
			}
			// The host receives the tapped reply, the ownership flag and the outer row position.
			mHelper.replyDetailOnItemClick(dataList.get(pos).getFreshRemarks().get(position), ismyself,pos);
		}
		
		
	}
	// 复用评论界面的逻辑
 	static class ViewItemHolder{
		/**
		 * These fields are private but the enclosing adapter can still read and set them, since
		 * Java opens a nested class's private members to its outer class.
		 */
		private ImageView mIvHeadPortrait;
		private RatingBar mRbScore;
		private TextView mTvNickName;
		private TextView mTvAge;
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
		private TextView sex_age_tv_woman;
	}

 	// 由宿主界面实现的回调接口
 	public interface FreshNewsDetailAdapterHelper{
 		
 		public void replyDetailOnItemClick(FreshRemarksModel model,boolean isMyself,int pos); // 回复列表项的点击回调，isMyself 表示是否为本人的回复
 		public void reviewDetailOnClickItem(ImageView iv, int position); // 评论图标的点击回调
 		
 	}
 	
 	// 获取图片路径
 	private ArrayList<String> getImagePath(FriendFreshModel model){
 		// Collects up to nine URLs in slot order 1 to 9, skipping null or empty slots and
 		// prefixing each with base_image_url; for example, slots 1 and 3 set give a two-item list,
 		// and no slots give an empty list.
 		ArrayList<String> tempList = new ArrayList<String>();
 		
 		String url = context.getResources().getString(R.string.base_image_url);
 		if(!TextUtils.isEmpty(model.getImage1())){
 			tempList.add(url + model.getImage1());
 		}
 		if(!TextUtils.isEmpty(model.getImage2())){
 			tempList.add(url + model.getImage2());
 		}
 		if(!TextUtils.isEmpty(model.getImage3())){
 			tempList.add(url + model.getImage3());
 		}
 		if(!TextUtils.isEmpty(model.getImage4())){
 			tempList.add(url + model.getImage4());
 		}
 		if(!TextUtils.isEmpty(model.getImage5())){
 			tempList.add(url + model.getImage5());
 		}
 		if(!TextUtils.isEmpty(model.getImage6())){
 			tempList.add(url + model.getImage6());
 		}
 		if(!TextUtils.isEmpty(model.getImage7())){
 			tempList.add(url + model.getImage7());
 		}
 		if(!TextUtils.isEmpty(model.getImage8())){
 			tempList.add(url + model.getImage8());
 		}
 		if(!TextUtils.isEmpty(model.getImage9())){
 			tempList.add(url + model.getImage9());
 		}
 		
 		return tempList;
 	}

	/**
	 * The body is empty; reply taps are handled by the ReplyListViewOnItemClick set on each row's
	 * list.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	
 	
}
