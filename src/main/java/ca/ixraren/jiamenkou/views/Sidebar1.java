package ca.ixraren.jiamenkou.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * A SideBar bound to a list: touching a letter scrolls the list to the first row of that
 * section. The list's adapter gives the sections as a SectionIndexer whose section names are the
 * letters; a letter with no section leaves the list where it is.
 */
public class Sidebar1 extends SideBar {

	public Sidebar1(Context context) {
		super(context);
	}

	public Sidebar1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListView(final ListView listView) {
		setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				ListAdapter adapter = listView.getAdapter();
				if (adapter instanceof HeaderViewListAdapter) {
					adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
				}
				if (!(adapter instanceof SectionIndexer)) {
					return;
				}
				SectionIndexer indexer = (SectionIndexer) adapter;
				Object[] sections = indexer.getSections();
				for (int i = 0; sections != null && i < sections.length; i++) {
					if (s.equals(String.valueOf(sections[i]))) {
						listView.setSelection(listView.getHeaderViewsCount() + indexer.getPositionForSection(i));
						return;
					}
				}
			}
		});
	}
}
