/*
 * Runs the app's launch screen and ends by opening MainActivity along one of two routes. On the
 * first launch it shows a swipeable gallery of four images, and tapping the last one opens
 * MainActivity. On later launches it hides the gallery and schedules postDelay. postDelay waits,
 * loads chat groups and conversations when a login exists, and then moves on. Before either route,
 * setData seeds stored coordinates and place names with defaults, and onReceiveLocation overwrites
 * them with a real fix and schedules the same delayed jump. The "isfirst" preferences flag is
 * shared between onCreate and the selection listener, and it decides which route runs.
 */
package ca.ixraren.jiamenkou;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.app.DemoHXSDKHelper;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.tools.LocationListenerTools;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

/**
 * 
 * @功能：欢迎界面
 */
public class WelcomeActivity extends BaseActivityController implements BDLocationListener{
	private final static int timerAnimation = 1;
	/**
	 * Delay in milliseconds before postDelay's runnable starts its worker thread.
	 */
	private final static int time = 2000;
	private Gallery gallery;
	Handler mHandler;
	private TextView tev_logo;
	SharedPreferences preferences;
	/**
	 * Stays true until the first gallery selection writes false into the "isfirst" preferences
	 * file, so the next launch takes the timed path.
	 */
	boolean isfirst;
	private ImageView img_logo;
	@SuppressWarnings("unused")
	private int idD;
	private String latitude;// 纬度
	private String longitude;// 经度
	private String address;// 位置
	private float radius;// 精确度
	private LocationListenerTools mLocationListenerTools;//定位

	/**
	 * Pages served by MyAdapder; there are four of them, so index 3 is the last page.
	 */
	private int[] img = { R.drawable.logo1, R.drawable.logo2,
			R.drawable.logo3, R.drawable.logo4
			 };
	private int[] img1 = { R.drawable.main_logo };
	/**
	 * Minimum time the logged-in path takes before leaving, including the time spent loading
	 * groups and conversations.
	 */
	private final static int sleepTime = 3000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		gallery = (Gallery) findViewById(R.id.gallery);
		gallery.setAdapter(new MyAdapder(this));
		tev_logo = (TextView) findViewById(R.id.tev_logo);
		
		// Runs before the flag check, so stored coordinates and place names exist whichever path
		// follows.
		setData();
		
		mHandler = new Handler();
		preferences = this.getSharedPreferences("isfirst",
				Context.MODE_WORLD_READABLE);
		isfirst = preferences.getBoolean("isfirst", true);

		// 根据标签判断是否显示欢迎图片
		tev_logo.setVisibility(View.GONE);
		// On later launches the gallery is hidden and the timed jump starts here; on the first
		// launch nothing is scheduled, and the user leaves by tapping the last page.
		if (!isfirst) {
			gallery.setVisibility(View.GONE);
			tev_logo.setVisibility(View.GONE);
			postDelay(mHandler);
		}
		
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int postion, long id) {

				// Re-reads the flag on every selection, so false is written only once; later
				// selections find false and skip the write.
				preferences = WelcomeActivity.this.getSharedPreferences(
						"isfirst", Context.MODE_WORLD_READABLE);
				isfirst = preferences.getBoolean("isfirst", true);
				if (isfirst) {
					long idlong = img[postion];
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("isfirst", false);
					editor.commit();
				}
				idD = postion;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int arg2,
					long arg3) {

				// A tap opens MainActivity only when the last selected page is index 3, the fourth
				// image; taps while another page is selected do nothing.
				if (idD == 3) {
					Intent intent = new Intent(WelcomeActivity.this,
							MainActivity.class);
					WelcomeActivity.this.startActivity(intent);
					WelcomeActivity.this.finish();
				}
			}

		});
	}

	/**
	 * 
	 * @功能：延时操作
	 * @param mHandler
	 * @return void 返回类型
	 */
	private void postDelay(Handler mHandler) {
		// The runnable runs on the thread that owns mHandler, which is created in onCreate. The
		// loading and the wait run on a thread of their own, so the screen is not frozen, and the
		// jump comes back to the UI thread.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				new Thread(new Runnable() {
					@Override
					public void run() {
                if (DemoHXSDKHelper.getInstance().isLogined()) {
                    // 进入主页面
                    // ** 免登陆情况 加载所有本地群和回话
                    // **manually load all local groups and conversations in case we are auto
                    // login
                    long start = System.currentTimeMillis();
                    EMGroupManager.getInstance().loadAllGroups();
                    EMChatManager.getInstance().loadAllConversations();
                    long costTime = System.currentTimeMillis() - start;
                    //wait
                    if (sleepTime - costTime > 0) {
                        try {
                            Thread.sleep(sleepTime - costTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								gotoNewActivity(WelcomeActivity.this,
										MainActivity.class, null, true, false);
							}
						});
					}
				}).start();
			}
		}, time);

	}

	/**
	 * default value
	 */
	private void setData() {
		latitude = SharedPreferencesUtility.getStringValue(getApplicationContext(),
				"jiamenkou_prefs", "latitude");
		longitude = SharedPreferencesUtility.getStringValue(getApplicationContext(),
				"jiamenkou_prefs", "longitude");
		// An empty string, or the text of Double.MIN_VALUE ("4.9E-324"), counts as no fix; if
		// either coordinate is missing, both are overwritten with fixed defaults so they stay a
		// pair.
		if (latitude.length() == 0||latitude.equals(Double.MIN_VALUE+"")
				|| longitude.length() == 0||longitude.equals(Double.MIN_VALUE+"")) {
			SharedPreferencesUtility.setStringValue(getApplicationContext(),"jiamenkou_prefs", "latitude", "39.10055");
			SharedPreferencesUtility.setStringValue(getApplicationContext(),"jiamenkou_prefs", "longitude", "117.230941");
		}
		// Address and city are defaulted separately, each only when its own stored value is empty.
		String addr = SharedPreferencesUtility.getStringValue(getApplicationContext(),"jiamenkou_prefs", "address");
		String city = SharedPreferencesUtility.getStringValue(getApplicationContext(),"jiamenkou_prefs", "city");
		if (addr.length() == 0) {
			SharedPreferencesUtility.setStringValue(getApplicationContext(),"jiamenkou_prefs", "address", "天津");
		}
		if(city.length()==0){
			SharedPreferencesUtility.setStringValue(getApplicationContext(),"jiamenkou_prefs", "city", "天津");
		}
	}

	class MyAdapder extends BaseAdapter {
		Context mContext;

		public MyAdapder(Context mContext) {
			super();
			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			return img.length;
		}

		@Override
		public Object getItem(int index) {
			return img[index];
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			View imgView = null;
			// Reuses a recycled view when the Gallery supplies one and inflates welcomeitem only
			// otherwise; either way the image is reset for this index.
			if (convertView != null) {
				imgView = convertView;
			} else {
				getLayoutInflater();
				imgView = LayoutInflater.from(mContext).inflate(
						R.layout.welcomeitem, null);
			}
			ImageView myimg = (ImageView) imgView.findViewById(R.id.img_logo);
			myimg.setImageResource(img[index]);
			return imgView;
		}
	}

	/****************************LocationListener******************************************/
	@Override
	public void onReceiveLocation(BDLocation mBdLocation) {
		// A null fix leaves the stored values and the schedule untouched.
		if (mBdLocation == null)
			return;
		latitude = mBdLocation.getLatitude() + "";
		longitude = mBdLocation.getLongitude() + "";
		address = mBdLocation.getAddrStr();
		radius = mBdLocation.getRadius();
		// The address is saved whenever it is present, but coordinates and radius are saved only
		// when latitude is not the Double.MIN_VALUE text, the same marker setData treats as
		// missing.
		if(address!=null){
			SharedPreferencesUtility.setStringValue(getApplicationContext(),"jiamenkou_prefs", "address", address);
		}
		if (latitude != null&&!latitude.equals(Double.MIN_VALUE+"")) {
			SharedPreferencesUtility.setStringValue(getApplicationContext(),"jiamenkou_prefs", "latitude", latitude);
			SharedPreferencesUtility.setStringValue(getApplicationContext(),"jiamenkou_prefs", "longitude", longitude);
			SharedPreferencesUtility.setStringValue(getApplicationContext(),"jiamenkou_prefs", "radius", radius+"");
		}
		// Every fix received here schedules another delayed jump through postDelay, whatever the
		// isfirst check in onCreate decided.
		postDelay(mHandler);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
}
