/*
 * Shows one order's merchant, amount and order date, lets the user pick up to four images, and
 * posts a follow-up remark for that order. setUI reads the order from the launching Intent and
 * keeps merchantId and orderNo, which both background tasks use. Picking images opens an external
 * selector. Its result replaces mSelectPath and starts UpLoadingImageTask, which uploads each file
 * and collects the server's replies in upLoadingImageList. Publishing runs AppendRemarkTask, which
 * pages through the merchant's remarks to find the one with this orderNo and appends the text to
 * it.
 */
package ca.ixraren.jiamenkou.activity.myhome;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.adapter.freshnews.ChooseImageAdapter;
import ca.ixraren.jiamenkou.adapter.freshnews.ChooseImageAdapter.ChooseImageAdapterHelper;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.models.OrderListModel;
import ca.ixraren.jiamenkou.models.RemarkListModels;
import ca.ixraren.jiamenkou.models.ReturnOrderModel;
import ca.ixraren.jiamenkou.tools.ImageBitmapTools;
import ca.ixraren.jiamenkou.tools.ProgressDialogTools;
import ca.ixraren.jiamenkou.views.CustomGridView;

import com.example.ch_checkweixin.MultiImageSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 追加评价Activity.
 *
 */
public class AdditionalCommentActivity extends BaseActivityController implements OnClickListener, ChooseImageAdapterHelper, OnItemClickListener {

	private ImageView iv_back;
	private TextView tv_title;
	private RelativeLayout rl_add_comment;
	private ImageView iv_my_order_image;
	private TextView tv_my_order_shopname;
	private TextView tv_address;
	private TextView tv_my_order_price;
	private TextView tv_my_order_state_or_date;
	private TextView tv_comment;
	private EditText et_comment;
	private ImageView iv_pic1;
	private ImageView iv_pic2;
	private ImageView iv_pic3;
	private ImageView iv_pic4;
	private RelativeLayout rl_add_comment_details;
	private TextView tv_one_comment;
	private TextView tv_one_comment_time;
	private TextView tv_add_one_comment_and_time;
	private TextView tv_reply;
	private CustomGridView gv_choose_image; // 上传图片

	/**
	 * Request code that onActivityResult checks to recognise the image selector's result.
	 */
	private static final int REQUEST_IMAGE = 2;
	/**
	 * Order state string from the Intent extras; "6" swaps the input area for the details area in
	 * setUI.
	 */
	private String state;
	private OrderListModel model;
	private ChooseImageAdapter mAdapter;
	private TextView tv_publish;
	/**
	 * Local paths chosen in the selector. The whole list is replaced on each result, and it is
	 * passed back as the default selection when the selector reopens.
	 */
	private ArrayList<String> mSelectPath = new ArrayList<String>(); // 选择图片的路径
	/**
	 * Server data returned for each uploaded image, appended in selection order and cleared when
	 * any upload in a batch fails.
	 */
	private List<String> upLoadingImageList = new ArrayList<String>(); // 上传图片的路径
	private UpLoadingImageTask mUpLoadingImageTask;
	/**
	 * Filled from whichever model setUI receives; AppendRemarkTask matches remarks on orderNo and
	 * parses merchantId as an int.
	 */
	private String merchantId, orderNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_additional_comment);
		// initUI must run first, because setUI writes into the views it looks up.
		initUI();
		setUI();
	}

	private void initUI() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		rl_add_comment = (RelativeLayout) findViewById(R.id.rl_add_comment);
		iv_my_order_image = (ImageView) findViewById(R.id.iv_my_order_image);
		tv_my_order_shopname = (TextView) findViewById(R.id.tv_my_order_shopname);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_my_order_price = (TextView) findViewById(R.id.tv_my_order_price);
		tv_my_order_state_or_date = (TextView) findViewById(R.id.tv_my_order_state_or_date);
		tv_comment = (TextView) findViewById(R.id.tv_comment);
		et_comment = (EditText) findViewById(R.id.et_comment);
		iv_pic1 = (ImageView) findViewById(R.id.iv_pic1);
		iv_pic2 = (ImageView) findViewById(R.id.iv_pic2);
		iv_pic3 = (ImageView) findViewById(R.id.iv_pic3);
		iv_pic4 = (ImageView) findViewById(R.id.iv_pic4);
		rl_add_comment_details = (RelativeLayout) findViewById(R.id.rl_add_comment_details);
		tv_one_comment = (TextView) findViewById(R.id.tv_one_comment);
		tv_one_comment_time = (TextView) findViewById(R.id.tv_one_comment_time);
		tv_add_one_comment_and_time = (TextView) findViewById(R.id.tv_add_one_comment_and_time);
		tv_reply = (TextView) findViewById(R.id.tv_reply);
		gv_choose_image = (CustomGridView) findViewById(R.id.gv_choose_image);
		tv_publish = (TextView) findViewById(R.id.tv_publish);

		iv_back.setOnClickListener(this);
		gv_choose_image.setOnItemClickListener(this);
		tv_publish.setOnClickListener(this);
		findViewById(R.id.iv_logo).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
	}

	private void setUI() {
		iv_back.setVisibility(View.VISIBLE);
		tv_title.setText("追加评价");
		// The extras "state", "where" and "Model" are read without null checks, so each must be
		// present for the equals and getter calls that follow.
		Bundle bundle = getIntent().getExtras();
		state = bundle.getString("state");
		// Any "where" value other than "Adapter" is read as a ReturnOrderModel; only the
		// OrderListModel branch loads a logo, prefixing its path with the base_url string
		// resource.
		if (bundle.getString("where").equals("Adapter")) {
			model = (OrderListModel) bundle.getSerializable("Model");
			if (!TextUtils.isEmpty(model.getLogoPath())) {
				ImageLoaderWraper.getInstance(getApplicationContext()).displayImage(
						getResources().getString(R.string.base_url) + model.getLogoPath(), iv_my_order_image);
			}
			merchantId = model.getMerchantId();
			orderNo = model.getOrderNo();
			tv_my_order_shopname.setText(model.getMerchantName());
			tv_my_order_price.setText("实付金额：" + model.getAmount());
			tv_my_order_state_or_date.setText("下单时间：" + model.getOrderDate());
		} else {
			ReturnOrderModel mReturnOrderModel = (ReturnOrderModel) bundle.getSerializable("Model");
			merchantId = mReturnOrderModel.getMerchantId();
			orderNo = mReturnOrderModel.getOrderNo();
			tv_my_order_shopname.setText(mReturnOrderModel.getMerchantName());
			tv_my_order_price.setText("实付金额：" + mReturnOrderModel.getAmount());
			tv_my_order_state_or_date.setText("下单时间：" + mReturnOrderModel.getOrderDate());
		}
		if (state.equals("5")) {
		}
		if (state.equals("6")) {
			rl_add_comment.setVisibility(View.GONE);
			rl_add_comment_details.setVisibility(View.VISIBLE);
		}
		// The limit of 4 matches maxNum in showChooseImage; this activity is passed as the
		// adapter's ChooseImageAdapterHelper.
		mAdapter = new ChooseImageAdapter(AdditionalCommentActivity.this, this, mSelectPath, 4);
		gv_choose_image.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_publish:
			// The trimmed text is sent as is, even when empty; THREAD_POOL_EXECUTOR lets this task
			// run alongside an image upload instead of queueing behind it.
			new AppendRemarkTask(et_comment.getText().toString().trim()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			break;
		case R.id.iv_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
			// The selector returns the full new selection under "select_result", and a new adapter
			// is set because the old one still holds the previous list object.
			mSelectPath = data.getStringArrayListExtra("select_result");
			mAdapter = new ChooseImageAdapter(AdditionalCommentActivity.this, this, mSelectPath, 4);
			gv_choose_image.setAdapter(mAdapter);
			// 更换图片之后开始上传
			mUpLoadingImageTask = new UpLoadingImageTask();
			// executeOnExecutor exists only from API 11, so older devices fall back to execute();
			// the NewApi lint suppression covers this guarded call.
			if (Build.VERSION.SDK_INT >= 11) {
				mUpLoadingImageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				mUpLoadingImageTask.execute();
			}
		}
	}

	// 选择图片
	private void showChooseImage() {
		// 跳转到图片选择页面
		// 是否显示调用相机拍照
		boolean showCamera = true;
		// 最多选择图片数
		int maxNum = 4;
		Intent intent = new Intent(AdditionalCommentActivity.this, MultiImageSelectorActivity.class);
		// 是否显示拍摄图片
		intent.putExtra("show_camera", showCamera);
		// 最大可选择
		intent.putExtra("max_select_count", maxNum);
		// 选择模式
		int selectedMode = 1;
		intent.putExtra("select_count_mode", selectedMode);
		// 默认选择
		if (mSelectPath != null && mSelectPath.size() > 0) {
			intent.putExtra("default_list", mSelectPath);
		}
		startActivityForResult(intent, REQUEST_IMAGE);
	}

	@Override
	public void deleteItem(int position) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		showChooseImage();
	}

	// 上传图片
	private class UpLoadingImageTask extends AsyncTask<Void, Void, Void> {

		Dialog dialog;
		/**
		 * Reflects only the last file attempted; with an empty mSelectPath the loop never runs,
		 * and the batch reports success.
		 */
		boolean isRequest = true;
		JsonResult mJsonResult = null;

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialogTools.showLoadingDialog(AdditionalCommentActivity.this, "", "正在上传图片！");
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor accessor = new JsonAccessor();
			for (int i = 0; i < mSelectPath.size(); i++) {
				// Each image is first written by ImageBitmapTools.getimage to a new file with 400
				// by 400 bounds, and that file is uploaded with "2" as the last PostFile argument.
				File file = ImageBitmapTools.getimage(mSelectPath.get(i), ImageBitmapTools.getImageFileName(), 400.0F, 400.0F);
				System.out.println(file.getName() + "--------------");
				mJsonResult = accessor.PostFile(
						AdditionalCommentActivity.this, file, file.getName(),
						"2");
				// The loop stops at the first response code other than "1". For example, with
				// three paths where the second fails, only the first reply is added, the third is
				// never sent, and onPostExecute then clears the list.
				if (!"1".equals(mJsonResult.getResponceCode())) {
					isRequest = false;
					break;
				} else {
					isRequest = true;
					upLoadingImageList.add(mJsonResult.getResponceData());
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog.dismiss();
			if (isRequest == false) {
				Toast.makeText(AdditionalCommentActivity.this, "图片上传失败请重新上传", Toast.LENGTH_SHORT).show();
				upLoadingImageList.clear();
			} else {
				Toast.makeText(AdditionalCommentActivity.this, "图片上传成功", Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 追加评价：先在商家的评价里找到本订单的那条，再追加
	private class AppendRemarkTask extends AsyncTask<Void, Void, Void> {
		private String remark;
		JsonResult mJsonResult = null;

		public AppendRemarkTask(String remark) {
			this.remark = remark;
		}

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor accessor = new JsonAccessor();
			// The loop requests pages of 20 starting at 1 and ends once AppendRemark has set a
			// result or a page comes back empty. A matching remark in 25th place is found on page
			// 2 at index 4.
			for (int page = 1; mJsonResult == null; page++) {
				ArrayList<RemarkListModels> list = accessor.GetRemarkList(AdditionalCommentActivity.this, merchantId, page, 20);
				if (list.isEmpty()) {
					break;
				}
				for (RemarkListModels remarkModel : list) {
					// The remark id and merchantId must be integer strings, or parseInt throws
					// NumberFormatException on the background thread.
					if (remarkModel.getOrderNo().equals(orderNo)) {
						mJsonResult = accessor.AppendRemark(AdditionalCommentActivity.this,
								Integer.parseInt(remarkModel.getId()), Integer.parseInt(merchantId), remark);
						break;
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// mJsonResult stays null when no remark for this order was found, so that case shows
			// the same failure toast as a rejected request; on success the screen closes.
			if (mJsonResult != null && "1".equals(mJsonResult.getResponceCode())) {
				Toast.makeText(AdditionalCommentActivity.this, "追加成功！", Toast.LENGTH_SHORT).show();
				onBackPressed();
			} else {
				Toast.makeText(AdditionalCommentActivity.this, "追加失败！请重新追加！", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
