/*
 * Supplies rows that show each fan's avatar and nickname, with no selection state. Rows are built
 * with the view-holder pattern and filled by position from the current list. setData replaces that
 * list, using an empty list when given null, and notifies the view so it redraws with the new
 * count.
 */
package ca.ixraren.jiamenkou.adapter.myhome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.models.FansModel;
import ca.ixraren.jiamenkou.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FansManagerAdapter extends BaseAdapter {
	/**
	 * Starts empty but is replaced by the constructor argument; getCount reads its size directly.
	 */
	private List<FansModel> list = new ArrayList<FansModel>();
	private Context mContext;
	private LayoutInflater inflater;

	public FansManagerAdapter(Context mContext, List<FansModel> list) {
		this.mContext = mContext;
		this.list = list;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (converView == null) {
			viewHolder = new ViewHolder();
			converView = inflater.inflate(R.layout.fans_manager_hlistview_item,
					null);
			viewHolder.head_img = (CircleImageView) converView
					.findViewById(R.id.fans_item_img);
			viewHolder.head_title = (TextView) converView
					.findViewById(R.id.fans_item_name);

			converView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) converView.getTag();
		}

		// The avatar is loaded from the base_image_url resource joined with the image path, and
		// only when that path is non-null.
		if (list.get(position).getImagePath() != null) {
			ImageLoaderWraper.getInstance(mContext).displayImage(
					mContext.getResources().getString(R.string.base_image_url) + list.get(position).getImagePath(),
					viewHolder.head_img);
		}

		if (list.get(position).getNickName() != null) {
			viewHolder.head_title.setText(list.get(position).getNickName());
		} else {
			// Clearing the title for a null nickname stops a reused row from keeping the previous
			// fan's name.
			viewHolder.head_title.setText("");
		}

		return converView;
	}

	public void setData(List<FansModel> systemList) {
		list = systemList == null ? new ArrayList<FansModel>() : systemList;
		notifyDataSetChanged();
	}

	static class ViewHolder {
		CircleImageView head_img;
		TextView head_title;
	}
}
