/*
 * Shows a form of five input fields and a send button, and routes every tap through one onClick
 * switch. Each case first calls isFastClick.isFastDoubleClick(). Only the back and send buttons
 * act on its result: when it returns false, one goes back and the other shows a success toast. No
 * field values are read.
 */
package ca.ixraren.jiamenkou.activity.myhome;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.tools.isFastClick;

/**
 * 飞机券活动界面
 * 
 */
public class FlySicketActivity extends BaseActivityController implements View.OnClickListener {
	/**
	 * 需要的控件
	 */
	private ImageView fly_back;
	private EditText fly_money_num;
	private EditText fly_use_num;
	private EditText fly_use_time;
	private EditText fly_use_validity;
	private EditText fly_num;
	private Button fly_sure_send;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fly_ticket);
		init();
	}

	@SuppressLint("NewApi")
	private void init() {
		fly_back = (ImageView) findViewById(R.id.fly_back);
		fly_money_num = (EditText) findViewById(R.id.fly_money_num);
		fly_use_num = (EditText) findViewById(R.id.fly_use_num);
		fly_use_time = (EditText) findViewById(R.id.fly_use_time);
		fly_use_validity = (EditText) findViewById(R.id.fly_use_validity);
		fly_num = (EditText) findViewById(R.id.fly_num);
		fly_sure_send = (Button) findViewById(R.id.fly_sure_send);
		register();
	}

	@SuppressLint("NewApi")
	private void register() {
		// 发放按钮监听
		fly_back.setOnClickListener(this);
		// The input fields register the same listener, so their taps land in onClick, where their
		// cases call isFastDoubleClick and discard its result.
		fly_money_num.setOnClickListener(this);
		fly_use_num.setOnClickListener(this);
		fly_use_time.setOnClickListener(this);
		fly_use_validity.setOnClickListener(this);
		fly_num.setOnClickListener(this);
		fly_sure_send.setOnClickListener(this);
	}

	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fly_back:// 返回键
			// A true result drops this tap, so a rapid repeat cannot trigger onBackPressed twice.
			if (isFastClick.isFastDoubleClick()) {
				break;
			} else {
				onBackPressed();
			}
			break;
		case R.id.fly_money_num:// 价值
			isFastClick.isFastDoubleClick();
			break;
		case R.id.fly_use_num: // 次数
			isFastClick.isFastDoubleClick();
			break;
		case R.id.fly_use_time: // 发放时间
			isFastClick.isFastDoubleClick();
			break;
		case R.id.fly_use_validity: // 可使用有效期
			isFastClick.isFastDoubleClick();
			break;
		case R.id.fly_sure_send: // 确认发放
			// Same guard as the back button: only a tap for which isFastDoubleClick returns false
			// shows the toast.
			if (isFastClick.isFastDoubleClick()) {
				break;
			} else {
				// Built with the application context, so the toast holds no reference to this
				// activity.
				Toast.makeText(this.getApplicationContext(), "飞机券发放成功！", 2).show();
			}
			break;
		case R.id.fly_num: // 发放数量
			isFastClick.isFastDoubleClick();
			break;
		default:
			break;
		}
	}

}
