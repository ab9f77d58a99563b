/*
 * Backs the room list on the choose-room screen with HotelListModel entries. Each row has a header
 * that expands in place to show prices, a picture, amenity icons, room details and usage rules.
 * Expansion state lives in the isShow array, indexed by position: onClick flips the flag for a
 * tapped header and calls notifyDataSetChanged, and getView reads the flag to show or hide the
 * detail part. A tap on the buy button checks the stored login flag, copies the room's fields into
 * the constructor's Bundle and asks the hosting ChooseRoomActivity to open SubmitOrderActivity
 * with that Bundle.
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

import ca.ixraren.jiamenkou.ChooseRoomActivity;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.SubmitOrderActivity;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.models.HotelListModel;
import ca.ixraren.jiamenkou.tools.FormatTools;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import java.util.List;

public class ChooseHotelLvAdapter extends BaseAdapter implements
		View.OnClickListener {

	private Context context;
	private List<HotelListModel> list;
	/**
	 * Holds one expand flag per row, indexed by list position. All flags start false, so every row
	 * opens collapsed.
	 */
	private boolean[] isShow;
	/**
	 * This is the caller's Bundle, filled in place by the buy click and then forwarded. Keys
	 * written for one room stay in it until the next tap overwrites them.
	 */
	private Bundle bundle;

	public ChooseHotelLvAdapter(Context context, List<HotelListModel> list,
			Bundle bundle) {
		this.context = context;
		this.list = list;
		this.bundle = bundle;
		// The array is sized once from the list here, so the list is expected to keep at most this
		// many entries. A larger position would throw in getView or onClick.
		this.isShow = new boolean[list.size()];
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
		// Inflation and view lookup happen only for a new row. A recycled row reuses the holder
		// kept in the view's tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_choose_room_item, null);
			mViewItemHolder = new ViewItemHolder();
			mViewItemHolder.mRlGroup = (RelativeLayout) convertView
					.findViewById(R.id.choose_room_group_rl);
			mViewItemHolder.mTvRoomType = (TextView) convertView
					.findViewById(R.id.room_type_tv);
			mViewItemHolder.mIvIcon = (ImageView) convertView
					.findViewById(R.id.open_iv);
			mViewItemHolder.mRlChild = (RelativeLayout) convertView
					.findViewById(R.id.choose_room_child_rl);
			mViewItemHolder.mTvOldPrice = (TextView) convertView
					.findViewById(R.id.old_price_tv);
			mViewItemHolder.mTvNowPrice = (TextView) convertView
					.findViewById(R.id.now_price_tv);
			mViewItemHolder.mIvRoomPicture = (ImageView) convertView
					.findViewById(R.id.room_picture_iv);
			mViewItemHolder.mIvWifi = (ImageView) convertView
					.findViewById(R.id.wifi_iv);
			mViewItemHolder.mBtnNowBuy = (Button) convertView
					.findViewById(R.id.now_buy_btn);
			mViewItemHolder.mIvBreakfast = (ImageView) convertView
					.findViewById(R.id.breakfast_iv);
			mViewItemHolder.mIvBath = (ImageView) convertView
					.findViewById(R.id.bath_iv);
			mViewItemHolder.mIvWeak = (ImageView) convertView
					.findViewById(R.id.clock_iv);
			mViewItemHolder.mIvInternet = (ImageView) convertView
					.findViewById(R.id.internet_iv);
			mViewItemHolder.mTvBedType = (TextView) convertView
					.findViewById(R.id.bed_tv);
			mViewItemHolder.mTvFloor = (TextView) convertView
					.findViewById(R.id.floor_tv);
			mViewItemHolder.mTvArea = (TextView) convertView
					.findViewById(R.id.area_tv);
			mViewItemHolder.mTvOther = (TextView) convertView
					.findViewById(R.id.other_tv);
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
		// Tags carry the current position because a recycled view may now show a different row.
		// onClick reads the position back from the group layout or the buy button.
		mViewItemHolder.mRlGroup.setTag(position);
		mViewItemHolder.mBtnNowBuy.setTag(position);
		mViewItemHolder.mRlChild.setTag(position);
		mViewItemHolder.mIvIcon.setTag(position);
		// A second, keyed tag on the group layout points at this row's detail layout.
		mViewItemHolder.mRlGroup.setTag(R.id.child, mViewItemHolder.mRlChild);

		// For example, tapping the header of row 2 while it is collapsed sets isShow[2] to true.
		// The refresh then redraws that row here with the detail part visible and the
		// choosemovie_off icon.
		if (isShow[position]) {
			mViewItemHolder.mRlChild.setVisibility(View.VISIBLE);
			mViewItemHolder.mIvIcon
					.setBackgroundResource(R.drawable.choosemovie_off);
		} else {
			mViewItemHolder.mRlChild.setVisibility(View.GONE);
			mViewItemHolder.mIvIcon
					.setBackgroundResource(R.drawable.choosemovie_open);
		}
		mViewItemHolder.mTvRoomType.setText(list.get(position).getProductName());
		// The original and member prices go through FormatTools.formatPriceTo before display.
		mViewItemHolder.mTvOldPrice.setText(FormatTools.formatPriceTo(list
				.get(position).getOriginalPrice()));
		mViewItemHolder.mTvNowPrice.setText(FormatTools.formatPriceTo(list.get(
				position).getMemberPrice()));
		// The picture URL is the base_image_url string resource with the model's path appended to
		// it.
		ImageLoaderWraper.getInstance(context).displayImage(
				context.getResources().getString(R.string.base_image_url)
						+ list.get(position).getOrigiPath(),
				mViewItemHolder.mIvRoomPicture);
		// Each amenity flag picks the plain icon for "0" and the _contains icon for "1". Any other
		// value, null included, leaves the background the view already had.
		if ("0".equals(list.get(position).getIsWifi())) {
			mViewItemHolder.mIvWifi
					.setBackgroundResource(R.drawable.details_wifi);
		} else if ("1".equals(list.get(position).getIsWifi())) {
			mViewItemHolder.mIvWifi
					.setBackgroundResource(R.drawable.details_wifi_contains);
		}
		if ("0".equals(list.get(position).getIsBreakfast())) {
			mViewItemHolder.mIvBreakfast
					.setBackgroundResource(R.drawable.details_breakfast);
		} else if ("1".equals(list.get(position).getIsBreakfast())) {
			mViewItemHolder.mIvBreakfast
					.setBackgroundResource(R.drawable.details_breakfast_contains);
		}
		if ("0".equals(list.get(position).getIsShower())) {
			mViewItemHolder.mIvBath
					.setBackgroundResource(R.drawable.details_washbath);
		} else if ("1".equals(list.get(position).getIsShower())) {
			mViewItemHolder.mIvBath
					.setBackgroundResource(R.drawable.details_washbath_contains);
		}
		if ("0".equals(list.get(position).getIsWakeup())) {
			mViewItemHolder.mIvWeak
					.setBackgroundResource(R.drawable.details_wakeup);
		} else if ("1".equals(list.get(position).getIsWakeup())) {
			mViewItemHolder.mIvWeak
					.setBackgroundResource(R.drawable.details_wakeup_contains);
		}
		if ("0".equals(list.get(position).getIsBandwidth())) {
			mViewItemHolder.mIvInternet
					.setBackgroundResource(R.drawable.details_broadband);
		} else if ("1".equals(list.get(position).getIsBandwidth())) {
			mViewItemHolder.mIvInternet
					.setBackgroundResource(R.drawable.details_broadband_contains);
		}
		// Detail lines get fixed Chinese label prefixes, and the model's values are concatenated
		// as they are.
		mViewItemHolder.mTvBedType.setText("床型：" + list.get(position).getBed());
		mViewItemHolder.mTvFloor
				.setText("楼层：" + list.get(position).getFloor());
		mViewItemHolder.mTvArea.setText("面积：" + list.get(position).getArea());
		mViewItemHolder.mTvOther.setText("其他服务：" + list.get(position).getOthers());
		mViewItemHolder.mTvValid.setText(list.get(position).getExpiration());
		mViewItemHolder.mTvUseTime
				.setText(list.get(position).getEffectTime());
		// The five rule fields are joined with newlines, so an empty rule still leaves its own
		// blank line.
		mViewItemHolder.mTvUseRule.setText(list.get(position).getRule1() + "\n"
				+ list.get(position).getRule2() + "\n"
				+ list.get(position).getRule3() + "\n"
				+ list.get(position).getRule4() + "\n"
				+ list.get(position).getRule5());

		// A stored user type of "M" hides the buy button for this row.
		String userType = SharedPreferencesUtility.getStringValue(context, "jiamenkou_prefs", "Type");
		if (userType.equals("M")) {
			mViewItemHolder.mBtnNowBuy.setVisibility(View.GONE);
		}
		
		// The adapter handles both clicks itself and tells them apart by view id in onClick.
		mViewItemHolder.mRlGroup.setOnClickListener(this);
		mViewItemHolder.mBtnNowBuy.setOnClickListener(this);
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
		int pos = (Integer) v.getTag();
		switch (v.getId()) {
		case R.id.choose_room_group_rl:
			// Toggling the flag and then refreshing the whole list makes getView re-apply the
			// visibility and icon.
			if (isShow[pos]) {
				isShow[pos] = false;
			} else {
				isShow[pos] = true;
			}
			notifyDataSetChanged();
			break;
		case R.id.now_buy_btn:
			String s = SharedPreferencesUtility.getStringValue(context,
					"jiamenkou_prefs", "isLogin");
			// Only the exact string "true" counts as logged in. Any other value shows a toast
			// instead.
			if (s.equals("true")) {
				// The room's id, prices, name and expiration go into the bundle under suiteId,
				// OriginPrice, DiscPrice, tv and valid. The cast that follows means the adapter
				// must be built with a ChooseRoomActivity as its context.
				bundle.putString("suiteId", list.get(pos).getId());
				bundle.putString("OriginPrice", list.get(pos)
						.getOriginalPrice());
				bundle.putString("DiscPrice", list.get(pos).getMemberPrice());
				bundle.putString("tv", list.get(pos).getProductName());
				bundle.putString("valid", list.get(pos).getExpiration());
				((ChooseRoomActivity) context).gotoNewActivity(context,
						SubmitOrderActivity.class, bundle, false, true);
			} else {
				Toast.makeText(context, "请先登录", Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Caches the row's child views so that getView looks them up once per inflated row.
	 */
	static class ViewItemHolder {
		private RelativeLayout mRlGroup;
		private RelativeLayout mRlChild;
		private TextView mTvRoomType;
		private ImageView mIvIcon;
		private TextView mTvOldPrice;
		private TextView mTvNowPrice;
		private ImageView mIvRoomPicture;
		private ImageView mIvWifi;
		private ImageView mIvBreakfast;
		private ImageView mIvBath;
		private ImageView mIvWeak;
		private ImageView mIvInternet;
		private Button mBtnNowBuy;
		private TextView mTvBedType;
		private TextView mTvFloor;
		private TextView mTvArea;
		private TextView mTvOther;
		private TextView mTvValid;
		private TextView mTvUseTime;
		private TextView mTvUseRule;
	}

}
