/*
 * Binds customer review records to list rows showing avatar, name, discount, membership level,
 * order number, order time, amount, first and follow-up review, and shop replies. getView reuses
 * recycled rows through a ViewItemHolder kept in the view's tag and rebinds each field from the
 * record at that position. Rows with no reply yet show a reply button. Its click goes through
 * ButtonOnItemClick to the RemarkAdapterHelper supplied by the owner, which receives the row
 * position.
 */
package ca.ixraren.jiamenkou.adapter.myhome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.models.RemarkListModels;

import java.util.ArrayList;

public class AssessmentAdapter extends BaseAdapter {
	private ArrayList<RemarkListModels> list;
	private RemarkAdapterHelper mHelper;
	private Context context;
	
	/**
	 * The owner implements this callback. RemarkListener receives the position of the row whose
	 * reply button was pressed, which indexes the same list passed to the constructor.
	 */
	public  interface RemarkAdapterHelper{
		public void RemarkListener(int position);
	}
	public AssessmentAdapter(Context context, ArrayList<RemarkListModels> list,RemarkAdapterHelper mHelper) {
		this.context = context;
		this.list = list;
		this.mHelper = mHelper;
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

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewItemHolder mViewItemHolder=null;
		// A new row is inflated and its child views looked up once. Recycled rows reuse the holder
		// from the tag, so the fields below are set on each bind or a reused row would keep an
		// earlier record's values.
		if (convertView==null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_assessment_listview_item, null);
			mViewItemHolder = new ViewItemHolder();
			mViewItemHolder.mIvPortrait = (ImageView) convertView.findViewById(R.id.iv_portrait);
			mViewItemHolder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
			mViewItemHolder.mTvDiscount = (TextView) convertView.findViewById(R.id.tv_discount);
			mViewItemHolder.mTvfan = (TextView) convertView.findViewById(R.id.tv_fans);
			// The layout's own text colours and background are saved before any level styling is
			// applied. This lets the final else branch restore them when a recycled row is bound
			// to an unknown level name.
			mViewItemHolder.defaultFanColors = mViewItemHolder.mTvfan.getTextColors();
			mViewItemHolder.defaultFanBackground = mViewItemHolder.mTvfan.getBackground();
			mViewItemHolder.mTvPhone=(TextView) convertView.findViewById(R.id.tv_phone);
			mViewItemHolder.mTvTradeTime=(TextView) convertView.findViewById(R.id.tv_trade_time);
			mViewItemHolder.mTvMoney=(TextView) convertView.findViewById(R.id.tv_money);
			mViewItemHolder.mBtnReply=(Button) convertView.findViewById(R.id.btn_reply);
			mViewItemHolder.mTvFirstEvaluate=(TextView) convertView.findViewById(R.id.tv_first_evaluate);
			mViewItemHolder.mTvEvaluateTime=(TextView) convertView.findViewById(R.id.tv_first_evaluate_time);
			mViewItemHolder.mTvSecondEvaluate=(TextView) convertView.findViewById(R.id.tv_second_evaluate);
			mViewItemHolder.mTvFirstReply=(TextView) convertView.findViewById(R.id.tv_reply);
			mViewItemHolder.mTvSecondEvaluate=(TextView) convertView.findViewById(R.id.tv_second_evaluate);
			mViewItemHolder.rl_reply=(RelativeLayout) convertView.findViewById(R.id.rl_reply);
			convertView.setTag(mViewItemHolder);
		}else{
			mViewItemHolder = (ViewItemHolder)convertView.getTag();
		}
		//设置头像
		ImageLoaderWraper.getInstance(context).displayImage(context.getResources().getString(R.string.base_image_url)+list.get(position).getImagePath(),mViewItemHolder.mIvPortrait);
		mViewItemHolder.mTvName.setText(list.get(position).getUserName());
		// The discount label is hidden when the value is empty or exactly the string "0.0".
		// INVISIBLE keeps its space, so the row layout does not shift. A value of "8.5" is shown
		// as 8.5 followed by the suffix character.
		if (TextUtils.isEmpty(list.get(position).getDiscount())||list.get(position).getDiscount().equals("0.0")) {
			mViewItemHolder.mTvDiscount.setVisibility(View.INVISIBLE);
		}else {
			mViewItemHolder.mTvDiscount.setVisibility(View.VISIBLE);
			mViewItemHolder.mTvDiscount.setText(list.get(position).getDiscount()+"折");
		}
		// Only these four level names set a colour and background. Any other name gets the
		// layout's own styling back. getLevelName must be non-null here or equals throws.
		if (list.get(position).getLevelName().equals("银粉")) {
			mViewItemHolder.mTvfan.setTextColor(context.getResources().getColor(R.color.fans_silver));
			mViewItemHolder.mTvfan.setBackgroundResource(R.drawable.evaluation_silver);
		}else if (list.get(position).getLevelName().equals("金粉")) {
			mViewItemHolder.mTvfan.setTextColor(context.getResources().getColor(R.color.fans_gold));
			mViewItemHolder.mTvfan.setBackgroundResource(R.drawable.evaluation_gold);
		}else if (list.get(position).getLevelName().equals("钻石粉")) {
			mViewItemHolder.mTvfan.setTextColor(context.getResources().getColor(R.color.fans_diamond));
			mViewItemHolder.mTvfan.setBackgroundResource(R.drawable.evaluation_diamond);
		}else if (list.get(position).getLevelName().equals("普通会员")) {
			mViewItemHolder.mTvfan.setTextColor(context.getResources().getColor(R.color.fans_ordinary));
			mViewItemHolder.mTvfan.setBackgroundResource(R.drawable.evaluation_ordinary);
		}else {
			mViewItemHolder.mTvfan.setTextColor(mViewItemHolder.defaultFanColors);
			mViewItemHolder.mTvfan.setBackgroundDrawable(mViewItemHolder.defaultFanBackground);
		}
		mViewItemHolder.mTvfan.setText(list.get(position).getLevelName());
		mViewItemHolder.mTvPhone.setText("订单号："+list.get(position).getOrderNo());
		// Every "T" in the timestamp string is replaced by two spaces, so a date-time with a T
		// separator shows the date and the time apart. getOrderDate must be non-null here, and the
		// same holds for getUpdateTime below.
		mViewItemHolder.mTvTradeTime.setText(list.get(position).getOrderDate().replace("T", "  "));
		mViewItemHolder.mTvMoney.setText(list.get(position).getAmount()+"元");
		mViewItemHolder.mTvFirstEvaluate.setText("初次评价："+list.get(position).getComment());
		mViewItemHolder.mTvEvaluateTime.setText(list.get(position).getUpdateTime().replace("T", "  "));
		mViewItemHolder.mTvSecondEvaluate.setText("追加评价："+list.get(position).getComment1());
		// The reply button shows only when both getUpdateTime1 and getUpdateTime3 are null. If
		// either is set, the button is hidden and the reply area is shown instead.
		if (list.get(position).getUpdateTime1()==null&&list.get(position).getUpdateTime3()==null) {
			mViewItemHolder.mBtnReply.setVisibility(View.VISIBLE);
			mViewItemHolder.rl_reply.setVisibility(View.GONE);
		}else {
			mViewItemHolder.mBtnReply.setVisibility(View.GONE);
			mViewItemHolder.rl_reply.setVisibility(View.VISIBLE);
			// An empty or null first response still shows the label with nothing after it.
			if(TextUtils.isEmpty(list.get(position).getResponse())){
				mViewItemHolder.mTvFirstReply.setText("[ 掌柜回复 ]："+"");
			}else{
				mViewItemHolder.mTvFirstReply.setText("[ 掌柜回复 ]："+list.get(position).getResponse());
			}
			// A second response, when present, is added on a new line under the first inside the
			// same text view.
			if (!TextUtils.isEmpty(list.get(position).getResponse1())) {
				mViewItemHolder.mTvFirstReply.append("\n"+list.get(position).getResponse1());
			}
		}
		mViewItemHolder.mBtnReply.setTag(position);
		// A fresh listener is attached on each bind with the current position captured, so a
		// recycled button reports the row it now shows.
		mViewItemHolder.mBtnReply.setOnClickListener(new ButtonOnItemClick(position));
		return convertView;
	}
	
	static class ViewItemHolder{
		private ImageView mIvPortrait;
		private TextView mTvName;
		private TextView mTvDiscount;
		private TextView mTvfan;
		private ColorStateList defaultFanColors;
		private Drawable defaultFanBackground;
		private TextView mTvPhone;
		private TextView mTvTradeTime;
		private TextView mTvMoney;
		private Button mBtnReply;
		private TextView mTvFirstEvaluate;
		private TextView mTvEvaluateTime;
		private TextView mTvSecondEvaluate;
		private TextView mTvFirstReply;
		private TextView mTvSecondReply;
		private RelativeLayout rl_reply;
		
	}
	/**
	 * Holds the position from the time of binding and forwards reply-button clicks to mHelper.
	 * Clicks from any other view id are ignored.
	 */
	private class ButtonOnItemClick implements View.OnClickListener{
		private int position;
		public ButtonOnItemClick(int position) {
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_reply:
				mHelper.RemarkListener(position);
				break;

			default:
				break;
			}
			
		}
		
	}
}
