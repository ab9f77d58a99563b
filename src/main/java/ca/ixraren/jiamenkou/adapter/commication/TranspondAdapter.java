/*
 * Binds a list of string maps to rows that each show a head portrait image, a nick name and a
 * recent message. It uses the holder pattern so a recycled row skips its child view lookups.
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

import java.util.List;
import java.util.Map;

public class TranspondAdapter extends BaseAdapter{
    private Context context;
    /**
     * Each map is read by the keys head_portrait, nick_name and recent_message; a missing key
     * gives null from the map.
     */
    private List<Map<String,String>> list;

    public TranspondAdapter(Context context, List<Map<String, String>> list) {
        this.context = context;
        this.list = list;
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
        // Positions double as ids, so an id names a slot rather than an entry and shifts when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewItemHolder mViewItemHolder;
        if (convertView == null){
            // Inflated with a null parent, so the item layout's root layout parameters are not
            // resolved against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_transpond_item,null);
            mViewItemHolder = new ViewItemHolder();
            mViewItemHolder.mIvHeadPortrait = (ImageView)convertView.findViewById(R.id.head_portrait_iv);
            mViewItemHolder.mTvNickName = (TextView)convertView.findViewById(R.id.nick_name_tv);
            mViewItemHolder.mTvRecentMessage = (TextView)convertView.findViewById(R.id.recent_message_tv);
            // The holder rides on the row as its tag, so a recycled convertView hands back its
            // already-found child views on the next call.
            convertView.setTag(mViewItemHolder);
        }else {
            mViewItemHolder = (ViewItemHolder)convertView.getTag();
        }
        // The image is loaded through the ImageLoaderWraper instance for this context, straight
        // into the holder's portrait view.
        ImageLoaderWraper.getInstance(context).displayImage(list.get(position).get("head_portrait"), mViewItemHolder.mIvHeadPortrait);
        mViewItemHolder.mTvNickName.setText(list.get(position).get("nick_name"));
        mViewItemHolder.mTvRecentMessage.setText(list.get(position).get("recent_message"));

        return convertView;
    }


    static class ViewItemHolder {
        private ImageView mIvHeadPortrait;
        private TextView mTvNickName;
        private TextView mTvRecentMessage;
    }


}
