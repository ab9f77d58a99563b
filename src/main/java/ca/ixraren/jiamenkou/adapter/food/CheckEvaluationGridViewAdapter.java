package ca.ixraren.jiamenkou.adapter.food;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;

import java.util.ArrayList;

/**
 * 评价里的图片格子；parentView 是所在的评价行
 */
public class CheckEvaluationGridViewAdapter extends BaseAdapter {
	private Context context;
	private View parentView;
	private ArrayList<String> dataList;

	public CheckEvaluationGridViewAdapter(Context context, View parentView, ArrayList<String> dataList) {
		this.context = context;
		this.parentView = parentView;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_check_evaluation_gridview_item, null);
		}
		ImageView iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
		ImageLoaderWraper.getInstance(context).displayImage(dataList.get(position), iv_pic);
		return convertView;
	}
}
