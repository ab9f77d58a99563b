/*
 * Lists the members of one sharing entry, each shown as an avatar and a nickname. getView inflates
 * a gallery item layout the first time and keeps its child views in a holder stored as the view's
 * tag. On every call it then loads the avatar and sets the nickname for the member at that
 * position.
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
import ca.ixraren.jiamenkou.models.FightInfoDetailMode;

import java.util.ArrayList;
import java.util.List;

public class FightInfoDetailPeopleAdapter extends BaseAdapter {

    static class ViewItemHolder {
        private ImageView mIvHeadPortrait;
        private TextView mTvNickName, mTvIsAgree;
    }

    private Context context;
    /**
     * The empty list set here is replaced by the constructor argument, so getCount and getView use
     * whatever list the caller passed.
     */
    private List<FightInfoDetailMode.SharingMember> list = new ArrayList<FightInfoDetailMode.SharingMember>();

    public FightInfoDetailPeopleAdapter(Context con, List<FightInfoDetailMode.SharingMember> lists) {
        context = con;
        list = lists;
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

    @SuppressWarnings("null")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewItemHolder mViewItemHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.fragment_fight_with_me_gallery_item, null);

            mViewItemHolder = new ViewItemHolder();
            mViewItemHolder.mIvHeadPortrait = (ImageView) convertView
                    .findViewById(R.id.head_portrait_iv);
            mViewItemHolder.mTvNickName = (TextView) convertView
                    .findViewById(R.id.spell_nick_name_tv);
            mViewItemHolder.mTvIsAgree = (TextView) convertView
                    .findViewById(R.id.is_agree_tv);
            // The agree label is hidden once, when the view is inflated; nothing here shows it
            // again, so recycled views keep it hidden.
            mViewItemHolder.mTvIsAgree.setVisibility(View.GONE);

            convertView.setTag(mViewItemHolder);// 将 ViewHolder 存储在 View 中

        } else {

            mViewItemHolder = (ViewItemHolder) convertView.getTag();// 获取保存的 ViewHolder
        }

        // The avatar URL is the base_image_url string resource followed by the member's image
        // path, loaded through the shared ImageLoaderWraper instance.
        ImageLoaderWraper.getInstance(context).displayImage(
                context.getResources().getString(R.string.base_image_url)
                        + list.get(position).getImagePath(),
                mViewItemHolder.mIvHeadPortrait);
        // A null nickname clears the text view.
        if (list.get(position).getNickname() != null) {
            mViewItemHolder.mTvNickName.setText(list.get(position)
                    .getNickname());
        } else {
            mViewItemHolder.mTvNickName.setText("");
        }
        return convertView;
    }

}
