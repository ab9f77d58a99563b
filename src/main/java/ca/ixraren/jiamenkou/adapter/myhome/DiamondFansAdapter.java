/*
 * Binds fan records to grid cells showing a round avatar, a nickname and a new-fan marker. The
 * inflater is created once in the constructor and reused. Cells are recycled through a ViewHolder
 * in the view's tag, and setData replaces the list and triggers a redraw.
 */
package ca.ixraren.jiamenkou.adapter.myhome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.models.FansModel;
import ca.ixraren.jiamenkou.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DiamondFansAdapter extends BaseAdapter {
	private List<FansModel> list = new ArrayList<FansModel>();
    private LayoutInflater inflater;
	private Context mContext;

	public DiamondFansAdapter(Context context, List<FansModel> list) {
		mContext = context;
		this.list = list;
		inflater = LayoutInflater.from(mContext);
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
	public long getItemId(int positon) {
		return positon;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Child views are looked up only when a cell is first inflated. A recycled cell reuses the
		// holder, so the name and marker below are set on every bind.
		if (converView == null) {
			viewHolder = new ViewHolder();
			converView = inflater.inflate(R.layout.fans_manager_gridview_item,
					null);
			viewHolder.fans_giv_img = (CircleImageView) converView
					.findViewById(R.id.fans_giv_img);
			viewHolder.fans_giv_name = (TextView) converView
					.findViewById(R.id.fans_giv_name);
			viewHolder.isnewIv = (ImageView) converView.findViewById(R.id.isnew_iv);
			
			converView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) converView.getTag();
		}

		// The avatar URL is the base_image_url string resource joined with the record's path.
		// Nothing is loaded when the path is null.
		if (list.get(position).getImagePath()!=null) {
			ImageLoaderWraper.getInstance(mContext).displayImage(mContext.getResources().getString(R.string.base_image_url)+list.get(position).getImagePath(),viewHolder.fans_giv_img);
		}
		// A null nickname clears the text instead of leaving a recycled cell's earlier name.
		if (list.get(position).getNickName()!=null) {
			viewHolder.fans_giv_name.setText(list.get(position).getNickName());
		} else {
			viewHolder.fans_giv_name.setText("");
		}
		
		// The marker is visible only when getIsNew equals "1". When the value is null, the marker
		// is hidden.
		if (list.get(position).getIsNew()!=null) {
			if(list.get(position).getIsNew().equals("1")){
				viewHolder.isnewIv.setVisibility(View.VISIBLE);
			}else{
				viewHolder.isnewIv.setVisibility(View.GONE);
			}
		} else {
			viewHolder.isnewIv.setVisibility(View.GONE);
		}

		return converView;
	}

	/**
	 * A null argument becomes an empty list, so getCount returns 0 and the grid shows nothing
	 * instead of failing on size.
	 */
	public void setData(List<FansModel> list) {
		this.list = list == null ? new ArrayList<FansModel>() : list;
		notifyDataSetChanged();
	}

	static class ViewHolder {
		CircleImageView fans_giv_img;
		TextView fans_giv_name;
		ImageView isnewIv;
	}

}
