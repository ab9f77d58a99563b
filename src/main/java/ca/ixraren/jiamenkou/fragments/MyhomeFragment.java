/*
 * Builds the "my home" tab: a header that shows either a login button or the portrait, account and
 * nickname, plus four menu rows for orders, wallet, settings and merchant use. setUI reads the
 * login flag and user type from SharedPreferences and sets what is visible; it runs from
 * onCreateView and again on every onStart, so coming back from another screen refreshes the
 * header. onClick sends each menu row to its screen when the stored "isLogin" is "true", and to
 * LoginActivity otherwise. Logout hides the logged-in views at once, then asks DemoApplication to
 * log out and finishes the work in its callback.
 */
package ca.ixraren.jiamenkou.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.MainActivity;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.commication.PeopleDataSettingActivity;
import ca.ixraren.jiamenkou.activity.loginandregister.LoginActivity;
import ca.ixraren.jiamenkou.activity.myhome.MyOrderActivity;
import ca.ixraren.jiamenkou.activity.myhome.MyWalletActivity;
import ca.ixraren.jiamenkou.activity.myhome.SettingsActivity;
import ca.ixraren.jiamenkou.activity.myhome.ShopUseActivity;
import ca.ixraren.jiamenkou.app.DemoApplication;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.basefragments.BaseFragment;
import ca.ixraren.jiamenkou.dao.AttentionDAO;
import ca.ixraren.jiamenkou.dao.FansDAO;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import com.easemob.EMCallBack;

public class MyhomeFragment extends BaseFragment implements View.OnClickListener {
	protected static final String TAG = MyhomeFragment.class.getSimpleName();
	private RelativeLayout myhome_header, myhome_order, myhome_wallet,
			myhome_settings, myhome_businessman;
	private TextView tv_nickname, tv_account;
	private ImageView iv_portrait;// 头像
	private RelativeLayout rl_person_data_setting;
	private Button btn_login, btn_logout;
	/**
	 * Icons for the four rows, in the same order as column_str, so index i of each array describes
	 * the same row.
	 */
	private int[] column_img = { R.drawable.myhome_order_icon,
			R.drawable.myhome_wallet_icon, R.drawable.myhome_set_icon,
			R.drawable.myhome_merchant };
	private String[] column_str = { "我的订单", "我的钱包", "设置", "商家专用" };
	private String iv_portrait_url, account, nickname;
	/**
	 * Cached copy of the "isLogin" preference from the last setUI, read by the header click;
	 * logout() keeps it in step with the preference.
	 */
	private String isLogin;
	/**
	 * User type from the last setUI: "U" gets the user layout and the profile screen, "M" also
	 * gets the merchant row.
	 */
	private String user_type;
	private ImageLoaderWraper mImageLoaderWraper;

	private Activity mActivity;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mActivity = getActivity();
		// Inflated without a parent, so the view is not attached here; the fragment manager
		// attaches the returned view.
		rootView = inflater.inflate(R.layout.activity_main_fragment_myhome,
				null);
		// Views must be bound before setUI, because setUI changes their visibility and text.
		initUI(rootView);
		setUI();
		return rootView;
	}

	/**
	 * Rebuilds the header from SharedPreferences alone, so it shows whatever the last login or
	 * logout stored.
	 */
	private void setUI() {
		isLogin = SharedPreferencesUtility.getStringValue(mActivity,
				"jiamenkou_prefs",
				"isLogin");
		// Putting the literal first gives false, not an exception, when the preference is missing.
		if ("true".equals(isLogin)) {
			mImageLoaderWraper = ImageLoaderWraper.getInstance(mActivity);
			user_type = SharedPreferencesUtility.getStringValue(mActivity,
					"jiamenkou_prefs", "Type");
			// Users read their profile from "userFile", merchants from "merchatFile" (logo path
			// and merchant name); only merchants see the merchant row.
			if (user_type.equals("U")) {
				iv_portrait_url = SharedPreferencesUtility.getStringValue(
						mActivity, "userFile",
						"ImagePath");
				account = SharedPreferencesUtility.getStringValue(mActivity,
						"userFile",
						"UserName");
				nickname = SharedPreferencesUtility.getStringValue(mActivity,
						"userFile",
						"NickName");
				btn_login.setVisibility(View.GONE);
				iv_portrait.setVisibility(View.VISIBLE);
				System.out.println("路径：：："
						+ getResources().getString(R.string.base_image_url)
						+ iv_portrait_url);
				// The portrait URL is the base_image_url string resource with the stored relative
				// path appended.
				mImageLoaderWraper.displayImage(getResources().getString(
						R.string.base_image_url)
						+ iv_portrait_url, iv_portrait);
				tv_account.setVisibility(View.VISIBLE);
				tv_nickname.setVisibility(View.VISIBLE);
				tv_account.setText("用户名：" + account);
				tv_nickname.setText("昵称：" + nickname);
				myhome_businessman.setVisibility(View.GONE);
			} else if (user_type.equals("M")) {
				iv_portrait_url = SharedPreferencesUtility.getStringValue(
						mActivity, "merchatFile",
						"LogoPath");
				account = SharedPreferencesUtility.getStringValue(mActivity,
						"merchatFile",
						"MerchantName");
				System.out.println("account" + account
						+ "PreFileNames.MERCHAT_FILE"
						+ "merchatFile" + "MerchantModelIds."
						+ "MERCHANT_NAME" + "MerchantName");
				nickname = SharedPreferencesUtility.getStringValue(mActivity,
						"merchatFile",
						"NickName");
				btn_login.setVisibility(View.GONE);
				iv_portrait.setVisibility(View.VISIBLE);
				System.out.println("路径：：："
						+ getResources().getString(R.string.base_image_url)
						+ iv_portrait_url);
				mImageLoaderWraper.displayImage(getResources().getString(
						R.string.base_image_url)
						+ iv_portrait_url, iv_portrait);
				tv_account.setVisibility(View.VISIBLE);
				tv_nickname.setVisibility(View.VISIBLE);
				tv_account.setText("用户名：" + account);
				tv_nickname.setText("昵称：" + nickname);
				myhome_businessman.setVisibility(View.VISIBLE);
			}
			// Set for every logged-in type, so a type other than "U" or "M" still gets a logout
			// button even though its header is left unchanged.
			btn_logout.setVisibility(View.VISIBLE);
		} else {
			// Logged-out state: only the login button remains, and logout and the merchant row are
			// hidden.
			btn_login.setVisibility(View.VISIBLE);
			iv_portrait.setVisibility(View.GONE);
			tv_account.setVisibility(View.GONE);
			tv_nickname.setVisibility(View.GONE);
			myhome_businessman.setVisibility(View.GONE);
			btn_logout.setVisibility(View.GONE);
		}
	}

	public void initUI(View view) {
		btn_logout = (Button) view.findViewById(R.id.btn_logout);
		myhome_header = (RelativeLayout) view.findViewById(R.id.myhome_header);
		// The portrait, name labels and login button are looked up inside the header layout, not
		// the whole root view.
		iv_portrait = (ImageView) myhome_header.findViewById(R.id.iv_portrait);
		tv_nickname = (TextView) myhome_header.findViewById(R.id.tv_nickname);
		tv_account = (TextView) myhome_header.findViewById(R.id.tv_account);
		btn_login = (Button) myhome_header.findViewById(R.id.btn_login);
		rl_person_data_setting = (RelativeLayout) myhome_header
				.findViewById(R.id.rl_person_data_setting);

		myhome_order = (RelativeLayout) view.findViewById(R.id.myhome_order);
		myhome_wallet = (RelativeLayout) view.findViewById(R.id.myhome_wallet);
		myhome_settings = (RelativeLayout) view
				.findViewById(R.id.myhome_settings);
		myhome_businessman = (RelativeLayout) view
				.findViewById(R.id.myhome_businessman);

		// Each row layout is filled from the matching index of the icon and label arrays.
		setItem(myhome_order, column_img[0], column_str[0]);
		setItem(myhome_wallet, column_img[1], column_str[1]);
		setItem(myhome_settings, column_img[2], column_str[2]);
		setItem(myhome_businessman, column_img[3], column_str[3]);

		// All clickable views share this fragment as their listener, and onClick tells them apart
		// by reference.
		myhome_order.setOnClickListener(this);
		myhome_wallet.setOnClickListener(this);
		myhome_settings.setOnClickListener(this);
		myhome_businessman.setOnClickListener(this);
		btn_logout.setOnClickListener(this);
		iv_portrait.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		myhome_header.setOnClickListener(this);
	}

	/**
	 * Each row layout must contain children with ids tv and iv, or the lookups return null.
	 */
	public void setItem(RelativeLayout rl, int img_id, String str) {
		TextView tv = (TextView) rl.findViewById(R.id.tv);
		ImageView iv = (ImageView) rl.findViewById(R.id.iv);
		iv.setImageResource(img_id);
		tv.setText(str);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.v(TAG, "onActivityCreated");
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.v(TAG, "onStart");
		// Runs setUI again so the header reflects a login made in another activity; on first
		// display setUI therefore runs twice.
		setUI();
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.v(TAG, "onResume");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.v(TAG, "onAttach");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.v(TAG, "onPause");
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Log.v(TAG, "onViewCreated");
	}

	/**
	 * The checks are separate ifs, but each compares against a different view, so at most one
	 * branch runs per click. Every branch except login casts the host to MainActivity.
	 */
	@Override
	public void onClick(View v) {
		if (v == btn_login) {
			((BaseActivityController) mActivity).gotoNewActivity(mActivity,
					LoginActivity.class, null, false, true);
		}
		// The views switch to the logged-out look before the server answers; if logout fails,
		// setUI restores them because the stored flag is still "true".
		if (v == btn_logout) {
			btn_login.setVisibility(View.VISIBLE);
			iv_portrait.setVisibility(View.GONE);
			tv_account.setVisibility(View.GONE);
			tv_nickname.setVisibility(View.GONE);
			myhome_businessman.setVisibility(View.GONE);
			btn_logout.setVisibility(View.GONE);
			logout();
		}
		if (v == myhome_order) {
			// Each menu row reads the preference again instead of using the cached isLogin.
			if (SharedPreferencesUtility.getStringValue(mActivity,
					"jiamenkou_prefs",
					"isLogin").equals("true")) {
				((MainActivity) mActivity).gotoNewActivity(mActivity,
						MyOrderActivity.class, null, false, true);
			} else {
				((MainActivity) mActivity).gotoNewActivity(mActivity,
						LoginActivity.class, null, false, true);
			}
		}
		if (v == myhome_wallet) {
			if (SharedPreferencesUtility.getStringValue(mActivity,
					"jiamenkou_prefs",
					"isLogin").equals("true")) {
				((MainActivity) mActivity).gotoNewActivity(mActivity,
						MyWalletActivity.class, null, false, true);
			} else {
				((MainActivity) mActivity).gotoNewActivity(mActivity,
						LoginActivity.class, null, false, true);
			}
		}
		if (v == myhome_settings) {
			if (SharedPreferencesUtility.getStringValue(mActivity,
					"jiamenkou_prefs",
					"isLogin").equals("true")) {
				((MainActivity) mActivity).gotoNewActivity(mActivity,
						SettingsActivity.class, null, false, true);
			} else {
				((MainActivity) mActivity).gotoNewActivity(mActivity,
						LoginActivity.class, null, false, true);
			}
		}
		if (v == myhome_businessman) {
			if (SharedPreferencesUtility.getStringValue(mActivity,
					"jiamenkou_prefs",
					"isLogin").equals("true")) {
				((MainActivity) mActivity).gotoNewActivity(mActivity,
						ShopUseActivity.class, null, false, true);
			} else {
				((MainActivity) mActivity).gotoNewActivity(mActivity,
						LoginActivity.class, null, false, true);
			}
		}
		if (v == myhome_header) {
			// Only logged-in users of type "U" can open the profile screen from the header; it
			// uses the values cached by the last setUI.
			if ("true".equals(isLogin) && user_type.equals("U")) {
				((MainActivity) mActivity).gotoNewActivity(mActivity,
						PeopleDataSettingActivity.class, null, false, true);
			}
		}
	}

	// 退出
	public void logout() {
		// onSuccess and onError dismiss this dialog; only onSuccess clears local state.
		final ProgressDialog pd = new ProgressDialog(getActivity());
		String st = getResources().getString(R.string.Are_logged_out);
		pd.setMessage(st);
		// Touching outside does not close the dialog, so only the logout callbacks dismiss it.
		pd.setCanceledOnTouchOutside(false);
		pd.show();

		// The callbacks switch to the UI thread with runOnUiThread before they touch the dialog,
		// views or fragment fields.
		DemoApplication.getInstance().logout(new EMCallBack() {

			@Override
			public void onSuccess() {
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						pd.dismiss();
						// The local fans and attention tables are emptied, so the next login does
						// not show the previous account's lists.
						FansDAO fansDAO = new FansDAO(mActivity);
						AttentionDAO attentionDAO = new AttentionDAO(mActivity);
						fansDAO.deleteAll();
						attentionDAO.deleteAll();
						// Writing "false" makes later setUI calls and menu clicks treat the app as
						// logged out; the next line updates the cached copy the header click
						// reads.
						SharedPreferencesUtility.setStringValue(mActivity,
								"jiamenkou_prefs",
								"isLogin", "false");
						isLogin = "false";
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String message) {
				// Still logged in: the dialog closes and the header shows the account again.
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						pd.dismiss();
						setUI();
						Toast.makeText(mActivity, "退出失败", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}
}
