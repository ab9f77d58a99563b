package ca.ixraren.jiamenkou.adapter.myhome;

import android.content.Context;

import ca.ixraren.jiamenkou.R;

import java.util.ArrayList;

/**
 * 查看飞机券: the coupon list's rows, each amount in its own row layout.
 */
public class MyWalletCouponDetailsAdapter extends MyWalletCouponAdapter {

	public MyWalletCouponDetailsAdapter(Context context, ArrayList<String> dataList) {
		super(context, dataList, R.layout.activity_mywallet_coupon_details_listview_item);
	}
}
