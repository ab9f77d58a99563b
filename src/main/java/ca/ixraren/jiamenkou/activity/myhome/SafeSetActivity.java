/*
 * Account-security screen with two rows, one opening password change and one opening phone/email
 * binding, plus a back button in the title bar. Both rows reuse one row layout, so their child
 * views are looked up inside each row, and clicks are routed by comparing view references in
 * `onClick`.
 */
package ca.ixraren.jiamenkou.activity.myhome;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;

public class SafeSetActivity extends BaseActivityController implements View.OnClickListener {

	protected static final String TAG = SafeSetActivity.class.getSimpleName();

	private RelativeLayout rl_titlebar;
	private TextView tv_title;
	private ImageView iv_back;

	private RelativeLayout rl_changepw;
	private TextView tv_changepw;
	private ImageView iv_changepw;

	private RelativeLayout rl_binding;
	private TextView tv_binding;
	private TextView tv_binding_note;
	private ImageView iv_binding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safe_set);
		initUI();
		setUI();
		// The logo goes back as well, just like the title bar's back icon.
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	private void setUI() {
		tv_title.setText("账号安全");
		iv_back.setVisibility(View.VISIBLE);

		iv_changepw.setVisibility(View.VISIBLE);
		tv_changepw.setText("密码修改");

		iv_binding.setVisibility(View.VISIBLE);
		tv_binding.setText("手机/邮箱绑定");
		tv_binding_note.setVisibility(View.VISIBLE);
		// The binding note is fixed text set here and is not read from any account state.
		tv_binding_note.setText("已绑定");
		
	}

	private void initUI() {
		rl_titlebar = (RelativeLayout) findViewById(R.id.titlebar);
		tv_title = (TextView) rl_titlebar.findViewById(R.id.tv_title);
		iv_back = (ImageView) rl_titlebar.findViewById(R.id.iv_back);

		// Both rows use the same child ids (`tv`, `iv`), so each lookup runs on its own row to get
		// that row's views rather than the first match in the screen.
		rl_changepw = (RelativeLayout) findViewById(R.id.rl_changepw);
		tv_changepw = (TextView) rl_changepw.findViewById(R.id.tv);
		iv_changepw = (ImageView) rl_changepw.findViewById(R.id.iv);
		
		rl_binding = (RelativeLayout) findViewById(R.id.rl_binding);
		tv_binding = (TextView) rl_binding.findViewById(R.id.tv);
		tv_binding_note = (TextView) rl_binding.findViewById(R.id.tv_note);
		iv_binding = (ImageView) rl_binding.findViewById(R.id.iv);

		iv_back.setOnClickListener(this);
		rl_changepw.setOnClickListener(this);
		rl_binding.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// The checks are independent `if` statements. Because the three views are distinct
		// objects, at most one branch runs per click.
		if (v == iv_back) {
			onBackPressed();
		}
		if (v == rl_changepw) {
			gotoNewActivity(this, ChangepwActivity.class, null, false, true);
		}
		if (v == rl_binding) {
			gotoNewActivity(this, BindingActivity.class, null, false, true);
		}
	}
}
