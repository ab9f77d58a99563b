/*
 * Turns a list of FriendFreshModel posts into rows of the same layout the detail adapter uses.
 * Each row shows a thumb logo, a rating, a nickname, content, date and time, a nested list of
 * bulletin remarks and an image grid. getView reuses or builds a ViewItemHolder and rebinds the
 * row from dataList at that position. Taps on the review icon and on reply items go to the
 * FreshNewsItemShopAdapterHelper from the constructor, with the row position. Unlike the detail
 * adapter it takes no flag: the rating bar stays in view and the image grid is always built with
 * the value 6.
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
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.views.MyListView;
import ca.ixraren.jiamenkou.views.NoScrollGridView;

import java.util.ArrayList;

public class FreshNewsItemShopAdapter extends BaseAdapter implements View.OnClickListener, AdapterView.OnItemClickListener{

	public String TAG = FreshNewsItemShopAdapter.class.getSimpleName();
	
	private Context context;
	/**
	 * Kept by reference, not copied; getCount, getItem, getView and the reply listener all index
	 * it by row position.
	 */
	private ArrayList<FriendFreshModel> dataList;
	private FreshNewsItemShopAdapterHelper mHelper;
	/**
	 * Replaced each time a row with bulletin remarks is bound, so it refers only to the last such
	 * row's adapter.
	 */
	private ReviewReplyShopAdapter mReviewReplyShopAdapter = null; // 回复列表的适配器
	
	
	/**
	 * mHelper is not checked for null, so a null helper fails only once a review icon or reply
	 * item is tapped.
	 */
	public FreshNewsItemShopAdapter(Context context, FreshNewsItemShopAdapterHelper mHelper,
			ArrayList<FriendFreshModel> dataList) {
		this.context = context;
		this.dataList = dataList;
		this.mHelper = mHelper;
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
		// The id is the position itself, so it follows list order rather than the post.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewItemHolder mViewItemHolder = null;
		// The views are looked up once per inflated row and cached as its tag; a recycled
		// convertView is expected to carry a ViewItemHolder from this adapter.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_fresh_news_person_item,null); // 这里的布局和朋友个人主页复用
			
			mViewItemHolder = new ViewItemHolder();
			
			mViewItemHolder.mIvHeadPortrait = (ImageView) convertView.findViewById(R.id.head_portrait_iv);
			mViewItemHolder.mRbScore = (RatingBar) convertView.findViewById(R.id.ratingbar);
			mViewItemHolder.mTvNickName = (TextView) convertView.findViewById(R.id.nick_name_tv);
			mViewItemHolder.mTvAge = (TextView) convertView.findViewById(R.id.sex_age_tv);
			mViewItemHolder.sex_age_tv_woman= (TextView) convertView.findViewById(R.id.sex_age_tv_woman);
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
		String tempPath = context.getResources().getString(R.string.base_image_url)+dataList.get(position).getThumbLogoPath();
		// The logo URL is base_image_url followed by the post's thumb logo path, not its image
		// path.
		ImageLoaderWraper.getInstance(context).displayImage(tempPath,mViewItemHolder.mIvHeadPortrait);
		// The score string is parsed with Float.valueOf, so a null or non-numeric score throws;
		// "0" or "0.0" shows 3 stars, while "4.5" shows 4.5.
		if(Float.valueOf(dataList.get(position).getScore()) == 0.0f){
			mViewItemHolder.mRbScore.setRating( 3.0f);
		}else {
			mViewItemHolder.mRbScore.setRating( Float.valueOf(dataList.get(position).getScore()));
		}
		
		mViewItemHolder.mTvNickName.setText(dataList.get(position).getNickName());
		mViewItemHolder.mTvFreshNote.setText(dataList.get(position).getContent());
		// 时间处理逻辑
		String strTime = "";
		if(dataList.get(position).getUpdateTime().contains("T")){ //据时间的格式而言，必须含有‘T’才能取出
			// The parts before and after the first 'T' are joined with a space, e.g.
			// "dayT10:20" shows "day 10:20". With no 'T' the label is empty.
			strTime = dataList.get(position).getUpdateTime().split("T")[0]+" "+dataList.get(position).getUpdateTime().split("T")[1]; // 拼接‘T’前后的日期和时间部分
		}
		mViewItemHolder.mTvTime.setText(strTime);
		
		// 性别年龄的逻辑
		mViewItemHolder.sex_age_tv_woman.setVisibility(View.GONE);
		mViewItemHolder.mTvAge.setVisibility(View.GONE); // 这段本来就不起作用的，直接删除废弃掉要好点
		String sex = "";
		// A null or empty sex value is treated as "0".
		if(TextUtils.isEmpty(dataList.get(position).getSex()))
			sex = "0";
		else
			sex = dataList.get(position).getSex();
		
		// Sex "0" puts the age in mTvAge, and anything else puts it in sex_age_tv_woman; this
		// branch sets both visibilities again after the two hide calls above.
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
		if(dataList.get(position).getBulletinRemarks() != null){
		
			// A new ReviewReplyShopAdapter is built on every bind so a recycled row shows this
			// post's remarks.
			mViewItemHolder.myListView.setVisibility(View.VISIBLE);
			mReviewReplyShopAdapter = new ReviewReplyShopAdapter(context, dataList.get(position).getBulletinRemarks());
			mViewItemHolder.myListView.setAdapter(mReviewReplyShopAdapter);
		}else{
			// With no remarks the nested list is hidden, though its item listener is still set
			// below.
			mViewItemHolder.myListView.setVisibility(View.GONE);
		}
		
		// 评论图标点击监听事件
		mViewItemHolder.mIvReview.setOnClickListener(new ReviewOnClickListener(position,mViewItemHolder.mIvReview));
		
		// 为回复列表的每一项添加点击监听事件
		mViewItemHolder.myListView.setOnItemClickListener(new ReplyListViewOnItemClick(dataList.get(position).getBulletinRemarks(),position));
		
		// 图片资源的处理
		ArrayList<String> tempList = this.getImagePath(dataList.get(position));
		
		// The grid always gets 6 where the detail adapter passes its flag, along with the URLs
		// from getImagePath and the row view.
		mViewItemHolder.mNoScrollGridView.setAdapter(new ReviewImageAdapter(context, tempList, convertView,6));
		
		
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
		 * The position is captured when the row is bound; a rebind replaces the listener with one
		 * for the new position.
		 */
		public ReviewOnClickListener(int position, ImageView iv) {
			
			this.position = position;
			this.iv = iv;
			
		}

		@Override
		public void onClick(View v) {
			// Passes the icon view and row position to the host's shop review callback.
			mHelper.itemShopReviewOnClickItem(iv, position);
		}
		
	}
	
	// 回复列表项的点击监听，判断点击的回复是否为当前用户本人的
	private class ReplyListViewOnItemClick implements AdapterView.OnItemClickListener{

		private ArrayList<BulletinRemarksModel> remarkList;
		private int pos; // 对应某个用户评论
		
		public ReplyListViewOnItemClick(ArrayList<BulletinRemarksModel> remarkList, int pos) {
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
			// position indexes the post's bulletin remarks and pos the outer post; the reply
			// counts as the user's own when its getUserId1 equals the stored id.
			if(dataList.get(pos).getBulletinRemarks().get(position).getUserId1().equals(userId1)){
				ismyself = true;
			}
			// The host receives the tapped bulletin remark, the ownership flag and the outer row
			// position.
			mHelper.itemShopReplyOnItemClick(dataList.get(pos).getBulletinRemarks().get(position), ismyself,pos);
		}
		
		
	}
	// 复用评论界面的逻辑
 	static class ViewItemHolder{
		/**
		 * These private fields stay open to the enclosing adapter, since Java gives an outer class
		 * access to its nested class's private members.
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
 	public interface FreshNewsItemShopAdapterHelper{
 		
 		public void itemShopReplyOnItemClick(BulletinRemarksModel model,boolean isMyself,int pos); // 回复列表项的点击回调，isMyself 表示是否为本人的回复
 		public void itemShopReviewOnClickItem(ImageView iv, int position); // 评论图标的点击回调
 		
 	}
 	
 	// 获取图片路径
 	private ArrayList<String> getImagePath(FriendFreshModel model){
 		// Gathers up to nine URLs in slot order 1 to 9, skipping null or empty slots and prefixing
 		// base_image_url; for example, only slot 2 set gives a one-item list, and no slots give an
 		// empty list.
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
	 * The body is empty; reply taps go through the ReplyListViewOnItemClick set on each row's
	 * nested list.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	
 	
}
