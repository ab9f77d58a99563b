/*
 * Adapts the BulletinRemarksModel remarks of one shop post for the nested list that
 * FreshNewsShopAdapter builds in each of its rows, showing the writer names and comment text.
 * getView reuses rows through ViewItemHolder and chooses by the remark's flag between a reply
 * form, with two names joined by the reply label, and a plain form with one name.
 */
package ca.ixraren.jiamenkou.adapter.freshnews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.models.BulletinRemarksModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描    述：评论回复列表 适配器
 */
public class ReviewReplyShopAdapter extends BaseAdapter implements OnClickListener {

	private List<Map<String, String>> list;

	private Context context;
	/**
	 * Kept by reference, not copied; the same list is also read by the shop adapter's reply click
	 * listener, so row indexes here match the indexes used there.
	 */
	private ArrayList<BulletinRemarksModel> dataList;

	public ReviewReplyShopAdapter(Context context, ArrayList<BulletinRemarksModel> dataList) {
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

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewItemHolder mViewItemHolder;
		// Views are looked up only for a freshly inflated row; a recycled row returns its holder
		// through getTag, so the code below resets every visibility and text.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fresh_news_review_lv_item, null);

			mViewItemHolder = new ViewItemHolder();

			mViewItemHolder.mRelativeLayout = (RelativeLayout) convertView
					.findViewById(R.id.my_lv_item_rl);

			mViewItemHolder.mTvFristNick = (TextView) convertView
					.findViewById(R.id.frist_nick_name_tv);

			mViewItemHolder.mTvReply = (TextView) convertView.findViewById(R.id.reply_tv);
			mViewItemHolder.mTvSecondNick = (TextView) convertView
					.findViewById(R.id.second_nick_name_tv);

			mViewItemHolder.mTvContent = (TextView) convertView.findViewById(R.id.review_reply_tv);

			convertView.setTag(mViewItemHolder);
		} else {
			mViewItemHolder = (ViewItemHolder) convertView.getTag();
		}

		
		// Flag "1" marks a reply and shows both names with the reply label, blanking both names
		// when the first is null; any other flag shows just the first name.
		if(dataList.get(position).getFlag().equals("1")){
			mViewItemHolder.mTvSecondNick.setVisibility(View.VISIBLE);
			mViewItemHolder.mTvReply.setVisibility(View.VISIBLE);
			if(dataList.get(position).getUserName1()!=null)
			{
				mViewItemHolder.mTvFristNick.setText(dataList.get(position).getUserName1());
				mViewItemHolder.mTvSecondNick.setText(dataList.get(position).getUserName2());
			}else{
				mViewItemHolder.mTvFristNick.setText("");
				mViewItemHolder.mTvSecondNick.setText("");
			}
		}else{
			mViewItemHolder.mTvFristNick.setText(dataList.get(position).getUserName1());
			mViewItemHolder.mTvSecondNick.setVisibility(View.GONE);
			mViewItemHolder.mTvReply.setVisibility(View.GONE);
		}
		// The comment text is set whichever form the row takes.
		mViewItemHolder.mTvContent.setText(dataList.get(position).getComment());
		return convertView;
	}

	static class ViewItemHolder {
		private RelativeLayout mRelativeLayout;

		private TextView mTvFristNick;
		private TextView mTvReply;
		private TextView mTvSecondNick;
		private TextView mTvContent;
	}

	@Override
	public void onClick(View v) {
	}
}
