/*
 * Shows a refund request screen with six fixed reasons in a single-choice list and a button that
 * switches to a finished panel. initData builds the reasons and a parallel boolean array, and
 * initUI then hands both to AppleRefundAdapter, so initData must run first. onItemClick rewrites
 * that shared array so only the tapped row is true, then asks the adapter to redraw. The refund
 * button changes which panels are visible and reveals a close bar that returns to the previous
 * screen.
 */
package ca.ixraren.jiamenkou.activity.myhome;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.adapter.myhome.AppleRefundAdapter;
import ca.ixraren.jiamenkou.tools.ListViewTools;

import java.util.ArrayList;

/**
 * 申请退款Activity.
 *
 */
public class AppleRefundActivity extends Activity implements OnClickListener, OnItemClickListener {

	private ImageView iv_back;
	private TextView tv_title;
	private TextView tv_apple_refund_nodes;
	private TextView tv_include_password;
	private TextView tv_include_cash;
	private TextView tv_include_cash_return_method;
	private ListView lv_include_refund_reason;
	private TextView tv_include_feedback;
	private Button btn_apple_refund;
	private RelativeLayout rl_apple_refund;
	private RelativeLayout rl_apple_refund_finshes;
	private ScrollView sv;
	private RelativeLayout rl_close;
	private TextView tv_reminder;

	private ArrayList<String> dataList;
	private BaseAdapter mAdapter;
	/**
	 * One flag per reason, at the same index as in dataList. The adapter receives this same array,
	 * and notifyDataSetChanged relies on that to show the current choice.
	 */
	private boolean[] selects;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apple_refund);
		initData();
		initUI();
		setUI();
	}

	private void initData() {
		dataList = new ArrayList<String>();
		dataList.add("预约不上");
		dataList.add("去过了，不太满意");
		dataList.add("后悔了，不想要了");
		dataList.add("计划有变，没时间消费");
		dataList.add("买多了、买错了");
		dataList.add("评价不好");
		// The array is sized from dataList so the indices line up. The loop repeats Java's default
		// of false for every flag, so nothing starts selected.
		selects = new boolean[dataList.size()];
		for (int i = 0; i < selects.length; i++) {
			selects[i] = false;
		}
	}

	private void initUI() {
		rl_close = (RelativeLayout) findViewById(R.id.rl_close);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_apple_refund_nodes = (TextView) findViewById(R.id.tv_apple_refund_nodes);
		tv_include_password = (TextView) findViewById(R.id.tv_include_password);
		tv_include_cash = (TextView) findViewById(R.id.tv_include_cash);
		tv_include_cash_return_method = (TextView) findViewById(R.id.tv_include_cash_return_method);
		lv_include_refund_reason = (ListView) findViewById(R.id.lv_include_refund_reason);
		tv_include_feedback = (TextView) findViewById(R.id.tv_include_feedback);
		btn_apple_refund = (Button) findViewById(R.id.btn_apple_refund);
		rl_apple_refund = (RelativeLayout) findViewById(R.id.rl_apple_refund);
		rl_apple_refund_finshes = (RelativeLayout) findViewById(R.id.rl_apple_refund_finshes);
		tv_reminder = (TextView) findViewById(R.id.tv_reminder);
		mAdapter = new AppleRefundAdapter(AppleRefundActivity.this, dataList, selects);
		lv_include_refund_reason.setAdapter(mAdapter);
		// Runs after setAdapter so the height is computed from the six reason rows.
		ListViewTools.setListViewHeightBasedOnChildren(lv_include_refund_reason);

		iv_back.setOnClickListener(this);
		btn_apple_refund.setOnClickListener(this);
		lv_include_refund_reason.setOnItemClickListener(this);
		rl_close.setOnClickListener(this);
	}

	private void setUI() {
		iv_back.setVisibility(View.VISIBLE);
		tv_title.setText("申请退款");
		findViewById(R.id.iv_logo).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_close:
			onBackPressed();
			break;
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.btn_apple_refund:
			// The form panel is hidden and the finished panel and close bar are shown; tapping the
			// close bar, like the back icon, calls onBackPressed.
			rl_apple_refund.setVisibility(View.GONE);
			rl_apple_refund_finshes.setVisibility(View.VISIBLE);
			rl_close.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Single choice: tapping row 2 leaves selects as false, false, true, false, false, false.
		// A second tap on the same row keeps it selected.
		for (int i = 0; i < selects.length; i++) {
			if (i == position) {
				selects[i] = true;
			} else {
				selects[i] = false;
			}
		}
		mAdapter.notifyDataSetChanged();
	}
}
