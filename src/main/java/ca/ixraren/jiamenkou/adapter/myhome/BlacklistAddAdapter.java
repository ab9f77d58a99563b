/*
 * Shows each user's avatar, nickname and username with a check mark taken from the caller's
 * boolean array at the same index. The array is read on each bind and never written here. The
 * caller flips entries, and a row changes when it is redrawn. The array must be at least as long
 * as the list, or the lookup throws.
 */
package ca.ixraren.jiamenkou.adapter.myhome;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.app.domain.User;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;

import java.util.List;

/**
 * 黑名单添加 适配器: the contacts that can be blocked, each checked when its entry in the caller's
 * array is set. Row taps are handled by the activity.
 */
public class BlacklistAddAdapter extends BaseAdapter {
	private Context context;
	private List<User> list;
	private boolean[] checked;

	public BlacklistAddAdapter(Context context, List<User> list, boolean[] checked) {
		this.context = context;
		this.list = list;
		this.checked = checked;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_blacklist_add_item, null);
		}
		User user = list.get(position);
		// A null or empty avatar falls back to the bundled default head drawable. Otherwise the
		// stored path is appended to the base image URL string resource.
		ImageLoaderWraper.getInstance(context).displayImage(TextUtils.isEmpty(user.getAvatar())
				? "drawable://" + R.drawable.default_head_portrait
				: context.getResources().getString(R.string.base_image_url) + user.getAvatar(),
				(ImageView) convertView.findViewById(R.id.blacklist_add_avatar_iv));
		((TextView) convertView.findViewById(R.id.blacklist_add_nick_tv)).setText(user.getNick());
		((TextView) convertView.findViewById(R.id.blacklist_add_name_tv)).setText(user.getUsername());
		// The pressed drawable is used when checked[position] is true, e.g. setting index 2 to
		// true marks the third row.
		convertView.findViewById(R.id.blacklist_add_check_iv).setBackgroundResource(
				checked[position] ? R.drawable.blacklist_choose_pressed : R.drawable.blacklist_choose);
		return convertView;
	}
}
