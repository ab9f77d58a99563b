/*
 * Base for the suite rows of every merchant kind: it does the inflating, holder reuse and
 * formatting, and asks four abstract getters for each model's thumbnail path, name, member price
 * and original price. A subclass only says where those four values come from.
 */
package ca.ixraren.jiamenkou.adapter.food;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;

import java.util.ArrayList;

/**
 * 商家详情里的套餐行：图片、名称、会员价和原价。五个行业的套餐模型字段相同，子类只给出取值方法。
 */
public abstract class SuiteDetailsAdapter<T> extends BaseAdapter {
	private Context context;
	private ArrayList<T> dataList;

	public SuiteDetailsAdapter(Context context, ArrayList<T> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	/**
	 * Each getter is called once per bind with the row's model; the prefix and the units are added
	 * here.
	 */
	protected abstract String getThumbPath(T model);

	protected abstract String getProductName(T model);

	protected abstract String getMemberPrice(T model);

	protected abstract String getOriginalPrice(T model);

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
		ViewHolder holder;
		// Only new rows inflate and look up views; recycled rows bring their holder back from the
		// tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_food_details_suite_listview_item, null);
			holder = new ViewHolder();
			holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
			holder.tv_item_price = (TextView) convertView.findViewById(R.id.tv_item_price);
			holder.tv_old_price = (TextView) convertView.findViewById(R.id.tv_old_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		T model = dataList.get(position);
		// The thumbnail path is relative and gets joined to the base_image_url string.
		ImageLoaderWraper.getInstance(context).displayImage(
				context.getResources().getString(R.string.base_image_url) + getThumbPath(model), holder.iv_pic);
		holder.tv_item_name.setText(getProductName(model));
		// Prices are text: member price "38" and original price "58" show as "38元" and "原价58元".
		holder.tv_item_price.setText(getMemberPrice(model) + "元");
		holder.tv_old_price.setText("原价" + getOriginalPrice(model) + "元");
		return convertView;
	}

	private class ViewHolder {
		ImageView iv_pic;
		TextView tv_item_name, tv_item_price, tv_old_price;
	}
}
