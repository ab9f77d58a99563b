/*
 * Binds a list of posts to rows, each post a FriendFreshModel at the same position in the list
 * handed to the constructor, which is kept without copying. A row is inflated and its child views
 * cached in a ViewItemHolder only the first time. Later calls reuse that holder from the row's tag
 * and rebind every field from the current item. Each row shows its remarks in a nested list backed
 * by ReviewReplyAdapter. Taps on a row's review icon or one of its remarks are passed to the
 * FreshNewsAdapterHelper given at construction, with the row position and, for a remark, whether
 * its writer id matches the stored user id.
 */
package ca.ixraren.jiamenkou.adapter.freshnews;

import android.content.Context;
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
import ca.ixraren.jiamenkou.models.FreshRemarksModel;
import ca.ixraren.jiamenkou.models.FriendFreshModel;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.views.MyListView;
import ca.ixraren.jiamenkou.views.NoScrollGridView;

import java.util.ArrayList;

public class FreshNewsNearAdapter extends BaseAdapter implements View.OnClickListener, AdapterView.OnItemClickListener {
    public String TAG = FreshNewsNearAdapter.class.getSimpleName();
    private Context context;
    private ArrayList<FriendFreshModel> dataList;
    /**
     * Only the remark adapter from the most recent getView call; each row's nested list keeps its
     * own adapter, so this field is overwritten for every row bound.
     */
    private ReviewReplyAdapter mReviewReplyAdapter = null;
	/**
	 * Called directly from the click listeners below, so it must be set before any row can be
	 * tapped.
	 */
	private FreshNewsAdapterHelper mHelper;
	
    public FreshNewsNearAdapter(Context context, FreshNewsAdapterHelper helper, ArrayList<FriendFreshModel> dataList) {
        this.context = context;
        this.dataList = dataList;
        this.mHelper = helper;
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
        // The id is just the position, so an id stops pointing at the same post once items are
        // added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewItemHolder mViewItemHolder;
        // Recycled rows skip inflation and lookup, so every view state set below must be set again
        // for each position, or a reused row keeps what its previous item showed.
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
            convertView.setTag(mViewItemHolder);
        } else {
            mViewItemHolder = (ViewItemHolder) convertView.getTag();
        }

        // The rating bar is hidden for every row in this list.
        mViewItemHolder.mRbScore.setVisibility(View.GONE);
        mViewItemHolder.mTvNickName.setText(dataList.get(position).getUserName());
        mViewItemHolder.mTvFreshNote.setText(dataList.get(position).getContent());
        String strTime = "";
        // Keeps only the text after the first "T", e.g. "dayT10:20" shows "10:20"; without a "T"
        // the time view is cleared to an empty string.
        if (dataList.get(position).getUpdateTime().contains("T")) {
        	strTime = dataList.get(position).getUpdateTime().split("T")[1];
		}
        mViewItemHolder.mTvTime.setText(strTime);
        
        // "0" is male, anything else shows the female age label
        if (dataList.get(position).getSex().equals("0")) {
			mViewItemHolder.sex_age_tv_woman.setVisibility(View.GONE);
			mViewItemHolder.mTvAge.setVisibility(View.VISIBLE);
			mViewItemHolder.mTvAge.setText(dataList.get(position).getBirthday());
		}else{
			mViewItemHolder.mTvAge.setVisibility(View.GONE);
			mViewItemHolder.sex_age_tv_woman.setVisibility(View.VISIBLE);
			mViewItemHolder.sex_age_tv_woman.setText(dataList.get(position).getBirthday());
		}
        // A null remark list hides the nested list, but an empty one still shows it with no rows.
        if (dataList.get(position).getFreshRemarks() != null) {
			mViewItemHolder.myListView.setVisibility(View.VISIBLE);
			mReviewReplyAdapter = new ReviewReplyAdapter(context, dataList.get(position).getFreshRemarks());
	        mViewItemHolder.myListView.setAdapter(mReviewReplyAdapter);
        }else{
        	mViewItemHolder.myListView.setVisibility(View.GONE);
        }
        
        // New listeners are attached on every bind so that a recycled row reports its current
        // position, not the one it was first drawn for.
        mViewItemHolder.mIvReview.setOnClickListener(new ReviewOnClickListener(position, mViewItemHolder.mIvReview));
        mViewItemHolder.myListView.setOnItemClickListener(new ReplyListViewOnItemClick(dataList.get(position).getFreshRemarks(), position));
        return convertView;
    }

    /**
     * Handles a tap on one remark inside row pos, reading the remark again from dataList at tap
     * time.
     */
    private class ReplyListViewOnItemClick implements AdapterView.OnItemClickListener {
        private ArrayList<FreshRemarksModel> remarkList;
        private int pos;

        public ReplyListViewOnItemClick(ArrayList<FreshRemarksModel> remarkList, int pos) {
            this.remarkList = remarkList;
            this.pos = pos;
        }


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            System.out.println(position + "+++++++++++++++++++++++++++++++++++++++++++++++++++" + pos);
            // The user id comes from the "Id" key of the "userFile" preferences; ismyself is true
            // only when the remark's getUserId1 equals it.
            String userId1 = SharedPreferencesUtility.getStringValue(context, "userFile", "Id");
            boolean ismyself = false;
            if (dataList.get(pos).getFreshRemarks().get(position).getUserId1().equals(userId1)) {
				ismyself = true;
			}
            mHelper.replyOnItemClick(dataList.get(pos).getFreshRemarks().get(position), ismyself);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row.
     */
    static class ViewItemHolder {
        private ImageView mIvHeadPortrait;
        private RatingBar mRbScore;
        private TextView mTvNickName, mTvTime, mTvPraise, mTvDistance, mTvFreshNote, mTvDelete, mTvReView;
        private ImageView mIvPraise, mIvReview;
        private TextView mTvAge,sex_age_tv_woman;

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
            mHelper.reviewOnClickItem(iv, position);
        }
    }

    /**
     * Shows a short text message for the praise, review and delete ids; any other id does nothing.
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
    
    /**
     * Callbacks the owner of this adapter implements to handle review and remark taps.
     */
    public interface FreshNewsAdapterHelper {
		void reviewOnClickItem(ImageView iv, int position);
		void replyOnItemClick(FreshRemarksModel model, boolean isMyself);
	}
}
