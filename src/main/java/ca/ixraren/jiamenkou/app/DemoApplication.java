/*
 * Application subclass that, on startup, publishes itself through static fields, starts a location
 * client that reports through mHandler, and initializes the chat SDK helper and JPush. For message
 * codes 61 or 161, mHandler reads latitude and longitude from mLocationListenerTools and stores
 * them as strings under "latitude" and "longitude" in the "jiamenkou_prefs" preferences. The
 * contact-list, user name, password and logout methods only delegate to the static hxSDKHelper.
 */
package ca.ixraren.jiamenkou.app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import ca.ixraren.jiamenkou.app.domain.User;
import ca.ixraren.jiamenkou.tools.LocationListenerTools;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.LocationClientOption;
import com.easemob.EMCallBack;

import java.util.Map;

public class DemoApplication extends Application {
    
    public final String PREF_USERNAME = "username";
    
    /**
     * Both are assigned only in onCreate, so they are null until the application has been created.
     */
    public static Context applicationContext;
    private static DemoApplication instance;
    // login user nick
    public static String currentUserNick = "";
    public static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();
    
    public LocationListenerTools mLocationListenerTools;
    
    /**
     * Last reported coordinates as strings; they stay empty until the first accepted location
     * message.
     */
    private String lon = "";
    private String lat = "";
    
    private Handler mHandler = new Handler(
			new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					// Messages with any other code are ignored; returning false lets the Handler's
					// own handleMessage run as well.
					if (msg.what == 61 || msg.what ==161) {
						lat = String.valueOf(mLocationListenerTools.getLatitude());
						lon = String.valueOf(mLocationListenerTools.getLontitude());
						System.err.println("lat="+lat+"||lon="+lon);
						SharedPreferencesUtility.setStringValue(getApplicationContext(), "jiamenkou_prefs", "latitude", lat);
						SharedPreferencesUtility.setStringValue(getApplicationContext(), "jiamenkou_prefs", "longitude", lon);
					}
					return false;
				}
	
			});

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = this;
        instance = this;
        
        
		//百度定位Client
		mLocationListenerTools = new LocationListenerTools(getApplicationContext(), mHandler);
		//设置定位参数
		mLocationListenerTools.setLocOption(LocationClientOption.LocationMode.Battery_Saving, "bd0911", true);
        
        // 初始化环信SDK
        hxSDKHelper.onInit(applicationContext);
        // Debug mode is turned off before JPush is initialized.
        JPushInterface.setDebugMode(false); 
        JPushInterface.init(this);     		// 初始化 JPush
    }
    
    /**
     * Returns null if called before onCreate has run.
     */
    public static DemoApplication getInstance() {
        return instance;
    }

    /**
     * 获取内存中好友user list
     * 
     * @return
     */
    public Map<String, User> getContactList() {
        return hxSDKHelper.getContactList();
    }

    /**
     * 设置好友user list到内存中
     * 
     * @param contactList
     */
    public void setContactList(Map<String, User> contactList) {
        hxSDKHelper.setContactList(contactList);
    }


    
    /**
     * 获取当前登陆用户名
     * 
     * @return
     */
    public String getUserName() {
        return hxSDKHelper.getHXId();
    }

    /**
     * 获取密码
     * 
     * @return
     */
    public String getPassword() {
        return hxSDKHelper.getPassword();
    }

    /**
     * 设置用户名
     * 
     * @param username
     */
    public void setUserName(String username) {
        hxSDKHelper.setHXId(username);
    }

    /**
     * 设置密码
     * 
     * @param pwd
     */
    public void setPassword(String pwd) {
        hxSDKHelper.setPassword(pwd);
    }

    /**
     * 退出登录
     */
    public void logout(final EMCallBack emCallBack) {
        // The callback is passed unchanged to hxSDKHelper.logout, which decides when it is called.
        hxSDKHelper.logout(emCallBack);
    }
}
