/*
 * Drives a category column in which one row at a time is shown as selected. Per row, imgeRes holds
 * a drawable resource id parsed from the category's image strings: the pressed image for the
 * selected row and the normal one for the rest. tv marks which row is selected. getView only reads
 * the two arrays; setPressed rewrites both and rebinds. Row 0 starts selected.
 */
package ca.ixraren.jiamenkou.adapter.main;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.models.CategoryModel;

import java.util.List;

public class ChoosePWLeftAdapter extends BaseAdapter {
	private Context context;
	private int imgeRes[];
	private List<CategoryModel> list;
	private boolean[] tv;

	public ChoosePWLeftAdapter(Context context, List<CategoryModel> list) {
		this.context = context;
		this.list = list;
		// Both arrays are sized once from the list, so the list must not change size after
		// construction.
		imgeRes=new int[list.size()];
		tv=new boolean[list.size()];
		for (int i=0;i<list.size();i++) {
			if(i==0){
				// Integer.valueOf parses the stored string as a resource id; a non-numeric value
				// throws NumberFormatException here.
				imgeRes[i]=Integer.valueOf(list.get(i).getImagePress());
			}else{
				imgeRes[i]=Integer.valueOf(list.get(i).getImage());
			}
			if(i==0){
				tv[i]=true;
			}else{
				tv[i]=false;
			}
		}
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewItemHolder mViewItemHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.choose_pw_left_item, null);
			mViewItemHolder = new ViewItemHolder();
			mViewItemHolder.mImageView = (ImageView) convertView
					.findViewById(R.id.left_iv);
			mViewItemHolder.mTextView = (TextView) convertView
					.findViewById(R.id.left_tv);
			convertView.setTag(mViewItemHolder);
		} else {
			mViewItemHolder = (ViewItemHolder) convertView.getTag();
		}

		// The icon is taken from the precomputed array, so it already reflects the selection.
		mViewItemHolder.mImageView.setBackgroundResource(imgeRes[position]);
		mViewItemHolder.mTextView.setText(list.get(position).getName());
		
		// The selected row gets the pressed text colour on white; other rows get black text on the
		// left_lv_selector colour.
		if(tv[position]){
			mViewItemHolder.mTextView.setTextColor(context.getResources().getColorStateList(R.color.tab_tv_pressed));
			convertView.setBackgroundColor(Color.WHITE);
		}else{
			mViewItemHolder.mTextView.setTextColor(context.getResources().getColorStateList(R.color.black));
			convertView.setBackgroundColor(context.getResources().getColor(R.color.left_lv_selector));
		}
		return convertView;
	}
	
	/**
	 * Example: with 4 rows, setPressed(2) leaves tv as false, false, true, false and gives row 2
	 * its pressed image. A position outside 0 to size-1 leaves no row selected.
	 */
	public void setPressed(int position){
		for(int i=0;i<tv.length;i++){
			if(i==position){
				tv[i]=true;
			}else{
				tv[i]=false;
			}
		}
		for(int i=0;i<imgeRes.length;i++){
			if(i==position){
				imgeRes[i]=Integer.valueOf(list.get(i).getImagePress());
			}else{
				imgeRes[i]=Integer.valueOf(list.get(i).getImage());
			}
		}
		notifyDataSetChanged();
	}
	
	static class ViewItemHolder {
		private ImageView mImageView;
		private TextView mTextView;
	}
	
}
