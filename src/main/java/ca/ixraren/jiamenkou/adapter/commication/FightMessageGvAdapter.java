/*
 * Feeds the participant grid of one message with maps that hold an image URL under "iv" and a
 * label under "tv". The constructor keeps a full copy of the members in tempList and shows at most
 * the first four in list. open swaps in all members and hide cuts back to four, and each calls
 * notifyDataSetChanged so the grid redraws.
 */
package ca.ixraren.jiamenkou.adapter.commication;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FightMessageGvAdapter extends BaseAdapter {
    protected static final String TAG = FightMessageGvAdapter.class.getSimpleName();

    private static class ItemViewHolder {
        private TextView mTextView;
        private ImageView mImageView;
    }

    private Context context;
    private List<Map<String, String>> list;// 修饰一下list用于给上边gridview使用
    private List<Map<String, String>> tempList;// 临时存储全部的listPeople

    public FightMessageGvAdapter(Context con, List<Map<String, String>> lst) {
        context = con;
        System.out.println("gouzao测试：" + lst.size());
        tempList = new ArrayList<Map<String, String>>();
        list = new ArrayList<Map<String, String>>();
        tempList.addAll(lst);
        // Example: seven members give a tempList of seven and a list of four, while three members
        // appear in full.
        if (lst.size() > 4) {
            list.addAll(lst.subList(0, 4));
        } else {
            list.addAll(lst);
        }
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
        ItemViewHolder mItemViewHolder = null;// 定义一个临时的 ViewHolder
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activity_my_fight_message_gv_item, null);
            mItemViewHolder = new ItemViewHolder();
            mItemViewHolder.mImageView = (ImageView) convertView
                    .findViewById(R.id.gridview_iv);
            mItemViewHolder.mTextView = (TextView) convertView
                    .findViewById(R.id.gridview_tv);

            convertView.setTag(mItemViewHolder);// 将 ViewHolder 存储在 View 中
        } else {
            mItemViewHolder = (ItemViewHolder) convertView.getTag();// 获取保存的
                                                                        // ViewHolder
        }
        // The image is loaded from the "iv" value as given, with no base URL prepended.
        ImageLoaderWraper.getInstance(context).displayImage(
                list.get(position).get("iv"), mItemViewHolder.mImageView);
        // The "tv" value must be present, since toString is called on it.
        mItemViewHolder.mTextView.setText(list.get(position).get("tv")
                .toString());
        return convertView;
    }

    public void open() {
        // With four or fewer members nothing changes, since list already holds them all.
        if (tempList.size() > 4) {
            list.clear();
            System.out.println("测试List："+list.size());
            System.out.println("测试tempList："+tempList.size());
            list.addAll(tempList);
            System.out.println("测试List1："+list.size());
        }
        notifyDataSetChanged();
    }

    public void hide() {
        if (list.size() > 4) {
            // The shown list becomes its first four entries, e.g. back from seven to four after
            // open.
            list = list.subList(0, 4);
        }
        notifyDataSetChanged();
    }
}
