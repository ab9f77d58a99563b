/*
 * Fills one row per RouteDetailsModel, each holding a number, a name, a description, the three
 * meal fields and the lodging text. Rows are inflated once and reused through a ViewItemHolder
 * kept in the row's tag, and each getView call overwrites all five text views from the entry at
 * that position. The description passes through StrTools.convertCode before it is shown.
 */
package ca.ixraren.jiamenkou.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.models.RouteDetailsModel;
import ca.ixraren.jiamenkou.tools.StrTools;

import java.util.List;

public class RouteDetailAdapter extends BaseAdapter {
	private Context context;
	private List<RouteDetailsModel> list;

	public RouteDetailAdapter(Context context, List<RouteDetailsModel> list) {
		this.context = context;
		this.list = list;
		// The list is dereferenced here, so it must be non-null when the adapter is built.
		System.out.println("route::" + list.size());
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
		// The id is the position, so it does not follow an entry if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewItemHolder mViewItemHolder;
		// Only a new row is inflated and searched for its views; a recycled row reuses the holder
		// in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_route_detail_item, null);
			mViewItemHolder = new ViewItemHolder();
			mViewItemHolder.mTvDay = (TextView) convertView
					.findViewById(R.id.day_tv);
			mViewItemHolder.mTvRoute = (TextView) convertView
					.findViewById(R.id.route_tv);
			mViewItemHolder.mTvNote = (TextView) convertView
					.findViewById(R.id.note_tv);
			mViewItemHolder.mTvDiningInformation = (TextView) convertView
					.findViewById(R.id.dining_information_content_tv);
			mViewItemHolder.mTvHotelInformation = (TextView) convertView
					.findViewById(R.id.hotel_information_content_tv);
			convertView.setTag(mViewItemHolder);
		} else {
			mViewItemHolder = (ViewItemHolder) convertView.getTag();
		}
		mViewItemHolder.mTvDay.setText(list.get(position).getNo());
		mViewItemHolder.mTvRoute.setText(list.get(position).getName());
		// The description is shown as returned by StrTools.convertCode, not as stored.
		mViewItemHolder.mTvNote.setText(StrTools.convertCode(list.get(position).getDescription()));
		// The three meal values are joined by string concatenation, so breakfast "Y", lunch "N"
		// and dinner "Y" give "早:Y 中：N 晚：Y", and a null value prints as "null".
		mViewItemHolder.mTvDiningInformation.setText("早:"
				+ list.get(position).getIsBeakfast() + " 中："
				+ list.get(position).getIsLunch() + " 晚："
				+ list.get(position).getIsDinner());
		mViewItemHolder.mTvHotelInformation.setText(list.get(position)
				.getLodgment());
		System.out.println("HHHHH" + position);
		return convertView;
	}

	/**
	 * Caches the five text views of one row so a rebind needs no view lookups.
	 */
	static class ViewItemHolder {
		private TextView mTvDay;
		private TextView mTvRoute;
		private TextView mTvNote;
		private TextView mTvDiningInformation;
		private TextView mTvHotelInformation;
	}
}
