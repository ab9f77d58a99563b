/*
 * Lets the user switch three privacy options on the server: being found by account name, being
 * found by phone number, and being recommended to contacts. Each option is stored in the userFile
 * preferences as "0" or "1", and setUI sets each toggle from those values. A tap starts
 * SearchByAccountTask, which sends the flipped value together with the other two stored values.
 * Its onPostExecute then flips the stored value on success, or sets the toggle back to match it on
 * failure. Between calls, the stored values rather than the toggles decide what is sent next.
 */
package ca.ixraren.jiamenkou.activity.myhome;

import android.graphics.Color;
import android.os.AsyncTask;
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
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.tools.ConnectionCheck;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

/**
 * 类说明：隐私保护设置界面
 */
public class PrivacyActivity extends BaseActivityController implements
		View.OnClickListener,CompoundButton.OnCheckedChangeListener{

	protected final static String TAG = PrivacyActivity.class.getSimpleName();

	//UI
	private RelativeLayout rl_titlebar;
	private TextView tv_title;
	private ImageView iv_back;
	
	private RelativeLayout rl_blacklist;
	private TextView tv_blacklist;
	private RelativeLayout rl_mode;
	private TextView tv_mode;
	private RelativeLayout rl_searchByAccount;
	private TextView tv_searchByAccount;
	private ToggleButton tgb_searchByAccount;
	private RelativeLayout rl_searchByPhone;
	private TextView tv_searchByPhone;
	private ToggleButton tgb_searchByPhone;
	private RelativeLayout rl_recommend;
	private TextView tv_recommend;
	private ToggleButton tgb_recommend;

	/**
	 * One accessor serves all requests, and each option keeps its own JsonResult, so onPostExecute
	 * reads the result for the option named by the task's mark.
	 */
	private JsonAccessor jsonAccessor;
	private JsonResult result_searchByAccount;
	private JsonResult result_searchByPhone;
	private JsonResult result_recommend;

	/**
	 * Copies of the stored preference values, refreshed in setUI and again in each task's
	 * onPostExecute.
	 */
	private String str_searchByAccount;
	private String str_searchByPhone;
	private String str_recommend;
	
	
	//#######生命周期******
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy);
		
		jsonAccessor = new JsonAccessor();
		result_searchByAccount = new JsonResult();
		result_searchByPhone = new JsonResult();
		result_recommend = new JsonResult();
		
		initUI();
		
		setUI();

		findViewById(R.id.iv_logo).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						onBackPressed();
					}
				});
	}
	
	
	
	/** UI设置在这个方法里面 **/
	private void setUI() {
		tv_title.setText("隐私保护");//设置标题
		iv_back.setVisibility(View.VISIBLE);
		tgb_recommend.setVisibility(View.VISIBLE);
		tgb_searchByAccount.setVisibility(View.VISIBLE);
		tgb_searchByPhone.setVisibility(View.VISIBLE);
		tv_blacklist.setText("黑名单");
		// getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX to
		// avoid scaling it a second time.
		float size = getResources().getDimension(R.dimen.kaka_10_dip);
		tv_mode.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		tv_mode.setTextColor(Color.rgb(75, 75, 75));
		tv_mode.setText("可以搜索到我");
		tv_searchByAccount.setText("可以通过家门口账户名搜索到我");
		tv_searchByPhone.setText("可以通过手机号搜索到我");
		tv_recommend.setText("想我推荐通讯录朋友");
		
		str_searchByAccount = SharedPreferencesUtility.getStringValue(this, "userFile", "PrivacyAccount");
		str_searchByPhone = SharedPreferencesUtility.getStringValue(this, "userFile", "PrivacyCell");
		str_recommend = SharedPreferencesUtility.getStringValue(this, "userFile", "PrivacyRcmd");
		// Only the exact string "1" counts as on, and any other stored value shows the toggle off.
		// These setChecked calls do not reach onClick, so restoring the toggles sends no request.
		if (str_searchByAccount.equals("1")) {
			tgb_searchByAccount.setChecked(true);
		} else {
			tgb_searchByAccount.setChecked(false);;
		}
		if (str_searchByPhone.equals("1")) {
			tgb_searchByPhone.setChecked(true);
		} else {
			tgb_searchByPhone.setChecked(false);
		}
		if (str_recommend.equals("1")) {
			tgb_recommend.setChecked(true);
		} else {
			tgb_recommend.setChecked(false);
		}
	}

	
	/** 初始化UI控件 **/
	private void initUI() {
		rl_titlebar = (RelativeLayout) findViewById(R.id.titlebar);
		tv_title = (TextView) rl_titlebar.findViewById(R.id.tv_title);
		iv_back =(ImageView) rl_titlebar.findViewById(R.id.iv_back);
		
		rl_blacklist=(RelativeLayout) findViewById(R.id.rl_blacklist);
		tv_blacklist = (TextView) rl_blacklist.findViewById(R.id.tv);
		rl_mode=(RelativeLayout) findViewById(R.id.rl_mode);
		tv_mode = (TextView) rl_mode.findViewById(R.id.tv);
		rl_searchByAccount=(RelativeLayout) findViewById(R.id.rl_searchByAccount);
		tv_searchByAccount = (TextView) rl_searchByAccount.findViewById(R.id.tv);
		tgb_searchByAccount = (ToggleButton) rl_searchByAccount.findViewById(R.id.tgb);
		rl_searchByPhone=(RelativeLayout) findViewById(R.id.rl_searchByPhone);
		tv_searchByPhone = (TextView) rl_searchByPhone.findViewById(R.id.tv);
		tgb_searchByPhone = (ToggleButton) rl_searchByPhone.findViewById(R.id.tgb);
		rl_recommend=(RelativeLayout) findViewById(R.id.rl_recommend);
		tv_recommend = (TextView) rl_recommend.findViewById(R.id.tv);
		tgb_recommend = (ToggleButton) rl_recommend.findViewById(R.id.tgb);
		
		iv_back.setOnClickListener(this);
		rl_blacklist.setOnClickListener(this);
		// Both a checked-change listener and a click listener are set. onCheckedChanged is empty,
		// so all server work starts from onClick, which fires on user taps and not on setChecked.
		tgb_searchByAccount.setOnCheckedChangeListener(this);
		tgb_searchByPhone.setOnCheckedChangeListener(this);
		tgb_recommend.setOnCheckedChangeListener(this);
		tgb_searchByAccount.setOnClickListener(this);
		tgb_searchByPhone.setOnClickListener(this);
		tgb_recommend.setOnClickListener(this);
	}
	

	
	
	@Override
	public void onClick(View v) {
		if (v == iv_back) {
			onBackPressed();
		}
		if (v == rl_blacklist) {
			gotoNewActivity(PrivacyActivity.this, BlacklistActivity.class,
					null, false, true);
		}
		
		// When onClick runs, the ToggleButton has already flipped its checked state. The request
		// therefore sends the inverse of the stored value rather than reading the toggle; for
		// example, stored "0" sends "1".
		if (v == tgb_searchByAccount) {
			if (ConnectionCheck.getInstance(PrivacyActivity.this).isConnectingToInternet()) {
				if (SharedPreferencesUtility.getStringValue(this, "userFile", "PrivacyAccount").equals("0")) {
					new SearchByAccountTask("tgb_searchByAccount","1").execute();
				} else {
					new SearchByAccountTask("tgb_searchByAccount","0").execute();
				}
			} else {
				Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
				// Offline, flipping the toggle again undoes the tap so it matches the stored
				// value, and no request is made.
				tgb_searchByAccount.setChecked(!tgb_searchByAccount.isChecked());
				return;
			}
		}
		
		if (v == tgb_searchByPhone) {
			if (ConnectionCheck.getInstance(PrivacyActivity.this).isConnectingToInternet()) {
				if ((SharedPreferencesUtility.getStringValue(this, "userFile", "PrivacyCell")).equals("0")) {
					new SearchByAccountTask("tgb_searchByPhone","1").execute();
				} else {
					new SearchByAccountTask("tgb_searchByPhone","0").execute();
				}
			} else {
				Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
				tgb_searchByPhone.setChecked(!tgb_searchByPhone.isChecked());
				return;
			}
		}
		
		if (v == tgb_recommend) {
			if (ConnectionCheck.getInstance(PrivacyActivity.this).isConnectingToInternet()) {
				if (SharedPreferencesUtility.getStringValue(this, "userFile", "PrivacyRcmd").equals("0")) {
					new SearchByAccountTask("tgb_recommend","1").execute();
				} else {
					new SearchByAccountTask("tgb_recommend","0").execute();
				}
			} else {
				Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
				tgb_recommend.setChecked(!tgb_recommend.isChecked());
				return;
			}
		}
	}
	
	
	
	/**
	 * Sends one option change: mark names the toggle that was tapped and state is that option's
	 * new "0" or "1". execute passes no params, so doInBackground uses only these fields.
	 */
	private class SearchByAccountTask extends AsyncTask<String, Void, Void> {

		String mark = null;
		String state = null;

		public SearchByAccountTask(String mark, String state) {
			this.mark = mark;
			this.state = state;
		}

		@Override
		protected Void doInBackground(String... params) {
			// All three stored values are read so the server always receives the full triple, with
			// state replacing only the option named by mark.
			String strAccount = SharedPreferencesUtility.getStringValue(PrivacyActivity.this, "userFile", "PrivacyAccount");
			String strPhone = SharedPreferencesUtility.getStringValue(PrivacyActivity.this, "userFile", "PrivacyCell");
			String strRecommend = SharedPreferencesUtility.getStringValue(PrivacyActivity.this, "userFile", "PrivacyRcmd");
			if (mark.equals("tgb_searchByAccount")) {
				// SetPrivacy receives the user id, then the account, phone and recommend values in
				// that order; each branch puts state in its own option's slot.
				result_searchByAccount = jsonAccessor.SetPrivacy(PrivacyActivity.this, SharedPreferencesUtility.getStringValue(PrivacyActivity.this, "userFile", "Id"),state,strPhone,strRecommend);
			}
			if (mark.equals("tgb_searchByPhone")) {
				result_searchByPhone = jsonAccessor.SetPrivacy(PrivacyActivity.this, SharedPreferencesUtility.getStringValue(PrivacyActivity.this, "userFile", "Id"),strAccount,state,strRecommend);
			}
			if (mark.equals("tgb_recommend")) {
				result_recommend = jsonAccessor.SetPrivacy(PrivacyActivity.this, SharedPreferencesUtility.getStringValue(PrivacyActivity.this, "userFile", "Id"),strAccount,strPhone,state);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Re-reads the stored values on the main thread. The task never wrote them, so they
			// still hold the values from before the tap.
			str_searchByAccount = SharedPreferencesUtility.getStringValue(PrivacyActivity.this, "userFile", "PrivacyAccount");
			str_searchByPhone = SharedPreferencesUtility.getStringValue(PrivacyActivity.this, "userFile", "PrivacyCell");
			str_recommend = SharedPreferencesUtility.getStringValue(PrivacyActivity.this, "userFile", "PrivacyRcmd");
			if (mark.equals("tgb_searchByAccount")) {
				// A response code of "1" counts as accepted, and flipping the stored value then
				// stores the state that was sent. Example: stored "0", sent "1", success stores
				// "1".
				if ("1".equals(result_searchByAccount.getResponceCode())) {
					Toast.makeText(PrivacyActivity.this, "保存成功",
							Toast.LENGTH_LONG).show();
					if (str_searchByAccount.equals("1")) {
						SharedPreferencesUtility.setStringValue(PrivacyActivity.this, "userFile", "PrivacyAccount", "0");
					} else {
						SharedPreferencesUtility.setStringValue(PrivacyActivity.this, "userFile", "PrivacyAccount", "1");
					}
				} else {
					// On any other code the toggle is set back to match the stored value, undoing
					// the user's tap.
					tgb_searchByAccount.setChecked(str_searchByAccount.equals("1"));
				}
			}
			if (mark.equals("tgb_searchByPhone")) {
				if ("1".equals(result_searchByPhone.getResponceCode())) {
					Toast.makeText(PrivacyActivity.this, "保存成功",
							Toast.LENGTH_LONG).show();
					if (str_searchByPhone.equals("1")) {
						SharedPreferencesUtility.setStringValue(PrivacyActivity.this, "userFile", "PrivacyCell", "0");
					} else {
						SharedPreferencesUtility.setStringValue(PrivacyActivity.this, "userFile", "PrivacyCell", "1");
					}
				} else {
					tgb_searchByPhone.setChecked(str_searchByPhone.equals("1"));
				}
			}
			if (mark.equals("tgb_recommend")) {
				if ("1".equals(result_recommend.getResponceCode())) {
					Toast.makeText(PrivacyActivity.this, "保存成功",
							Toast.LENGTH_LONG).show();
					if (str_recommend.equals("1")) {
						SharedPreferencesUtility.setStringValue(PrivacyActivity.this, "userFile", "PrivacyRcmd", "0");
					} else {
						SharedPreferencesUtility.setStringValue(PrivacyActivity.this, "userFile", "PrivacyRcmd", "1");
					}
				} else {
					tgb_recommend.setChecked(str_recommend.equals("1"));
				}
			}
			super.onPostExecute(result);
		}
	}



	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
	}
}
