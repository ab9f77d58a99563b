/*
 * Shows merchants on a Baidu map in one of two modes, picked by the "flag" extra. With flag "0" it
 * centres on one merchant's coordinates from the intent, and tapping the marker shows the
 * merchant's name. Otherwise it decodes a JSON merchant list from the "data" extra, places a
 * marker per merchant up to a cap, and centres on the user's saved position; tapping a marker
 * opens a details button that leads to that merchant's screen. dataList, pts and markers share one
 * index order, so a tapped marker's position in markers picks its merchant. The MapView is driven
 * through the activity's resume, pause and destroy calls.
 */
package ca.ixraren.jiamenkou;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.activity.food.FoodDetailsActivity;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.models.MerchantsShopModel;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class AroundMerchantsMapActivity extends BaseActivityController implements View.OnClickListener {
	/**
	 * Merchants decoded in initData; index i here matches pts and markers index i, which the
	 * list-mode click handler relies on.
	 */
	private ArrayList<MerchantsShopModel> dataList = new ArrayList<MerchantsShopModel>();
	private ArrayList<LatLng> pts = new ArrayList<LatLng>();
	private ArrayList<Marker> markers = new ArrayList<Marker>();
	/**
	 * Every marker icon created in either mode, kept so onDestroy can recycle them.
	 */
	private ArrayList<BitmapDescriptor> bitmaps = new ArrayList<BitmapDescriptor>();
	/**
	 * Coordinates are held as text and parsed with Double.valueOf where used, so a null or
	 * non-numeric value throws at that point.
	 */
	private String latitude, longitude, radius;
	private ImageView mIvBack;
	private TextView mTvTitle;
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	/**
	 * Lets setUI animate the camera only on its first run.
	 */
	private boolean isFirstLoc = true;
	private Bundle mBundle;
	private String data;
	private String name;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu SDK is initialised before setContentView inflates the layout that holds the
		// MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_around_merchants_map);
		initUI();
		setListener();
		String flag=getIntent().getStringExtra("flag");
		// "0" selects single-merchant mode; any other value, including a missing extra, selects
		// list mode.
		if("0".equals(flag)){
			latitude = getIntent().getStringExtra("lat");
			longitude = getIntent().getStringExtra("long");
			name=getIntent().getStringExtra("name");
			setUI1();
		}else{
			initData();
			setUI();
		}
	}

	@SuppressLint("NewApi") public void initData() {
		mBundle = getIntent().getExtras();
		// A missing "data" key yields "", which shows a toast and leaves dataList empty, so the
		// loop below adds no points and no markers are placed.
		data = mBundle.getString("data", "");
		if (data.equals("")) {
			Toast.makeText(this, "获取周边商家失败", Toast.LENGTH_LONG).show();
		} else {
			Gson g = new Gson();
			// The anonymous TypeToken subclass carries the generic list type, so Gson builds
			// MerchantsShopModel items for the list.
			dataList = g.fromJson(data, new TypeToken<ArrayList<MerchantsShopModel>>() {
			}.getType());
		}
		// pts is filled in dataList order, so pts index i is the location of merchant i.
		for (int i = 0; i < dataList.size(); i++) {
			LatLng pt = new LatLng(Double.valueOf(dataList.get(i).getLati()), Double.valueOf(dataList.get(i).getLong()));
			pts.add(pt);
		}
		// In list mode the map centre comes from the "jiamenkou_prefs" preferences, not from the
		// intent.
		latitude = (String) SharedPreferencesUtility.getStringValue(getApplicationContext(), "jiamenkou_prefs", "latitude");
		longitude = (String) SharedPreferencesUtility.getStringValue(getApplicationContext(), "jiamenkou_prefs", "longitude");
		radius = (String) SharedPreferencesUtility.getStringValue(getApplicationContext(), "jiamenkou_prefs", "radius");
	}

	public void initUI() {
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mMapView = (MapView) findViewById(R.id.bmapView);
	}

	public void setUI() {
		mIvBack.setVisibility(View.VISIBLE);
		mTvTitle.setText("周边商家");
		mBaiduMap=mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);
		// Sets the location dot from the saved coordinates, with a fixed accuracy of 40 and
		// direction of 100.
		MyLocationData locationData = new MyLocationData.Builder().accuracy(Float.valueOf("40")).direction(100).latitude(Double.valueOf(latitude)).longitude(Double.valueOf(longitude)).build();
		mBaiduMap.setMyLocationData(locationData);
		if (isFirstLoc) {
			isFirstLoc = false;
			LatLng ll = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
			// Zoom level 14 around the user's point; single-merchant mode uses the same zoom
			// around the merchant.
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, 14);
			mBaiduMap.animateMapStatus(u);
		}
		mBaiduMap.setOnMarkerClickListener(listener);
		setMarkers(pts);
	}
	
	public void setUI1() {
		mIvBack.setVisibility(View.VISIBLE);
		mTvTitle.setText("商家位置");
		mBaiduMap=mMapView.getMap();
		LatLng ll = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, 14);
		mBaiduMap.animateMapStatus(u);
		mBaiduMap.setOnMarkerClickListener(listener1);
		setMarker(ll);
	}
	
	/**
	 * Builds a white-text button with the merchant's nickname, phone and address and shows it as
	 * an InfoWindow offset -47 from the marker; tapping it opens the same merchant via gotoShop.
	 */
	public void setMarkerButton(Marker marker, final int pos) {
		Button button=new Button(getApplicationContext());
		button.setTextColor(Color.WHITE);
		button.setText(dataList.get(pos).getNickName()+"\n电话："+dataList.get(pos).getCellPhone()+"\n地址："+dataList.get(pos).getAddress());
		InfoWindow mInfoWindow = new InfoWindow(button, marker.getPosition(), -47);
		mBaiduMap.showInfoWindow(mInfoWindow);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoShop(pos);
			}
		});
	}
	
	/**
	 * Single-merchant counterpart: shows only the name from the intent, and the button has no
	 * click action.
	 */
	public void setMarkerButton1(Marker marker) {
		Button button=new Button(getApplicationContext());
		button.setTextColor(Color.WHITE);
		button.setText(name+"");
		InfoWindow mInfoWindow = new InfoWindow(button, marker.getPosition(), -47);
		mBaiduMap.showInfoWindow(mInfoWindow);
	}

	/**
	 * Routes by industry code: "1", "2", "4", "5" and "8" open FoodDetailsActivity with TypeName
	 * as the code minus one (e.g. "4" gives 3). "3" opens HotelHouseActivity without a TypeName,
	 * and "6" and "7" open MovieHouseActivity with a text TypeName. Any other code opens nothing.
	 */
	public void gotoShop(int position) {
		Bundle mBundle=new Bundle();
		MerchantsShopModel m=dataList.get(position);
		String industry=m.getIndustry();
		System.out.println(industry);
		if(industry.equals("1")){
			mBundle.putInt("TypeName", Integer.valueOf(industry)-1);
			mBundle.putString("MerchantName", m.getNickName());
			mBundle.putString("merchant_id", m.getId());
			gotoNewActivity(this, FoodDetailsActivity.class, mBundle, false, true);
		}		
		if(industry.equals("2")){
			mBundle.putInt("TypeName", Integer.valueOf(industry)-1);
			mBundle.putString("MerchantName", m.getNickName());
			mBundle.putString("merchant_id", m.getId());
			gotoNewActivity(this, FoodDetailsActivity.class, mBundle, false, true);
		}
		if(industry.equals("3")){
			mBundle.putString("MerchantName", m.getNickName());
			mBundle.putString("merchant_id", m.getId());
			gotoNewActivity(this, HotelHouseActivity.class, mBundle, false, true);
		}
		if(industry.equals("4")){
			mBundle.putInt("TypeName", Integer.valueOf(industry)-1);
			mBundle.putString("MerchantName", m.getNickName());
			mBundle.putString("merchant_id", m.getId());
			gotoNewActivity(this, FoodDetailsActivity.class, mBundle, false, true);
		}
		if(industry.equals("5")){
			mBundle.putInt("TypeName", Integer.valueOf(industry)-1);
			mBundle.putString("MerchantName", m.getNickName());
			mBundle.putString("merchant_id", m.getId());
			gotoNewActivity(this, FoodDetailsActivity.class, mBundle, false, true);
		}
		if(industry.equals("6")){
			mBundle.putString("TypeName", "看电影");
			mBundle.putString("MerchantName", m.getNickName());
			mBundle.putString("merchant_id", m.getId());
			gotoNewActivity(this, MovieHouseActivity.class, mBundle, false, true);
		}
		if(industry.equals("7")){
			mBundle.putString("TypeName", "户外旅行");
			mBundle.putString("MerchantName", m.getNickName());
			mBundle.putString("merchant_id", m.getId());
			gotoNewActivity(this, MovieHouseActivity.class, mBundle, false, true);
		}
		if(industry.equals("8")){
			mBundle.putInt("TypeName", Integer.valueOf(industry)-1);
			mBundle.putString("MerchantName", m.getNickName());
			mBundle.putString("merchant_id", m.getId());
			gotoNewActivity(this, FoodDetailsActivity.class, mBundle, false, true);
		}
	}
	
	/**
	 * List-mode handler: finds the tapped marker by reference in markers and uses that index into
	 * dataList. It returns isFirstLoc, which setUI has already set to false before installing this
	 * listener.
	 */
	BaiduMap.OnMarkerClickListener listener = new BaiduMap.OnMarkerClickListener() {
		public boolean onMarkerClick(Marker marker) {
			for (int i = 0; i < markers.size(); i++) {
				if (markers.get(i) == marker) {
					String phone = dataList.get(i).getCellPhone();
					String addr = dataList.get(i).getAddress();
					String nickname = dataList.get(i).getNickName();
					setMarkerButton(markers.get(i), i);
				}
			}
			return isFirstLoc;
		}
	};
	
	/**
	 * Single-merchant handler; any tapped marker shows the intent's name.
	 */
	BaiduMap.OnMarkerClickListener listener1 = new BaiduMap.OnMarkerClickListener() {
		public boolean onMarkerClick(Marker marker) {			
			setMarkerButton1(marker);						
			return false;
		}
	};
	
	/**
	 * Adds markers for at most the first 21 points, since the loop stops after i = 20. With 30
	 * merchants, merchants 21 to 29 (0-based) get no marker and cannot be tapped. Each marker and
	 * icon is recorded in point order.
	 */
	public void setMarkers(ArrayList<LatLng> LatLngs) {
		for (int i = 0; i < LatLngs.size() && i <= 20; i++) {
			BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_marki);
			OverlayOptions option = new MarkerOptions().position(LatLngs.get(i)).icon(bitmap).zIndex(9);
			Marker marker = (Marker) mBaiduMap.addOverlay(option);
			markers.add(marker);
			bitmaps.add(bitmap);
		}
	}

	/**
	 * Places the lone marker. It is not added to markers because listener1 does no lookup, but its
	 * icon is kept for recycling.
	 */
	public void setMarker(LatLng ll) {
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_marki);
		OverlayOptions option = new MarkerOptions().position(ll).icon(bitmap).zIndex(9);
		Marker marker = (Marker) mBaiduMap.addOverlay(option);
		bitmaps.add(bitmap);
	}
	
	public void setListener() {
		mIvBack.setOnClickListener(this);
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		}
	}

	/**
	 * Destroys the map first, then recycles every stored icon.
	 */
	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		super.onDestroy();
		if(bitmaps.size()>0){
			for(int i=0;i<bitmaps.size();i++){
				bitmaps.get(i).recycle();
			}
		}
	}

	/**
	 * Forwards resume and pause to the MapView, as the Baidu SDK expects of its hosting activity.
	 */
	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}
}
