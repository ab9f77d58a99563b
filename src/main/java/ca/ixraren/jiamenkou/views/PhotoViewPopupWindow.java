/*
 * Builds a full-screen, focusable popup around a PhotoViewPager. It inflates the popup layout,
 * gives the pager the image URLs, the starting page and the type, and shows it over a translucent
 * dark background with the AnimBottom animation.
 */
package ca.ixraren.jiamenkou.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import ca.ixraren.jiamenkou.R;

import java.util.List;

public class PhotoViewPopupWindow extends PopupWindow {
	private Context context;
	private View view;
	private PhotoViewPager photoViewPager;
	private List<String> imageUris;

	
	public PhotoViewPopupWindow(Context context, List<String> imageUrls,
			int currentItem, int type) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater
				.inflate(R.layout.popup_window_photo_view, null);
		photoViewPager = (PhotoViewPager) view
				.findViewById(R.id.photoviewpager);
		// The URLs are set before the current item, so the pager already has an adapter and dots
		// when it is moved to currentItem.
		photoViewPager.setImageUris(imageUrls);
		photoViewPager.setCurrentItem(currentItem);
		photoViewPager.setType(type);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);

		setAnimationStyle(R.style.AnimBottom);
		// ARGB black with alpha 0xb0, about 69% opaque.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);
	}

}
