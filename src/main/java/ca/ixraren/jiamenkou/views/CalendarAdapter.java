/*
 * Grid adapter for day cells, each a map with "date" and "note" strings, where two taps choose a
 * start and end day. onClick updates start and end, recomputes isSelected and refreshes the grid.
 * getView paints the highlighted cells and shows two fixed labels on the start and end cells
 * instead of the note, and getDuration turns the pair into a short summary string.
 */
package ca.ixraren.jiamenkou.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;

import java.util.List;
import java.util.Map;

public class CalendarAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<Map<String, String>> list;
    /**
     * One flag per item, sized once in the constructor, so the list must not change size
     * afterwards or getView will index past the array.
     */
    private boolean[] isSelected;
    /**
     * 0 means "not chosen", so position 0 can never act as start or end, which is why getView
     * checks start > 0 and end > 0.
     */
    private int start = 0;
    private int end = 0;

    public CalendarAdapter(Context context, List<Map<String, String>> list) {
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

        // Every item needs a non-null "note"; calling equals on a missing note throws a
        // NullPointerException.
        if (list.get(position).get("note").equals("")) {
            mViewItemHolder.mTvNote.setVisibility(View.GONE);
        }
        // The labels for the start and end cells take the place of the note text there.
        if (start == position && start > 0) {
            mViewItemHolder.mTvNote.setVisibility(View.VISIBLE);
            mViewItemHolder.mTvNote.setText("入住");
        } else if (end == position && end > 0) {
            mViewItemHolder.mTvNote.setVisibility(View.VISIBLE);
            mViewItemHolder.mTvNote.setText("离开");
        } else {
            if (list.get(position).get("note").equals("")) {
                mViewItemHolder.mTvNote.setVisibility(View.GONE);
            } else {
                mViewItemHolder.mTvNote.setVisibility(View.VISIBLE);
            }
            mViewItemHolder.mTvNote.setText(list.get(position).get("note"));
        }

        mViewItemHolder.mRlItem.setTag(position);
        mViewItemHolder.mRlItem.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {

        // The position was stored as the tag in getView.
        int pos = (Integer) v.getTag();
        // Cells with an empty date, such as padding cells, change no state but still trigger a
        // refresh. The first tap sets start; a later tap after start with no end sets end; any
        // other tap starts again there with end cleared. For example, taps at 5 and then 9 give
        // start 5, end 9; a tap at 3 then gives start 3, end 0.
        if (!list.get(pos).get("date").equals("")) {
            // 选择
            if (start == 0) {
                start = pos;
            } else if (start < pos && end == 0) {
                end = pos;
            } else {
                start = pos;
                end = 0;
            }

            // With start 5 and end 9, indexes 5 to 9 become true. When end is 0, every index above
            // start is greater than end, so only the start cell stays highlighted.
            for (int i = 0; i < isSelected.length; i++) {
                if (i < start) {
                    isSelected[i] = false;
                } else if (i == start) {
                    isSelected[i] = true;
                } else if (i > start && i < end) {
                    isSelected[i] = true;
                } else if (i == end) {
                    isSelected[i] = true;
                } else if (i > end) {
                    isSelected[i] = false;
                }
            }

        }
        notifyDataSetChanged();
    }

    /**
     * Returns "" until an end is chosen. Otherwise it appends the start date with a "住-" suffix,
     * then the end date with "离", and stops there. "下月" is put before the end date when its day
     * number is not greater than the start's, for example start "28" and end "3" give "28住-下月3离".
     * Integer.valueOf throws if either date is not numeric.
     */
    public String getDuration() {
        String duration = "";
        for (int i = 0; i < list.size(); i++) {
            if (i == start && end > 0) {
                duration = duration + list.get(start).get("date") + "住-";
            } else if (i == end && end > 0) {
                if (Integer.valueOf(list.get(start).get("date")) >= Integer.valueOf(list.get(end).get("date"))) {
                    duration = duration + "下月" + list.get(end).get("date") + "离";
                } else {
                    duration = duration + list.get(end).get("date") + "离";
                }
                break;
            } else if (i == start || i > start) {
            } else {
                duration = "";
            }
        }
        return duration;
    }

    static class ViewItemHolder {
        private RelativeLayout mRlItem;

        private TextView mTvDate;

        private TextView mTvNote;

    }

}
