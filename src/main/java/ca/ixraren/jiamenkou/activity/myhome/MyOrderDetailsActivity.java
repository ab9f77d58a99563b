/*
 * Shows the details of one order, received as a serialized ReturnOrderModel in the launching
 * intent's extras, and picks panels, labels and actions by the order's numeric status. onCreate
 * runs initData, initUI and setUI in that order: the model's products must be in dataList before
 * initUI builds the list adapter, and the views must be bound before setUI fills them. setUI
 * parses the status into the state field. onClick later reads that field to choose the refund,
 * cancel-refund, notes or review screen. The extras bundle is kept and handed on unchanged to the
 * payment screen.
 */
package ca.ixraren.jiamenkou.activity.myhome;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.adapter.myhome.MyOrderDetailsAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.models.OrderProduct;
import ca.ixraren.jiamenkou.models.ReturnOrderModel;
import ca.ixraren.jiamenkou.tools.ListViewTools;

import java.util.ArrayList;

public class MyOrderDetailsActivity extends BaseActivityController implements
		View.OnClickListener {
	private ReturnOrderModel mReturnOrderModel;
	/**
	 * Extras of the launching intent, held so the pay button can pass the same entries on to
	 * OnLinePaymentActivity.
	 */
	private Bundle bundle;
	private ListView lv_menu;
	private RelativeLayout rl_my_order_detail_item;
	private TextView tv_shop_name, tv_actual_payments, tv_order_state,tv_total_price,tv_after_discount_price,tv_order_num,tv_submit_time,
	tv_shop_time,tv_table_num,tv_order_person_name,tv_phone_num,tv_remark_information,tv_evaluate_used_time;
	private ImageView iv_back,iv_pic;
	private TextView tv_title,tv_refund,tv_valid,tv_coupon_code,tv_to_evaluate;
	private RelativeLayout rl_refund,rl_notes,rl_myorder_detail_bottom,rl_evaluate,rl_refund_details;
	private BaseAdapter mAdapter;
	/**
	 * Product rows shown in lv_menu. initData fills the list once, before initUI hands it to the
	 * adapter, and nothing changes it afterwards.
	 */
	private ArrayList<OrderProduct> dataList = new ArrayList<OrderProduct>();
	private Button btn_myorder_submit;
	/**
	 * Order status as an int, set by setUI. Until then it is -1, which matches no branch in setUI
	 * or onClick.
	 */
	private int state=-1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order_details);
		initData();
		initUI();
		setUI();
		// The logo gets its own listener outside onClick and, like iv_back, leaves the screen.
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * Requires extras holding a ReturnOrderModel under the key "ReturnOrderModel". With no extras,
	 * getExtras returns null and the next line throws. A missing entry makes the model null, and
	 * the product check then fails.
	 */
	private void initData() {
		bundle = getIntent().getExtras();
		mReturnOrderModel = (ReturnOrderModel) bundle.getSerializable("ReturnOrderModel");
		// A null product list leaves dataList empty, so the list shows no rows.
		if(mReturnOrderModel.getOrderProducts()!=null){
			dataList.addAll(mReturnOrderModel.getOrderProducts());
		}
		MyOrderActivity.ProductModel model1 = new MyOrderActivity.ProductModel();
		model1.setName("青丝");
		model1.setCount("2");
		model1.setPrice("￥26");
		
		MyOrderActivity.ProductModel model2 = new MyOrderActivity.ProductModel();
		model2.setName("海鲜锅");
		model2.setCount("2");
		model2.setPrice("￥26");
		
		MyOrderActivity.ProductModel model3 = new MyOrderActivity.ProductModel();
		model3.setName("青鸳鸯锅");
		model3.setCount("2");
		model3.setPrice("￥26");
	}

	/**
	 * Binds every view that setUI and onClick use, then attaches the product adapter and registers
	 * the click handlers.
	 */
	private void initUI() {
		iv_back= (ImageView) findViewById(R.id.iv_back);
		tv_title= (TextView) findViewById(R.id.tv_title);
		rl_refund = (RelativeLayout)findViewById(R.id.rl_refund);
		tv_coupon_code = (TextView)findViewById(R.id.tv_coupon_code);
		tv_valid= (TextView) findViewById(R.id.tv_valid);
		tv_refund= (TextView) findViewById(R.id.tv_refund);
		rl_my_order_detail_item = (RelativeLayout) findViewById(R.id.rl_my_order_detail_item);
		iv_pic = (ImageView) findViewById(R.id.iv_my_order_image);
		tv_shop_name = (TextView) findViewById(R.id.tv_my_order_shopname);
		tv_actual_payments = (TextView) findViewById(R.id.tv_my_order_price);
		tv_order_state = (TextView) findViewById(R.id.tv_my_order_state_or_date);
		tv_total_price = (TextView)findViewById(R.id.tv_total_price);
		tv_after_discount_price = (TextView)findViewById(R.id.tv_after_discount_price);
		tv_order_num = (TextView)findViewById(R.id.tv_order_num);
		tv_submit_time = (TextView)findViewById(R.id.tv_submit_time);
		tv_phone_num = (TextView)findViewById(R.id.tv_phone_num);
		tv_shop_time= (TextView) findViewById(R.id.tv_shop_time);
		tv_table_num= (TextView) findViewById(R.id.tv_table_num);
		tv_order_person_name= (TextView) findViewById(R.id.tv_order_person_name);
		tv_remark_information= (TextView) findViewById(R.id.tv_remark_information);
		btn_myorder_submit = (Button)findViewById(R.id.btn_myorder_submit);
		//数据列表界面
		lv_menu = (ListView) findViewById(R.id.lv_order_details);
		//备注信息界面
		rl_notes= (RelativeLayout) findViewById(R.id.rl_notes);
		//底部
		rl_myorder_detail_bottom = (RelativeLayout) findViewById(R.id.rl_myorder_detail_bottom);
		rl_evaluate = (RelativeLayout) findViewById(R.id.rl_evaluate);
		tv_evaluate_used_time = (TextView)findViewById(R.id.tv_evaluate_used_time);
		tv_to_evaluate = (TextView) findViewById(R.id.tv_to_evaluate);
		rl_refund_details = (RelativeLayout) findViewById(R.id.rl_refund_details);
		// The adapter is built from dataList, which initData has already filled.
		mAdapter = new MyOrderDetailsAdapter(this,dataList);
		lv_menu.setAdapter(mAdapter);
		// The list is sized once here, from the rows present at this point, and nothing later
		// calls this again.
		ListViewTools.setListViewHeightBasedOnChildren(lv_menu);	
		// These five views route to onClick below, which tells them apart by id.
		rl_notes.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		btn_myorder_submit.setOnClickListener(this);
		tv_refund.setOnClickListener(this);
		tv_to_evaluate.setOnClickListener(this);
	}

	/**
	 * Maps the status onto the layout. Statuses other than 1 and 3 to 9 match no case, so only the
	 * back button and title are set and every panel keeps its layout visibility.
	 */
	private void setUI() {
		iv_back.setVisibility(View.VISIBLE);
		tv_title.setText("订单详情");
		// The status string must be a decimal integer: for example, "6" gives 6 and selects case
		// 6. Null or non-numeric text makes Integer.parseInt throw NumberFormatException, and the
		// screen fails to open.
		state=Integer.parseInt(mReturnOrderModel.getStatus());
		switch(state){
		// Unpaid: the bottom bar holding the pay button is shown and the refund row is hidden. The
		// actual payment, the total and the discounted price all show the same getAmount value.
		case 1://"未付款";
			rl_refund.setVisibility(View.GONE);
			rl_myorder_detail_bottom.setVisibility(View.VISIBLE);
			tv_order_state.setText("未付款");
			tv_shop_name.setText(mReturnOrderModel.getMerchantName());
			tv_actual_payments.setText("实付金额：" + mReturnOrderModel.getAmount());
			tv_total_price.setText("合计：" + mReturnOrderModel.getAmount()+ "元");
			tv_after_discount_price.setText(mReturnOrderModel.getAmount()+ "元");
			tv_order_num.setText("订单号：" + mReturnOrderModel.getOrderNo());
			tv_submit_time.setText("提交时间：" + mReturnOrderModel.getOrderDate());
			// Each optional field is written only when it is non-null and non-empty. Otherwise its
			// TextView keeps the text from the layout.
			if (!TextUtils.isEmpty(mReturnOrderModel.getArrivedDate())) {
				tv_shop_time.setText("到店时间：" + mReturnOrderModel.getArrivedDate());
			}
			
			if (!TextUtils.isEmpty(mReturnOrderModel.getComment())) {
				tv_remark_information.setText("备注信息：" + mReturnOrderModel.getComment());
			}
			if (!TextUtils.isEmpty(mReturnOrderModel.getCellPhone())) {
				tv_phone_num.setText("手机号：" + mReturnOrderModel.getCellPhone());
			}
			if (!TextUtils.isEmpty(mReturnOrderModel.getUserName())) {
				tv_order_person_name.setText("姓名：" + mReturnOrderModel.getUserName());
			}
			if (!TextUtils.isEmpty(mReturnOrderModel.getTableNo())) {
				tv_table_num.setText("桌位号：" + mReturnOrderModel.getTableNo());
			}
			break;
		
		// Only the state label and the review panel change. Shop name, prices, order number and
		// times are not filled in.
		case 7: //待评价;
			rl_refund.setVisibility(View.GONE);
			rl_myorder_detail_bottom.setVisibility(View.GONE);
			rl_evaluate.setVisibility(View.VISIBLE);
			tv_order_state.setText("待评价");
			break;
			
		// As in case 7, the order details are not filled in. tv_refund is relabelled, and onClick
		// opens the cancel-refund screen for this state.
		case 3://退款中;
			rl_refund.setVisibility(View.VISIBLE);
			rl_myorder_detail_bottom.setVisibility(View.GONE);
			tv_order_state.setText("退款中");
			tv_refund.setText("取消退款");
			// The refund-details panel is made visible only in this state.
			rl_refund_details.setVisibility(View.VISIBLE);
			break;
			
		// Paid but not yet used: the refund row is visible and the validity text is hidden. The
		// coupon row is set twice, so it shows the order number from the second setText.
		case 4:
			rl_refund.setVisibility(View.VISIBLE);
			rl_myorder_detail_bottom.setVisibility(View.GONE);
			tv_order_state.setText("未消费");
			tv_coupon_code.setText("券码："+mReturnOrderModel.getMerchantName());
			tv_valid.setVisibility(View.GONE);
			tv_coupon_code.setText(mReturnOrderModel.getOrderNo());
			tv_shop_name.setText(mReturnOrderModel.getMerchantName());
			tv_actual_payments.setText("实付金额：" + mReturnOrderModel.getAmount());
			tv_total_price.setText("合计：" + mReturnOrderModel.getAmount()+ "元");
			tv_after_discount_price.setText(mReturnOrderModel.getAmount()+ "元");
			tv_order_num.setText("订单号：" + mReturnOrderModel.getOrderNo());
			tv_submit_time.setText("提交时间：" + mReturnOrderModel.getOrderDate());
			if (!TextUtils.isEmpty(mReturnOrderModel.getArrivedDate())) {
				tv_shop_time.setText("到店时间：" + mReturnOrderModel.getArrivedDate());
			}
			if (!TextUtils.isEmpty(mReturnOrderModel.getComment())) {
				tv_remark_information.setText("备注信息：" + mReturnOrderModel.getComment());
			}
			if (!TextUtils.isEmpty(mReturnOrderModel.getCellPhone())) {
				tv_phone_num.setText("手机号：" + mReturnOrderModel.getCellPhone());
			}
			if (!TextUtils.isEmpty(mReturnOrderModel.getUserName())) {
				tv_order_person_name.setText("姓名：" + mReturnOrderModel.getUserName());
			}
			if (!TextUtils.isEmpty(mReturnOrderModel.getTableNo())) {
				tv_table_num.setText("桌位号：" + mReturnOrderModel.getTableNo());
			}
			break;
				
		// Same view setup as case 4. The two differ only in onClick, and there both open
		// AppleRefundActivity.
		case 5:
			rl_refund.setVisibility(View.VISIBLE);
			rl_myorder_detail_bottom.setVisibility(View.GONE);
			tv_order_state.setText("未消费");
			tv_coupon_code.setText("券码："+mReturnOrderModel.getMerchantName());
			tv_valid.setVisibility(View.GONE);
			tv_coupon_code.setText(mReturnOrderModel.getOrderNo());
			tv_shop_name.setText(mReturnOrderModel.getMerchantName());
			tv_actual_payments.setText("实付金额：" + mReturnOrderModel.getAmount());
			tv_total_price.setText("合计：" + mReturnOrderModel.getAmount()+ "元");
			tv_after_discount_price.setText(mReturnOrderModel.getAmount()+ "元");
			tv_order_num.setText("订单号：" + mReturnOrderModel.getOrderNo());
			tv_submit_time.setText("提交时间：" + mReturnOrderModel.getOrderDate());
			if (!TextUtils.isEmpty(mReturnOrderModel.getArrivedDate())) {
				tv_shop_time.setText("到店时间：" + mReturnOrderModel.getArrivedDate());
			}
			if (!TextUtils.isEmpty(mReturnOrderModel.getComment())) {
				tv_remark_information.setText("备注信息：" + mReturnOrderModel.getComment());
			}
			if (!TextUtils.isEmpty(mReturnOrderModel.getCellPhone())) {
				tv_phone_num.setText("手机号：" + mReturnOrderModel.getCellPhone());
			}
			if (!TextUtils.isEmpty(mReturnOrderModel.getUserName())) {
				tv_order_person_name.setText("姓名：" + mReturnOrderModel.getUserName());
			}
			if (!TextUtils.isEmpty(mReturnOrderModel.getTableNo())) {
				tv_table_num.setText("桌位号：" + mReturnOrderModel.getTableNo());
			}
			break;			
		// Same view setup as cases 4 and 5, including the 未消费 label.
		case 6://"已付款，待消费";
			rl_refund.setVisibility(View.VISIBLE);
			rl_myorder_detail_bottom.setVisibility(View.GONE);
			tv_order_state.setText("未消费");
			tv_coupon_code.setText("券码："+mReturnOrderModel.getMerchantName());
			tv_valid.setVisibility(View.GONE);
			tv_coupon_code.setText(mReturnOrderModel.getOrderNo());
			tv_shop_name.setText(mReturnOrderModel.getMerchantName());
			tv_actual_payments.setText("实付金额：" + mReturnOrderModel.getAmount());
			tv_total_price.setText("合计：" + mReturnOrderModel.getAmount()+ "元");
			tv_after_discount_price.setText(mReturnOrderModel.getAmount()+ "元");
			tv_order_num.setText("订单号：" + mReturnOrderModel.getOrderNo());
			tv_submit_time.setText("提交时间：" + mReturnOrderModel.getOrderDate());
			if (!TextUtils.isEmpty(mReturnOrderModel.getArrivedDate())) {
				tv_shop_time.setText("到店时间：" + mReturnOrderModel.getArrivedDate());
			}
			if (!TextUtils.isEmpty(mReturnOrderModel.getComment())) {
				tv_remark_information.setText("备注信息：" + mReturnOrderModel.getComment());
			}
			if (!TextUtils.isEmpty(mReturnOrderModel.getCellPhone())) {
				tv_phone_num.setText("手机号：" + mReturnOrderModel.getCellPhone());
			}
			if (!TextUtils.isEmpty(mReturnOrderModel.getUserName())) {
				tv_order_person_name.setText("姓名：" + mReturnOrderModel.getUserName());
			}
			if (!TextUtils.isEmpty(mReturnOrderModel.getTableNo())) {
				tv_table_num.setText("桌位号：" + mReturnOrderModel.getTableNo());
			}
			break;
		// The review panel's button is relabelled 追加, so the same tv_to_evaluate click leads to a
		// follow-up review. The refund row and the bottom bar are hidden.
		case 8:	//已评价，可追加;
			rl_refund.setVisibility(View.GONE);
			rl_myorder_detail_bottom.setVisibility(View.GONE);
			rl_evaluate.setVisibility(View.VISIBLE);
			tv_to_evaluate.setText("追加");
			tv_order_state.setText("已评价");
			// Unlike cases 4 to 6, the coupon row gets only the order number, and tv_valid keeps
			// whatever visibility the layout gives it.
			tv_coupon_code.setText(mReturnOrderModel.getOrderNo());
			tv_shop_name.setText(mReturnOrderModel.getMerchantName());
			tv_actual_payments.setText("实付金额：" + mReturnOrderModel.getAmount());
			tv_total_price.setText("合计：" + mReturnOrderModel.getAmount()+ "元");
			tv_after_discount_price.setText(mReturnOrderModel.getAmount()+ "元");
			tv_order_num.setText("订单号：" + mReturnOrderModel.getOrderNo());
			tv_submit_time.setText("提交时间：" + mReturnOrderModel.getOrderDate());
			if (!TextUtils.isEmpty(mReturnOrderModel.getArrivedDate())) {
				tv_shop_time.setText("到店时间：" + mReturnOrderModel.getArrivedDate());
			}
			if (!TextUtils.isEmpty(mReturnOrderModel.getComment())) {
				tv_remark_information.setText("备注信息：" + mReturnOrderModel.getComment());
			}
			if (!TextUtils.isEmpty(mReturnOrderModel.getCellPhone())) {
				tv_phone_num.setText("手机号：" + mReturnOrderModel.getCellPhone());
			}
			if (!TextUtils.isEmpty(mReturnOrderModel.getUserName())) {
				tv_order_person_name.setText("姓名：" + mReturnOrderModel.getUserName());
			}
			if (!TextUtils.isEmpty(mReturnOrderModel.getTableNo())) {
				tv_table_num.setText("桌位号：" + mReturnOrderModel.getTableNo());
			}
			break;
			
		// After the follow-up review the review button is hidden, so tv_to_evaluate can no longer
		// reach onClick from this screen.
		case 9: //追加过了之后;
			rl_refund.setVisibility(View.GONE);
			rl_myorder_detail_bottom.setVisibility(View.GONE);
			rl_evaluate.setVisibility(View.VISIBLE);
			tv_to_evaluate.setVisibility(View.GONE);
			tv_order_state.setText("已追加");
			tv_coupon_code.setText(mReturnOrderModel.getOrderNo());
			tv_shop_name.setText(mReturnOrderModel.getMerchantName());
			tv_actual_payments.setText("实付金额：" + mReturnOrderModel.getAmount());
			tv_total_price.setText("合计：" + mReturnOrderModel.getAmount()+ "元");
			tv_after_discount_price.setText(mReturnOrderModel.getAmount()+ "元");
			tv_order_num.setText("订单号：" + mReturnOrderModel.getOrderNo());
			tv_submit_time.setText("提交时间：" + mReturnOrderModel.getOrderDate());
			if (!TextUtils.isEmpty(mReturnOrderModel.getArrivedDate())) {
				tv_shop_time.setText("到店时间：" + mReturnOrderModel.getArrivedDate());
			}
			if (!TextUtils.isEmpty(mReturnOrderModel.getComment())) {
				tv_remark_information.setText("备注信息：" + mReturnOrderModel.getComment());
			}
			if (!TextUtils.isEmpty(mReturnOrderModel.getCellPhone())) {
				tv_phone_num.setText("手机号：" + mReturnOrderModel.getCellPhone());
			}
			if (!TextUtils.isEmpty(mReturnOrderModel.getUserName())) {
				tv_order_person_name.setText("姓名：" + mReturnOrderModel.getUserName());
			}
			if (!TextUtils.isEmpty(mReturnOrderModel.getTableNo())) {
				tv_table_num.setText("桌位号：" + mReturnOrderModel.getTableNo());
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches the five views registered in initUI. Each decision reads the state field that
		// setUI set.
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
			
		case R.id.tv_refund://申请退款
			// States 4 and 5 open the refund screen and state 3 the cancel-refund screen. In
			// state 6 the row is visible, but a tap starts nothing.
			if(state==4){
				Intent intent = new Intent(this, AppleRefundActivity.class);
				startActivity(intent);
			}
			if(state==5){
				Intent intent = new Intent(this, AppleRefundActivity.class);
				startActivity(intent);
			}
			if(state==3){
				startActivity(new Intent(this, CancelRefundActivity.class));
			}
			break;
		
		case R.id.tv_to_evaluate://评价
			{
				Bundle evaluateBundle = new Bundle();
				// Passes three entries to AdditionalCommentActivity: the raw status string rather
				// than the parsed state, the whole model, and "Detail" under "where".
				evaluateBundle.putString("state", mReturnOrderModel.getStatus());
				evaluateBundle.putSerializable("Model", mReturnOrderModel);
				evaluateBundle.putString("where", "Detail");
				gotoNewActivity(this, AdditionalCommentActivity.class, evaluateBundle,
						false, true);
			}
			break;
		case R.id.rl_notes://注意事项
			{
				// NotesActivity's states: 3 未消费, 4 待评价, 5 已评价 with a follow-up review. The other
				// statuses have no counterpart there.
				Bundle notesBundle = new Bundle();
				// For example, status 5 falls in 4..6 and sends 3. Statuses 1, 3 and 9 send an
				// empty bundle with no "state" entry.
				if (state >= 4 && state <= 6) {
					notesBundle.putInt("state", 3);
				} else if (state == 7) {
					notesBundle.putInt("state", 4);
				} else if (state == 8) {
					notesBundle.putInt("state", 5);
				}
				gotoNewActivity(this, NotesActivity.class, notesBundle, false, true);
			}
			break;
		// Reuses the received extras, so the payment screen gets the same ReturnOrderModel entry
		// this screen read.
		case R.id.btn_myorder_submit://去支付
			gotoNewActivity(this, OnLinePaymentActivity.class, bundle, false, true);
			break;
		}
	}
}
