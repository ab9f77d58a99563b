/*
 * Shows a full-screen search popup with a text field, a search button and a two-page pager of
 * labels built from the given list of label lists. The constructor inflates the layout before
 * initUI runs, because initUI looks up its views inside view. setUI then attaches the
 * SearchLabelAdapter, and setListener registers this object for page changes and for the button.
 * Changing page swaps the two dot images, so the current page's dot shows the search_page1
 * drawable.
 */
package ca.ixraren.jiamenkou.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.adapter.main.SearchLabelAdapter;

import java.util.List;

public class ChooseSearchPopupWindow extends PopupWindow implements
		OnPageChangeListener, OnClickListener {
	private Context context;
	private View view;
	private ViewPager mViewPager;
	private ImageView mIvDotOne;
	private ImageView mIvDotTwo;
	/**
	 * Label data handed unchanged to SearchLabelAdapter; this class never reads it itself.
	 */
	private List<List<String>> list;
	private EditText mEdtSearch;
	private TextView mTvSearch;

	public ChooseSearchPopupWindow(Context callerActivity,
			List<List<String>> list) {
		super();
		this.context = callerActivity;
		this.list = list;
		view = LayoutInflater.from(context).inflate(
				R.layout.choose_search_popupwindow, null);
		initUI();
		setUI();
		setListener();
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);
		view.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = view.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();

				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	public void initUI() {
		mViewPager = (ViewPager) view.findViewById(R.id.search_label_viewpager);
		mIvDotOne = (ImageView) view.findViewById(R.id.dot_page1);
		mIvDotTwo = (ImageView) view.findViewById(R.id.dot_page2);
		mEdtSearch = (EditText) view.findViewById(R.id.search_edt);
		mTvSearch = (TextView) view.findViewById(R.id.tv_search);
	}

	public void setUI() {
		mViewPager.setAdapter(new SearchLabelAdapter(context, list));
	}

	public void setListener() {
		mViewPager.setOnPageChangeListener(this);
		mTvSearch.setOnClickListener(this);
	}

	/**
	 * Scroll state and scroll progress are ignored, so the dots change only when a page is
	 * selected.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	/**
	 * Only positions 0 and 1 change the dots; any other position leaves them as they were. The two
	 * drawables swap between the dots, so page 0 gives dot one search_page1 and page 1 gives it
	 * search_page2.
	 */
	@Override
	public void onPageSelected(int position) {
		if (position == 0) {
			mIvDotOne.setBackgroundResource(R.drawable.search_page1);
			mIvDotTwo.setBackgroundResource(R.drawable.search_page2);
		}
		if (position == 1) {
			mIvDotOne.setBackgroundResource(R.drawable.search_page2);
			mIvDotTwo.setBackgroundResource(R.drawable.search_page1);
		}
	}

	/**
	 * The search button only shows a toast; the text typed into mEdtSearch is not read anywhere in
	 * this class.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search:
			Toast.makeText(context, "搜索", 1000).show();
		default:
			break;
		}
	}

}
