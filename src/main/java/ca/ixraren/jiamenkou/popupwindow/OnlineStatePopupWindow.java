/*
 * Shows a small wrap-content popup with two status choices inflated from shop_state_popupwindow.
 * Tapping either choice hands a status label to the host activity through setState, then closes
 * the popup. The constructor wires both text views to this one listener, and onClick tells them
 * apart by view id.
 */
package ca.ixraren.jiamenkou.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.myhome.ShopUseActivity;

public class OnlineStatePopupWindow extends PopupWindow implements OnClickListener {

	/**
	 * Kept only to call back into the host; it must be a ShopUseActivity, or the cast in onClick
	 * throws ClassCastException.
	 */
	private Context context;

	private View view;
	private TextView mTvOnline;// 在线
	private TextView mTvHide;// 隐藏

	public OnlineStatePopupWindow(Context context) {
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.shop_state_popupwindow, null);
		mTvOnline = (TextView) view.findViewById(R.id.online);
		mTvHide = (TextView) view.findViewById(R.id.hide);
		mTvOnline.setOnClickListener(this);
		mTvHide.setOnClickListener(this);

		this.setContentView(view);
		this.setWidth(LayoutParams.WRAP_CONTENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setTouchable(true);
		this.setOutsideTouchable(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.online://在线
			((ShopUseActivity) context).setState("在线");
			this.dismiss();
			break;
		case R.id.hide://隐藏
			((ShopUseActivity) context).setState("隐身");
			this.dismiss();
			break;
		}

	}

}
