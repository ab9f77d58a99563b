/*
 * Day-cell grid adapter with a single tapped selection, used to build a full year-month-day
 * string. getView paints the selected cell and, while rendering, records the first position it
 * meets that has a note. getDuration then compares the selected day with that day to decide
 * whether the date falls in the current month or the next one.
 */
package ca.ixraren.jiamenkou.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class CalendarOrderAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<Map<String, String>> list;
    private boolean[] isSelected;
    private int start = 0;
    private int end = 0;
    /**
     * select is the last tapped position and is read by getDuration; first is set once, by the
     * first getView call that renders a non-empty note, because isFirst then latches to false.
     */
    private int select = 0;
    private int first = 0;
    private boolean isFirst = true;

    public CalendarOrderAdapter(Context context, List<Map<String, String>> list) {
        this.context = context;
        this.list = list;
        isSelected = new boolean[list.size()];
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewItemHolder mViewItemHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.calendar_item, null);
            mViewItemHolder = new ViewItemHolder();
            mViewItemHolder.mRlItem = (RelativeLayout) convertView.findViewById(R.id.item_rl);
            mViewItemHolder.mTvDate = (TextView) convertView.findViewById(R.id.date_tv);
            mViewItemHolder.mTvNote = (TextView) convertView.findViewById(R.id.note_tv);
            convertView.setTag(mViewItemHolder);
        } else {
            mViewItemHolder = (ViewItemHolder) convertView.getTag();
        }

        if (isSelected[position]) {
            mViewItemHolder.mRlItem.setBackgroundResource(R.drawable.circle);
            mViewItemHolder.mTvDate.setTextColor(context.getResources().getColor(R.color.item_press_text));
            mViewItemHolder.mTvNote.setTextColor(context.getResources().getColor(R.color.item_press_text));
        } else {
            mViewItemHolder.mRlItem.setBackgroundResource(R.drawable.circle_normal);
            mViewItemHolder.mTvDate.setTextColor(context.getResources().getColor(R.color.item_text));
            mViewItemHolder.mTvNote.setTextColor(context.getResources().getColor(R.color.item_text));
        }

        mViewItemHolder.mTvDate.setText(list.get(position).get("date"));

        // 记住第一个带备注的位置
        if (list.get(position).get("note").equals("")) {
            mViewItemHolder.mTvNote.setVisibility(View.GONE);
        } else {
            mViewItemHolder.mTvNote.setVisibility(View.VISIBLE);
            mViewItemHolder.mTvNote.setText(list.get(position).get("note"));
            // This depends on render order, not on list order: whichever noted cell is drawn first
            // becomes first, even if a lower position is drawn later.
            if (isFirst) {
                first = position;
                isFirst = false;
            }
        }

        mViewItemHolder.mRlItem.setTag(position);
        mViewItemHolder.mRlItem.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {

        int pos = (Integer) v.getTag();
        // This updates even for cells with an empty date, and getDuration then returns "".
        select = pos;
        // start is set only by the first tap on a cell with a date, while highlighting always
        // follows the latest tap.
        if (!list.get(pos).get("date").equals("")) {
            // 选择
            if (start == 0) {
                start = pos;
            }
            // Exactly one cell ends up highlighted: the one just tapped.
            for (int i = 0; i < isSelected.length; i++) {
                if (i == pos) {
                    isSelected[i] = true;
                } else {
                    isSelected[i] = false;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The year and month come from today's Calendar and the day from the selected cell; the month
     * is not zero-padded. If the selected day is not greater than the first noted day and the
     * selection is a different cell, the date moves to next month. For example, first "25",
     * selected "3" and a current month of 12 give the next year, month "1", day "3".
     */
    public String getDuration() {
        String duration = "";
        final Calendar calendar = Calendar.getInstance();
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        String month;
        String day = list.get(select).get("date");
        if (!TextUtils.isEmpty(list.get(select).get("date"))) {

            if (!TextUtils.isEmpty(list.get(first).get("date"))
                    && Integer.parseInt(list.get(select).get("date")) <= Integer.parseInt(list.get(first).get("date"))) {
                // Choosing the first noted cell itself keeps the current month, even though its
                // day equals itself.
                if (select == first) {
                    month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
                } else {
                    // 下个月，跨年时年份随之进位
                    calendar.add(Calendar.MONTH, 1);
                    year = String.valueOf(calendar.get(Calendar.YEAR));
                    month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
                }
            } else {
                // A selected day after the first noted day, or a first noted cell with an empty
                // date, stays in the current month.
                month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
            }
            duration = year + "-" + month + "-" + day;
        }
        return duration;
    }

    static class ViewItemHolder {
        private RelativeLayout mRlItem;
        private TextView mTvDate;
        private TextView mTvNote;
    }

}
