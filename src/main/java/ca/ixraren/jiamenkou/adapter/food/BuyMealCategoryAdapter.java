/*
 * Shows one row per category name from dataList, with a count badge taken from the parallel
 * dataListCount list. The badge is hidden when that count string is "0". Row highlighting while
 * the item list scrolls is applied from outside, by BuyMealCategoryItemsAdapter.onScroll, through
 * the rl_category and tv_categroy_name views of these rows.
 */
package ca.ixraren.jiamenkou.adapter.food;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;

import java.util.ArrayList;

public class BuyMealCategoryAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> dataList;
    /**
     * Parallel to dataList: entry i holds the selected count for category i as a string, so it
     * must be at least as long as dataList or getView fails on the missing index.
     */
    private ArrayList<String> dataListCount;
    private int selectedPosition = -1;
    boolean[] bgstate1;

    public BuyMealCategoryAdapter(Context context, ArrayList<String> dataList, ArrayList<String> dataListCount,
                                  boolean[] bgstate1) {
        this.context = context;
        this.dataList = dataList;
        this.dataListCount = dataListCount;
        this.bgstate1 = bgstate1;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with a null parent, so the item layout's root layout parameters are not
            // resolved against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_buy_meal_category_listview_item, null);
            holder = new ViewHolder();
            holder.rl_category = (RelativeLayout) convertView.findViewById(R.id.rl_category);
            holder.tv_categroy_name = (TextView) convertView.findViewById(R.id.tv_categroy_name);
            holder.tv_select_count = (TextView) convertView.findViewById(R.id.tv_select_count);
            // The holder is kept as the row's tag so a recycled row reuses its found views.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_categroy_name.setText(dataList.get(position));
        // The test is on the exact string "0"; an empty string still shows a visible, empty badge,
        // and a null entry throws.
        if (dataListCount.get(position).equals("0")) {
            // GONE rather than INVISIBLE so the hidden badge takes no space; both branches set
            // visibility because a recycled row may still carry the last row's state.
            holder.tv_select_count.setVisibility(View.GONE);
        } else {
            holder.tv_select_count.setVisibility(View.VISIBLE);
            holder.tv_select_count.setText(dataListCount.get(position));
        }
        return convertView;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    private class ViewHolder {
        RelativeLayout rl_category;
        TextView tv_categroy_name;
        TextView tv_select_count;
    }
}
