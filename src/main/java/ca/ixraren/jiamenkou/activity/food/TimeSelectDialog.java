/*
 * Dialog listing the values handed to its constructor under a title. A tap passes the picked value
 * and the title to TimeSelectDialogHelper, then closes the dialog. Because the title comes back
 * with the value, one helper can tell the hour list from the minute list.
 */
package ca.ixraren.jiamenkou.activity.food;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;

import java.util.ArrayList;

/**
 * 时、分选择框：列出可选的值，点选一项后交给 helper 并关闭
 */
public class TimeSelectDialog extends Dialog implements AdapterView.OnItemClickListener {
	private TextView tv_title;
	private ListView lv_time;
	private TimeSelectDialogHelper mHelper;
	private String title;
	private ArrayList<String> dataList;

	public TimeSelectDialog(Context context, TimeSelectDialogHelper mHelper, int theme, String title,
			ArrayList<String> dataList) {
		super(context, theme);
		this.mHelper = mHelper;
		this.title = title;
		this.dataList = dataList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_time_select);
		tv_title = (TextView) findViewById(R.id.tv_title);
		lv_time = (ListView) findViewById(R.id.lv_time);
		tv_title.setText(title);
		// The list shows dataList as given, in its order, one text row per value.
		lv_time.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, dataList));
		lv_time.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tap position indexes dataList directly, since the list has no header rows.
		mHelper.getHourOrMinute(dataList.get(position), title);
		dismiss();
	}

	/**
	 * 选中一项后回调：value 为选中的值，title 为对话框标题（"时"或"分"）
	 */
	public interface TimeSelectDialogHelper {
		void getHourOrMinute(String value, String title);
	}
}
