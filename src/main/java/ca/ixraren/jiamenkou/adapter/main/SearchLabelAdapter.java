/*
 * Builds the pages of a ViewPager, with each inner list of strings becoming one page of at most
 * nine clickable labels. instantiateItem inflates a new page each time, fills labels from the
 * start of that page's list, tags every label with the page index and attaches the page to the
 * container. The page view itself is the key object, so isViewFromObject compares by identity and
 * destroyItem removes that view. A tap on a label is passed to onClick, which treats the context
 * as a SearchActivity, records the label text in the search history and opens SearchResultActivity
 * with it.
 */
package ca.ixraren.jiamenkou.adapter.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.SearchActivity;
import ca.ixraren.jiamenkou.SearchResultActivity;

import java.util.List;

public class SearchLabelAdapter extends PagerAdapter implements
		OnClickListener {
	private Context context;
	private List<List<String>> list;

	public SearchLabelAdapter(Context context, List<List<String>> list) {
		this.context = context;
		this.list = list;
		// The outer list is dereferenced here, so it must be non-null; its size is the page count.
		System.out.println("vp:::" + list.size());
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// No view is reused, so every instantiation inflates a fresh page.
		View view = LayoutInflater.from(context).inflate(
				R.layout.search_label, null);
		System.out.println("position:::" + position);
		TextView mTvOne = (TextView) view.findViewById(R.id.first_label);
		TextView mTvTwo = (TextView) view.findViewById(R.id.second_label);
		TextView mTvThree = (TextView) view.findViewById(R.id.thrid_label);
		TextView mTvFour = (TextView) view.findViewById(R.id.fourth_label);
		TextView mTvFive = (TextView) view.findViewById(R.id.fifth_label);
		TextView mTvSix = (TextView) view.findViewById(R.id.sixth_label);
		TextView mTvSeven = (TextView) view.findViewById(R.id.seventh_label);
		TextView mTvEight = (TextView) view.findViewById(R.id.eighth_label);
		TextView mTvNine = (TextView) view.findViewById(R.id.nineth_label);
		// With nine or more strings only the first nine are shown and the rest are ignored.
		if (list.get(position).size() >= 9) {
			mTvOne.setText(list.get(position).get(0));
			mTvTwo.setText(list.get(position).get(1));
			mTvThree.setText(list.get(position).get(2));
			mTvFour.setText(list.get(position).get(3));
			mTvFive.setText(list.get(position).get(4));
			mTvSix.setText(list.get(position).get(5));
			mTvSeven.setText(list.get(position).get(6));
			mTvEight.setText(list.get(position).get(7));
			mTvNine.setText(list.get(position).get(8));
		} else {
			// For one to eight strings the switch fills that many labels in order; the others keep
			// the text from the layout. An empty inner list matches no case, so no label is
			// filled.
			int size = list.get(position).size();
			switch (size) {
			case 1:
				mTvOne.setText(list.get(position).get(0));
				break;
			case 2:
				mTvOne.setText(list.get(position).get(0));
				mTvTwo.setText(list.get(position).get(1));
				break;
			case 3:
				mTvOne.setText(list.get(position).get(0));
				mTvTwo.setText(list.get(position).get(1));
				mTvThree.setText(list.get(position).get(2));
				break;
			case 4:
				mTvOne.setText(list.get(position).get(0));
				mTvTwo.setText(list.get(position).get(1));
				mTvThree.setText(list.get(position).get(2));
				mTvFour.setText(list.get(position).get(3));
				break;
			case 5:
				mTvOne.setText(list.get(position).get(0));
				mTvTwo.setText(list.get(position).get(1));
				mTvThree.setText(list.get(position).get(2));
				mTvFour.setText(list.get(position).get(3));
				mTvFive.setText(list.get(position).get(4));
				break;
			case 6:
				mTvOne.setText(list.get(position).get(0));
				mTvTwo.setText(list.get(position).get(1));
				mTvThree.setText(list.get(position).get(2));
				mTvFour.setText(list.get(position).get(3));
				mTvFive.setText(list.get(position).get(4));
				mTvSix.setText(list.get(position).get(5));
				break;
			case 7:
				mTvOne.setText(list.get(position).get(0));
				mTvTwo.setText(list.get(position).get(1));
				mTvThree.setText(list.get(position).get(2));
				mTvFour.setText(list.get(position).get(3));
				mTvFive.setText(list.get(position).get(4));
				mTvSix.setText(list.get(position).get(5));
				mTvSeven.setText(list.get(position).get(6));
				break;
			case 8:
				mTvOne.setText(list.get(position).get(0));
				mTvTwo.setText(list.get(position).get(1));
				mTvThree.setText(list.get(position).get(2));
				mTvFour.setText(list.get(position).get(3));
				mTvFive.setText(list.get(position).get(4));
				mTvSix.setText(list.get(position).get(5));
				mTvSeven.setText(list.get(position).get(6));
				mTvEight.setText(list.get(position).get(7));
				break;
			case 9:
				mTvOne.setText(list.get(position).get(0));
				mTvTwo.setText(list.get(position).get(1));
				mTvThree.setText(list.get(position).get(2));
				mTvFour.setText(list.get(position).get(3));
				mTvFive.setText(list.get(position).get(4));
				mTvSix.setText(list.get(position).get(5));
				mTvSeven.setText(list.get(position).get(6));
				mTvEight.setText(list.get(position).get(7));
				mTvNine.setText(list.get(position).get(8));
				break;
			}

		}
		// Every label carries its page index as its tag.
		mTvOne.setTag(position);
		mTvTwo.setTag(position);
		mTvThree.setTag(position);
		mTvFour.setTag(position);
		mTvFive.setTag(position);
		mTvSix.setTag(position);
		mTvSeven.setTag(position);
		mTvEight.setTag(position);
		mTvNine.setTag(position);
		// All nine labels share this adapter as click listener, including labels left unfilled.
		mTvOne.setOnClickListener(this);
		mTvTwo.setOnClickListener(this);
		mTvThree.setOnClickListener(this);
		mTvFour.setOnClickListener(this);
		mTvFive.setOnClickListener(this);
		mTvSix.setOnClickListener(this);
		mTvSeven.setOnClickListener(this);
		mTvEight.setOnClickListener(this);
		mTvNine.setOnClickListener(this);
		// Whatever parent the page has after this call is its container, so it is removed and then
		// added once more. Removing it first avoids the IllegalStateException that addView throws
		// for a view that already has a parent. The container must be a ViewPager or the casts
		// fail.
		container.addView(view);
		final ViewParent vp = view.getParent();
		if (vp != null) {
			final ViewPager pager = (ViewPager) vp;
			pager.removeView(view);
		}
		((ViewPager) container).addView(view);
		// The view is the key object, which is what isViewFromObject and destroyItem rely on.
		return view;
	}

	@Override
	public void onClick(View v) {
		TextView mTextView = (TextView) v;
		// The fixed heading text starts no search; any other label text, including text left in an
		// unfilled label, does.
		if (!("热门搜索".equals(mTextView.getText().toString()))) {
			// The text is passed to SearchResultActivity under the key "searchStr". The context
			// must be a SearchActivity, or the casts that follow throw ClassCastException.
			Bundle mBundle = new Bundle();
			mBundle.putString("searchStr", mTextView.getText().toString());
			((SearchActivity) context).addSearchHistory(mTextView.getText()
					.toString());
			((SearchActivity) context).gotoNewActivity(context,
					SearchResultActivity.class, mBundle, false, false);
		}
	}

}
