package ca.ixraren.jiamenkou.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of images with one dot per image that turns to the next image every few seconds. A tap
 * on an image reports that image's index in the URI list to the FlashViewListener.
 */
public class FlashView extends FrameLayout {
	private static final int TURN_DELAY = 4000;
	private HackyViewPager mViewPager;
	private LinearLayout mLinearLayout;
	private ImageLoaderWraper imageLoaderWraper;
	private List<String> imageUris = new ArrayList<String>();
	private List<ImageView> dotViewsList = new ArrayList<ImageView>();
	private FlashViewListener mFlashViewListener;

	private Runnable mTurn = new Runnable() {
		@Override
		public void run() {
			if (imageUris.size() > 1) {
				mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % imageUris.size());
				postDelayed(this, TURN_DELAY);
			}
		}
	};

	public FlashView(Context context) {
		this(context, null);
	}

	public FlashView(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageLoaderWraper = ImageLoaderWraper.getInstance(context.getApplicationContext());
		LayoutInflater.from(context).inflate(R.layout.photo_view_pager, this, true);
		mLinearLayout = (LinearLayout) findViewById(R.id.linearlayout);
		mViewPager = (HackyViewPager) findViewById(R.id.viewPager);
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setImageBackground(position);
			}
		});
	}

	public void setOnPageClickListener(FlashViewListener listener) {
		this.mFlashViewListener = listener;
	}

	/**
	 * Replaces the images shown; the banner starts again at the first one.
	 */
	public void setImageUris(List<String> imageuris) {
		removeCallbacks(mTurn);
		imageUris.clear();
		imageUris.addAll(imageuris);
		dotViewsList.clear();
		mLinearLayout.removeAllViews();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(5, 0, 0, 0);
		for (int i = 0; i < imageUris.size(); i++) {
			ImageView viewDot = new ImageView(getContext());
			viewDot.setLayoutParams(lp);
			dotViewsList.add(viewDot);
			mLinearLayout.addView(viewDot);
		}
		mViewPager.setAdapter(new FlashPagerAdapter());
		setImageBackground(0);
		postDelayed(mTurn, TURN_DELAY);
	}

	private void setImageBackground(int selectItems) {
		for (int i = 0; i < dotViewsList.size(); i++) {
			dotViewsList.get(i).setBackgroundResource(i == selectItems ? R.drawable.search_page1 : R.drawable.search_page2);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mTurn);
		super.onDetachedFromWindow();
	}

	private class FlashPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageUris.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageLoaderWraper.displayImage(imageUris.get(position), imageView);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mFlashViewListener != null) {
						mFlashViewListener.onClick(position);
					}
				}
			});
			container.addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
