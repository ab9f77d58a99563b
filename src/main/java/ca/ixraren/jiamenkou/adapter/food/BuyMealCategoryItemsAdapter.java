/*
 * Binds menu items to rows with an image, name, price and a plus/minus counter, and keeps each
 * row's quantity in counts. Every tap changes that quantity, rebinds the list and reports the
 * item's position through SelectItemsAllCountsHelper. Items that share a title form a section:
 * needTitle puts a header in a section's first row, and isMove with getPinnedHeaderState tell
 * PinnedHeaderListView when the pinned header must be pushed up. Used as the list's scroll
 * listener, onScroll also recolours the rows of the separate category list mListView, using nums
 * to map a scrolled-to item to its category row.
 */
package ca.ixraren.jiamenkou.adapter.food;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.models.ItemEntity;
import ca.ixraren.jiamenkou.views.PinnedHeaderListView;

import java.util.List;

public class BuyMealCategoryItemsAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
        PinnedHeaderListView.PinnedHeaderAdapter {

    private static final String TAG = BuyMealCategoryItemsAdapter.class.getName();

    private Context context;
    private List<ItemEntity> list;
    /**
     * Called after each plus or minus tap with the tapped item's position, so the caller can keep
     * a running total.
     */
    private SelectItemsAllCountsHelper mHelper;
    /**
     * One quantity per item, indexed by list position and sized once in the constructor; the list
     * must not grow afterward or counts[position] goes out of range. Values start at zero and the
     * minus path never takes them below zero.
     */
    private int[] counts;
    /**
     * Item positions that onScroll looks for; the index of a value within nums is the row index in
     * mListView to highlight. Example: with nums [0, 5, 9], scrolling item 5 to the top highlights
     * category row 1.
     */
    private List<Integer> nums;
    /**
     * The category list whose rows onScroll recolours.
     */
    private ListView mListView;
    private BuyMealCategoryAdapter mAdapter;

    public BuyMealCategoryItemsAdapter(Context context, SelectItemsAllCountsHelper mHelper,
                                       List<ItemEntity> list, List<Integer> nums, ListView mListView, BuyMealCategoryAdapter mAdapter) {
        this.context = context;
        this.mHelper = mHelper;
        this.list = list;
        this.nums = nums;
        this.mListView = mListView;
        counts = new int[list.size()];
        this.mAdapter = mAdapter;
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
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_buy_meal_category_items_listview_item, null);
            holder = new ViewHolder();
            holder.tv_header_title = (TextView) convertView.findViewById(R.id.tv_header_title);
            holder.iv_item_pic = (ImageView) convertView.findViewById(R.id.iv_item_pic);
            holder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.tv_item_price = (TextView) convertView.findViewById(R.id.tv_item_price);
            holder.tv_plus = (TextView) convertView.findViewById(R.id.tv_plus);
            holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            holder.tv_minus = (TextView) convertView.findViewById(R.id.tv_minus);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ItemEntity itemEntity = list.get(position);
        // The image URL is the base_image_url string resource followed by the item's image path.
        ImageLoaderWraper.getInstance(context).displayImage(context.getResources().getString(R.string.base_image_url)
                + list.get(position).getmImage(), holder.iv_item_pic);
        holder.tv_item_name.setText(itemEntity.getmName());
        // Price followed by the 元 suffix.
        holder.tv_item_price.setText(itemEntity.getmPrice() + "元");
        // A zero count hides both the count and the minus button so only plus remains; both
        // branches set visibility because the row may be recycled.
        if (counts[position] == 0) {
            holder.tv_count.setVisibility(View.GONE);
            holder.tv_minus.setVisibility(View.GONE);
        } else {
            holder.tv_count.setVisibility(View.VISIBLE);
            holder.tv_minus.setVisibility(View.VISIBLE);
            holder.tv_count.setText(counts[position] + "");
        }
        holder.tv_count.setText(counts[position] + "");
        // The count label is attached to both buttons under the tv_count id key, so onClick can
        // find the label to update from whichever button was tapped.
        holder.tv_minus.setTag(R.id.tv_count, holder.tv_count);
        holder.tv_plus.setTag(R.id.tv_count, holder.tv_count);
        // New listeners are made on every bind, so a recycled row's buttons act on the position it
        // now shows, not the one it showed before.
        holder.tv_minus.setOnClickListener(new ChangeOnClickListener(position, holder.tv_minus, holder.tv_plus));
        holder.tv_plus.setOnClickListener(new ChangeOnClickListener(position, holder.tv_minus, holder.tv_plus));

        // The row's own header title appears only at the first item of each title group.
        if (needTitle(position)) {
            holder.tv_header_title.setText(itemEntity.getmTitle());
            holder.tv_header_title.setVisibility(View.VISIBLE);
        } else {
            holder.tv_header_title.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 判断是否需要标题显示item布局
     *
     * @param position
     * @return
     */
    private boolean needTitle(final int position) {
        // A row starts a new section when its title differs from the previous item's; position 0
        // always does, and null items or null titles never do. Example: titles [A, A, B] put
        // headers at positions 0 and 2.
        boolean isNeedTitle = false;
        // 如果是第一个元素，必然需要标题显示
        if (0 == position) {
            isNeedTitle = true;
            // 如果显示的是负数，就根本不显示什么标题了
        } else if (position < 0) {
            isNeedTitle = false;
        } else {
            // 当前元素的标题信息
            ItemEntity currentData = (ItemEntity) getItem(position);
            // 前一个数据项展示的标题信息
            ItemEntity preData;
            if ((position - 1) < 0) {
                preData = (ItemEntity) getItem(position);
            } else {
                preData = (ItemEntity) getItem(position - 1);
            }
            // 为空时保护一小下
            if (null == currentData || null == preData) {
                isNeedTitle = false;
            } else {
                String currentId = currentData.getmTitle();
                String preId = preData.getmTitle();
                // 为空时保护一小下
                if (null == preId || null == currentId) {
                    isNeedTitle = false;
                } else {
                    if (currentId.equals(preId)) {
                        isNeedTitle = false;
                    } else {
                        isNeedTitle = true;
                    }
                }
            }
        }
        return isNeedTitle;
    }

    /**
     * 判断当前位置是不是应该开始固定刚才的标题了(应该固定刚才的标题是指挤占相邻区域开始同步滑动了)
     *
     * @param position
     * @return
     */
    private boolean isMove(final int position) {
        // True when the next item's title differs, meaning this row ends its section and its
        // pinned header should start sliding up. The last item is compared with itself and so
        // gives false, as do null items or titles. Example: titles [A, A, B] give true only at
        // position 1.
        boolean isMove = false;
        // 当前元素的标题信息
        ItemEntity currentData = (ItemEntity) getItem(position);
        // 后一个数据项展示的标题信息
        ItemEntity nexData;
        if ((position + 1) >= list.size()) {
            nexData = (ItemEntity) getItem(position);
        } else {
            nexData = (ItemEntity) getItem(position + 1);
        }
        // 为空时保护一小下
        if (null == currentData || null == nexData) {
            isMove = false;
        } else {
            String currentId = currentData.getmTitle();
            String nextId = nexData.getmTitle();

            // 为空时保护一小下
            if (null == currentId || null == nextId) {
                isMove = false;
            } else {
                // 数据项不同开始移动第一个数据项了
                if (!currentId.equals(nextId)) {
                    isMove = true;
                } else {
                    isMove = false;
                }
            }
        }
        return isMove;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        final int realPosition = position;
        // 0：隐藏，1：显示，2：被下一个标题推上去
        if (getCount() == 0 || realPosition < 0) {
            // The empty-list check runs first so isMove never reads from an empty list.
            return 0;
        }
        // Example: with titles [A, A, B], first visible position 1 returns 2 so B's section pushes
        // A's header up, while position 0 returns 1.
        if (isMove(realPosition)) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // Copies the title of the item at position into the header; an empty or null title leaves
        // the header's previous text in place, and the alpha argument is not applied here.
        ItemEntity itemEntity = (ItemEntity) getItem(position);
        final String headerValue = itemEntity.getmTitle();
        if (!TextUtils.isEmpty(headerValue)) {
            TextView textView = (TextView) header.findViewById(R.id.header);
            textView.setText(headerValue);
        }
    }

    /**
     * Scroll state changes need no handling; all work happens in onScroll.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //同步左侧分类列表的选中状态
        if (nums.contains(firstVisibleItem) && mListView.getChildCount() > 0) {
            // Walks every category row: the row whose index matches firstVisibleItem's index in
            // nums gets the highlight text colour and a white rl_category background, all others
            // get the grey text and the order_food_type_btn background.
            for (int i = 0; i < mListView.getCount(); i++) {
                if (i == nums.indexOf(firstVisibleItem)) {
                    // When the matched category is the last row, the category list is also
                    // scrolled to it so it comes into view.
                    if (i == (mListView.getCount() - 1)) {
                        mListView.setSelected(true);
                        mListView.setSelection(mListView.getCount() - 1);
                    }
                    ((TextView) getViewByPosition(i, mListView).findViewById(R.id.tv_categroy_name)).setTextColor(Color.rgb(216, 34, 37));
                    ((RelativeLayout) getViewByPosition(i, mListView).findViewById(R.id.rl_category)).setBackgroundColor(Color.rgb(255, 255, 255));
                } else {
                    // Non-matching rows also have the row's own background cleared, not only
                    // rl_category's.
                    getViewByPosition(i, mListView).setBackgroundColor(Color.TRANSPARENT);
                    ((TextView) getViewByPosition(i, mListView).findViewById(R.id.tv_categroy_name)).setTextColor(Color.rgb(152, 153, 152));
                    ((RelativeLayout) getViewByPosition(i, mListView).findViewById(R.id.rl_category)).setBackgroundResource(R.drawable.order_food_type_btn);
                }
            }
        }
        //悬浮头布局显示状态更新
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).controlPinnedHeader(firstVisibleItem);
        }
    }


    private class ViewHolder {
        TextView tv_item_price;
        TextView tv_header_title;
        TextView tv_item_name;
        TextView tv_minus;
        TextView tv_plus;
        ImageView iv_item_pic;
        TextView tv_count;
    }

    //显示底部已选总数量
    public interface SelectItemsAllCountsHelper {
        /**
         * Receives the tapped item's position, not its new count.
         */
        void SelectItemsPlusAllCountsListener(int n);

        /**
         * Called after every minus tap, including a tap that found the count already at zero.
         */
        void SelectItemsMinusAllCountsListener(int n);
    }


    /**
     * Handles both plus and minus taps for one row; which action runs is chosen by the tapped
     * view's id, not by the fields set in the constructor.
     */
    private class ChangeOnClickListener implements View.OnClickListener {

        int position;
        TextView tv_count;
        TextView tv_minus;

        public ChangeOnClickListener(int pos, TextView mTextView1, TextView mTextView2) {
            position = pos;
            tv_minus = mTextView1;
            tv_count = mTextView2;
        }

        @Override
        public void onClick(View v) {
            // The label comes from the tag that getView put on both buttons under the tv_count
            // key.
            TextView tv_CountNum = ((TextView) v.getTag(R.id.tv_count));
            switch (v.getId()) {
                case R.id.tv_plus:
                    counts[position]++;
                    tv_CountNum.setText(String.valueOf(counts[position]));
                    // notifyDataSetChanged rebinds the visible rows, so when the count leaves zero
                    // the count and minus button appear. Example: count 0, tap plus, count becomes
                    // 1 and getView shows "1" with minus visible.
                    notifyDataSetChanged();
                    mHelper.SelectItemsPlusAllCountsListener(position);
                    break;
                case R.id.tv_minus:
                    // Keeps the count non-negative; at zero a toast is shown instead of
                    // decrementing.
                    if (counts[position] > 0) {
                        counts[position]--;
                        tv_CountNum.setText(String.valueOf(counts[position]));
                        Log.e("Count", position + "+++++" + counts[position]);
                    } else {
                        Toast.makeText(context, "亲~~别再点了菜品都被您减完了--", Toast.LENGTH_SHORT).show();
                    }
                    // The rebind hides the count and minus button again once the count is back at
                    // zero.
                    notifyDataSetChanged();
                    mHelper.SelectItemsMinusAllCountsListener(position);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 根据数据源的position返回需要显示的的layout的position
     *
     * @param pos
     * @param listView
     * @return
     */
    public View getViewByPosition(int pos, ListView listView) {
        // Visible positions map to child index pos minus the first visible position; any other
        // position gets a row newly built by the adapter that is not attached to the list.
        // Example: first visible 3 with four children covers positions 3 to 6, so position 5
        // returns child 2.
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        // With no children this comes out one below the first visible position, so every position
        // takes the newly built row path.
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;
        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            System.out.println("position = " + pos + "    firstListItemPosition = " + firstListItemPosition + "     lastListItemPosition = " + lastListItemPosition + "++++++++++++++++++" + childIndex);
            return listView.getChildAt(childIndex);
        }
    }
}
