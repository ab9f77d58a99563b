/*
 * Lets the user pick a month, day, hour and minute on four wheels and passes the result on to
 * ChooseFriendActivity. setListener fills the month wheel and attaches one change listener to
 * every wheel. Each change reruns updateDays, which rebuilds the day, hour and minute adapters,
 * clamps the day to the selected month, stores the four positions in fields and rewrites the
 * label. onClick checks those stored positions against the current time before sending the label
 * on as the "date" extra.
 */
package ca.ixraren.jiamenkou.activity.commication;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * 时间选择的页面
 * 
 */
public class ChooseTimeActivity extends BaseActivityController implements OnClickListener {
	private ImageView mIvBack;
	private TextView mTvTitle, mTvChoose;
	private Button mBtnNext;
	private Bundle mBundle;
	// 月、日、时、分的WheelView
	private WheelView minute, month, day, hour;
	// 月、日、时、分的数据
	private DateNumericAdapter minuteAdapter, monthAdapter, dayAdapter, hourAdapter;
	/**
	 * Zero-based wheel positions copied by updateDays and read by onClick. monthIndex follows
	 * Calendar.MONTH numbering and dayIndex is the day of month minus one; hourIndex and
	 * minuteIndex equal the hour and minute, because those wheels start at 0.
	 */
	private int monthIndex;
	private int dayIndex;
	private int hourIndex;
	private int minuteIndex;
	/**
	 * Chosen time in the form month月day日HH:MM, for example 3月5日09:05. It is rebuilt on each wheel
	 * change.
	 */
	private String age;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_time);

		setData();
		initUI();
		setUI();
		setListener();
	}

	@SuppressLint("NewApi")
	public void setData() {
		mBundle = getIntent().getExtras();
	}

	public void initUI() {
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvChoose = (TextView) findViewById(R.id.tv_choose);
		mBtnNext = (Button) findViewById(R.id.btn_submit_order);
		minute = (WheelView) findViewById(R.id.minute);
		month = (WheelView) findViewById(R.id.month);
		day = (WheelView) findViewById(R.id.day);
		hour = (WheelView) findViewById(R.id.hour);
	}

	public void setUI() {
		mIvBack.setVisibility(View.VISIBLE);
		mTvTitle.setText("选择时间");
		mTvChoose.setText("未选择时间 ");
	}

	public void setListener() {
		mIvBack.setOnClickListener(this);
		mBtnNext.setOnClickListener(this);
		findViewById(R.id.iv_logo).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays(month, day, hour, minute);
			}
		};

		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, which matches the wheel index of the 1..12 adapter: in
		// March it is 2, and index 2 shows 3.
		final int maxMonth = calendar.get(Calendar.MONTH);
		monthAdapter = new DateNumericAdapter(this, 1, 12, calendar.get(Calendar.MONTH));
		monthAdapter.setTextColor(android.graphics.Color.BLACK);
		month.setViewAdapter(monthAdapter);

		int curMonth = maxMonth;
		month.setCurrentItem(curMonth, true);
		month.addChangingListener(listener);

		hour.addChangingListener(listener);
		minute.addChangingListener(listener);

		// day
		updateDays(month, day, hour, minute);
		day.setCurrentItem(0);
		updateDays(month, day, hour, minute);
		day.addChangingListener(listener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.btn_submit_order:
			// Checks month, then day, then hour against now. With no year wheel, any month earlier
			// than the current one is refused. On today's date an hour equal to the current hour
			// is refused too: at 14:20 on the 10th, 10日14:xx fails and 10日15:00 passes. Minutes
			// are not compared.
			Calendar c = Calendar.getInstance();
			if (monthIndex < c.get(Calendar.MONTH)) {
				Toast.makeText(this, "请选择正确的时间", Toast.LENGTH_SHORT).show();
				break;
			} else if (monthIndex == c.get(Calendar.MONTH)) {
				if (dayIndex < (c.get(Calendar.DAY_OF_MONTH)-1)) {
					Toast.makeText(this, "请选择正确的时间", Toast.LENGTH_SHORT).show();
					break;
				}else if(dayIndex == (c.get(Calendar.DAY_OF_MONTH)-1) && hourIndex<=c.get(Calendar.HOUR_OF_DAY)){
					Toast.makeText(this, "请选择正确的时间", Toast.LENGTH_SHORT).show();
					break;
				}
			}
			mBundle.putString("date", age);
			gotoNewActivity(this, ChooseFriendActivity.class, mBundle, false, true);
			break;
		default:
			break;
		}
	}

	/**
	 * The arguments map to the caller's wheels as follows: year is the month wheel, month the day
	 * wheel, day the hour wheel and hour the minute wheel.
	 */
	private void updateDays(WheelView year, WheelView month, WheelView day, WheelView hour) {
		Calendar calendar = Calendar.getInstance();
		// The day is set to 1 before the month, so the lenient Calendar cannot roll over into the
		// following month, as it would on the 31st. The year stays the current one, so February
		// gives 28 or 29 days.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.MONTH, year.getCurrentItem());
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		dayAdapter = new DateNumericAdapter(this, 1, maxDays, calendar.get(Calendar.DAY_OF_MONTH) - 1);
		dayAdapter.setTextColor(android.graphics.Color.BLACK);
		month.setViewAdapter(dayAdapter);
		// Keeps the chosen day if it still fits, otherwise clamps to the last day. Index 30 (the
		// 31st) in a 30-day month gives min(30, 31) = 30, which is index 29.
		int curDay = Math.min(maxDays, month.getCurrentItem() + 1);
		month.setCurrentItem(curDay - 1, true);

		hourAdapter = new DateNumericAdapter(this, 0, 23, calendar.get(Calendar.HOUR_OF_DAY) - 1);
		hourAdapter.setTextColor(android.graphics.Color.BLACK);
		day.setViewAdapter(hourAdapter);
		int curHour = Math.min(24, day.getCurrentItem() + 1);
		day.setCurrentItem(curHour - 1, true);

		minuteAdapter = new DateNumericAdapter(this, 0, 59, calendar.get(Calendar.MINUTE) - 1);
		minuteAdapter.setTextColor(android.graphics.Color.BLACK);
		hour.setViewAdapter(minuteAdapter);
		int curMinute = Math.min(60, hour.getCurrentItem() + 1);
		hour.setCurrentItem(curMinute - 1, true);
		monthIndex = year.getCurrentItem();
		dayIndex = month.getCurrentItem();
		hourIndex = day.getCurrentItem();
		minuteIndex = hour.getCurrentItem();
		String strH = hourIndex + "";
		String strMin = minuteIndex + "";
		if (hourIndex < 10) {
			strH = "0" + hourIndex;
		}
		if (minuteIndex < 10) {
			strMin = "0" + minuteIndex;
		}
		age = (year.getCurrentItem() + 1) + "月" + (month.getCurrentItem() + 1) + "日" + strH + ":" + strMin;
		mTvChoose.setText("已选择" + age);
	}

	private class DateNumericAdapter extends NumericWheelAdapter {
		// Index of the last item whose text was requested
		int currentItem;
		// Value passed as current to the constructor
		int currentValue;

		/**
		 * Constructor
		 */
		public DateNumericAdapter(Context context, int minValue, int maxValue, int current) {
			super(context, minValue, maxValue);
			this.currentValue = current;
			setTextSize(22);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public CharSequence getItemText(int index) {
			currentItem = index;
			return super.getItemText(index);
		}
	}

}
