/*
 * Builds a strip of 31 consecutive day cells starting today and shows them in a GridView inside
 * this FrameLayout. The three-argument constructor runs initUI, which inflates the layout and
 * finds the grid, and then setData, which uses that grid. setData reads today's weekday, day,
 * month and year from the Calendar, pads the front of a list of "date"/"note" maps with one blank
 * cell per weekday offset, and walks forward, rolling into the next month or the one after when a
 * month runs out. The finished list goes to a CalendarOrderAdapter, and getDuration passes that
 * adapter's result on to callers.
 */
package ca.ixraren.jiamenkou.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.tools.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomOrderCalendar extends FrameLayout {
	private Context context;
	private View view;
	private GridView mGridView;
	private CalendarOrderAdapter mCalendarAdapter;
	/**
	 * One map per grid cell, each with a "date" key (the day number, or "" for padding) and a
	 * "note" key (今天 for today, 明天 for tomorrow, 后天 for the day after, a month label such as "2月"
	 * on the first day of a new month, or "").
	 */
	private List<Map<String, String>> list;
	private int mTWeek;
	private int mTYear;
	private int mTMonth;
	private int mTDay;
	private int tempTday;
	/**
	 * Length of the month being filled right now; it is replaced with the next month's length at
	 * each rollover.
	 */
	private int days;
	
	/**
	 * Taken when the view is constructed, so "today" is the date at that moment in the default
	 * time zone and locale.
	 */
	private Calendar mCalendar = Calendar.getInstance();   
	/**
	 * Stays 0 while cells still fall in the current month; once a month boundary is crossed it
	 * holds the day-of-month reached in the following month.
	 */
	private int day = 0;
	
	/**
	 * Counts cells that hold a date, not padding; each loop stops when it reaches 31.
	 */
	private int count = 0;

	/**
	 * Every constructor ends here; initUI must run before setData because setData calls setAdapter
	 * on mGridView, which only initUI assigns.
	 */
	public CustomOrderCalendar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initUI();
		setData();
	}

	/**
	 * Delegates through the two-argument constructor, so construction always builds and fills the
	 * grid.
	 */
	public CustomOrderCalendar(Context context) {
		this(context, null);
	}

	public CustomOrderCalendar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public void initUI() {
		// Inflating with a null root means the layout's own root layout_ attributes are not
		// applied; addView then attaches it with this FrameLayout's default layout params.
		view = LayoutInflater.from(context).inflate(R.layout.custom_calendar,
				null);
		mGridView = (GridView) view.findViewById(R.id.gridview);
		addView(view);
	}
	
	/**
	 * All seven cases below run the same algorithm and differ only in how many blank cells come
	 * first and therefore at which loop index today falls.
	 */
	public void setData(){ 
		list = new ArrayList<Map<String,String>>();
		// Calendar.DAY_OF_WEEK is 1 for Sunday through 7 for Saturday, so mTWeek-1 in the switch
		// is 0 to 6, the number of leading blanks. Because every value has a case,
		// mCalendarAdapter is always set once setData returns.
		mTWeek = mCalendar.get(Calendar.DAY_OF_WEEK);
		mTDay = mCalendar.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based (January is 0), which is why the code adds 1 for the
		// current month and 2 or 3 for the months after it.
		mTMonth = mCalendar.get(Calendar.MONTH);
		mTYear = mCalendar.get(Calendar.YEAR);
		
		int i = 1;
		Map<String, String> map = null;
		
    	switch(mTWeek-1){
    	// Sunday: no padding; the i<1 branch can never run because i starts at 1, so today is the
    	// first cell.
    	case 0:
    		tempTday =  mTDay;
    		// The argument mTMonth+1 is the one-based number of the current month.
    		days = DateUtil.getMonthDays(mTYear, mTMonth+1);
    		
	        // The bound of 41 passes is never reached: at most 6 blanks plus 31 dated cells, so
	        // the count check always ends the loop first.
	        for(i=1 ; i<35+7; i++){
				map = new HashMap<String, String>();
				if(i<1){
					map.put("date", "");
					map.put("note", "");
					list.add(map);
				}else if(i==1){
					count++;
					map.put("date", mTDay+"");
					map.put("note", "今天");
					list.add(map);
				}else if(i==2){
					count++;
					tempTday++;
					if(tempTday<=days){
						map.put("date", (mTDay+1)+"");
						map.put("note", "明天");
						list.add(map);
					}else{
						day = 1;
						map.put("date", day+"");
						// Labels the next month, wrapping December to January: for mTMonth 11,
						// (11+1)%12+1 gives 1.
						map.put("note", ((mTMonth+1)%12+1)+"月");
						list.add(map);
						days = DateUtil.getMonthDays(mTYear, mTMonth+2);
					}
				}else if(i==3){
					count++;
					tempTday++;
					if(day==0 && tempTday<=days){
						map.put("date", (mTDay+2)+"");
						map.put("note", "后天");
						list.add(map);
					}else{
						if(day==0){
							day = 1;
							map.put("date", day+"");
							map.put("note", ((mTMonth+1)%12+1)+"月");
							list.add(map);
							days = DateUtil.getMonthDays(mTYear, mTMonth+2);
						}else{
							day++;
							map.put("date", day+"");
							map.put("note", "后天");
							list.add(map);
						}
					}
				}else{
					count++;
					tempTday++;
					// Example: today January 30 (mTMonth 0, 31 days). The cells are 30 (今天), 31
					// (明天), then tempTday 32 exceeds 31, so day becomes 1 with note "2月" and days
					// becomes February's length.
					if(day==0 && tempTday<=days){
						map.put("date", tempTday+"");
						map.put("note", "");
						list.add(map);
					}else{
						if(day==0){
							day = 1;
							map.put("date", day+"");
							map.put("note", ((mTMonth+1)%12+1)+"月");
							list.add(map);
							days = DateUtil.getMonthDays(mTYear, mTMonth+2);
						}else if(day<days){
							day++;
							map.put("date", day+"");
							map.put("note", "");
							list.add(map);
						}else{
							day = 1;
							map.put("date", day+"");
							// Two months ahead: for mTMonth 0 this gives (0+2)%12+1 = 3, so the
							// 31st cell of the example reads 1 with note "3月".
							map.put("note", ((mTMonth+2)%12+1)+"月");
							list.add(map);
							days = DateUtil.getMonthDays(mTYear, mTMonth+3);
						}
					}
				}
				// Checked after every cell, blank or dated, but only dated cells raise count, so
				// the list ends with exactly 31 dated cells after the padding.
				if(count>=31){
					break;
				} 
			}
    		// The adapter is built only after the list is complete; getDuration depends on this
    		// assignment.
    		mCalendarAdapter = new CalendarOrderAdapter(context, list);
    	    mGridView.setAdapter(mCalendarAdapter);
    		
    		break;
    		
    	// Monday: one blank cell (i=1), then today at i=2, tomorrow at i=3, and the day after at
    	// i=4.
    	case 1:
    		tempTday =  mTDay;
    		days = DateUtil.getMonthDays(mTYear, mTMonth+1);
    		
	        for(i=1 ; i<35+7; i++){
				map = new HashMap<String, String>();
				// Blank cells do not touch count, so padding never uses up any of the 31 dated
				// cells.
				if(i<2){
					map.put("date", "");
					map.put("note", "");
					list.add(map);
				}else if(i==2){
					count++;
					map.put("date", mTDay+"");
					map.put("note", "今天");
					list.add(map);
				}else if(i==3){
					count++;
					tempTday++;
					if(tempTday<=days){
						map.put("date", (mTDay+1)+"");
						map.put("note", "明天");
						list.add(map);
					}else{
						day = 1;
						map.put("date", day+"");
						map.put("note", ((mTMonth+1)%12+1)+"月");
						list.add(map);
						days = DateUtil.getMonthDays(mTYear, mTMonth+2);
					}
				}else if(i==4){
					count++;
					tempTday++;
					if(day==0 && tempTday<=days){
						map.put("date", (mTDay+2)+"");
						map.put("note", "后天");
						list.add(map);
					}else{
						if(day==0){
							day = 1;
							map.put("date", day+"");
							map.put("note", ((mTMonth+1)%12+1)+"月");
							list.add(map);
							days = DateUtil.getMonthDays(mTYear, mTMonth+2);
						}else{
							day++;
							map.put("date", day+"");
							map.put("note", "后天");
							list.add(map);
						}
					}
				}else{
					count++;
					tempTday++;
					if(day==0 && tempTday<=days){
						map.put("date", tempTday+"");
						map.put("note", "");
						list.add(map);
					}else{
						if(day==0){
							day = 1;
							map.put("date", day+"");
							map.put("note", ((mTMonth+1)%12+1)+"月");
							list.add(map);
							days = DateUtil.getMonthDays(mTYear, mTMonth+2);
						}else if(day<days){
							day++;
							map.put("date", day+"");
							map.put("note", "");
							list.add(map);
						}else{
							day = 1;
							map.put("date", day+"");
							map.put("note", ((mTMonth+2)%12+1)+"月");
							list.add(map);
							days = DateUtil.getMonthDays(mTYear, mTMonth+3);
						}
					}
				}
				if(count>=31){
					break;
				} 
			}

    		mCalendarAdapter = new CalendarOrderAdapter(context, list);
    	    mGridView.setAdapter(mCalendarAdapter);
    		
    		break;
    		
    	// Tuesday: two blank cells, with today at i=3, tomorrow at i=4 and the day after at i=5.
    	case 2:
    		tempTday =  mTDay;
    		days = DateUtil.getMonthDays(mTYear, mTMonth+1);
    		
	        for(i=1 ; i<35+7; i++){
				map = new HashMap<String, String>();
				if(i<3){
					map.put("date", "");
					map.put("note", "");
					list.add(map);
				}else if(i==3){
					count++;
					map.put("date", mTDay+"");
					map.put("note", "今天");
					list.add(map);
				}else if(i==4){
					count++;
					tempTday++;
					if(tempTday<=days){
						map.put("date", (mTDay+1)+"");
						map.put("note", "明天");
						list.add(map);
					}else{
						day = 1;
						map.put("date", day+"");
						map.put("note", ((mTMonth+1)%12+1)+"月");
						list.add(map);
						days = DateUtil.getMonthDays(mTYear, mTMonth+2);
					}
				}else if(i==5){
					count++;
					tempTday++;
					// As in the other cases, tempTday was raised before this test, so it now holds
					// today+2 and is compared against the current month's length.
					if(day==0 && tempTday<=days){
						map.put("date", (mTDay+2)+"");
						map.put("note", "后天");
						list.add(map);
					}else{
						if(day==0){
							day = 1;
							map.put("date", day+"");
							map.put("note", ((mTMonth+1)%12+1)+"月");
							list.add(map);
							days = DateUtil.getMonthDays(mTYear, mTMonth+2);
						}else{
							day++;
							map.put("date", day+"");
							map.put("note", "后天");
							list.add(map);
						}
					}
				}else{
					count++;
					tempTday++;
					if(day==0 && tempTday<=days){
						map.put("date", tempTday+"");
						map.put("note", "");
						list.add(map);
					}else{
						if(day==0){
							day = 1;
							map.put("date", day+"");
							map.put("note", ((mTMonth+1)%12+1)+"月");
							list.add(map);
							days = DateUtil.getMonthDays(mTYear, mTMonth+2);
						}else if(day<days){
							day++;
							map.put("date", day+"");
							map.put("note", "");
							list.add(map);
						}else{
							day = 1;
							map.put("date", day+"");
							map.put("note", ((mTMonth+2)%12+1)+"月");
							list.add(map);
							days = DateUtil.getMonthDays(mTYear, mTMonth+3);
						}
					}
				}
				if(count>=31){
					break;
				} 
			}

    		mCalendarAdapter = new CalendarOrderAdapter(context, list);
    	    mGridView.setAdapter(mCalendarAdapter);

    		break;
    		
    	// Wednesday: three blank cells, with today at i=4; the dated cells run through i=34.
    	case 3:
    		tempTday =  mTDay;
    		days = DateUtil.getMonthDays(mTYear, mTMonth+1);
    		
	        for(i=1 ; i<35+7; i++){
				map = new HashMap<String, String>();
				if(i<4){
					map.put("date", "");
					map.put("note", "");
					list.add(map);
				}else if(i==4){
					count++;
					map.put("date", mTDay+"");
					map.put("note", "今天");
					list.add(map);
				}else if(i==5){
					count++;
					tempTday++;
					if(tempTday<=days){
						map.put("date", (mTDay+1)+"");
						map.put("note", "明天");
						list.add(map);
					}else{
						day = 1;
						map.put("date", day+"");
						map.put("note", ((mTMonth+1)%12+1)+"月");
						list.add(map);
						days = DateUtil.getMonthDays(mTYear, mTMonth+2);
					}
				}else if(i==6){
					count++;
					tempTday++;
					if(day==0 && tempTday<=days){
						map.put("date", (mTDay+2)+"");
						map.put("note", "后天");
						list.add(map);
					}else{
						if(day==0){
							day = 1;
							map.put("date", day+"");
							map.put("note", ((mTMonth+1)%12+1)+"月");
							list.add(map);
							days = DateUtil.getMonthDays(mTYear, mTMonth+2);
						}else{
							day++;
							map.put("date", day+"");
							map.put("note", "后天");
							list.add(map);
						}
					}
				}else{
					count++;
					tempTday++;
					if(day==0 && tempTday<=days){
						map.put("date", tempTday+"");
						map.put("note", "");
						list.add(map);
					}else{
						if(day==0){
							day = 1;
							map.put("date", day+"");
							map.put("note", ((mTMonth+1)%12+1)+"月");
							list.add(map);
							days = DateUtil.getMonthDays(mTYear, mTMonth+2);
						}else if(day<days){
							day++;
							map.put("date", day+"");
							map.put("note", "");
							list.add(map);
						}else{
							day = 1;
							map.put("date", day+"");
							map.put("note", ((mTMonth+2)%12+1)+"月");
							list.add(map);
							days = DateUtil.getMonthDays(mTYear, mTMonth+3);
						}
					}
				}
				if(count>=31){
					break;
				} 
			}

    		mCalendarAdapter = new CalendarOrderAdapter(context, list);
    	    mGridView.setAdapter(mCalendarAdapter);

    		
    		break;
    		
    	// Thursday: four blank cells, with today at i=5; the loop stops at i=35.
    	case 4:
    		tempTday =  mTDay;
    		days = DateUtil.getMonthDays(mTYear, mTMonth+1);
    		
	        for(i=1 ; i<35+7; i++){
				map = new HashMap<String, String>();
				if(i<5){
					map.put("date", "");
					map.put("note", "");
					list.add(map);
				}else if(i==5){
					count++;
					map.put("date", mTDay+"");
					map.put("note", "今天");
					list.add(map);
				}else if(i==6){
					count++;
					tempTday++;
					if(tempTday<=days){
						map.put("date", (mTDay+1)+"");
						map.put("note", "明天");
						list.add(map);
					}else{
						day = 1;
						map.put("date", day+"");
						map.put("note", ((mTMonth+1)%12+1)+"月");
						list.add(map);
						days = DateUtil.getMonthDays(mTYear, mTMonth+2);
					}
				}else if(i==7){
					count++;
					tempTday++;
					if(day==0 && tempTday<=days){
						map.put("date", (mTDay+2)+"");
						map.put("note", "后天");
						list.add(map);
					}else{
						if(day==0){
							day = 1;
							map.put("date", day+"");
							map.put("note", ((mTMonth+1)%12+1)+"月");
							list.add(map);
							days = DateUtil.getMonthDays(mTYear, mTMonth+2);
						}else{
							day++;
							map.put("date", day+"");
							map.put("note", "后天");
							list.add(map);
						}
					}
				}else{
					count++;
					tempTday++;
					if(day==0 && tempTday<=days){
						map.put("date", tempTday+"");
						map.put("note", "");
						list.add(map);
					}else{
						if(day==0){
							day = 1;
							map.put("date", day+"");
							map.put("note", ((mTMonth+1)%12+1)+"月");
							list.add(map);
							days = DateUtil.getMonthDays(mTYear, mTMonth+2);
						}else if(day<days){
							day++;
							map.put("date", day+"");
							map.put("note", "");
							list.add(map);
						}else{
							day = 1;
							map.put("date", day+"");
							map.put("note", ((mTMonth+2)%12+1)+"月");
							list.add(map);
							days = DateUtil.getMonthDays(mTYear, mTMonth+3);
						}
					}
				}
				if(count>=31){
					break;
				} 
			}

    		mCalendarAdapter = new CalendarOrderAdapter(context, list);
    	    mGridView.setAdapter(mCalendarAdapter);
    		
    		break;
    		
    	// Friday: five blank cells, with today at i=6; 36 cells are added in all.
    	case 5:
    		tempTday =  mTDay;
    		days = DateUtil.getMonthDays(mTYear, mTMonth+1);
    		
	        for(i=1 ; i<35+7; i++){
				map = new HashMap<String, String>();
				if(i<6){
					map.put("date", "");
					map.put("note", "");
					list.add(map);
				}else if(i==6){
					count++;
					map.put("date", mTDay+"");
					map.put("note", "今天");
					list.add(map);
				}else if(i==7){
					count++;
					tempTday++;
					if(tempTday<=days){
						map.put("date", (mTDay+1)+"");
						map.put("note", "明天");
						list.add(map);
					}else{
						day = 1;
						map.put("date", day+"");
						map.put("note", ((mTMonth+1)%12+1)+"月");
						list.add(map);
						days = DateUtil.getMonthDays(mTYear, mTMonth+2);
					}
				}else if(i==8){
					count++;
					tempTday++;
					if(day==0 && tempTday<=days){
						map.put("date", (mTDay+2)+"");
						map.put("note", "后天");
						list.add(map);
					}else{
						if(day==0){
							day = 1;
							map.put("date", day+"");
							map.put("note", ((mTMonth+1)%12+1)+"月");
							list.add(map);
							days = DateUtil.getMonthDays(mTYear, mTMonth+2);
						}else{
							day++;
							map.put("date", day+"");
							map.put("note", "后天");
							list.add(map);
						}
					}
				}else{
					count++;
					tempTday++;
					if(day==0 && tempTday<=days){
						map.put("date", tempTday+"");
						map.put("note", "");
						list.add(map);
					}else{
						if(day==0){
							day = 1;
							map.put("date", day+"");
							map.put("note", ((mTMonth+1)%12+1)+"月");
							list.add(map);
							days = DateUtil.getMonthDays(mTYear, mTMonth+2);
						}else if(day<days){
							day++;
							map.put("date", day+"");
							map.put("note", "");
							list.add(map);
						}else{
							day = 1;
							map.put("date", day+"");
							map.put("note", ((mTMonth+2)%12+1)+"月");
							list.add(map);
							days = DateUtil.getMonthDays(mTYear, mTMonth+3);
						}
					}
				}
				if(count>=31){
					break;
				} 
			}

    		mCalendarAdapter = new CalendarOrderAdapter(context, list);
    	    mGridView.setAdapter(mCalendarAdapter);
    		
    		break;
    		
    	// Saturday: six blank cells, the most padding of any case, with today at i=7; 37 cells in
    	// all, still under the loop bound.
    	case 6:
    		tempTday =  mTDay;
    		days = DateUtil.getMonthDays(mTYear, mTMonth+1);
    		
	        for(i=1 ; i<35+7; i++){
				map = new HashMap<String, String>();
				// Fills indices 0 to 5 of the list, so today's cell is at index 6.
				if(i<7){
					map.put("date", "");
					map.put("note", "");
					list.add(map);
				}else if(i==7){
					count++;
					map.put("date", mTDay+"");
					map.put("note", "今天");
					list.add(map);
				}else if(i==8){
					count++;
					tempTday++;
					if(tempTday<=days){
						map.put("date", (mTDay+1)+"");
						map.put("note", "明天");
						list.add(map);
					}else{
						day = 1;
						map.put("date", day+"");
						map.put("note", ((mTMonth+1)%12+1)+"月");
						list.add(map);
						days = DateUtil.getMonthDays(mTYear, mTMonth+2);
					}
				}else if(i==9){
					count++;
					tempTday++;
					if(day==0 && tempTday<=days){
						map.put("date", (mTDay+2)+"");
						map.put("note", "后天");
						list.add(map);
					}else{
						if(day==0){
							day = 1;
							map.put("date", day+"");
							map.put("note", ((mTMonth+1)%12+1)+"月");
							list.add(map);
							days = DateUtil.getMonthDays(mTYear, mTMonth+2);
						}else{
							day++;
							map.put("date", day+"");
							map.put("note", "后天");
							list.add(map);
						}
					}
				}else{
					count++;
					tempTday++;
					// On the general path tempTday is both the counter and the displayed day, so
					// before any rollover it equals today plus the number of cells after today.
					if(day==0 && tempTday<=days){
						map.put("date", tempTday+"");
						map.put("note", "");
						list.add(map);
					}else{
						if(day==0){
							day = 1;
							map.put("date", day+"");
							map.put("note", ((mTMonth+1)%12+1)+"月");
							list.add(map);
							days = DateUtil.getMonthDays(mTYear, mTMonth+2);
						}else if(day<days){
							day++;
							map.put("date", day+"");
							map.put("note", "");
							list.add(map);
						}else{
							day = 1;
							map.put("date", day+"");
							map.put("note", ((mTMonth+2)%12+1)+"月");
							list.add(map);
							days = DateUtil.getMonthDays(mTYear, mTMonth+3);
						}
					}
				}
				if(count>=31){
					break;
				} 
			}

    		// Same final step as in every other case: the adapter wraps the finished list and
    		// replaces whatever adapter the grid had.
    		mCalendarAdapter = new CalendarOrderAdapter(context, list);
    	    mGridView.setAdapter(mCalendarAdapter);
    		
    		break;

    	}
	}
	
	/**
	 * Forwards to the adapter that setData built; because the constructors always call setData,
	 * mCalendarAdapter is set before any caller can reach this method.
	 */
	public String getDuration(){
		return mCalendarAdapter.getDuration();
	}	
}
