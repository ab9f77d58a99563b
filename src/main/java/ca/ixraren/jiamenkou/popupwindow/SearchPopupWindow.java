/*
 * Shows a full-screen, white-backed popup holding a list of search suggestions, each a string map
 * rendered by AutoSearchListAdapter. The constructor builds the list view and its first adapter.
 * setData later swaps in a new list by attaching a fresh adapter to the same list view.
 */
package ca.ixraren.jiamenkou.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.adapter.main.AutoSearchListAdapter;

import java.util.List;
import java.util.Map;

public class SearchPopupWindow extends PopupWindow {

	private Context context;
	private List<Map<String, String>> list;
	private View view;

	private boolean isDismiss = false;

	private ListView mListView;
	private AutoSearchListAdapter mSearchPopupWindowListAdapter;

	public SearchPopupWindow(Context context, List<Map<String, String>> mlist) {
		this.context = context;
		this.list = mlist;
		view = LayoutInflater.from(context).inflate(
				R.layout.search_popupwindow, null);
		mListView=(ListView) view.findViewById(R.id.search_popupwindow_listview);
		mSearchPopupWindowListAdapter = new AutoSearchListAdapter(context, list);
		mListView.setAdapter(mSearchPopupWindowListAdapter);
				
		this.setContentView(view);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setTouchable(true);
		// Outside touches are turned off, so closing it has to come from a dismiss call or the
		// window's own key handling.
		this.setOutsideTouchable(false);
		
		// 白色背景
		ColorDrawable dw = new ColorDrawable(0xffFFFFFF);
		this.setBackgroundDrawable(dw);

	}

	/**
	 * Replaces the shown items; a null list throws at isEmpty, and when the list has items the
	 * first entry's name value is printed to standard output.
	 */
	public void setData(List<Map<String, String>> list){
		this.list=list;
		if(!this.list.isEmpty())
			System.out.println("FFF"+this.list.get(0).get("name"));
		mSearchPopupWindowListAdapter = new AutoSearchListAdapter(context, this.list);
		mListView.setAdapter(mSearchPopupWindowListAdapter);
		mSearchPopupWindowListAdapter.notifyDataSetChanged();
	}

}
