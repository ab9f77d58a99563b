/*
 * Shows a list of pictures with their descriptions from discount list models, and builds each
 * picture's full address from a shared base address string resource. Rows reuse a holder kept in
 * the view tag.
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
import ca.ixraren.jiamenkou.models.SuiteDiscountListModels;

import java.util.ArrayList;

/**
 * 环境展示、门口优惠：每行一张图片和它的说明
 */
public class DoorwayAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<SuiteDiscountListModels> dataList;

	public DoorwayAdapter(Context context, ArrayList<SuiteDiscountListModels> dataList) {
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
		ViewHolder holder;
		// Views are looked up only for a new row; recycled rows get their holder back from the
		// tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_doorway_listview_item, null);
			holder = new ViewHolder();
			holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.tv_description = (TextView) convertView.findViewById(R.id.tv_description);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getOrigiPath is relative: the base_image_url string goes in front, so a path "a.jpg"
		// loads from the base followed by "a.jpg".
		ImageLoaderWraper.getInstance(context).displayImage(
				context.getResources().getString(R.string.base_image_url) + dataList.get(position).getOrigiPath(),
				holder.iv_pic);
		holder.tv_description.setText(dataList.get(position).getDescription());
		return convertView;
	}

	private class ViewHolder {
		ImageView iv_pic;
		TextView tv_description;
	}
}
