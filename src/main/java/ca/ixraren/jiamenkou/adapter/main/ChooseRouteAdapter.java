/*
 * Drives a list of travel routes shown as expandable rows, with the same header, detail panel and
 * buy button pattern as the movie list, but each row is read from a string map by key. subList
 * runs in parallel to list, and getView feeds the entry at the same index into a nested
 * RouteDetailAdapter inside the detail panel. onClick uses the position tag either to toggle that
 * row's isShow flag and rebind, or, when the stored login flag is "true", to copy the route's
 * fields into the shared bundle and open the order screen. isShow is sized once, so neither list
 * may grow afterwards.
 */
package ca.ixraren.jiamenkou.adapter.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.ChooseRouteActivity;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.SubmitOrderActivity;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.models.RouteDetailsModel;
import ca.ixraren.jiamenkou.tools.FormatTools;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.tools.StrTools;
import ca.ixraren.jiamenkou.views.MyListView;

import java.util.List;
import java.util.Map;

public class ChooseRouteAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	/**
	 * Each map holds one route's display fields under keys such as "name", "old_price",
	 * "now_price", "valid" and "suiteId".
	 */
	private List<Map<String, String>> list;
	/**
	 * subList entry i holds the detail items for route i, so it needs at least as many entries as
	 * list.
	 */
	private List<List<RouteDetailsModel>> subList;
	private boolean[] isShow;
	private Bundle bundle;
	public ChooseRouteAdapter(Context context, List<Map<String, String>> list,
			List<List<RouteDetailsModel>> subList, Bundle bundle) {
		this.context = context;
		this.list = list;
		this.subList = subList;
		this.bundle=bundle;
		// All flags start false, so every route row starts collapsed.
		isShow = new boolean[list.size()];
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewItemHolder mViewItemHolder;
		// Views are looked up only for a newly inflated row; recycled rows reuse the holder stored
		// as the row's tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_choose_route_item, null);
			mViewItemHolder = new ViewItemHolder();
			mViewItemHolder.mRlGroup = (RelativeLayout) convertView
					.findViewById(R.id.route_group_rl);
			mViewItemHolder.mIvPictrue = (ImageView) convertView
					.findViewById(R.id.route_iv);
			mViewItemHolder.mTvName = (TextView) convertView
					.findViewById(R.id.route_name_tv);
			mViewItemHolder.mTvType = (TextView) convertView
					.findViewById(R.id.route_type_tv);
			mViewItemHolder.mTvTime = (TextView) convertView
					.findViewById(R.id.route_time_content_tv);
			mViewItemHolder.mTvAddress = (TextView) convertView
					.findViewById(R.id.route_address_content_tv);
			mViewItemHolder.mTvDuration = (TextView) convertView
					.findViewById(R.id.route_duration_content_tv);
			mViewItemHolder.mIvIcon = (ImageView) convertView
					.findViewById(R.id.open_icon_iv);
			mViewItemHolder.mRlChild = (RelativeLayout) convertView
					.findViewById(R.id.route_child_rl);
			mViewItemHolder.mTvOldPrice = (TextView) convertView
					.findViewById(R.id.old_price_tv);
			mViewItemHolder.mTvNowPrice = (TextView) convertView
					.findViewById(R.id.now_price_tv);
			mViewItemHolder.mBtnNowBuy = (Button) convertView
					.findViewById(R.id.now_buy_btn);
			mViewItemHolder.myListView=(MyListView)convertView.findViewById(R.id.route_introduce_lv);

			mViewItemHolder.mTvSignInformation = (TextView) convertView
					.findViewById(R.id.sign_message_content_tv);
			mViewItemHolder.mTvFeeExplain = (TextView) convertView
					.findViewById(R.id.fee_explain_content_tv);
			mViewItemHolder.mTvTravelNote = (TextView) convertView
					.findViewById(R.id.travel_information_content_tv);
			mViewItemHolder.mTvValid = (TextView) convertView
					.findViewById(R.id.tv_notes_valid);
			mViewItemHolder.mTvUseTime = (TextView) convertView
					.findViewById(R.id.tv_used_time);
			mViewItemHolder.mTvUseRule = (TextView) convertView
					.findViewById(R.id.tv_used_rule);
			convertView.setTag(mViewItemHolder);
		} else {
			mViewItemHolder = (ViewItemHolder) convertView.getTag();
		}
		// Position tags are reset on every bind because recycled rows move between positions;
		// onClick reads them to find the route.
		mViewItemHolder.mRlGroup.setTag((Integer) position);
		mViewItemHolder.mBtnNowBuy.setTag((Integer) position);
		mViewItemHolder.mRlChild.setTag((Integer) position);
		mViewItemHolder.mIvIcon.setTag((Integer) position);
		mViewItemHolder.mRlGroup.setTag(R.id.child, mViewItemHolder.mRlChild);

		// Both states are written explicitly, so a recycled row does not keep another route's
		// expanded panel.
		if (isShow[position]) {
			mViewItemHolder.mRlChild.setVisibility(View.VISIBLE);
			mViewItemHolder.mIvIcon
					.setBackgroundResource(R.drawable.choosemovie_off);
		} else {
			mViewItemHolder.mRlChild.setVisibility(View.GONE);
			mViewItemHolder.mIvIcon
					.setBackgroundResource(R.drawable.choosemovie_open);
		}

		// The image URL is the base_image_url string resource followed by the map's "iv" value.
		ImageLoaderWraper.getInstance(context).displayImage(
				context.getResources().getString(R.string.base_image_url)
						+ list.get(position).get("iv"),
				mViewItemHolder.mIvPictrue);

		// The toString call throws NullPointerException if the map has no "name" entry.
		mViewItemHolder.mTvName.setText(list.get(position).get("name")
				.toString());

		mViewItemHolder.mTvOldPrice.setText(FormatTools
				.formatPriceTo(list.get(position).get("old_price")));
		mViewItemHolder.mTvNowPrice.setText(FormatTools
				.formatPriceTo(list.get(position).get("now_price")));

		mViewItemHolder.mTvUseTime
				.setText(list.get(position).get("EffectTime"));
		mViewItemHolder.mTvValid.setText(list.get(position).get("valid"));
		mViewItemHolder.mTvUseRule.setText(list.get(position).get("rule"));
		// The duration is followed by the character for "day", so "5" is shown as "5天".
		mViewItemHolder.mTvDuration.setText(list.get(position)
				.get("duration") + "天");
		mViewItemHolder.mTvAddress.setText(list.get(position).get("address"));
		// Visa, fee and travel-note texts go through StrTools.convertCode before display, as the
		// movie description does.
		mViewItemHolder.mTvSignInformation.setText(StrTools.convertCode(list.get(position).get("visa")));
		mViewItemHolder.mTvFeeExplain.setText(StrTools.convertCode(list.get(position).get("fee")));
		mViewItemHolder.mTvTravelNote.setText(StrTools.convertCode(list.get(position).get("note")));
		String userType=SharedPreferencesUtility.getStringValue(context, "jiamenkou_prefs", "Type");
		// Users of type "M" do not get the buy button.
		if(userType.equals("M")){
			mViewItemHolder.mBtnNowBuy.setVisibility(View.GONE);
		}

		// A new nested adapter is created on every bind, so the detail list always shows the
		// current position's items even in a recycled row.
		RouteDetailAdapter rdAdapter = new RouteDetailAdapter(context,
				subList.get(position));
		mViewItemHolder.myListView.setAdapter(rdAdapter);

		mViewItemHolder.mRlGroup.setOnClickListener(this);
		mViewItemHolder.mBtnNowBuy.setOnClickListener(this);
		return convertView;
	}

	static class ViewItemHolder {
		private RelativeLayout mRlGroup, mRlChild;
		private ImageView mIvPictrue, mIvIcon;
		private TextView mTvName, mTvType, mTvTime, mTvAddress, mTvDuration,
				mTvOldPrice, mTvNowPrice, mTvValid,
				mTvUseTime, mTvUseRule, mTvSignInformation, mTvFeeExplain,
				mTvTravelNote;
		private Button mBtnNowBuy;
		private MyListView myListView;
	}

	@Override
	public void onClick(View v) {

		// Position comes from the Integer tag that getView set on the tapped view.
		int position = (Integer) v.getTag();
		switch (v.getId()) {
		case R.id.route_group_rl:
			// Flip the flag, then notifyDataSetChanged makes getView apply the new panel
			// visibility and icon.
			if (isShow[position]) {
				isShow[position] = false;
			} else {
				isShow[position] = true;
			}
			notifyDataSetChanged();
			break;
			
		case R.id.now_buy_btn:
			// The login flag is stored as a string; only "true" allows the purchase.
			String isLogin = SharedPreferencesUtility.getStringValue(context, "jiamenkou_prefs", "isLogin");
			if(isLogin.equals("true")){
				// suiteId, OriginPrice, DiscPrice, tv and valid are copied from the route map into
				// the caller's bundle, overwriting values from any earlier click.
				bundle.putString("suiteId", list.get(position).get("suiteId"));
				bundle.putString("OriginPrice", list.get(position).get("old_price"));
				bundle.putString("DiscPrice", list.get(position).get("now_price"));
				bundle.putString("tv", list.get(position).get("name"));
				bundle.putString("valid", list.get(position).get("valid"));
				((ChooseRouteActivity) context).gotoNewActivity(context,
						SubmitOrderActivity.class, bundle, false, true);
			}else{
				// The toast says "please log in first" and no screen is opened.
				Toast.makeText(context, "请先登录", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}
}
