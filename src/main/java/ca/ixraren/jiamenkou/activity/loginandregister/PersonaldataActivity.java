/*
 * Collects the new user's photo, birthday and sex during sign-up and forwards them to
 * LoginDataActivity, together with the extras this screen was started with. onCreate binds the
 * views, then setUI resets the photo flags in shared preferences, then setListener hooks the
 * gender group. Tapping the photo opens ChooseAlbumActivity, and when this screen comes back,
 * onRestart reloads the photo path from shared preferences. The birthday comes from a
 * SelectBirthday popup whose submit button is handled by itemsOnClick. The next button checks
 * photo, birthday and sex in that order before moving on.
 */
package ca.ixraren.jiamenkou.activity.loginandregister;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.views.SelectBirthday;

import java.util.Calendar;

public class PersonaldataActivity extends BaseActivityController implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	protected static final String TAG = PersonaldataActivity.class
			.getSimpleName();

	private RelativeLayout rl_titlebar;
	private ImageView iv_back;
	private TextView tv_title;

	private ImageView iv_photo;

	private TextView tv_birth;
	private RadioGroup mRgSex;
	private RadioButton rb_male, rb_famale;

	private Button btn_next;
	/**
	 * path holds the photo location, first from the "path" extra and later from the Head_Image
	 * preference; sex is "0" or "1" from onCheckedChanged and stays null until a button is
	 * checked.
	 */
	private String path, sex;
	private String isSetImage;

	private SelectBirthday birth;
	/**
	 * Captured when the activity is constructed and used only to read the current year when a
	 * chosen birthday is checked.
	 */
	private final Calendar c = Calendar.getInstance();
	private int mYear;
	private int mMonth;
	private int mDay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personaldata);
		initUI();
		setUI();
		setListener();
	}

	private void setListener() {
		mRgSex.setOnCheckedChangeListener(this);
		// logo图标点击时触发返回
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

	}

	private void setUI() {
		tv_title.setText("个人资料");
		iv_back.setVisibility(View.VISIBLE);
		// Resetting isSetImage to "false" and clearing Head_Image means a photo chosen in an
		// earlier session cannot pass the next-button check; the user can continue only once
		// "true" is stored again after this point.
		SharedPreferencesUtility.setStringValue(this, "jiamenkou_prefs",
				"isSetImage", "false");
		// 清空共享数据里的本地存储的头像路径
		SharedPreferencesUtility.setStringValue(this, "jiamenkou_prefs",
				"Head_Image", "");

		// getExtras() must be non-null, so this screen has to be started with a bundle; the "path"
		// key may be absent, and TextUtils.isEmpty covers both null and "".
		path = getIntent().getExtras().getString("path");
		if (!TextUtils.isEmpty(path)) {
			ImageLoaderWraper.getInstance(this).displayImage(path, iv_photo);
		}
	}

	private void initUI() {
		rl_titlebar = (RelativeLayout) findViewById(R.id.titlebar);
		iv_back = (ImageView) rl_titlebar.findViewById(R.id.iv_back);
		tv_title = (TextView) rl_titlebar.findViewById(R.id.tv_title);

		iv_photo = (ImageView) findViewById(R.id.iv_photo);
		tv_birth = (TextView) findViewById(R.id.tv_birth);
		mRgSex = (RadioGroup) findViewById(R.id.rg_gender);
		rb_male = (RadioButton) findViewById(R.id.rb_male);
		rb_famale = (RadioButton) findViewById(R.id.rb_famale);

		btn_next = (Button) findViewById(R.id.btn_next);

		iv_back.setOnClickListener(this);
		tv_birth.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		iv_photo.setOnClickListener(this);
	}

	/**
	 * Builds year-month-day text and pads a month or day below 10 with a leading zero, so month 3
	 * and day 12 give "-03-12" after the year.
	 */
	private void updateDisplay() {
		tv_birth.setText(new StringBuilder().append(mYear)
				.append((new StringBuilder("-")).append(
						mMonth < 10 ? "0" + mMonth : Integer.valueOf(mMonth))
						.toString())
				.append((new StringBuilder("-")).append(
						mDay < 10 ? "0" + mDay : Integer.valueOf(mDay))
						.toString()));
	}

	// set date的监听器
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.submit:
				// getAge() is expected to return three dash-separated numbers, and each part is
				// parsed before the year check.
				String[] str = birth.getAge().split("-");

				mYear = Integer.valueOf(str[0]);
				mMonth = Integer.valueOf(str[1]);
				mDay = Integer.valueOf(str[2]);

				// A year equal to or later than the current one is refused with a toast and the
				// popup stays open; the fields keep the parsed values, but tv_birth is not
				// updated.
				if (mYear >= c.get(Calendar.YEAR)) {
					Toast.makeText(PersonaldataActivity.this, "请正确选择你的生日，以免收不到礼物！！",
							Toast.LENGTH_SHORT).show();
					break;
				} else {
					updateDisplay();
					birth.dismiss();
					break;
				}
			default:
				break;
			}
		}
	};

	// 实现各控件的点击事件
	@Override
	public void onClick(View v) {
		if (v == iv_back) {
			onBackPressed();
		}
		if (v == btn_next) {
			// The flag is read from preferences again on each tap rather than cached, so a photo
			// chosen on another screen is seen here.
			isSetImage = SharedPreferencesUtility.getStringValue(this,
					"jiamenkou_prefs", "isSetImage");
			System.out.println("isSetImage::::" + isSetImage);
			// Checks run in the order photo, then birthday (empty tv_birth text), then sex (-1
			// means no radio button is checked); only the first failing check is reported.
			if (!"true".equals(isSetImage)) {
				Toast.makeText(getApplicationContext(), "亲，请选择你的头像！", 1000)
						.show();
			} else if (tv_birth.getText().toString().trim().length() <= 0) {
				Toast.makeText(getApplicationContext(), "亲，请选择你的生日！", 1000)
						.show();
			} else if (mRgSex.getCheckedRadioButtonId() == -1) {
				Toast.makeText(getApplicationContext(), "亲，请选择你的性别！", 1000)
						.show();
			} else {
				// The incoming extras bundle, which carries UserName, is extended rather than
				// replaced, so everything from earlier screens is passed on.
				Bundle mBundle = getIntent().getExtras();
				System.out.println("UserName:::::::"
						+ mBundle.getString("UserName"));
				mBundle.putString("Head_Image", path);
				mBundle.putString("BirthDay", tv_birth.getText().toString()
						.trim());
				mBundle.putString("Sex", sex);

				// The flag is cleared again before leaving, so coming back to this screen requires
				// choosing a photo anew.
				SharedPreferencesUtility.setStringValue(this,
						"jiamenkou_prefs", "isSetImage", "false");
				gotoNewActivity(this, LoginDataActivity.class, mBundle, false,
						true);
			}
		}
		if (v == iv_photo) {
			Toast.makeText(this, "选择图片或者照相", 1000).show();
			gotoNewActivity(this, ChooseAlbumActivity.class, null, false, true);
		}
		if (v == tv_birth) {
			// A new popup is created on each tap and anchored at the bottom centre over
			// main_wheel; its submit button is routed to itemsOnClick.
			birth = new SelectBirthday(PersonaldataActivity.this, itemsOnClick);
			birth.showAtLocation((View) findViewById(R.id.main_wheel),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.v(TAG, "onRestart");
		// Runs when returning from another activity such as the photo chooser; an empty stored
		// path leaves the current image in place.
		path = SharedPreferencesUtility.getStringValue(this, "jiamenkou_prefs",
				"Head_Image");
		if (path.length() > 0) {
			ImageLoaderWraper.getInstance(this).displayImage(path, iv_photo);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Sex is encoded as "0" for male and "1" for female, which is the form written into the
		// bundle as "Sex".
		if (checkedId == rb_male.getId()) {
			sex = "0"; // 0男
		} else if (checkedId == rb_famale.getId()) {
			sex = "1"; // 1女
		}
	}
}
