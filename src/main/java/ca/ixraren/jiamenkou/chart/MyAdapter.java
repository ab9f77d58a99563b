/*
 * Shows a list of MoneyModel entries as chart_item_lv rows, each with the date, the amount and a
 * bar whose size follows the entry's ratio. Rows are recycled through a ViewHolder kept in the row
 * tag. Each time a row is bound, its ll_item layout gets new LinearLayout params whose weight is
 * the ratio plus 5.
 */
package ca.ixraren.jiamenkou.chart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;

import java.util.List;

public class MyAdapter extends BaseAdapter{
	private Context context;
	private List<MoneyModel> data;
	private LayoutInflater inflater;
	
	public MyAdapter(Context context,List<MoneyModel>data){
		this.context=context;
		this.data=data;
		inflater=LayoutInflater.from(context);
	}
	public List<MoneyModel> getData() {
		return data;
	}
	public void setData(List<MoneyModel> data) {
		this.data = data;
	}
	public int getCount() {
		// A null list counts as empty, so the view shows no rows until data is set.
		return data==null?0:data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.chart_item_lv, null);
			holder.tv_time=(TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_money=(TextView) convertView.findViewById(R.id.tv_money);
			holder.ll=(LinearLayout) convertView.findViewById(R.id.ll_item);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
	//设置控件的数据(日期，金额等)
		holder.tv_time.setText(data.get(position).getConfirmDate());
		holder.tv_money.setText(data.get(position).getAmount());
		// Weight is ratio + 5: ratio 0 gives weight 5 and ratio 10 gives 15, three times as much.
		// The weight only takes effect if ll_item sits inside a LinearLayout.
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT, data.get(position).getRatio()+5);
		holder.ll.setLayoutParams(params);
		
		return convertView;
	}
	/**
	 * Cached per row so that rebinding skips the three findViewById calls.
	 */
	class ViewHolder{//显示时间 ，金额，和控制 bar的长度
		private TextView tv_time;
		private TextView tv_money;
		private LinearLayout ll;
	}
}
