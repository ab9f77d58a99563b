/*
 * Feeds a list of coupon order records to a list view, one chart_day_list_item row per record. The
 * adapter reads the list handed to its constructor, or a later one passed to setList, and reports
 * its size and entries by position. getView reuses recycled rows through a ViewItemHolder stored
 * as the row tag, so the child views are looked up once per inflated row. It then fills the
 * portrait, name, discount, fan-level badge, phone, order number, amount and pay time from the
 * record at that position.
 */
package ca.ixraren.jiamenkou.chart;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.models.CouponListItemModel;

import java.util.ArrayList;
import java.util.List;

public class ChartDayAdapter extends BaseAdapter
{

	private Context context;
	/**
	 * The empty list is replaced as soon as the constructor runs.
	 */
	private List<CouponListItemModel> list = new ArrayList<CouponListItemModel>();

	private Dialog dialog;

	/**
	 * Keeps the caller's list reference rather than a copy, so a null list makes getCount throw.
	 */
	public ChartDayAdapter(Context context, List<CouponListItemModel> list) {
		super();
		this.context = context;
		this.list = list;
	}

	public List<CouponListItemModel> getList()
	{
		return list;
	}

	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the view to show the
	 * new rows.
	 */
	public void setList(List<CouponListItemModel> list)
	{
		this.list = list;
	}

	public int getCount()
	{
		return list.size();
	}

	public Object getItem(int position)
	{
		return list.get(position);
	}

	/**
	 * Ids are positions, so they are not stable when the list changes.
	 */
	public long getItemId(int position)
	{
		return position;
	}

	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewItemHolder mViewItemHolder;
		// Only a new row is inflated and searched; a recycled row brings its holder back through
		// getTag.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(
					R.layout.chart_day_list_item, null);
			mViewItemHolder = new ViewItemHolder();
			mViewItemHolder.mIvPortrait = (ImageView) convertView
					.findViewById(R.id.iv_portrait);
			mViewItemHolder.mTvName = (TextView) convertView
					.findViewById(R.id.tv_name);
			mViewItemHolder.mTvDiscount = (TextView) convertView
					.findViewById(R.id.tv_discount);
			mViewItemHolder.mTvfan = (TextView) convertView
					.findViewById(R.id.tv_fans);
			mViewItemHolder.mTvPhone = (TextView) convertView
					.findViewById(R.id.tv_mobile_phone);
			mViewItemHolder.mTvTradeNumber = (TextView) convertView
					.findViewById(R.id.tv_trade_number);
			mViewItemHolder.mTvMoney = (TextView) convertView
					.findViewById(R.id.tv_money);
			mViewItemHolder.mTvPayTime = (TextView) convertView
					.findViewById(R.id.tv_pay_time);
			mViewItemHolder.mEdtCouponCode = (EditText) convertView
					.findViewById(R.id.edt_coupon_code);
			mViewItemHolder.mBtnOK = (Button) convertView
					.findViewById(R.id.btn_ok);
			convertView.setTag(mViewItemHolder);
		} else
		{
			mViewItemHolder = (ViewItemHolder) convertView.getTag();
		}
		// With no image path the portrait is cleared, and a null discount clears the discount
		// text, so a recycled row shows nothing from its previous order.
		if (list.get(position).getImagePath() != null)
		{
			// The full URL is the base_image_url string resource with the record's image path
			// appended directly.
			ImageLoaderWraper.getInstance(context).displayImage(
					context.getResources().getString(R.string.base_image_url)
							+ list.get(position).getImagePath(),
					mViewItemHolder.mIvPortrait);
		}
		else
		{
			mViewItemHolder.mIvPortrait.setImageDrawable(null);
		}
		mViewItemHolder.mTvName.setText(list.get(position).getNickName());
		if (list.get(position).getDiscount() != null)
		{
			mViewItemHolder.mTvDiscount
					.setText(list.get(position).getDiscount());
		}
		else
		{
			mViewItemHolder.mTvDiscount.setText("");
		}
		// Levels 2 to 4 pick the badge color and background. Level 1 and any other level use
		// the ordinary badge.
		if (list.get(position).getLevelId() == 2) //银卡
		{
			mViewItemHolder.mTvfan.setTextColor(context.getResources().getColor(
					R.color.fans_silver));
			mViewItemHolder
					.mTvfan.setBackgroundResource(R.drawable.evaluation_silver);
		} 
		else if (list.get(position).getLevelId() == 3)//金卡 
		{
			mViewItemHolder.mTvfan.setTextColor(context.getResources().getColor(
					R.color.fans_gold));
			mViewItemHolder
					.mTvfan.setBackgroundResource(R.drawable.evaluation_gold);
		} 
		else if (list.get(position).getLevelId() == 4)//钻石 
		{
			mViewItemHolder.mTvfan.setTextColor(context.getResources().getColor(
					R.color.fans_diamond));
			mViewItemHolder.mTvfan
					.setBackgroundResource(R.drawable.evaluation_diamond);
		}
		else //普通 
		{
			mViewItemHolder.mTvfan.setTextColor(context.getResources().getColor(
					R.color.fans_ordinary));
			mViewItemHolder
					.mTvfan.setBackgroundResource(R.drawable.evaluation_ordinary);
		}
		mViewItemHolder.mTvPhone.setText(list.get(position).getCellPhone());
		// The order number and pay time get a fixed label in front; because this is string
		// concatenation, a null value shows as the text "null".
		mViewItemHolder.mTvTradeNumber.setText("订单号:"+list.get(position)
				.getOrderNo());
		// Concatenating with an empty string turns the amount into a String whatever its type, so
		// the setText(int) overload, which takes a resource id, is never chosen.
		mViewItemHolder.mTvMoney.setText(list.get(position).getAmount() + "");
		mViewItemHolder.mTvPayTime.setText("付款时间:"+list.get(position).getConfirmDate());
		return convertView;
	}

	/**
	 * Caches one row's child views so that rebinding a recycled row needs no findViewById calls.
	 */
	static class ViewItemHolder
	{
		private ImageView mIvPortrait;
		private TextView mTvName;
		private TextView mTvDiscount;
		private TextView mTvfan;
		private TextView mTvPhone;
		private TextView mTvTradeNumber;
		private TextView mTvMoney;
		private TextView mTvPayTime;
		private EditText mEdtCouponCode;
		private Button mBtnOK;
	}

}
