/*
 * Lists participants, one cell per SharingOrJoinModels.Participant, each with a round avatar, a
 * nickname and an agreement status. getView reuses cells through a ViewItemHolder stored in the
 * view tag and loads the avatar from base_image_url plus the participant's image path. It fills
 * the text views with explicit empty or default values, so recycled cells never keep another
 * participant's data.
 */
package ca.ixraren.jiamenkou.adapter.commication;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.models.SharingOrJoinModels;
import ca.ixraren.jiamenkou.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SpellPeopleAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this empty default with the list it receives, so the adapter reads
	 * the caller's list directly.
	 */
	private List<SharingOrJoinModels.Participant> list = new ArrayList<SharingOrJoinModels.Participant>(); // 数据源
	private Context context;

	public SpellPeopleAdapter(Context context, List<SharingOrJoinModels.Participant> list) {
		this.context = context;
		this.list = list;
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
		// A null convertView means a new cell is inflated and its views are looked up once; on
		// reuse the holder is read back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_fight_with_me_gallery_item, null);
			mViewItemHolder = new ViewItemHolder();
			// The avatar view is cast to CircleImageView, so head_portrait_iv in this layout has
			// to be of that type.
			mViewItemHolder.mIvHeadPortrait = (CircleImageView) convertView
					.findViewById(R.id.head_portrait_iv);
			mViewItemHolder.mTvNickName = (TextView) convertView
					.findViewById(R.id.spell_nick_name_tv);
			mViewItemHolder.mTvIsAgree = (TextView) convertView
					.findViewById(R.id.is_agree_tv);
			convertView.setTag(mViewItemHolder);

		} else {
			mViewItemHolder = (ViewItemHolder) convertView.getTag();
		}

		// 拼团人列表
		ImageLoaderWraper
				.getInstance(context)
				.displayImage(
						context.getResources().getString(R.string.base_image_url) + 
									list.get(position).getImagePath(),
						mViewItemHolder.mIvHeadPortrait);
		// A null nick name clears the text view, which may hold a recycled row's name.
		if (list.get(position).getNickName() != null) {
			mViewItemHolder.mTvNickName.setText(list.get(position)
					.getNickName());
		} else {
			mViewItemHolder.mTvNickName.setText("");
		}
		// An answer of "1" shows 同意. Any other value, including an empty string or null, shows
		// 未操作.
		if (list.get(position).getAnswer() != null) {
			if (list.get(position).getAnswer().length() > 0) {
				mViewItemHolder.mTvIsAgree
						.setText(list.get(position).getAnswer().equals("1") ? "同意"
								: "未操作");
			} else {
				mViewItemHolder.mTvIsAgree.setText("未操作");
			}
		} else {
			mViewItemHolder.mTvIsAgree.setText("未操作");
		}

		return convertView;
	}

	static class ViewItemHolder {
		private CircleImageView mIvHeadPortrait;
		private TextView mTvNickName;
		private TextView mTvIsAgree;
	}

}
