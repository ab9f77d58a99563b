/*
 * Binds review entries to rows showing the reviewer name, a level badge, a star rating, the date,
 * the comment, an optional follow-up comment, two image grids and optional shop replies. Image
 * paths from the model are trimmed by subImage and prefixed with the base image URL, images 1 to 4
 * by getImagePath and images 5 to 8 by getImagePath1, and each grid gets its own
 * CheckEvaluationGridViewAdapter. The adapter also serves as the rating bar's touch listener so
 * the bar only displays a score.
 */
package ca.ixraren.jiamenkou.adapter.food;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.models.RemarkListModels;
import ca.ixraren.jiamenkou.views.NoScrollGridView;

import java.util.ArrayList;

public class CheckEvaluationAdapter extends BaseAdapter implements View.OnTouchListener {

    private Context context;
    private ArrayList<RemarkListModels> dataList;

    public CheckEvaluationAdapter(Context context, ArrayList<RemarkListModels> dataList) {
        this.context = context;
        this.dataList = dataList;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_check_evaluation_listview_item, null);
            holder = new ViewHolder();
            holder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.tv_user_state = (TextView) convertView.findViewById(R.id.tv_user_state);
            // The badge's original colours and background are captured once per inflated row, so
            // the fallback branch can restore them when a recycled row last showed a known level.
            holder.defaultStateColors = holder.tv_user_state.getTextColors();
            holder.defaultStateBackground = holder.tv_user_state.getBackground();
            holder.rb_comment = (RatingBar) convertView.findViewById(R.id.rb_comment);
            holder.tv_comment_date = (TextView) convertView.findViewById(R.id.tv_comment_date);
            holder.tv_comment_content = (TextView) convertView.findViewById(R.id.tv_comment_content);
            holder.tv_comment_content1 = (TextView) convertView.findViewById(R.id.tv_comment_content1);
            holder.tv_response = (TextView) convertView.findViewById(R.id.tv_response);
            holder.ngv_pic = (NoScrollGridView) convertView.findViewById(R.id.ngv_pic);
            holder.ngv_pic1 = (NoScrollGridView) convertView.findViewById(R.id.ngv_pic1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_user_name.setText(dataList.get(position).getUserName());
        // The score is a string parsed as a float; a non-numeric value throws
        // NumberFormatException and null throws NullPointerException.
        holder.rb_comment.setRating(Float.parseFloat(dataList.get(position).getScore()));
        // The level name chooses the badge colour and background and must not be null, since
        // equals is called on it; any other name restores the saved defaults.
        if (dataList.get(position).getLevelName().equals("银粉")) {
            holder.tv_user_state.setTextColor(context.getResources().getColor(R.color.fans_silver));
            holder.tv_user_state.setBackgroundResource(R.drawable.evaluation_silver);
        } else if (dataList.get(position).getLevelName().equals("金粉")) {
            holder.tv_user_state.setTextColor(context.getResources().getColor(R.color.fans_gold));
            holder.tv_user_state.setBackgroundResource(R.drawable.evaluation_gold);
        } else if (dataList.get(position).getLevelName().equals("钻石粉")) {
            holder.tv_user_state.setTextColor(context.getResources().getColor(R.color.fans_diamond));
            holder.tv_user_state.setBackgroundResource(R.drawable.evaluation_diamond);
        } else if (dataList.get(position).getLevelName().equals("普通会员")) {
            holder.tv_user_state.setTextColor(context.getResources().getColor(R.color.fans_ordinary));
            holder.tv_user_state.setBackgroundResource(R.drawable.evaluation_ordinary);
        } else {
            holder.tv_user_state.setTextColor(holder.defaultStateColors);
            holder.tv_user_state.setBackgroundDrawable(holder.defaultStateBackground);
        }
        // The level text is shown whatever the level, including names with no matching style.
        holder.tv_user_state.setText(dataList.get(position).getLevelName());
        holder.tv_comment_content.setText(dataList.get(position).getComment());
        // The follow-up block shows only when getUpdateTime2 is non-empty; an empty follow-up text
        // still shows the bare 追加： label.
        if (!TextUtils.isEmpty(dataList.get(position).getUpdateTime2())) {
            if (!TextUtils.isEmpty(dataList.get(position).getComment1()))
                holder.tv_comment_content1.setText("追加：" + dataList.get(position).getComment1());
            else
                holder.tv_comment_content1.setText("追加：");
            holder.tv_comment_content1.setVisibility(View.VISIBLE);
        } else {
            holder.tv_comment_content1.setVisibility(View.GONE);
        }
        holder.tv_comment_date.setText(dataList.get(position).getUpdateTime());
        // Empty or missing images are skipped, so either grid may get an empty list.
        ArrayList<String> dataList_pic = getImagePath(dataList.get(position));
        // A new grid adapter is made on each bind because the row may have been recycled from
        // another review.
        holder.ngv_pic.setAdapter(new CheckEvaluationGridViewAdapter(context, convertView, dataList_pic));
        ArrayList<String> dataList_pic1 = getImagePath1(dataList.get(position));
        holder.ngv_pic1.setAdapter(new CheckEvaluationGridViewAdapter(context, convertView, dataList_pic1));

        // Both getUpdateTime1 and getUpdateTime3 set: the first reply is followed by a second line
        // from getResponse1.
        if (TextUtils.isEmpty(dataList.get(position).getUpdateTime1()) == false && TextUtils.isEmpty(dataList.get(position).getUpdateTime3()) == false) {//已回复追加
            if (!TextUtils.isEmpty(dataList.get(position).getResponse())) {
                holder.tv_response.setText("掌柜回复：" + dataList.get(position).getResponse());
            } else
                holder.tv_response.setText("掌柜回复：");
            if (!TextUtils.isEmpty(dataList.get(position).getResponse1())) {
                holder.tv_response.append("\n" + dataList.get(position).getResponse1());
            } else
                holder.tv_response.append("\n");
            holder.tv_response.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(dataList.get(position).getUpdateTime1()) == false) {//已回复
            if (!TextUtils.isEmpty(dataList.get(position).getResponse())) {
                holder.tv_response.setText("掌柜回复：" + dataList.get(position).getResponse());
            } else
                holder.tv_response.setText("掌柜回复：");
            holder.tv_response.setVisibility(View.VISIBLE);
        } else {
            holder.tv_response.setVisibility(View.GONE);
        }
        holder.rb_comment.setOnTouchListener(this);
        return convertView;
    }

    // 评分条只用于展示，拦截触摸
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every event, the down event included, so the bar's own touch
        // handling never runs.
        return true;
    }

    /**
     * Builds full URLs for images 1 to 4 in order, skipping any whose trimmed path is empty.
     * Example: image1 "/Images/User/Remark/a.jpg" with the rest null yields one URL,
     * base_image_url plus "a.jpg".
     */
    private ArrayList<String> getImagePath(RemarkListModels model) {
        ArrayList<String> tempList = new ArrayList<String>();
        String url = context.getResources().getString(R.string.base_image_url);
        if (!TextUtils.isEmpty(subImage(model.getImage1()))) {
            tempList.add(url + subImage(model.getImage1()));
        }
        if (!TextUtils.isEmpty(subImage(model.getImage2()))) {
            tempList.add(url + subImage(model.getImage2()));
        }
        if (!TextUtils.isEmpty(subImage(model.getImage3()))) {
            tempList.add(url + subImage(model.getImage3()));
        }
        if (!TextUtils.isEmpty(subImage(model.getImage4()))) {
            tempList.add(url + subImage(model.getImage4()));
        }
        return tempList;
    }

    /**
     * Same as getImagePath but for images 5 to 8, which feed the second grid.
     */
    private ArrayList<String> getImagePath1(RemarkListModels model) {
        ArrayList<String> tempList = new ArrayList<String>();
        String url = context.getResources().getString(R.string.base_image_url);
        if (!TextUtils.isEmpty(subImage(model.getImage5()))) {
            tempList.add(url + subImage(model.getImage5()));
        }
        if (!TextUtils.isEmpty(subImage(model.getImage6()))) {
            tempList.add(url + subImage(model.getImage6()));
        }
        if (!TextUtils.isEmpty(subImage(model.getImage7()))) {
            tempList.add(url + subImage(model.getImage7()));
        }
        if (!TextUtils.isEmpty(subImage(model.getImage8()))) {
            tempList.add(url + subImage(model.getImage8()));
        }
        return tempList;
    }

    /**
     * Returns "" for null; otherwise removes every occurrence of /Images/User/Remark/ and returns
     * what is left, and a path without that segment comes back unchanged.
     */
    private String subImage(String path) {
        String str = "";
        if (path == null) {
            return str;
        }

        if (path.contains("/Images/User/Remark/")) {
            str = path.replace("/Images/User/Remark/", "");
        } else {
            str = path;
        }
        System.out.println("path=" + str);
        return str;
    }

    private class ViewHolder {
        RatingBar rb_comment;
        TextView tv_comment_date;
        TextView tv_comment_content;
        TextView tv_comment_content1;
        NoScrollGridView ngv_pic;
        NoScrollGridView ngv_pic1;
        TextView tv_response;
        TextView tv_user_name;
        TextView tv_user_state;
        ColorStateList defaultStateColors;
        Drawable defaultStateBackground;
    }

}
