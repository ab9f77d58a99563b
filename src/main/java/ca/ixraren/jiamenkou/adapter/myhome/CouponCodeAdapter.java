/*
 * Binds paid-order records to list rows, each with customer details, a field for entering a coupon
 * code and a confirm button. A click on the confirm button reads the code from the row and, if it
 * is non-blank, starts a VerifyCouponTask with the row's phone number. The task shows a loading
 * dialog and calls JsonAccessor.VerifyCoupon off the UI thread. On response code "1" it asks the
 * owning CouponCodeActivity to reload through getData. The dialog field is shared: onPreExecute
 * sets it and onPostExecute dismisses it.
 */
package ca.ixraren.jiamenkou.adapter.myhome;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.myhome.CouponCodeActivity;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.models.CouponListItemModel;
import ca.ixraren.jiamenkou.tools.ProgressDialogTools;

import java.util.ArrayList;
import java.util.List;

public class CouponCodeAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Typed as CouponCodeActivity rather than a plain Context because the verify task calls
	 * getData on it after a successful check.
	 */
	private CouponCodeActivity context;
	private List<CouponListItemModel> list = new ArrayList<CouponListItemModel>();
	private Dialog dialog;
	public CouponCodeAdapter(CouponCodeActivity context,List<CouponListItemModel>list) {
		this.context = context;
		this.list=list;
	}

	public List<CouponListItemModel> getList() {
		return list;
	}

	/**
	 * Swaps the backing list without calling notifyDataSetChanged, so the caller must do that for
	 * the rows to redraw.
	 */
	public void setList(List<CouponListItemModel> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewItemHolder mViewItemHolder=null;
		if (convertView==null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_coupon_code_item, null);
			mViewItemHolder = new ViewItemHolder();
			mViewItemHolder.mIvPortrait = (ImageView) convertView.findViewById(R.id.iv_portrait);
			mViewItemHolder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
			mViewItemHolder.mTvDiscount = (TextView) convertView.findViewById(R.id.tv_discount);
			mViewItemHolder.mTvfan = (TextView) convertView.findViewById(R.id.tv_fans);
			mViewItemHolder.mTvPhone = (TextView) convertView.findViewById(R.id.tv_mobile_phone);
			mViewItemHolder.mTvTradeNumber = (TextView) convertView.findViewById(R.id.tv_trade_number);
			mViewItemHolder.mTvMoney = (TextView) convertView.findViewById(R.id.tv_money);
			mViewItemHolder.mTvPayTime=(TextView) convertView.findViewById(R.id.tv_pay_time);
			mViewItemHolder.mEdtCouponCode = (EditText) convertView.findViewById(R.id.edt_coupon_code);
			mViewItemHolder.mBtnOK = (Button) convertView.findViewById(R.id.btn_ok);
			convertView.setTag(mViewItemHolder);
		} else {
			mViewItemHolder = (ViewItemHolder) convertView.getTag();
		}
		//设置头像
		if (list.get(position).getImagePath()!=null) {
			ImageLoaderWraper.getInstance(context).displayImage(context.getResources().getString(R.string.base_image_url)+list.get(position).getImagePath(),mViewItemHolder.mIvPortrait);
		}
		mViewItemHolder.mTvName.setText(list.get(position).getNickName());
		if (list.get(position).getDiscount()!=null&&list.get(position).getDiscount().toString().length()>0) {
			mViewItemHolder.mTvDiscount.setText(list.get(position).getDiscount());
		} else {
			mViewItemHolder.mTvDiscount.setText("");
		}
		// Level ids 1 to 4 each choose a text colour and background. Any other id leaves the fans
		// label styled as it was.
		if (list.get(position).getLevelId()==2) {
			mViewItemHolder.mTvfan.setTextColor(context.getResources().getColor(R.color.fans_silver));
			mViewItemHolder.mTvfan.setBackgroundResource(R.drawable.evaluation_silver);
		}else if (list.get(position).getLevelId()==3) {
			mViewItemHolder.mTvfan.setTextColor(context.getResources().getColor(R.color.fans_gold));
			mViewItemHolder.mTvfan.setBackgroundResource(R.drawable.evaluation_gold);
		}else if (list.get(position).getLevelId()==4) {
			mViewItemHolder.mTvfan.setTextColor(context.getResources().getColor(R.color.fans_diamond));
			mViewItemHolder.mTvfan.setBackgroundResource(R.drawable.evaluation_diamond);
		}else if (list.get(position).getLevelId()==1) {
			mViewItemHolder.mTvfan.setTextColor(context.getResources().getColor(R.color.fans_ordinary));
			mViewItemHolder.mTvfan.setBackgroundResource(R.drawable.evaluation_ordinary);
		}
		mViewItemHolder.mTvPhone.setText(list.get(position).getCellPhone());
		mViewItemHolder.mTvTradeNumber.setText("订单号:"+list.get(position).getOrderNo());
		mViewItemHolder.mTvMoney.setText(list.get(position).getAmount()+"");
		if (list.get(position).getConfirmDate()!=null) {
			mViewItemHolder.mTvPayTime.setText("付款时间:"+list.get(position).getConfirmDate().replace("T", " "));
		} else {
			mViewItemHolder.mTvPayTime.setText("");
		}
		// The code field is cleared on every bind so a recycled row does not show a code typed for
		// another record.
		mViewItemHolder.mEdtCouponCode.setText("");
		mViewItemHolder.mBtnOK.setTag(position);
		// The row position is final and captured here, so the click verifies against the record
		// bound at this moment. The EditText is read from the keyed tag set below, which is in
		// place before any click can arrive.
		mViewItemHolder.mBtnOK.setOnClickListener(new View.OnClickListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				EditText mEditText=(EditText) v.getTag(R.id.edt_coupon_code);
				if (mEditText.getText().toString().trim().isEmpty()) {
					Toast.makeText(context, "请输入验证码！", Toast.LENGTH_SHORT).show();;
				}else {
					VerifyCouponTask mTask=new VerifyCouponTask(list.get(position).getCellPhone(),mEditText.getText().toString().trim());
					// From API 11 on, executeOnExecutor with the thread pool lets several
					// verifications run in parallel. Older versions use plain execute.
					if (Build.VERSION.SDK_INT >= 11) {
						mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					} else {
						mTask.execute();
					}
				}
			}
		});
		// The keyed tag holds the row's EditText, kept apart from the untagged slot that holds the
		// position, so both lookups in the click handlers work on the same button.
		mViewItemHolder.mBtnOK.setTag(R.id.edt_coupon_code, mViewItemHolder.mEdtCouponCode);
		return convertView;
	}
	
	/**
	 * One task runs per confirm click. mJsonResult is written in doInBackground and read in
	 * onPostExecute, which runs after it on the UI thread.
	 */
	private class VerifyCouponTask extends AsyncTask<Void, Void, Void>{
		private String cellphoneStr;
		private String codeStr;
		JsonResult mJsonResult;
		
		public VerifyCouponTask(String cellphone,String code) {
			cellphoneStr = cellphone;
			codeStr = code;
		}

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			mJsonResult = mJsonAccessor.VerifyCoupon(context, cellphoneStr, codeStr);
			return null;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = ProgressDialogTools.showLoadingDialog(context,"", "正在处理。。。");
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// Only the response code "1" counts as success. Any other code shows the result's
			// response message instead.
			if("1".equals(mJsonResult.getResponceCode())){
				Toast.makeText(context, "验证成功", 1000).show();
				context.getData();
			}else{
				Toast.makeText(context, mJsonResult.getResponceMessage(), 1).show();
			}
		}
		
	}
	
	static class ViewItemHolder{
		private ImageView mIvPortrait;
		private TextView mTvName;
		private TextView mTvDiscount;
		private TextView mTvfan;
		private TextView mTvPhone;
		private TextView mTvTradeNumber;
		private TextView mTvMoney;
		private TextView mTvPayTime;
		private Button mBtnOK;
		private EditText mEdtCouponCode;
		
	}

	/**
	 * Click handler provided by the adapter itself. With blank input it shows the same prompt as
	 * the row listener. Otherwise it shows a custom toast centred and shifted 60 pixels down, then
	 * removes the record at the position stored in the view's untagged tag and notifies the list.
	 * For a tag of 2, the third record is dropped and later rows shift up by one.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		EditText mEditText=(EditText) v.getTag(R.id.edt_coupon_code);
		if (mEditText.getText().toString().trim().isEmpty()) {
			Toast.makeText(context, "请输入验证码！", Toast.LENGTH_SHORT).show();;
		}else {
			View customToast=LayoutInflater.from(context).inflate(R.layout.toast_coupon_code, null);
			Toast mToast=new Toast(context);
			//设置toast的位置 
			mToast.setGravity(Gravity.CENTER, 0, 60);
			//设置显示时长 
			mToast.setDuration(Toast.LENGTH_LONG);
			//为toast设置自定义的view
			mToast.setView(customToast);
			//显示toast 
			mToast.show(); 
			
			int temp=(Integer) v.getTag();
			list.remove(temp);
			this.notifyDataSetChanged();
		}
		
	}
	
}
