/*
 * Shows a list of friends, each with an avatar, a nickname and a check mark, for choosing several
 * of them. The checked state is kept in a boolean array passed in by the caller and held by
 * reference. So setChoose toggles the caller's own array, and the caller can read the choices
 * directly or count them with getChooseCount. The array must have at least list.size() entries,
 * because getView indexes it by position.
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
import ca.ixraren.jiamenkou.models.FriendsModel;

import java.util.List;

public class ChooseFriendAdapter extends BaseAdapter {
	private Context context;
	private List<FriendsModel> list;
	/**
	 * isCheck[i] is the checked state of list entry i.
	 */
	private boolean isCheck[]; 

	public ChooseFriendAdapter(Context context,
			List<FriendsModel> list,boolean isCheck[]) {
		this.context = context;
		this.list = list;
		this.isCheck=isCheck;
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
		ViewItemHolder mViewItemHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_choose_friend_item, null);
			mViewItemHolder = new ViewItemHolder();
			mViewItemHolder.mIvHeadPortrait = (ImageView) convertView
					.findViewById(R.id.head_portrait_iv);
			mViewItemHolder.mTvNickName = (TextView) convertView
					.findViewById(R.id.nick_name_tv);
			mViewItemHolder.mTvSexAge = (TextView) convertView
					.findViewById(R.id.sex_age_tv);
			mViewItemHolder.mIvCheck=(ImageView) convertView
					.findViewById(R.id.check_iv);
			convertView.setTag(mViewItemHolder);
		} else {
			mViewItemHolder = (ViewItemHolder) convertView.getTag();
		}
		// Both branches set the background every time, so a recycled row never keeps the check
		// mark of a different position.
		if(isCheck[position]){
			mViewItemHolder.mIvCheck.setBackgroundResource(R.drawable.choose_sure);
		}else{
			mViewItemHolder.mIvCheck.setBackgroundResource(R.drawable.pay_inputbox);
		}
		// The avatar URL is the base_image_url string resource followed by the model's image path.
		ImageLoaderWraper.getInstance(context).displayImage(context.getResources().getString(R.string.base_image_url)+list.get(position).getImagePath(), mViewItemHolder.mIvHeadPortrait);
		mViewItemHolder.mTvNickName.setText(list.get(position).getUserName());
		return convertView;
	}

	public void setChoose(int pos) {
		System.out.println("YYYYYY");
		// This toggles one entry: true becomes false and false becomes true. notifyDataSetChanged
		// then redraws the visible rows so the check mark updates.
		if(isCheck[pos]){
			isCheck[pos]=false;
		}else{
			isCheck[pos]=true;
		}
		notifyDataSetChanged();
	}

	public int getChooseCount() {
		System.out.println("TTTTTT");
		int count=0;
		// The count covers the whole array, not only list.size() entries. For example, checks of
		// true, false, true give 2.
		for(int i=0;i<isCheck.length;i++){
			System.out.println("isCheck"+i+":"+isCheck[i]);
			if(isCheck[i]){
				count++;
			}
		}
		return count;
	}

	static class ViewItemHolder {
		private ImageView mIvHeadPortrait;
		private TextView mTvNickName;
		private TextView mTvSexAge;
		private ImageView mIvCheck;
	}
}
