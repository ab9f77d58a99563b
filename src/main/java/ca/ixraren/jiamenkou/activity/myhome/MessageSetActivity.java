/*
 * Settings screen whose one working control turns JPush notifications on or off. initUI binds row
 * layouts that reuse the same child ids (tv, tgb, iv), so every lookup is scoped to its own row.
 * The message toggle is set from JPushInterface.isPushStopped before its listener is attached. The
 * ring, sound and vibrate rows are hidden, and onCheckedChanged acts only on tgb_message. setUI
 * must run after initUI because it writes to the views initUI finds.
 */
package ca.ixraren.jiamenkou.activity.myhome;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;

import cn.jpush.android.api.JPushInterface;

/**
 * 消息通知提示方式
 * 
 */
public class MessageSetActivity extends BaseActivityController implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	protected static final String TAG = MessageSetActivity.class.getSimpleName();
	private RelativeLayout rl_titlebar;
	private TextView tv_title;
	private ImageView iv_back;
	private RelativeLayout rl_message;
	private TextView tv_message;
	private ToggleButton tgb_message;
	private RelativeLayout rl_mode;
	private TextView tv_mode;
	private RelativeLayout rl_ring;
	private TextView tv_ring;
	private ToggleButton tgb_ring;
	private RelativeLayout rl_select;
	private TextView tv_select;
	private ImageView iv_select;
	private RelativeLayout rl_vibrate;
	private TextView tv_vibrate;
	private ToggleButton tgb_vibrate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_set);
		initUI();
		setUI();
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	private void setUI() {
		tv_title.setText("消息通知");
		iv_back.setVisibility(View.VISIBLE);
		tgb_message.setVisibility(View.VISIBLE);
		tgb_ring.setVisibility(View.VISIBLE);
		tgb_vibrate.setVisibility(View.VISIBLE);
		iv_select.setVisibility(View.VISIBLE);
		tv_message.setText("消息通知");
		// getDimension returns pixels, which is why the next line passes COMPLEX_UNIT_PX; the
		// one-argument setTextSize would read the value as sp and scale it a second time.
		float size = getResources().getDimension(R.dimen.kaka_8_dip);
		tv_mode.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		tv_mode.setTextColor(Color.rgb(75, 75, 75));
		tv_mode.setText("提醒方式");
		tv_ring.setText("响铃");
		tv_select.setText("消息提示音");
		tv_vibrate.setText("震动");
	}

	private void initUI() {
		rl_titlebar = (RelativeLayout) findViewById(R.id.titlebar);
		tv_title = (TextView) rl_titlebar.findViewById(R.id.tv_title);
		iv_back = (ImageView) rl_titlebar.findViewById(R.id.iv_back);
		rl_message = (RelativeLayout) findViewById(R.id.rl_message);
		// Every row has children with ids tv and tgb, so these lookups must start from the row; a
		// lookup from the activity would return the first match in the layout.
		tv_message = (TextView) rl_message.findViewById(R.id.tv);
		tgb_message = (ToggleButton) rl_message.findViewById(R.id.tgb);
		rl_mode = (RelativeLayout) findViewById(R.id.rl_mode);
		tv_mode = (TextView) rl_mode.findViewById(R.id.tv);
		rl_ring = (RelativeLayout) findViewById(R.id.rl_ring);
		tv_ring = (TextView) rl_ring.findViewById(R.id.tv);
		tgb_ring = (ToggleButton) rl_ring.findViewById(R.id.tgb);
		rl_select = (RelativeLayout) findViewById(R.id.rl_select);
		tv_select = (TextView) rl_select.findViewById(R.id.tv);
		iv_select = (ImageView) rl_select.findViewById(R.id.iv);
		rl_vibrate = (RelativeLayout) findViewById(R.id.rl_vibrate);
		tv_vibrate = (TextView) rl_vibrate.findViewById(R.id.tv);
		tgb_vibrate = (ToggleButton) rl_vibrate.findViewById(R.id.tgb);

		iv_back.setOnClickListener(this);
		rl_select.setOnClickListener(this);
		// The checked state is set before the listener is attached, so the initial value does not
		// call stopPush or resumePush or show a toast.
		tgb_message.setChecked(!JPushInterface.isPushStopped(getApplicationContext()));
		tgb_message.setOnCheckedChangeListener(this);
		tgb_ring.setOnCheckedChangeListener(this);
		tgb_vibrate.setOnCheckedChangeListener(this);
		// These rows are hidden but keep their listeners; onCheckedChanged ignores any toggle
		// other than tgb_message.
		rl_mode.setVisibility(View.GONE);
		rl_ring.setVisibility(View.GONE);
		rl_select.setVisibility(View.GONE);
		rl_vibrate.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v == iv_back) {
			onBackPressed();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// On turns push back on and off stops it, using the application context, and a short toast
		// confirms the new state.
		if (buttonView == tgb_message) {
			if (isChecked) {
				JPushInterface.resumePush(getApplicationContext());
				Toast.makeText(this, "已恢复推送功能", Toast.LENGTH_SHORT).show();
			} else {
				JPushInterface.stopPush(getApplicationContext());
				Toast.makeText(this, "已关闭推送功能", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
