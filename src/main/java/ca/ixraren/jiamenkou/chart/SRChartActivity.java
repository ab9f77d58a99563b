/*
 * Shows a merchant's income for the period picked in a radio group: day, week, month or year. Each
 * pick cancels any running load, shows or hides the chart area, swaps the ListView adapter and
 * starts one of two AsyncTasks. Both tasks fetch JSON through JsonAccessor with the merchant id
 * read from SharedPreferences in onCreate. Day rows fill dayData for ChartDayAdapter. Week, month
 * and year rows, requested with style W, M or Y, fill otherData for MyAdapter and, when not empty,
 * are drawn by initChart, setData and initState in that order. Both tasks share the dialog field
 * and the total shown at the top.
 */
package ca.ixraren.jiamenkou.chart;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.models.CouponListItemModel;
import ca.ixraren.jiamenkou.tools.ProgressDialogTools;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收入数据界面
 */
public class SRChartActivity extends BaseActivityController {
	/**
	 * Filled in place by GetOtherChartDataList, so every MyAdapter built on it and the chart
	 * points read this same instance.
	 */
	private List<MoneyModel> otherData; //月、周、年
	/**
	 * Filled in place by GetDayChartDataList; each ChartDayAdapter is built on this same list.
	 */
	private List<CouponListItemModel> dayData; //日 
	/**
	 * Read once in onCreate and read again by both tasks on their background threads for every
	 * request.
	 */
	private String merchantId; //商户ID
	/**
	 * Set by the radio listener just before a GetOtherChartDataList is created, and read in its
	 * doInBackground; the day request does not send it.
	 */
	private String style; //类型:W:周;M:月;Y:年
	/**
	 * Shared by both tasks: each onPreExecute replaces it with a new dialog.
	 */
	private Dialog dialog; //加载对话框
	//返回值
	private String totleSum; //总计
	//UI
	private TextView totleSum_txt;
	/**
	 * Shows either adapter or cdAdapter; the radio listener swaps them, and each non-empty load
	 * sets a new one.
	 */
	private ListView lv; //列表
	private MyAdapter adapter; //自定义适配器
	private ChartDayAdapter cdAdapter;
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	//图表
	private Typeface tf;
	/**
	 * Null until the first non-empty week, month or year load calls initChart, which is why the
	 * empty-result branch checks it before clearing.
	 */
	private LineChart mChart;
	//异步线程
	private GetOtherChartDataList getOtherChartDataList;
	/**
	 * Kept so cancelTasks can reach the latest run of each task; every radio pick creates a fresh
	 * instance because an AsyncTask can run only once.
	 */
	private GetDayChartDataList getDayChartDataList;
	//标题栏
	private ImageView fans_back;
	private ImageView fans_logo;
	//文字列表提示
	private TextView tv_top;
	private TextView tv_bottom;
	//chart隐藏处理
	private LinearLayout activity_chart_ll;
	//生命周期接口函数
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//加载框架
		setContentView(R.layout.activity_chart_main);
		//chart隐藏处理
		activity_chart_ll = (LinearLayout)findViewById(R.id.activity_chart_ll);
		//获取总计
		totleSum_txt = (TextView)findViewById(R.id.totleSum);
		//获取UI
		tv_top = (TextView)findViewById(R.id.tv_top);//顶部文字提示
		tv_bottom = (TextView)findViewById(R.id.tv_bottom);//底部文字提示
		lv = (ListView)findViewById(R.id.lv);
		//初始化变量
		dayData = new ArrayList<CouponListItemModel>();
		// Both lists are created once here and never replaced, because the adapters keep
		// references to them and later loads only clear and refill them.
		otherData = new ArrayList<MoneyModel>();
		//获取SharePreferences值
		merchantId = SharedPreferencesUtility.getStringValue(this,"merchatFile","Id");//商户id
		//初始化adapter
		adapter = new MyAdapter(this,otherData);
		cdAdapter = new ChartDayAdapter(this,dayData);
		//初始化RadioGroup
		RadioGroup group = (RadioGroup)this.findViewById(R.id.chart_dr_group);
		// The listener is attached before the click below, so that click runs onCheckedChanged and
		// starts the first (day) load.
		group.setOnCheckedChangeListener(group_CheckedChangeListener);
		//默认选中本日
		RadioButton chart_sr_day_rb = (RadioButton)this.findViewById(R.id.chart_sr_day_rb);
		chart_sr_day_rb.performClick();
		//放到ListView里面
		lv.setAdapter(adapter);
		//获取头部ImageView
		fans_back = (ImageView)findViewById(R.id.fans_back);
		fans_logo = (ImageView)findViewById(R.id.fans_logo);
		//返回按钮点击事件
		fans_back.setOnClickListener(back_OnClickListener);
		fans_logo.setOnClickListener(back_OnClickListener);
		
	}
	//异步请求月、周、年
	private class GetOtherChartDataList extends AsyncTask<Void, Void, Void> {

		/**
		 * Stays null when the response code is not "1", which onPostExecute treats as no rows.
		 */
		private List<MoneyModel> listTmp; //临时List<MoneyModel>
		/**
		 * Stays null unless "sum" was read; a null total is then written to the total text.
		 */
		private String sumTmp; //临时总计
		
		@Override
		protected Void doInBackground(Void... params) {
			// Runs on a worker thread and only fills listTmp and sumTmp; all view and shared-list
			// changes wait for onPostExecute on the UI thread.
			JsonAccessor mJsonAccessor = new JsonAccessor();
			//调用获取网页内容
			JsonResult mJsonResult = mJsonAccessor.GetSrChartOtherData(SRChartActivity.this.getApplicationContext(),
					SRChartActivity.this.merchantId,SRChartActivity.this.style);

			// Only response code "1" is parsed; any other code skips parsing and leaves both
			// temporaries null.
			if ("1".equals(mJsonResult.getResponceCode())){
				listTmp = new ArrayList<MoneyModel>();
				// 解析json数据
				Gson mGson = new Gson();
				JSONArray jsonArray;
				// Gson maps each element of the detail array onto MoneyModel by field name. Detail
				// is read before sum, so a missing detail also leaves sumTmp null.
				try {
					//获取JSONObject对象
					JSONObject jsonObject = new JSONObject(
							mJsonResult.getResponceData());
					//获取JSONArray对象
					jsonArray = jsonObject.getJSONArray("detail");
					//获取总计
					sumTmp = jsonObject.getString("sum");
					// -->JSONArray转换成List[Type在创建TypeToken的时候指定泛型]
					listTmp = mGson.fromJson(jsonArray.toString(),
							new TypeToken<ArrayList<MoneyModel>>() {
							}.getType());
				} catch (JSONException e) {
					// Sum is the last JSON read, so after any JSONException sumTmp is still null
					// while the rows become an empty list.
					e.printStackTrace();
					//有错误则长度设置为0
					listTmp = new ArrayList<MoneyModel>();
				}
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.v(TAG, "onPreExecute");
			// The new dialog is stored in the shared field so cancelTasks can close it if another
			// period is picked first.
			SRChartActivity.this.dialog = ProgressDialogTools.showLoadingDialog(
					SRChartActivity.this, "", "\u6b63\u5728\u5904\u7406\u3002\u3002\u3002");
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The list is cleared and refilled in place on the UI thread so the adapter built from
			// this same instance sees the new rows. A failed request leaves it and the total empty.
			SRChartActivity.this.otherData.clear();
			if (listTmp != null) {
				SRChartActivity.this.otherData.addAll(listTmp);
			}
			adapter.notifyDataSetChanged();
			SRChartActivity.this.totleSum = sumTmp;
			//显示总数
			totleSum_txt.setText(SRChartActivity.this.totleSum);
			// An empty result clears the chart drawn by an earlier load, so no stale curve stays
			// under an empty list.
			if (otherData.size() == 0 && mChart != null) {
				mChart.clear();
			}
			//有数据时更新列表和图表
			if (otherData.size()>0) 
			{
				//步骤1:更新列表记录
				adapter = new MyAdapter(getApplicationContext(),otherData);
				//设置适配器
				lv.setAdapter(adapter);//步骤2：生成列表初步框架
				//步骤3:数据改变
				adapter.notifyDataSetChanged();					
				//步骤4:设置图表
				initChart(SRChartActivity.this.otherData);

			}	
			// Reached only when this run was not cancelled; cancelled runs rely on cancelTasks to
			// close their dialog.
			dialog.dismiss(); //隐藏对话框

		}
	}
	//异步请求日数据
	private class GetDayChartDataList extends AsyncTask<Void, Void, Void> {

		private List<CouponListItemModel> listTmp; //临时List<CouponListItemModel>
		private String sumTmp; //临时总计
		
		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			//调用获取网页内容
			JsonResult mJsonResult = mJsonAccessor.GetSrChartDayData(SRChartActivity.this.getApplicationContext(),
					SRChartActivity.this.merchantId);

			// Same parsing as the week, month and year task, but the rows become
			// CouponListItemModel and no style is sent.
			if ("1".equals(mJsonResult.getResponceCode())){
				listTmp = new ArrayList<CouponListItemModel>();
				// 解析json数据
				Gson mGson = new Gson();
				JSONArray jsonArray;
				try {
					//获取JSONObject对象
					JSONObject jsonObject = new JSONObject(
							mJsonResult.getResponceData());
					//获取JSONArray对象
					jsonArray = jsonObject.getJSONArray("detail");
					//获取总计
					sumTmp = jsonObject.getString("sum");
					// -->JSONArray转换成List[Type在创建TypeToken的时候指定泛型]
					listTmp = mGson.fromJson(jsonArray.toString(),
							new TypeToken<ArrayList<CouponListItemModel>>() {
							}.getType());
				} catch (JSONException e) {
					e.printStackTrace();
					//有错误则长度设置为0
					listTmp = new ArrayList<CouponListItemModel>();
				}
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.v(TAG, "onPreExecute");
			// Shown per run, like the other task, and stored in the shared field for cancelTasks.
			SRChartActivity.this.dialog = ProgressDialogTools.showLoadingDialog(
					SRChartActivity.this, "", "\u6b63\u5728\u5904\u7406\u3002\u3002\u3002");
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Same in-place refill as the other task, on the UI thread, so cdAdapter and this
			// list stay on one instance. A failed request leaves it and the total empty.
			SRChartActivity.this.dayData.clear();
			if (listTmp != null) {
				SRChartActivity.this.dayData.addAll(listTmp);
			}
			cdAdapter.notifyDataSetChanged();
			SRChartActivity.this.totleSum = sumTmp;
			//显示总数
			totleSum_txt.setText(SRChartActivity.this.totleSum);
			//有数据时更新列表
			if (dayData.size()>0) 
			{
				//步骤1:更新列表记录
				cdAdapter = new ChartDayAdapter(getApplicationContext(),dayData);
				//设置适配器
				lv.setAdapter(cdAdapter);//步骤2：生成列表初步框架
				//步骤3:数据改变
				cdAdapter.notifyDataSetChanged();					
			}
			// As in the other task, this dismiss runs only for a run that was not cancelled.
			dialog.dismiss(); //隐藏对话框

		}
	}
	//RadioGroup选择监听
	private RadioGroup.OnCheckedChangeListener group_CheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@SuppressLint("NewApi")
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Cancelling first means only the newest task reaches onPostExecute, since AsyncTask
			// skips it for a cancelled task; cancel(false) lets a request already in flight finish
			// in the background with its result discarded.
			cancelTasks();
			final int checkRadio = group.getCheckedRadioButtonId();
			switch (checkRadio) {
			// The day view hides the chart area and puts cdAdapter back on the list before the
			// request, so week, month or year rows stop showing at once.
			case R.id.chart_sr_day_rb: 
				//设置文字提示
				tv_top.setText("\u672c\u65e5\u6536\u5165\uff08\u5143\uff09");
				//图表隐藏
				activity_chart_ll.setVisibility(View.GONE);
				//更换适配器
				lv.setAdapter(cdAdapter);
				//发送请求
				getDayChartDataList = new GetDayChartDataList();
				//如果版本大于3.0,则启动多线程
				if (Build.VERSION.SDK_INT > 11){  
					// Above API level 11 the task runs on the shared thread pool instead of the
					// default serial executor.
					getDayChartDataList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
				else{
					getDayChartDataList.execute();
				}
				break;
			// Week, month and year differ only in the two labels and the style letter; all three
			// use adapter and the chart.
			case R.id.chart_sr_week_rb: 
				//设置文字提示
				tv_top.setText("\u672c\u5468\u603b\u6536\u5165\uff08\u5143\uff09");
				tv_bottom.setText("\u672c\u5468\u603b\u6536\u5165\u8d8b\u52bf");
				//图表显示
				activity_chart_ll.setVisibility(View.VISIBLE);
				//更换适配器
				lv.setAdapter(adapter);
				//参数设置
				style = "W";
				//发送请求
				getOtherChartDataList = new GetOtherChartDataList();
				//如果版本大于3.0,则启动多线程
				if (Build.VERSION.SDK_INT > 11){  
					getOtherChartDataList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
				else{
					getOtherChartDataList.execute();
				}
				break;
			case R.id.chart_sr_mounth_rb: 
				//图表显示
				activity_chart_ll.setVisibility(View.VISIBLE);
				//设置文字提示
				tv_top.setText("\u672c\u6708\u603b\u6536\u5165\uff08\u5143\uff09");
				tv_bottom.setText("\u672c\u6708\u603b\u6536\u5165\u8d8b\u52bf");
				//更换适配器
				lv.setAdapter(adapter);
				//参数设置
				style = "M";
				//发送请求
				getOtherChartDataList = new GetOtherChartDataList();
				//如果版本大于3.0,则启动多线程
				if (Build.VERSION.SDK_INT > 11){  
					getOtherChartDataList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
				else{
					getOtherChartDataList.execute();
				}
				break;
			case R.id.chart_sr_year_rb: 
				//图表显示
				activity_chart_ll.setVisibility(View.VISIBLE);
				//设置文字提示
				tv_top.setText("\u672c\u5e74\u603b\u6536\u5165\uff08\u5143\uff09");
				tv_bottom.setText("\u672c\u5e74\u603b\u6536\u5165\u8d8b\u52bf");
				//更换适配器
				lv.setAdapter(adapter);
				//参数设置
				style = "Y";
				//发送请求
				getOtherChartDataList = new GetOtherChartDataList();
				//如果版本大于3.0,则启动多线程
				if (Build.VERSION.SDK_INT > 11){  
					getOtherChartDataList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
				else{
					getOtherChartDataList.execute();
				}
				break;

			// Any other id starts no request, and the tasks cancelled above stay cancelled.
			default:
				break;
			}

		}
	};
	//取消进行中的请求
	private void cancelTasks() {
		if (getDayChartDataList != null) getDayChartDataList.cancel(false);
		if (getOtherChartDataList != null) getOtherChartDataList.cancel(false);
		// Needed because a cancelled task never reaches the dismiss in its own onPostExecute.
		if (dialog != null) dialog.dismiss();
	}
	//图表初始化
	private void initChart(List<MoneyModel> data) {
		// Called only with a non-empty list; assigning mChart here is what lets a later empty load
		// clear it.
		mChart = (LineChart) findViewById(R.id.chart1);
		//隐藏描述
		mChart.setDescription("");
		//不显示突出点的值
		mChart.setHighlightEnabled(false);
		// 是否可以触摸
		mChart.setTouchEnabled(false);
		// 是否可以拖拽
		mChart.setDragEnabled(false);
		// 是否可以缩放
		mChart.setScaleEnabled(false);
		//无pinch zoom
		mChart.setPinchZoom(false);
		//无背景
		mChart.setDrawGridBackground(false);
		//设置字形文件
		tf = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
		//获取X轴线方向
		XAxis x = mChart.getXAxis();
		// tf is created just above, before setData runs, because setData applies it to the value
		// text.
		x.setTypeface(tf);
		x.setEnabled(true);
		//不显示x轴分割线
		x.setDrawGridLines(false);
		//不显示轴线
		x.setDrawAxisLine(false);
		//x轴在底部
		x.setPosition(XAxis.XAxisPosition.BOTTOM);
		//获取左边y轴
		YAxis y = mChart.getAxisLeft();
		// Five labels on the left axis, drawn inside the chart area; the right axis is turned off
		// below.
		y.setTypeface(tf);
		//y轴标签数量
		y.setLabelCount(5);
		//显示y轴
		y.setEnabled(true);
		//不显示分割线
		y.setDrawGridLines(false);
		//不显示轴线
		y.setDrawAxisLine(false);
		//y轴标签在图表内
		y.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
		//不显示右边
		mChart.getAxisRight().setEnabled(false);
		//设置X、Y轴数据
		setData(data);
		//不显示图例
		mChart.getLegend().setEnabled(false);
		//动画设置
		mChart.animateXY(2000, 2000);
		
		// initState must run after setData, because it reads the datasets that setData stored in
		// the chart.
		initState();
		mChart.invalidate();
	}
	//设置X轴和Y轴值
	private void setData(List<MoneyModel> data) {

		// X labels are 1-based row positions: three rows give labels 1, 2 and 3.
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < data.size(); i++) {
			xVals.add((i + 1) + "");
		}

		ArrayList<Entry> vals1 = new ArrayList<Entry>();
		for (int i = 0; i < data.size(); i++) {
			String val = data.get(i).getAmount();
			// Each amount string is parsed to a float and placed at its row index; amounts 12.5
			// and 30 become entries (12.5, 0) and (30, 1). A null or non-numeric amount makes
			// parseFloat throw.
			vals1.add(new Entry(Float.parseFloat(val), i));
		}

		// create a dataset and give it a type
		LineDataSet set1 = new LineDataSet(vals1, "DataSet 1");
		
		//设置曲线
		set1.setDrawCubic(true);
		// Intensity 0.2 sets how far the cubic curve bends between points.
		set1.setCubicIntensity(0.2f);
		//不显示圆点
		set1.setDrawCircles(false);
		//设置线条宽度
		set1.setLineWidth(2f);
		//设置圆圈大小
		set1.setCircleSize(5f);
		
		//设置高亮颜色
		set1.setHighLightColor(Color.rgb(244, 117, 117));
		//设置颜色
		set1.setColor(Color.rgb(235, 107, 70));
		//设置填充颜色和圆圈颜色
		set1.setFillColor(Color.rgb(252, 229, 221));
		// Circle size and color show only because initState turns circles back on for the last
		// dataset.
		set1.setCircleColor(Color.rgb(235, 107, 70));
		//设置值字体颜色
		set1.setValueTextColor(Color.rgb(235, 107, 70));

		// create a data object with the datasets
		LineData data1 = new LineData(xVals, set1);
		//设置字形
		data1.setValueTypeface(tf);
		//设置字体大小
		data1.setValueTextSize(9f);
		//不显示值
		data1.setDrawValues(false);

		// set data
		mChart.setData(data1);
	}
	//设置处理最后点高亮的处理
	private void initState(){
		LineData lineData = mChart.getData();
		ArrayList<LineDataSet> dataSets = (ArrayList<LineDataSet>) lineData
				.getDataSets();
		// Fill below the line is turned on only here, using the fill color set in setData.
		for (LineDataSet set : dataSets) {
			// 可以设置线条的状态
			set.setDrawCubic(true);
			//设置填充内容
			set.setDrawFilled(true);
		}
		// setData builds a single dataset, so index 0 is also the last one: its values and circles
		// are turned back on here, overriding setDrawCircles(false) and setDrawValues(false) from
		// setData.
		for (int i = 0; i < dataSets.size(); i++) {
			if (i == dataSets.size() - 1) {
				dataSets.get(i).setDrawValues(true);
				dataSets.get(i).setDrawCircles(true);
			} else {
				dataSets.get(i).setDrawValues(false);
				dataSets.get(i).setDrawCircles(false);
			}
		}
		
	}
	//返回按钮监听
	private View.OnClickListener back_OnClickListener = new View.OnClickListener() {
		// Both header images use this listener to close the activity.
		@Override
		public void onClick(View v) {
			//返回
			finish();
			
		}
	};
	
}
