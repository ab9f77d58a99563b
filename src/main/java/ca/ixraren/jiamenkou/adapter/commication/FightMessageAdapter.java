/*
 * Shows fight messages in a list, each row built from a string map whose "type" entry is "invite"
 * or "reply". An invite row fills the full layout: sender, intro, shop details, time and a nested
 * grid of participants taken from listPeople at the same position, with refuse, agree and expand
 * controls wired to this adapter's onClick. A reply row fills only the title, avatar, nickname,
 * age and intro. A selection mode, switched by setShow, shows a check mark per row. Tapping a row
 * toggles its isChecked entry through setCheck, which redraws the marks.
 */
package ca.ixraren.jiamenkou.adapter.commication;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.views.NoScrollGridView;

import java.util.List;
import java.util.Map;

public class FightMessageAdapter extends BaseAdapter implements View.OnClickListener{
    private static final int INVITE = 0;
    private static final int REPLY = 1;

    static class ViewItemHolder {
        private RelativeLayout mRlSpell, mRlShow;
        private TextView mTvSpellTitle, mTvNickName, mTvSexAge, mTvSpellIntro, mTvShopName, mTvFansNum, mTvShopAddress, mTvShopDistance, mTvSpellTime;
        private RatingBar mRbScore;
        private ImageView mIvCheck, mIvHeadPortrait, mIvShopPortrait;
        private NoScrollGridView mGridView;
        private TextView mTvRefuse, mTvAgree, mTvOpen;

    }

    private Context context;
    private List<Map<String, String>> list;// 装ListView中数据的集合
    /**
     * One participant list per message, indexed like list. getView reads it for invite rows, so it
     * needs an entry at each such position.
     */
    private List<List<Map<String, String>>> listPeople;
    private List<String> test;
    /**
     * Expand state for the participant grid, either "V" or "^". It is a single value for the whole
     * adapter, written by getView for each invite row it binds and flipped by onClick.
     */
    private String showPeople;
    private boolean[] isChecked;
    private boolean isShowPeople, isShowCheck;

    public FightMessageAdapter(Context con, List<Map<String, String>> lst,
            List<List<Map<String, String>>> lstPeople) {
        context = con;
        list = lst;
        listPeople = lstPeople;
        // The flag array's length is fixed here from the list size, so only positions below that
        // size can be checked.
        isChecked = new boolean[lst.size()];
    }

    @Override
    public int getCount() {
        return 0;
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
        System.out.println("getView");
        ViewItemHolder mViewItemHolder = null;
        // The holder caches every child view of the item layout, including the nested grid, so
        // recycled rows reuse them without further lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.fragment_fight_message_item, null);
            mViewItemHolder = new ViewItemHolder();

            mViewItemHolder.mRlSpell = (RelativeLayout) convertView
                    .findViewById(R.id.spell_rl);
            mViewItemHolder.mTvSpellTitle = (TextView) convertView
                    .findViewById(R.id.title_tv);
            mViewItemHolder.mIvHeadPortrait = (ImageView) convertView
                    .findViewById(R.id.head_portrait_iv);
            mViewItemHolder.mTvNickName = (TextView) convertView
                    .findViewById(R.id.nick_name_tv);
            mViewItemHolder.mTvSexAge = (TextView) convertView
                    .findViewById(R.id.sex_age_tv);
            mViewItemHolder.mTvSpellIntro = (TextView) convertView
                    .findViewById(R.id.invite_tv);
            mViewItemHolder.mRlShow = (RelativeLayout) convertView
                    .findViewById(R.id.is_show_rl);
            mViewItemHolder.mIvShopPortrait = (ImageView) convertView
                    .findViewById(R.id.spell_shop_picture_iv);
            mViewItemHolder.mTvShopName = (TextView) convertView
                    .findViewById(R.id.spell_shop_name_tv);
            mViewItemHolder.mTvFansNum = (TextView) convertView
                    .findViewById(R.id.spell_shop_fans_num_tv);
            mViewItemHolder.mRbScore = (RatingBar) convertView
                    .findViewById(R.id.spell_shop_rating_rb);
            mViewItemHolder.mTvShopAddress = (TextView) convertView
                    .findViewById(R.id.spell_shop_address_tv);
            mViewItemHolder.mTvShopDistance = (TextView) convertView
                    .findViewById(R.id.spell_shop_distance_tv);
            mViewItemHolder.mTvSpellTime = (TextView) convertView
                    .findViewById(R.id.spell_time_content_tv);
            mViewItemHolder.mGridView = (NoScrollGridView) convertView
                    .findViewById(R.id.spell_people_gv);
            mViewItemHolder.mTvRefuse = (TextView) convertView
                    .findViewById(R.id.refuse_tv);
            mViewItemHolder.mTvAgree = (TextView) convertView
                    .findViewById(R.id.agree_tv);
            mViewItemHolder.mTvOpen = (TextView) convertView
                    .findViewById(R.id.open_tv);
            mViewItemHolder.mIvCheck = (ImageView) convertView
            .findViewById(R.id.check_iv);

            convertView.setTag(mViewItemHolder);// 将 ViewHolder 存储在 View 中
        } else {
            System.out.println("not null");
            mViewItemHolder = (ViewItemHolder) convertView.getTag();// 获取保存的
                                                                        // ViewHolder
            
        }
        
        // In selection mode the whole spell area becomes a click target that carries its position
        // as tag, and onClick routes it to setCheck. The check drawable mirrors isChecked for that
        // position.
        if (isShowCheck) {
            mViewItemHolder.mIvCheck.setVisibility(View.VISIBLE);
            mViewItemHolder.mRlSpell.setTag(position);
            mViewItemHolder.mRlSpell.setOnClickListener(this);
            
            if (isChecked[position]) {
                mViewItemHolder.mIvCheck.setBackgroundResource(R.drawable.order_choose);
            } else {
                mViewItemHolder.mIvCheck.setBackgroundResource(R.drawable.blacklist_choose);
            }
        } else {
            // Outside selection mode the check mark takes no space in the row.
            mViewItemHolder.mIvCheck.setVisibility(View.GONE);
        }
        // Every map needs a "type" entry, because equals is called on it directly. Rows of any
        // other type skip both branches.
        if (list.get(position).get("type").equals("invite")) {
            System.out.println("invite");
            mViewItemHolder.mRlShow.setVisibility(View.VISIBLE);
            mViewItemHolder.mTvSpellTitle.setText(list.get(position).get(
                    "spell_title"));
            ImageLoaderWraper.getInstance(context).displayImage(
                    list.get(position).get("head_portrait"),
                    mViewItemHolder.mIvHeadPortrait);
            mViewItemHolder.mTvNickName.setText(list.get(position)
                    .get("nick_name"));
            mViewItemHolder.mTvSexAge.setText(list.get(position).get("age"));
            mViewItemHolder.mTvSpellIntro.setText(list.get(position).get(
                    "spell_intro"));
            ImageLoaderWraper.getInstance(context).displayImage(
                    list.get(position).get("shop_head_portrait"),
                    mViewItemHolder.mIvShopPortrait);
            mViewItemHolder.mTvShopName.setText(list.get(position).get(
                    "shop_name"));
            mViewItemHolder.mTvFansNum.setText(list.get(position).get(
                    "shop_fans_num"));
            // shop_rating must hold a number as text, such as "4.5", for Float.valueOf. Disabling
            // the bar makes it display-only.
            mViewItemHolder.mRbScore.setRating(Float.valueOf(list.get(position)
                    .get("shop_rating")));
            mViewItemHolder.mRbScore.setEnabled(false);
            mViewItemHolder.mTvShopAddress.setText(list.get(position).get(
                    "shop_address"));
            mViewItemHolder.mTvShopDistance.setText(list.get(position).get(
                    "shop_distance"));
            mViewItemHolder.mTvSpellTime.setText(list.get(position).get(
                    "spell_time"));
            // A new grid adapter is built on each bind from this message's participants. It shows
            // at most four of them until opened.
            FightMessageGvAdapter mFightMessageGvAdapter = new FightMessageGvAdapter(
                    context, listPeople.get(position));
            mViewItemHolder.mGridView.setAdapter(mFightMessageGvAdapter);
            // With more than four participants, the expand control shows "V" and becomes
            // clickable. It carries the position in its plain tag and the grid adapter under the
            // spell_people_gv key, which onClick reads back. With four or fewer it shows "^".
            if (listPeople.get(position).size() > 4) {
                mViewItemHolder.mTvOpen.setText("V");
                showPeople = "V";

                mViewItemHolder.mTvOpen.setTag(position);
                mViewItemHolder.mTvOpen.setOnClickListener(this);
                mViewItemHolder.mTvOpen.setTag(R.id.spell_people_gv,
                        mFightMessageGvAdapter);

            } else {
                mViewItemHolder.mTvOpen.setText("^");
                showPeople = "^";
            }
            
            
            // Refuse and agree carry the row position as tag and send their clicks to this
            // adapter's onClick.
            mViewItemHolder.mTvRefuse.setTag(position);
            mViewItemHolder.mTvRefuse.setOnClickListener(this);
            mViewItemHolder.mTvAgree.setTag(position);
            mViewItemHolder.mTvAgree.setOnClickListener(this);

        } else if (list.get(position).get("type").equals("reply")) {
            System.out.println("reply");
            mViewItemHolder.mTvSpellTitle.setText(list.get(position).get(
                    "spell_title"));
            ImageLoaderWraper.getInstance(context).displayImage(
                    list.get(position).get("head_portrait"),
                    mViewItemHolder.mIvHeadPortrait);
            mViewItemHolder.mTvNickName.setText(list.get(position)
                    .get("nick_name"));
            mViewItemHolder.mTvSexAge.setText(list.get(position).get("age"));
            mViewItemHolder.mTvSpellIntro.setText(list.get(position).get(
                    "spell_intro"));
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id, so only the open_tv and spell_rl ids from the item
        // layout are acted on.
        switch (v.getId()) {
        case R.id.open_tv:
            
            FightMessageGvAdapter mFightMessageGvAdapter = (FightMessageGvAdapter) v
                    .getTag(R.id.spell_people_gv);
            // Example: after binding a row with six participants, showPeople is "V", so the first
            // click opens all six and switches to "^"; the next click hides back to four.
            if ("V".equals(showPeople)) {
                showPeople = "^";
                mFightMessageGvAdapter.open();
            } else if ("^".equals(showPeople)) {
                showPeople = "V";
                mFightMessageGvAdapter.hide();
            }
            break;
        case R.id.spell_rl:       
            // The tag set in getView is the row position, unboxed here.
            int pos = (Integer) v.getTag();
            setCheck(pos);
            
            break;
        default:
            break;
        }

    }

    /**
     * Switches selection mode and redraws, so every visible row shows or hides its check mark.
     */
    public void setShow(boolean isShow) {
        isShowCheck = isShow;
        notifyDataSetChanged();
    }
    
    /**
     * Toggles one flag: a click on an unchecked row checks it and a second click unchecks it. A
     * position at or beyond the array length throws ArrayIndexOutOfBoundsException.
     */
    public void setCheck(int pos) {
        if (isChecked[pos]) {
            isChecked[pos] = false;
        } else {
            isChecked[pos] = true;
        }
        notifyDataSetChanged();
    }
    
    /**
     * Resets every flag without calling notifyDataSetChanged, so visible rows keep their marks
     * until the next redraw, such as one from setShow.
     */
    public void clearChecked() {
        for (int i = 0; i < isChecked.length; i++) {
            isChecked[i] = false;
        }
    }
}
