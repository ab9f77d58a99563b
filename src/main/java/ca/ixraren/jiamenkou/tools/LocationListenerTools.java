package ca.ixraren.jiamenkou.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Starts the location client and tells the handler of each result: Message.what is the result's
 * type (61 satellite, 161 network; other types carry no position). The last position is kept for
 * getLatitude and getLontitude.
 */
public class LocationListenerTools implements BDLocationListener {

	private final LocationClient mLocationClient;
	private final Handler mHandler;
	private double latitude;
	private double lontitude;

	public LocationListenerTools(Context context, Handler handler) {
		mHandler = handler;
		mLocationClient = new LocationClient(context);
		mLocationClient.registerLocationListener(this);
	}

	/** Configures the client and starts it. isNeedAddress asks for the street address too. */
	public void setLocOption(LocationClientOption.LocationMode mode, String coorType, boolean isNeedAddress) {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(mode);
		option.setCoorType(coorType);
		option.setIsNeedAddress(isNeedAddress);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			return;
		}
		int type = location.getLocType();
		if (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation) {
			latitude = location.getLatitude();
			lontitude = location.getLongitude();
		}
		Message msg = mHandler.obtainMessage(type);
		mHandler.sendMessage(msg);
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLontitude() {
		return lontitude;
	}

	public void stopLocation() {
		mLocationClient.stop();
	}
}
