/*
 * Shows fans in a grid where each cell has an avatar, a nickname and a checkbox. Each checkbox's
 * state is kept in the matching model's flag rather than in the view. Because the flag lives in
 * the model, a recycled cell is re-checked from the data, and the caller can read the current
 * selection by walking getData(). setData swaps in a new list, turning null into an empty one, and
 * asks the grid to redraw.
 */
package ca.ixraren.jiamenkou.adapter.myhome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.models.FansModel;
import ca.ixraren.jiamenkou.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FansEditAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<FansModel> list = new ArrayList<FansModel>();
	private Context mContext;

	public FansEditAdapter(Context mContext, List<FansModel> list) {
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
		return list.get(position);
	}

	@Override
	public long getItemId(int positon) {
		return positon;
	}

	@Override
	public View getView(final int position, View converView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (converView == null) {
			viewHolder = new ViewHolder();
			converView = inflater.inflate(R.layout.fans_edit_gridview_item,
					null);

			viewHolder.fans_giv_img = (CircleImageView) converView
					.findViewById(R.id.fans_giv_img);
			viewHolder.fans_giv_name = (TextView) converView
					.findViewById(R.id.fans_giv_name);
			viewHolder.fans_giv_ck = (CheckBox) converView
					.findViewById(R.id.check_box);

			converView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) converView.getTag();
		}

		// The avatar address is the base_image_url resource plus the model's image path; no load
		// is started when the path is null.
		if (list.get(position).getImagePath() != null) {
			ImageLoaderWraper.getInstance(mContext).displayImage(
					mContext.getResources().getString(R.string.base_image_url) + list.get(position).getImagePath(),
					viewHolder.fans_giv_img);
		}

		if (list.get(position).getNickName() != null) {
			viewHolder.fans_giv_name.setText(list.get(position).getNickName());
		} else {
			// A null nickname clears the text so a recycled cell does not show the previous fan's
			// name.
			viewHolder.fans_giv_name.setText("");
		}

		// a recycled view still holds the listener of its previous position
		viewHolder.fans_giv_ck.setOnCheckedChangeListener(null);
		// Setting the state before the new listener is attached means this call writes no flag.
		// Without the null above, it would fire the old listener and copy this fan's state into
		// the earlier position.
		viewHolder.fans_giv_ck.setChecked(list.get(position).isFlag());
		viewHolder.fans_giv_ck
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						list.get(position).setFlag(isChecked);
					}
				});

		return converView;
	}

	/**
	 * A null argument becomes an empty list, so getCount and getData keep working after it.
	 */
	public void setData(List<FansModel> list) {
		this.list = list == null ? new ArrayList<FansModel>() : list;
		notifyDataSetChanged();
	}

	public List<FansModel> getData() {
		return this.list;
	}

	static class ViewHolder {
		CheckBox fans_giv_ck;
		CircleImageView fans_giv_img;
		TextView fans_giv_name;
	}
}
