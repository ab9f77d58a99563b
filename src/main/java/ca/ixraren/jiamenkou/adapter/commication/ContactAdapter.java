/*
 * Feeds a contact list that mixes section headers with contact rows. A row counts as a header when
 * its name equals one of the tag strings given to the constructor. getItemViewType reports this as
 * type 0 (header) or 1 (contact), and getView inflates, recycles and fills a different layout and
 * holder for each type. Headers show only the name, while contacts show name and number.
 */
package ca.ixraren.jiamenkou.adapter.commication;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.models.ContactModel;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends BaseAdapter {
    static class ViewItemTagsHolder {
        private TextView mTvTag;
    }

    static class ViewItemHolder {
        private TextView mTvName, mTvNumber, mTvInvite;
    }

    private List<ContactModel> list;
    /**
     * Copy of the constructor's tag strings, searched with contains on every getItemViewType call.
     */
    private List<String> listTags = new ArrayList<String>();
    private Context context;

    public ContactAdapter(List<ContactModel> lst, Context con, String[] tagsStr) {
        list = lst;
        context = con;
        System.out.println(tagsStr.length+"sssss");
        for (int i = 0; i < tagsStr.length; i++) {
            listTags.add(tagsStr[i]);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewItemTagsHolder mViewItemTagsHolder = null;
        ViewItemHolder mViewItemHolder = null;
        // The type decides both which layout to inflate and which holder class to read back from a
        // recycled view. Declaring two view types lets the list hand back a convertView of the
        // matching type, so the tag cast fits.
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
            case 0:
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.activity_contact_lv_tags, null);

                mViewItemTagsHolder = new ViewItemTagsHolder();

                mViewItemTagsHolder.mTvTag = (TextView) convertView
                        .findViewById(R.id.tag_tv);

                convertView.setTag(mViewItemTagsHolder);// 将 ViewHolder 存储在 View 中
                break;

            case 1:
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.activity_contact_lv_item, null);

                mViewItemHolder = new ViewItemHolder();
                mViewItemHolder.mTvName = (TextView) convertView
                        .findViewById(R.id.contact_name_tv);
                mViewItemHolder.mTvNumber = (TextView) convertView
                        .findViewById(R.id.contact_number_tv);
                mViewItemHolder.mTvInvite = (TextView) convertView
                        .findViewById(R.id.contact_invite_tv);
                convertView.setTag(mViewItemHolder);// 将 ViewHolder 存储在 View 中

                break;
            }

        } else {
            switch (type) {
            case 0:
                mViewItemTagsHolder = (ViewItemTagsHolder) convertView
                        .getTag();// 获取保存的 ViewHolder

                break;

            case 1:
                mViewItemHolder = (ViewItemHolder) convertView.getTag();// 获取保存的 ViewHolder
                break;
            }

        }
        // Only the holder matching the type was set above, so each branch touches just that one.
        switch (type) {
        case 0:
            mViewItemTagsHolder.mTvTag.setText(list.get(position).getName());
            break;

        case 1:
            mViewItemHolder.mTvName.setText(list.get(position).getName());
            mViewItemHolder.mTvNumber.setText(list.get(position).getNumber());
            break;

        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Matching is by exact string equality of the name: with tags {"A","B"}, a row named "A"
        // is a header while "Alice" is a contact.
        return listTags.contains(list.get(position).getName()) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {

        // Must match the two values returned by getItemViewType, 0 and 1.
        return 2;
    }

}
