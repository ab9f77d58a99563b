/*
 * Lists contacts with a letter header over the first contact of each letter, and serves those
 * letters to a side index. The constructor scans the list once and records where each header first
 * appears; getPositionForSection and getSectionForPosition read that record, so it fits the list
 * only as it stood at construction.
 */
package ca.ixraren.jiamenkou.adapter.commication;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.models.ContactModel1;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机联系人 适配器: name and number, with the header letter above the first contact of each
 * letter. The letters are the sections the side bar jumps to.
 */
public class ContactAdapter1 extends ArrayAdapter<ContactModel1> implements SectionIndexer {
	private int res;
	private List<String> sections = new ArrayList<String>();
	/**
	 * Parallel to sections: positions.get(i) is the first row whose header is sections.get(i).
	 */
	private List<Integer> positions = new ArrayList<Integer>();

	public ContactAdapter1(Context context, int resource, List<ContactModel1> objects) {
		super(context, resource, objects);
		res = resource;
		// Headers A, A, B, C give sections [A, B, C] and positions [0, 2, 3]; empty headers are
		// skipped, and a letter that comes back later keeps its first row only.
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
		ContactModel1 model = getItem(position);
		TextView mTvHeader = (TextView) convertView.findViewById(R.id.contact_header_tv);
		String header = model.getHeader();
		// The header shows only when it is non-empty and differs from the row above; the GONE
		// branch also clears a header left on a recycled view.
		if (!TextUtils.isEmpty(header) && (position == 0 || !header.equals(getItem(position - 1).getHeader()))) {
			mTvHeader.setVisibility(View.VISIBLE);
			mTvHeader.setText(header);
		} else {
			mTvHeader.setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.contact_name_tv)).setText(model.getName());
		((TextView) convertView.findViewById(R.id.contact_number_tv)).setText(model.getNumber());
		return convertView;
	}

	@Override
	public Object[] getSections() {
		return sections.toArray();
	}

	@Override
	public int getPositionForSection(int section) {
		// section must be below the number of recorded letters, or get throws.
		return positions.get(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		// indexOf gives -1 for an empty or unrecorded header, and that is raised to section 0.
		return Math.max(0, sections.indexOf(getItem(position).getHeader()));
	}
}
