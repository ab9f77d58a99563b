/*
 * Drives an expandable movie list in which every group is a movie with exactly one child holding
 * its prices. Group data comes from groupList and child data from childList, and both lists of
 * maps are read by the same group index. The child position never selects data. Group and child
 * rows are each inflated once, and their child views are cached in a holder kept as the view's
 * tag, so later calls only rebind the name and the two prices.
 */
package ca.ixraren.jiamenkou.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;

import java.util.List;
import java.util.Map;

public class ChooseMovieElvAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<Map<String, Object>> groupList;
	/**
	 * This list runs parallel to groupList: entry i holds "old_price" and "now_price" for movie i.
	 * It must therefore be at least as long as groupList, or getChild and getChildView throw for
	 * the last groups.
	 */
	private List<Map<String, Object>> childList;

	public ChooseMovieElvAdapter(Context context,
			List<Map<String, Object>> groupList,
			List<Map<String, Object>> childList) {
		this.context = context;
		this.groupList = groupList;
		this.childList = childList;
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// childList runs beside groupList: each movie has one entry, its own details and prices.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// childPosition is ignored here. With one child per group it is always 0 anyway.
		return childList.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The child id is 0 in every group, so ids repeat across groups. hasStableIds returning
		// false means they are not promised to stay stable.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewItemHolder mGroupViewItemHolder;
		// A new group view is inflated and its child views are looked up once. A recycled view
		// reuses the holder from its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_choose_movie_group_item, null);
			mGroupViewItemHolder = new GroupViewItemHolder();
			mGroupViewItemHolder.mTvMoviePicture = (ImageView) convertView
					.findViewById(R.id.choose_movie_picture_iv);
			mGroupViewItemHolder.mTvMovieName = (TextView) convertView
					.findViewById(R.id.choose_movie_name_tv);
			mGroupViewItemHolder.mTvMovieNote = (TextView) convertView
					.findViewById(R.id.choose_movie_note_tv);
			mGroupViewItemHolder.mTvMovieDurarion = (TextView) convertView
					.findViewById(R.id.choose_movie_duration_tv);
			mGroupViewItemHolder.mTvMovieType = (TextView) convertView
					.findViewById(R.id.choose_movie_type_tv);
			convertView.setTag(mGroupViewItemHolder);
		} else {
			mGroupViewItemHolder = (GroupViewItemHolder) convertView.getTag();
		}
		// Calling toString on the "name" value throws NullPointerException if the map has no such
		// key.
		mGroupViewItemHolder.mTvMovieName.setText(groupList.get(groupPosition)
				.get("name").toString());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewItemHolder mChildViewItemHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_choose_movie_child_item, null);
			mChildViewItemHolder = new ChildViewItemHolder();
			mChildViewItemHolder.mTvOldPrice = (TextView) convertView
					.findViewById(R.id.old_price_tv);
			mChildViewItemHolder.mTvNowPrice = (TextView) convertView
					.findViewById(R.id.now_price_tv);
			mChildViewItemHolder.mBtnNowBuy = (Button) convertView
					.findViewById(R.id.now_buy_btn);
			mChildViewItemHolder.mTvMovieDirector = (TextView) convertView
					.findViewById(R.id.movie_director_name_tv);
			mChildViewItemHolder.mTvMovieProtagonist = (TextView) convertView
					.findViewById(R.id.movie_protagonist_content_tv);
			mChildViewItemHolder.mTvMovieArea = (TextView) convertView
					.findViewById(R.id.movie_area_content_tv);
			mChildViewItemHolder.mTvMovieShowTime = (TextView) convertView
					.findViewById(R.id.movie_show_content_tv);
			mChildViewItemHolder.mTvMovieSynopsis = (TextView) convertView
					.findViewById(R.id.movie_synopsis_content_tv);
			mChildViewItemHolder.mTvValid = (TextView) convertView
					.findViewById(R.id.tv_notes_valid);
			mChildViewItemHolder.mTvUseTime = (TextView) convertView
					.findViewById(R.id.tv_used_time);
			mChildViewItemHolder.mTvUseRule = (TextView) convertView
					.findViewById(R.id.tv_used_rule);
			convertView.setTag(mChildViewItemHolder);
		} else {
			mChildViewItemHolder = (ChildViewItemHolder) convertView.getTag();
		}
		// The child is the group's own entry in childList. Prices are shown as stored, without
		// formatting.
		mChildViewItemHolder.mTvOldPrice.setText(childList.get(groupPosition)
				.get("old_price").toString());

		// As with the old price, a missing "now_price" key makes toString throw.
		mChildViewItemHolder.mTvNowPrice.setText(childList.get(groupPosition)
				.get("now_price").toString());

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child row is reported as not selectable.
		return false;
	}

	/**
	 * Caches the group row's views. getGroupView fills only the name view and leaves the others
	 * with their layout content.
	 */
	static class GroupViewItemHolder {
		private ImageView mIvIcon;
		private ImageView mTvMoviePicture;
		private TextView mTvMovieName;
		private TextView mTvMovieNote;
		private TextView mTvMovieDurarion;
		private TextView mTvMovieType;
	}

	/**
	 * Caches the child row's views for reuse. getChildView sets only the two price texts.
	 */
	static class ChildViewItemHolder {
		private TextView mTvOldPrice;
		private TextView mTvNowPrice;
		private Button mBtnNowBuy;
		private TextView mTvMovieDirector;
		private TextView mTvMovieProtagonist;
		private TextView mTvMovieArea;
		private TextView mTvMovieShowTime;
		private TextView mTvMovieSynopsis;
		private TextView mTvValid;
		private TextView mTvUseTime;
		private TextView mTvUseRule;
	}
}
