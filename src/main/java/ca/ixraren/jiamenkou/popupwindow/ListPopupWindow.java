/*
 * Shows a full-screen list of strings over a semi-transparent backdrop and closes after any row is
 * picked. initUI inflates the layout and finds the list view. setUIOne then binds the given
 * strings through ChoosePWRightAdapter and installs the row click handler. The constructor runs
 * both before setContentView because view is null until initUI has run. Lifting a finger below the
 * top of pop_layout also closes the popup.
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
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.adapter.main.ChoosePWRightAdapter;

import java.util.List;

public class ListPopupWindow extends PopupWindow {
	private Context context;
	private View view;
	private ChoosePWRightAdapter mChoosePWRightAdapter;
	private List<String> list;

	private ListView mLvRight;

	public ListPopupWindow(Context context, List<String> list) {
		super();
		this.context = context;
		this.list = list;
		initUI();
		setUIOne();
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
				R.layout.choose_list_popupwindow, null);
		mLvRight = (ListView) view.findViewById(R.id.right_lv);

	}

	public void setUIOne() {
		mChoosePWRightAdapter = new ChoosePWRightAdapter(context, list);
		mLvRight.setAdapter(mChoosePWRightAdapter);
		mLvRight.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A pick only shows the row index in a toast, such as one2 for the third row, and
				// then closes; the chosen string itself is not passed on.
				Toast.makeText(context, "one" + position, 1000).show();
				dismiss();
			}
		});

	}
}
