/*
 * Shows the wallet menu: three rows, each filled from the matching index of the icon and label
 * arrays, that open the membership card, coupon and bill screens. onCreate inflates the layout,
 * then initUI looks up the title bar and the rows, fills them and registers this activity as their
 * click listener. setUI then writes the title and shows the back arrow. initUI must run first
 * because setUI uses the views it finds.
 */
package ca.ixraren.jiamenkou.activity.myhome;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;

/**
 * 我的钱包
 *
 */
public class MyWalletActivity extends BaseActivityController implements View.OnClickListener{
	protected static final String TAG = MyWalletActivity.class.getSimpleName();

	private RelativeLayout rl_titlebar;
	private TextView tv_title;
	private ImageView iv_back;
	
	private RelativeLayout mywallet_card;
	private RelativeLayout mywallet_coupon;
	private RelativeLayout mywallet_order;
	//自定义一组数据
	private int column_img[] = {R.drawable.myhome_order_icon,R.drawable.myhome_wallet_icon,R.drawable.myhome_set_icon};
	private String column_str[] = {"我的会员卡","我的飞机券","账单"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_wallet);
		
		initUI();
		setUI();
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0){
				onBackPressed();
			}
		});
	}

	private void setUI(){
		tv_title.setText("我的钱包");
		iv_back.setVisibility(View.VISIBLE);
	}
	
	private void initUI(){
		rl_titlebar = (RelativeLayout)findViewById(R.id.titlebar);
		tv_title = (TextView)rl_titlebar.findViewById(R.id.tv_title);
		iv_back = (ImageView)rl_titlebar.findViewById(R.id.iv_back);
		
		mywallet_card = (RelativeLayout)findViewById(R.id.mywallet_card);
		mywallet_coupon = (RelativeLayout)findViewById(R.id.mywallet_coupon);
		mywallet_order = (RelativeLayout)findViewById(R.id.mywallet_order);
		setItem(mywallet_card,column_img[0],column_str[0]);
		setItem(mywallet_coupon,column_img[1],column_str[1]);
		setItem(mywallet_order,column_img[2],column_str[2]);
		
		iv_back.setOnClickListener(this);
		mywallet_card.setOnClickListener(this);
		mywallet_coupon.setOnClickListener(this);
		mywallet_order.setOnClickListener(this);
	}
	
	/**
	 * Fills one row by finding its children with ids tv and iv, so any layout passed in must
	 * contain both.
	 */
	public void setItem(RelativeLayout rl,int imgId,String text){
		TextView tv = (TextView)rl.findViewById(R.id.tv);
		ImageView iv = (ImageView)rl.findViewById(R.id.iv);
		
		iv.setImageResource(imgId);
		tv.setText(text);
	}
	
	@Override
	public void onClick(View v){
		if(v == iv_back){
			onBackPressed();
		}
		if(v == mywallet_card){
			gotoNewActivity(this, MyWalletCardActivity.class, null, false, true);
		}
		if(v == mywallet_coupon){
			gotoNewActivity(this, MyWalletCouponActivity.class, null, false, true);
		}
		if(v == mywallet_order){
			gotoNewActivity(this, MyWalletOrderActivity.class, null, false, true);
		}
	}
	

}
