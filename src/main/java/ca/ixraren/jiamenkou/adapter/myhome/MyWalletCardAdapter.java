/*
 * Shows a list of membership records as list rows, each with a logo, name, level badge, fan count,
 * discount and address. getView inflates the row layout only when no recycled view is offered,
 * caches the row's child views in a ViewHolder kept as the view's tag, and then fills them from
 * the record at that position. getCount, getItem and getItemId all read the same dataList, so the
 * list given to the constructor is the adapter's backing data and must not be null.
 */
package ca.ixraren.jiamenkou.adapter.myhome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.models.MemberShipListModels;

import java.util.ArrayList;

/**
 * 我的钱包
 *
 */
public class MyWalletCardAdapter extends BaseAdapter {
	protected String TAG = MyWalletCardAdapter.class.getSimpleName();
	
	 /**listview 上下文对象**/
	private Context context;
	/**
	 * The constructor keeps the caller's list object itself, so getCount follows later changes to
	 * that list.
	 */
	private ArrayList<MemberShipListModels> dataList;
	
	
	/**
	 * One flag per record, sized from the list at construction and all set to false; its length
	 * does not follow later growth of dataList.
	 */
	private Boolean[] mDataVisible;
	
	/**
	 * Holds the row's child views so findViewById runs only once, when a row is first inflated.
	 */
	private class ViewHolder {
		RelativeLayout rl;
		ImageView iv_picture;
		TextView  tv_name;
		TextView  tv_fans;
		TextView  tv_amount;
		// 优惠
		TextView  tv_discount;
		// 使用规则
		TextView tv_rule1;
		TextView tv_rule2;
		TextView  tv_address;
		RelativeLayout rl_rule;
	}
	
	private class ChangeOnClickListener implements View.OnClickListener {
		int position;
		public ChangeOnClickListener(int pos) {
			this.position = pos;
		}
		@Override
		public void onClick(View v) {
			// Reads back the rule layout that getView stores on holder.rl under the R.id.rl_rule
			// key.
			RelativeLayout tag = (RelativeLayout) v.getTag(R.id.rl_rule);
			switch (v.getId()) {
			default:
			}
		}
	}

	
	public MyWalletCardAdapter(Context context, ArrayList<MemberShipListModels> dataList)
	{
		this.context = context;
		this.dataList = dataList ;
		// Elements of a new Boolean array start as null, so the loop sets each one to false.
		mDataVisible = new Boolean[dataList.size()];
		for(int i = 0 ; i < dataList.size() ; i++){
			mDataVisible[i] = false;
		}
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
		// The position is also the item id, so an id belongs to a slot in the list, not to a
		// record.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		// A null convertView means no row is available to reuse; otherwise the holder saved in its
		// tag is reused.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_mywallet_card_listview_item, null);
			holder = new ViewHolder();
			holder.iv_picture = (ImageView) convertView.findViewById(R.id.iv_picture);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_fans = (TextView) convertView.findViewById(R.id.tv_fans);
			holder.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
			holder.tv_discount = (TextView) convertView.findViewById(R.id.tv_discount);
			holder.tv_rule1 = (TextView) convertView.findViewById(R.id.tv_rule1);
			holder.tv_rule2 = (TextView) convertView.findViewById(R.id.tv_rule2);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
			holder.rl_rule = (RelativeLayout) convertView.findViewById(R.id.rl_rule);
			convertView.setTag(holder);
						
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// The image URL is the base_image_url string resource with the record's logo path appended
		// to it.
		ImageLoaderWraper.getInstance(context).displayImage(context.getResources().getString(R.string.base_image_url)+dataList.get(position).getLogoPath(), holder.iv_picture);
		
		holder.tv_address.setText(dataList.get(position).getAddress());
		// A null discount shows "不打折"; any other value is followed by "折", so 8.5 is shown as
		// "8.5折".
		if(dataList.get(position).getDiscount() != null){
			holder.tv_discount.setText(dataList.get(position).getDiscount()+"折");
		}else{
			holder.tv_discount.setText("不打折");
		}
		
		holder.tv_name.setText(dataList.get(position).getNickName());
		
		//招牌
		holder.tv_fans.setText(dataList.get(position).getLevelName());
		//粉丝数
		holder.tv_amount.setText("粉丝    "+dataList.get(position).getFanNum());
		//招牌
		if(dataList.get(position).getLevelId().equals("1")){
			// Level ids "1" to "4" each choose their own badge drawable, and getLevelId is called
			// with equals, so it must not be null.
			holder.tv_fans.setBackgroundResource(R.drawable.evaluation_ordinary);
		}
		if(dataList.get(position).getLevelId().equals("2")){
			holder.tv_fans.setBackgroundResource(R.drawable.evaluation_silver);
		}
		if(dataList.get(position).getLevelId().equals("3")){
			holder.tv_fans.setBackgroundResource(R.drawable.evaluation_gold);
		}
		if(dataList.get(position).getLevelId().equals("4")){
			holder.tv_fans.setBackgroundResource(R.drawable.evaluation_diamond);
		}
		// 绑定数据
		holder.rl.setTag(R.id.rl_rule, holder.rl_rule);	
		return convertView;
	}
}
