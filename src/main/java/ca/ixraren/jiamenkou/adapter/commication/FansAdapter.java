/*
 * Lists users under letter headers, with avatar and display name, and serves the letters to a side
 * index. The constructor records where each header letter first appears and the SectionIndexer
 * methods read that record, while getView decides whether a header shows by comparing a row with
 * the one above it.
 */
package ca.ixraren.jiamenkou.adapter.commication;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.app.domain.User;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友/粉丝/关注 列表适配器. The users come sorted by header letter; a row shows the letter above it
 * when it starts a new letter. The letters are the sections the side bar jumps to.
 */
public class FansAdapter extends ArrayAdapter<User> implements SectionIndexer {
	private int res;
	private List<String> sections = new ArrayList<String>();
	/**
	 * Parallel to sections: positions.get(i) is the first row of letter sections.get(i).
	 */
	private List<Integer> positions = new ArrayList<Integer>();

	public FansAdapter(Context context, int resource, List<User> objects) {
		super(context, resource, objects);
		res = resource;
		// Keeps only the first row of each non-empty header, so A, A, B give sections [A, B] and
		// positions [0, 2]; later changes to the list don't update this.
		for (int i = 0; i < objects.size(); i++) {
			String header = objects.get(i).getHeader();
			if (!TextUtils.isEmpty(header) && !sections.contains(header)) {
				sections.add(header);
				positions.add(i);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(res, null);
		}
		User user = getItem(position);
		TextView mTvHeader = (TextView) convertView.findViewById(R.id.fans_header_tv);
		String header = user.getHeader();
		// Shown only at the first row of a letter; hiding it otherwise also clears a header left
		// on a recycled view.
		if (!TextUtils.isEmpty(header) && (position == 0 || !header.equals(getItem(position - 1).getHeader()))) {
			mTvHeader.setVisibility(View.VISIBLE);
			mTvHeader.setText(header);
		} else {
			mTvHeader.setVisibility(View.GONE);
		}
		ImageLoaderWraper.getInstance(getContext()).displayImage(TextUtils.isEmpty(user.getAvatar())
				? "drawable://" + R.drawable.default_head_portrait
				: getContext().getResources().getString(R.string.base_image_url) + user.getAvatar(),
				(ImageView) convertView.findViewById(R.id.fans_avatar_iv));
		((TextView) convertView.findViewById(R.id.fans_nick_tv)).setText(
				TextUtils.isEmpty(user.getNick()) ? user.getUsername() : user.getNick());
		return convertView;
	}

	@Override
	public Object[] getSections() {
		return sections.toArray();
	}

	@Override
	public int getPositionForSection(int section) {
		// A section past the recorded letters makes get throw.
		return positions.get(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		// An empty or unknown header gives -1 from indexOf, which is clamped to section 0.
		return Math.max(0, sections.indexOf(getItem(position).getHeader()));
	}
}
