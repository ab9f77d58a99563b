/*
 * Builds a view that shows today and the next thirty days as grid cells, with blank cells first so
 * that today sits after the earlier weekdays of its week. The constructors inflate the layout and
 * fill it straight away, so the grid reflects the date at which the view was created. setData
 * steps forward one day per cell from today and watches for the current month running out using
 * DateUtil.getMonthDays. When it does, it restarts at day 1 of the next month, and again at the
 * month after that if needed. Each cell is a map holding a "date" string and a "note" string; the
 * note marks today (今天), tomorrow (明天), the day after (后天) and the first day of each new month
 * with its month number. The list goes to a CalendarAdapter on the GridView, and getDuration
 * forwards to that adapter.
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

public class CustomCalendar extends FrameLayout {
	private GridView mGridView;
	private View view;
	/**
	 * Captured when the view is created, so every cell is counted from that moment and not from
	 * when the grid is drawn.
	 */
	private Calendar mCalendar = Calendar.getInstance();
	/**
	 * Calendar's DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; it picks the switch case in
	 * setData and so the number of leading blank cells.
	 */
	private int mTWeek;
	private int mTDay;
	private int mTMonth;
	private int mTYear;
	/**
	 * Running day of the current month; it keeps growing past the month's length, and that is how
	 * the end of the month is detected.
	 */
	private int tempTday;
	/**
	 * Length of the month being filled; it is replaced by the next month's length at each
	 * rollover, so later comparisons apply to the new month.
	 */
	private int days ;
	/**
	 * Stays 0 while dates come from the current month. After the first rollover it holds the day
	 * number in the following month, and a nonzero value sends later cells into the next-month
	 * branches.
	 */
	private int day = 0;
	/**
	 * One map per grid cell in display order, blank cells first; both keys are empty strings for
	 * padding cells.
	 */
	private List<Map<String, String>> list;
	/**
	 * Number of dated, non-blank cells added so far; setData stops at 31, which is today plus
	 * thirty days.
	 */
	private int count = 0;
	private Context context;
	/**
	 * Built by setData; getDuration reads from it.
	 */
	private CalendarAdapter mCalendarAdapter ;
	public CustomCalendar(Context context) {
		this(context, null);
	}

	public CustomCalendar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * initUI must run before setData, because setData sets the adapter on the mGridView that
	 * initUI looks up.
	 */
	public CustomCalendar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initUI();
		setData();
	}

	/**
	 * Inflated without a parent and then added as this FrameLayout's child; the layout has to
	 * contain a GridView with id gridview for setData to attach its adapter.
	 */
	public void initUI() {
		view = LayoutInflater.from(context).inflate(R.layout.custom_calendar,
				null);
		mGridView = (GridView) view.findViewById(R.id.gridview);
		addView(view);
	}

	/**
	 * The seven cases differ only in the number of blank cells (mTWeek - 1), and so in which loop
	 * index holds today, tomorrow and the day after. The day-stepping logic is the same in each
	 * case.
	 */
	public void setData() {
		list = new ArrayList<Map<String, String>>();
		mTWeek = mCalendar.get(Calendar.DAY_OF_WEEK);
		mTDay = mCalendar.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based, so mTMonth + 1 is the 1-based month passed to
		// DateUtil.getMonthDays. mTMonth + 2 and mTMonth + 3 are the following two months (13 and
		// 14 roll into the next year there); the labels before "月" wrap them back to 1..12.
		mTMonth = mCalendar.get(Calendar.MONTH);
		mTYear  = mCalendar.get(Calendar.YEAR);
		Map<String, String> map = null;
		// Example: on Wednesday (4) the 29th of a 30-day month, case 4 adds three blank cells,
		// then "29" as 今天 and "30" as 明天. The next cell becomes "1" with the next month's label
		// and no 后天 note, and counting continues in that month.
		switch (mTWeek) {
		case 1:
			tempTday = mTDay;
			days = DateUtil.getMonthDays(mTYear, mTMonth + 1);
			// At most six blank cells and 31 dated cells are added, so the count check ends the
			// loop by i == 37 and the bound of 42 is never reached. In this case the dated cells
			// fill i = 1 to 31.
			for (int i = 1; i < 42; i++) {
				map = new HashMap<String, String>();
				// i starts at 1, so this padding branch never runs on a Sunday and today takes the
				// first cell.
				if (i < 1) {
					map.put("date", "");
					map.put("note", "");
					list.add(map);
				} else if (i == 1) {
					count++;
					map.put("date", mTDay + "");
					map.put("note", "今天");
					list.add(map);
				} else if (i == 2) {
					count++;
					tempTday++;
					// If today is the last day of the month, tempTday now exceeds days. The cell
					// then shows 1 with the next month's label instead of 明天, and day becomes
					// nonzero.
					if (tempTday <= days) {
						map.put("date", (mTDay + 1) + "");
						map.put("note", "明天");
						list.add(map);
					} else {
						day = 1;
						map.put("date", day + "");
						// mTMonth is 0-based, so (mTMonth + 1) % 12 + 1 is the 1-based next month:
						// for November (10) it gives 12, and for December (11) it gives (12 % 12)
						// + 1 = 1.
						map.put("note", ((mTMonth + 1) % 12 + 1) + "月");
						list.add(map);
						// From here days is the new month's length, so later cells count within
						// that month.
						days = DateUtil.getMonthDays(mTYear, mTMonth + 2);
					}
				} else if (i == 3) {
					count++;
					tempTday++;
					// The day == 0 test is needed because after a rollover days is reset. For
					// example, after a 30-day month tempTday is 31 and the new days may be 31, so
					// without the test the cell would wrongly continue the old month.
					if (day == 0 && tempTday <= days) {
						map.put("date", (mTDay + 2) + "");
						map.put("note", "后天");
						list.add(map);
					} else {
						// The rollover falls exactly on this cell when today is the second-last
						// day of the month; the first of the next month then gets the month label
						// rather than 后天.
						if (day == 0) {
							day = 1;
							map.put("date", day + "");
							map.put("note", ((mTMonth + 1) % 12 + 1) + "月");
							list.add(map);
							days = DateUtil.getMonthDays(mTYear, mTMonth + 2);
						} else {
							map.put("date", ++day + "");
							map.put("note", "后天");
							list.add(map);
						}
					}
				} else {
					count++;
					tempTday++;
					// This is the same guard as for the day-after cell; tempTday goes past days
					// once the current month is used up.
					if (day == 0 && tempTday <= days) {
						map.put("date", tempTday + "");
						map.put("note", "");
						list.add(map);
					} else {
						// This is the first cell past the current month's end; the last day of the
						// current month and 1 of the next month become neighbouring cells.
						if (day == 0) {
							day = 1;
							map.put("date", day + "");
							map.put("note", ((mTMonth + 1) % 12 + 1) + "月");
							list.add(map);
							days = DateUtil.getMonthDays(mTYear, mTMonth + 2);
						} else {
							// The next month continues until day reaches its length, after which
							// the month after next starts.
							if (day < days) {
								map.put("date", ++day + "");
								map.put("note", "");
								list.add(map);
							} else {
								// Example: today is January 31 in a year where DateUtil reports
								// February as 28 days. February 1 to 28 fill cells 2 to 29, and
								// cell 30 becomes "1" labelled (0 + 2) % 12 + 1 = 3月, followed by
								// "2".
								day = 1;
								map.put("date", day + "");
								map.put("note", ((mTMonth + 2) % 12 + 1) + "月");
								list.add(map);
								// mTMonth + 3 is the 1-based month after next, which is passed on
								// the same terms as the other getMonthDays calls.
								days = DateUtil.getMonthDays(mTYear, mTMonth + 3);
							}
						}
					}
				}
				// The loop stops after 31 dated cells, so the list ends up with mTWeek - 1 + 31
				// entries.
				if (count >= 31) {
					break;
				}
			}
			// A new adapter is built over the finished list, and only after the list has been
			// filled.
			mCalendarAdapter = new CalendarAdapter(context, list);
			mGridView.setAdapter(mCalendarAdapter);
			break;

		// Monday: one blank cell, then today at i == 2, tomorrow at 3 and the day after at 4.
		// Otherwise this is identical to the Sunday case.
		case 2:
			tempTday = mTDay;
			days = DateUtil.getMonthDays(mTYear, mTMonth + 1);
			for (int i = 1; i < 42; i++) {
				map = new HashMap<String, String>();
				// Padding covers i = 1 only; these cells carry empty date and note strings and do
				// not raise count.
				if (i < 2) {
					map.put("date", "");
					map.put("note", "");
					list.add(map);
				} else if (i == 2) {
					count++;
					map.put("date", mTDay + "");
					map.put("note", "今天");
					list.add(map);
				} else if (i == 3) {
					count++;
					tempTday++;
					if (tempTday <= days) {
						map.put("date", (mTDay + 1) + "");
						map.put("note", "明天");
						list.add(map);
					} else {
						day = 1;
						map.put("date", day + "");
						map.put("note", ((mTMonth + 1) % 12 + 1) + "月");
						list.add(map);
						days = DateUtil.getMonthDays(mTYear, mTMonth + 2);
					}
				} else if (i == 4) {
					count++;
					tempTday++;
					if (day == 0 && tempTday <= days) {
						map.put("date", (mTDay + 2) + "");
						map.put("note", "后天");
						list.add(map);
					} else {
						if (day == 0) {
							day = 1;
							map.put("date", day + "");
							map.put("note", ((mTMonth + 1) % 12 + 1) + "月");
							list.add(map);
							days = DateUtil.getMonthDays(mTYear, mTMonth + 2);
						} else {
							map.put("date", ++day + "");
							map.put("note", "后天");
							list.add(map);
						}
					}
				} else {
					count++;
					tempTday++;
					if (day == 0 && tempTday <= days) {
						map.put("date", tempTday + "");
						map.put("note", "");
						list.add(map);
					} else {
						if (day == 0) {
							day = 1;
							map.put("date", day + "");
							map.put("note", ((mTMonth + 1) % 12 + 1) + "月");
							list.add(map);
							days = DateUtil.getMonthDays(mTYear, mTMonth + 2);
						} else {
							if (day < days) {
								map.put("date", ++day + "");
								map.put("note", "");
								list.add(map);
							} else {
								day = 1;
								map.put("date", day + "");
								map.put("note", ((mTMonth + 2) % 12 + 1) + "月");
								list.add(map);
								days = DateUtil.getMonthDays(mTYear, mTMonth + 3);
							}
						}
					}
				}
				if (count >= 31) {
					break;
				}
			}
			mCalendarAdapter = new CalendarAdapter(context, list);
			mGridView.setAdapter(mCalendarAdapter);
			break;
		// Tuesday: two blank cells, then today at i == 3, tomorrow at 4 and the day after at 5.
		case 3:
			tempTday = mTDay;
			days = DateUtil.getMonthDays(mTYear, mTMonth + 1);
			for (int i = 1; i < 42; i++) {
				map = new HashMap<String, String>();
				// Blank cells for Sunday and Monday do not add to count, so the 31 dated cells run
				// from i = 3 to 33.
				if (i < 3) {
					map.put("date", "");
					map.put("note", "");
					list.add(map);
				} else if (i == 3) {
					count++;
					map.put("date", mTDay + "");
					map.put("note", "今天");
					list.add(map);
				} else if (i == 4) {
					count++;
					tempTday++;
					if (tempTday <= days) {
						map.put("date", (mTDay + 1) + "");
						map.put("note", "明天");
						list.add(map);
					} else {
						day = 1;
						map.put("date", day + "");
						map.put("note", ((mTMonth + 1) % 12 + 1) + "月");
						list.add(map);
						days = DateUtil.getMonthDays(mTYear, mTMonth + 2);
					}
				} else if (i == 5) {
					count++;
					tempTday++;
					if (day == 0 && tempTday <= days) {
						map.put("date", (mTDay + 2) + "");
						map.put("note", "后天");
						list.add(map);
					} else {
						if (day == 0) {
							day = 1;
							map.put("date", day + "");
							map.put("note", ((mTMonth + 1) % 12 + 1) + "月");
							list.add(map);
							days = DateUtil.getMonthDays(mTYear, mTMonth + 2);
						} else {
							map.put("date", ++day + "");
							map.put("note", "后天");
							list.add(map);
						}
					}
				} else {
					count++;
					tempTday++;
					if (day == 0 && tempTday <= days) {
						map.put("date", tempTday + "");
						map.put("note", "");
						list.add(map);
					} else {
						if (day == 0) {
							day = 1;
							map.put("date", day + "");
							map.put("note", ((mTMonth + 1) % 12 + 1) + "月");
							list.add(map);
							days = DateUtil.getMonthDays(mTYear, mTMonth + 2);
						} else {
							if (day < days) {
								map.put("date", ++day + "");
								map.put("note", "");
								list.add(map);
							} else {
								day = 1;
								map.put("date", day + "");
								map.put("note", ((mTMonth + 2) % 12 + 1) + "月");
								list.add(map);
								days = DateUtil.getMonthDays(mTYear, mTMonth + 3);
							}
						}
					}
				}
				if (count >= 31) {
					break;
				}
			}
			mCalendarAdapter = new CalendarAdapter(context, list);
			mGridView.setAdapter(mCalendarAdapter);
			break;

		// Wednesday: three blank cells, then today at i == 4, tomorrow at 5 and the day after at
		// 6; the example on the switch traces this case.
		case 4:
			tempTday = mTDay;
			days = DateUtil.getMonthDays(mTYear, mTMonth + 1);
			for (int i = 1; i < 42; i++) {
				map = new HashMap<String, String>();
				if (i < 4) {
					map.put("date", "");
					map.put("note", "");
					list.add(map);
				} else if (i == 4) {
					count++;
					map.put("date", mTDay + "");
					map.put("note", "今天");
					list.add(map);
				} else if (i == 5) {
					count++;
					tempTday++;
					if (tempTday <= days) {
						map.put("date", (mTDay + 1) + "");
						map.put("note", "明天");
						list.add(map);
					} else {
						day = 1;
						map.put("date", day + "");
						map.put("note", ((mTMonth + 1) % 12 + 1) + "月");
						list.add(map);
						days = DateUtil.getMonthDays(mTYear, mTMonth + 2);
					}
				} else if (i == 6) {
					count++;
					tempTday++;
					if (day == 0 && tempTday <= days) {
						map.put("date", (mTDay + 2) + "");
						map.put("note", "后天");
						list.add(map);
					} else {
						if (day == 0) {
							day = 1;
							map.put("date", day + "");
							map.put("note", ((mTMonth + 1) % 12 + 1) + "月");
							list.add(map);
							days = DateUtil.getMonthDays(mTYear, mTMonth + 2);
						} else {
							map.put("date", ++day + "");
							map.put("note", "后天");
							list.add(map);
						}
					}
				} else {
					count++;
					tempTday++;
					if (day == 0 && tempTday <= days) {
						map.put("date", tempTday + "");
						map.put("note", "");
						list.add(map);
					} else {
						if (day == 0) {
							day = 1;
							map.put("date", day + "");
							map.put("note", ((mTMonth + 1) % 12 + 1) + "月");
							list.add(map);
							days = DateUtil.getMonthDays(mTYear, mTMonth + 2);
						} else {
							if (day < days) {
								map.put("date", ++day + "");
								map.put("note", "");
								list.add(map);
							} else {
								day = 1;
								map.put("date", day + "");
								map.put("note", ((mTMonth + 2) % 12 + 1) + "月");
								list.add(map);
								days = DateUtil.getMonthDays(mTYear, mTMonth + 3);
							}
						}
					}
				}
				if (count >= 31) {
					break;
				}
			}
			mCalendarAdapter = new CalendarAdapter(context, list);
			mGridView.setAdapter(mCalendarAdapter);
			break;
		// Thursday: four blank cells, then today at i == 5, tomorrow at 6 and the day after at 7.
		case 5:
			tempTday = mTDay;
			days = DateUtil.getMonthDays(mTYear, mTMonth + 1);
			for (int i = 1; i < 42; i++) {
				map = new HashMap<String, String>();
				if (i < 5) {
					map.put("date", "");
					map.put("note", "");
					list.add(map);
				} else if (i == 5) {
					count++;
					map.put("date", mTDay + "");
					map.put("note", "今天");
					list.add(map);
				} else if (i == 6) {
					count++;
					tempTday++;
					if (tempTday <= days) {
						map.put("date", (mTDay + 1) + "");
						map.put("note", "明天");
						list.add(map);
					} else {
						day = 1;
						map.put("date", day + "");
						map.put("note", ((mTMonth + 1) % 12 + 1) + "月");
						list.add(map);
						days = DateUtil.getMonthDays(mTYear, mTMonth + 2);
					}
				} else if (i == 7) {
					count++;
					tempTday++;
					if (day == 0 && tempTday <= days) {
						map.put("date", (mTDay + 2) + "");
						map.put("note", "后天");
						list.add(map);
					} else {
						if (day == 0) {
							day = 1;
							map.put("date", day + "");
							map.put("note", ((mTMonth + 1) % 12 + 1) + "月");
							list.add(map);
							days = DateUtil.getMonthDays(mTYear, mTMonth + 2);
						} else {
							map.put("date", ++day + "");
							map.put("note", "后天");
							list.add(map);
						}
					}
				} else {
					count++;
					tempTday++;
					if (day == 0 && tempTday <= days) {
						map.put("date", tempTday + "");
						map.put("note", "");
						list.add(map);
					} else {
						if (day == 0) {
							day = 1;
							map.put("date", day + "");
							map.put("note", ((mTMonth + 1) % 12 + 1) + "月");
							list.add(map);
							days = DateUtil.getMonthDays(mTYear, mTMonth + 2);
						} else {
							if (day < days) {
								map.put("date", ++day + "");
								map.put("note", "");
								list.add(map);
							} else {
								day = 1;
								map.put("date", day + "");
								map.put("note", ((mTMonth + 2) % 12 + 1) + "月");
								list.add(map);
								days = DateUtil.getMonthDays(mTYear, mTMonth + 3);
							}
						}
					}
				}
				if (count >= 31) {
					break;
				}
			}
			mCalendarAdapter = new CalendarAdapter(context, list);
			mGridView.setAdapter(mCalendarAdapter);
			break;
		// Friday: five blank cells, then today at i == 6, tomorrow at 7 and the day after at 8.
		case 6:
			tempTday = mTDay;
			days = DateUtil.getMonthDays(mTYear, mTMonth + 1);
			for (int i = 1; i < 42; i++) {
				map = new HashMap<String, String>();
				if (i < 6) {
					map.put("date", "");
					map.put("note", "");
					list.add(map);
				} else if (i == 6) {
					count++;
					map.put("date", mTDay + "");
					map.put("note", "今天");
					list.add(map);
				} else if (i == 7) {
					count++;
					tempTday++;
					if (tempTday <= days) {
						map.put("date", (mTDay + 1) + "");
						map.put("note", "明天");
						list.add(map);
					} else {
						day = 1;
						map.put("date", day + "");
						map.put("note", ((mTMonth + 1) % 12 + 1) + "月");
						list.add(map);
						days = DateUtil.getMonthDays(mTYear, mTMonth + 2);
					}
				} else if (i == 8) {
					count++;
					tempTday++;
					if (day == 0 && tempTday <= days) {
						map.put("date", (mTDay + 2) + "");
						map.put("note", "后天");
						list.add(map);
					} else {
						if (day == 0) {
							day = 1;
							map.put("date", day + "");
							map.put("note", ((mTMonth + 1) % 12 + 1) + "月");
							list.add(map);
							days = DateUtil.getMonthDays(mTYear, mTMonth + 2);
						} else {
							map.put("date", ++day + "");
							map.put("note", "后天");
							list.add(map);
						}
					}
				} else {
					count++;
					tempTday++;
					if (day == 0 && tempTday <= days) {
						map.put("date", tempTday + "");
						map.put("note", "");
						list.add(map);
					} else {
						if (day == 0) {
							day = 1;
							map.put("date", day + "");
							map.put("note", ((mTMonth + 1) % 12 + 1) + "月");
							list.add(map);
							days = DateUtil.getMonthDays(mTYear, mTMonth + 2);
						} else {
							if (day < days) {
								map.put("date", ++day + "");
								map.put("note", "");
								list.add(map);
							} else {
								day = 1;
								map.put("date", day + "");
								map.put("note", ((mTMonth + 2) % 12 + 1) + "月");
								list.add(map);
								days = DateUtil.getMonthDays(mTYear, mTMonth + 3);
							}
						}
					}
				}
				if (count >= 31) {
					break;
				}
			}
			mCalendarAdapter = new CalendarAdapter(context, list);
			mGridView.setAdapter(mCalendarAdapter);
			break;
		// Saturday: six blank cells, then today at i == 7. The last dated cell is i == 37, still
		// below the loop bound.
		case 7:
			tempTday = mTDay;
			days = DateUtil.getMonthDays(mTYear, mTMonth + 1);
			for (int i = 1; i < 42; i++) {
				map = new HashMap<String, String>();
				if (i < 7) {
					map.put("date", "");
					map.put("note", "");
					list.add(map);
				} else if (i == 7) {
					count++;
					map.put("date", mTDay + "");
					map.put("note", "今天");
					list.add(map);
				} else if (i == 8) {
					count++;
					tempTday++;
					if (tempTday <= days) {
						map.put("date", (mTDay + 1) + "");
						map.put("note", "明天");
						list.add(map);
					} else {
						day = 1;
						map.put("date", day + "");
						map.put("note", ((mTMonth + 1) % 12 + 1) + "月");
						list.add(map);
						days = DateUtil.getMonthDays(mTYear, mTMonth + 2);
					}
				} else if (i == 9) {
					count++;
					tempTday++;
					if (day == 0 && tempTday <= days) {
						map.put("date", (mTDay + 2) + "");
						map.put("note", "后天");
						list.add(map);
					} else {
						if (day == 0) {
							day = 1;
							map.put("date", day + "");
							map.put("note", ((mTMonth + 1) % 12 + 1) + "月");
							list.add(map);
							days = DateUtil.getMonthDays(mTYear, mTMonth + 2);
						} else {
							map.put("date", ++day + "");
							map.put("note", "后天");
							list.add(map);
						}
					}
				} else {
					count++;
					tempTday++;
					if (day == 0 && tempTday <= days) {
						map.put("date", tempTday + "");
						map.put("note", "");
						list.add(map);
					} else {
						if (day == 0) {
							day = 1;
							map.put("date", day + "");
							map.put("note", ((mTMonth + 1) % 12 + 1) + "月");
							list.add(map);
							days = DateUtil.getMonthDays(mTYear, mTMonth + 2);
						} else {
							if (day < days) {
								map.put("date", ++day + "");
								map.put("note", "");
								list.add(map);
							} else {
								day = 1;
								map.put("date", day + "");
								map.put("note", ((mTMonth + 2) % 12 + 1) + "月");
								list.add(map);
								days = DateUtil.getMonthDays(mTYear, mTMonth + 3);
							}
						}
					}
				}
				if (count >= 31) {
					break;
				}
			}
			mCalendarAdapter = new CalendarAdapter(context, list);
			mGridView.setAdapter(mCalendarAdapter);
			break;
		// DAY_OF_WEEK only yields 1 through 7, so this branch leaves the list empty and sets no
		// adapter.
		default:
			break;
		}
	}
	/**
	 * Forwards to the adapter built in setData; the constructor calls setData, so the adapter
	 * exists once the view is constructed.
	 */
	public String getDuration(){
		return mCalendarAdapter.getDuration();
	}
}
