/*
 * Shows a full-screen two-column chooser. Each left-hand entry is a map whose name value is a key
 * into the map of option lists, and the right column shows the options for the chosen entry.
 * setUITwo fills the right column from the first entry before any click, then replaces its
 * contents each time a left row is clicked. rightList is the one list the right adapter was built
 * on, so it is cleared and refilled in place, and notifyDataSetChanged makes the list view redraw.
 */
package ca.ixraren.jiamenkou.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.adapter.main.ChoosePWLeftAdapter;
import ca.ixraren.jiamenkou.adapter.main.ChoosePWRightAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChoosePopupWindow extends PopupWindow {
	private Context context;
	private View view;
	private ListView mLvLeft;
	private ListView mLvRight;
	private ChoosePWLeftAdapter mChoosePWLeftAdapter;
	private ChoosePWRightAdapter mChoosePWRightAdapter;
	/**
	 * Each entry carries its category under the key name, and that value is looked up as a key in
	 * map.
	 */
	private List<Map<String, Object>> list;
	private Map<String, List<String>> map;
	/**
	 * Backing list shared with the right adapter; assigning a new list here instead of changing
	 * this one would leave the adapter showing its old rows.
	 */
	private List<String> rightList = new ArrayList<String>();

	public ChoosePopupWindow(Context callerActivity,
			List<Map<String, Object>> list, Map<String, List<String>> map) {
		super();
		this.context = callerActivity;
		this.list = list;
		System.out.println("FFF" + list.size());
		this.map = map;
		initUI();
		setUITwo();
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

		view = LayoutInflater.from(context).inflate(
				R.layout.choose_popupwindow, null);
		mLvLeft = (ListView) view.findViewById(R.id.left_lv);
		mLvRight = (ListView) view.findViewById(R.id.right_lv);

	}

	public void setUITwo() {
		System.out.println(list.size());
		System.out.println(list.get(0).get("name").toString());
		System.out.println("sadasdsa" + map.get(list.get(0).get("name").toString())
				.size());
		// Preselects the first category. list must hold at least one entry and map must have a
		// list for that entry's name, or this line throws.
		rightList.addAll(map.get(list.get(0).get("name").toString()));
		mChoosePWRightAdapter = new ChoosePWRightAdapter(context, rightList);
		mLvLeft.setAdapter(mChoosePWLeftAdapter);
		mLvRight.setAdapter(mChoosePWRightAdapter);
		mLvLeft.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mChoosePWLeftAdapter.setPressed(position);
				if (map.containsKey(list.get(position).get("name"))) {

				}
				// A category whose option list is empty hides the right column and leaves its old
				// rows in place. A category with options shows the column again with new rows; for
				// example, one mapped to three options puts exactly those three into rightList.
				if (map.get(list.get(position).get("name")).size() != 0) {
					mLvRight.setVisibility(View.VISIBLE);
					rightList.clear();
					rightList.addAll(map.get(list.get(position).get("name")));

					mChoosePWRightAdapter.notifyDataSetChanged();
				} else {
					mLvRight.setVisibility(View.INVISIBLE);
				}

			}
		});

	}

}
