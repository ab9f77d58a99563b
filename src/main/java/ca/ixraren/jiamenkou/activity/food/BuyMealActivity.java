/*
 * Shows a merchant's menu as a category list beside a product list with pinned headers, keeps a
 * cart of chosen items, and hands the cart to order confirmation. onCreate only starts a
 * background load of the menu types; when it finishes, testinitData builds the flat item list and
 * category offsets, initUI wires the adapters and views to those lists, and setUI sets the title
 * and starts a second fetch for a promotion banner. The item adapter calls back into the
 * plus/minus listeners, which update the cart, the per-category counters and the bottom totals
 * bar. Submitting needs a network connection and a logged-in flag.
 */
package ca.ixraren.jiamenkou.activity.food;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.loginandregister.LoginActivity;
import ca.ixraren.jiamenkou.adapter.food.BuyMealCategoryAdapter;
import ca.ixraren.jiamenkou.adapter.food.BuyMealCategoryItemsAdapter;
import ca.ixraren.jiamenkou.adapter.food.OrderDetailsAdapter;
import ca.ixraren.jiamenkou.app.utils.CommonUtils;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.models.ItemEntity;
import ca.ixraren.jiamenkou.models.LastActivityModel;
import ca.ixraren.jiamenkou.models.ProductsModel;
import ca.ixraren.jiamenkou.models.RestaurantMenuTypeModel;
import ca.ixraren.jiamenkou.tools.BigDecimalTools;
import ca.ixraren.jiamenkou.tools.FormatTools;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.views.PinnedHeaderListView;
import ca.ixraren.jiamenkou.views.ScrollTextView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class BuyMealActivity extends BaseActivityController implements
		BuyMealCategoryItemsAdapter.SelectItemsAllCountsHelper,
		View.OnClickListener {

	/**
	 * Running number of units chosen per category, indexed like dataCateName; mirrored as strings
	 * into dataListCount for display.
	 */
	private int[] categoryNums;

	/**
	 * Start offsets into data: entry k is the index of the first item of category k, with a
	 * leading 0 and one entry per category after it.
	 */
	private List<Integer> nums;

	/**
	 * Per-category flags handed to the category adapter, all reset to false on each menu load;
	 * being static, the array is shared by every instance of this activity.
	 */
	public static boolean[] bgstate;

	private RelativeLayout rl_shopping_car;
	private RelativeLayout rl_details;

	private ImageView iv_back;
	private TextView tv_title;

	private RelativeLayout mRlInform;
	private ScrollTextView mTvInform;

	private View v_t;

	private TextView tv_sum_count;
	private TextView tv_sum_price;

	private ListView lv_category;
	private PinnedHeaderListView lv_category_items;

	private ListView lv_details;

	private Button btn_submit_order;

	private LinearLayout ll_bottom;

	/**
	 * Category names in server order; their positions are the category indexes used by
	 * categoryNums, dataListCount and bgstate.
	 */
	public ArrayList<String> dataCateName = null;
	private ArrayList<String> dataListCount;

	/**
	 * Every product of every category flattened in category order, so the offsets in nums line up
	 * with it; positions passed to the plus/minus listeners index this list.
	 */
	private List<ItemEntity> data = new ArrayList<ItemEntity>();
	/**
	 * Cart lines; each entry's count is a decimal string that the listeners parse and rewrite.
	 */
	private ArrayList<ItemEntity> dataDetails;

	/**
	 * Scratch accumulators for calCountAndPrice, which returns them to 0 and "" after every run.
	 */
	private int sumCount = 0;
	private String sumPrice = "";

	private BuyMealCategoryAdapter categoryAdapter;
	private BuyMealCategoryItemsAdapter categoryItemsAdapter;

	private BaseAdapter itemDetailsAdapter;

	/**
	 * Value 1 selects one title text in setUI; any other value selects the other.
	 */
	private int type;
	private Bundle mBundle;

	private ArrayList<RestaurantMenuTypeModel> AllResList = new ArrayList<RestaurantMenuTypeModel>();
	private String merchantId;
	private GetRestaurantMenuTypes mGetRestaurantMenuTypes;

	/**
	 * Totals from the latest calCountAndPrice run, sent to order confirmation; both stay null
	 * until the cart has changed at least once.
	 */
	private String Amount;
	private String AllCount;// 所购饭菜的数量

	private GetActivityMessageTask mGetActivityMessageTask;
	private String merchantName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_meal);
		mBundle = this.getIntent().getExtras();
		type = mBundle.getInt("TypeName");
		merchantId = mBundle.getString("merchant_id");
		merchantName = mBundle.getString("MerchantName");
		//商家列表跳转到购买界面，数据绑定
		mGetRestaurantMenuTypes = new GetRestaurantMenuTypes();
		// From API 11, execute() runs tasks one at a time, so the thread pool is requested
		// explicitly; older platforms use plain execute().
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			mGetRestaurantMenuTypes.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
		} else {
			mGetRestaurantMenuTypes.execute(new Void[] {});
		}
	}

	private void initData() {
		dataDetails = new ArrayList<ItemEntity>();
		dataCateName = new ArrayList<String>();
		dataCateName.add("招牌菜");
		dataCateName.add("西餐类");
		dataCateName.add("美味主菜");
		dataCateName.add("健康素食");
		dataCateName.add("时尚套餐");
		dataCateName.add("披萨");
		dataCateName.add("热饮");
		dataCateName.add("咖啡");
		dataCateName.add("甜品");
		dataCateName.add("其他");
		categoryNums = new int[dataCateName.size()];
		dataListCount = new ArrayList<String>();
		for (int i = 0; i < dataCateName.size(); i++) {
			dataListCount.add("0");
		}
		data = createTestData();

		nums = new ArrayList<Integer>();
		int num1 = 0;
		int num2 = 0;
		int num3 = 0;
		int num4 = 0;
		int num5 = 0;
		int num6 = 0;
		int num7 = 0;
		int num8 = 0;
		int num9 = 0;
		int num10 = 0;

		int numAll = 0;
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).getmTitle().equals("招牌菜")) {
				numAll = ++num1;
			}
			if (data.get(i).getmTitle().equals("西餐类")) {
				num2 = ++numAll;
			}
			if (data.get(i).getmTitle().equals("美味主菜")) {
				num3 = ++numAll;
			}
			if (data.get(i).getmTitle().equals("健康素食")) {
				num4 = ++numAll;
			}
			if (data.get(i).getmTitle().equals("时尚套餐")) {
				num5 = ++numAll;
			}
			if (data.get(i).getmTitle().equals("披萨")) {
				num6 = ++numAll;
			}
			if (data.get(i).getmTitle().equals("热饮")) {
				num7 = ++numAll;
			}
			if (data.get(i).getmTitle().equals("咖啡")) {
				num8 = ++numAll;
			}
			if (data.get(i).getmTitle().equals("甜品")) {
				num9 = ++numAll;
			}
			if (data.get(i).getmTitle().equals("其他")) {
				num10 = ++numAll;
			}

		}
		nums.add(0);
		nums.add(num1);
		nums.add(num2);
		nums.add(num3);
		nums.add(num4);
		nums.add(num5);
		nums.add(num6);
		nums.add(num7);
		nums.add(num8);
		nums.add(num9);
		nums.add(num10);
		for (int j = 0; j < nums.size(); j++) {
			Log.e("Dishes", String.valueOf(nums.get(j)) + "----");
		}

		bgstate = new boolean[dataCateName.size()];

		for (int i = 0; i < dataCateName.size(); i++) {
			bgstate[i] = false;
		}

	}

	private void initUI() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);

		mRlInform = (RelativeLayout) findViewById(R.id.rl_notice);
		mTvInform = (ScrollTextView) findViewById(R.id.tv_notice_content);

		lv_category = (ListView) findViewById(R.id.lv_category);
		lv_category_items = (PinnedHeaderListView) findViewById(R.id.lv_category_items);
		rl_shopping_car = (RelativeLayout) findViewById(R.id.rl_shopping_car);
		tv_sum_count = (TextView) findViewById(R.id.tv_sum_count);
		tv_sum_price = (TextView) findViewById(R.id.tv_sum_price);
		btn_submit_order = (Button) findViewById(R.id.btn_submit_order);
		lv_details = (ListView) findViewById(R.id.lv_details);
		rl_details = (RelativeLayout) findViewById(R.id.rl_details);
		v_t = (View) findViewById(R.id.v_t);

		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);

		itemDetailsAdapter = new OrderDetailsAdapter(this, dataDetails);

		categoryAdapter = new BuyMealCategoryAdapter(this, dataCateName,
				dataListCount, bgstate);
		// The activity itself is passed as the counts helper, so plus/minus taps in the item list
		// arrive at SelectItemsPlusAllCountsListener and SelectItemsMinusAllCountsListener.
		categoryItemsAdapter = new BuyMealCategoryItemsAdapter(this, this,
				data, nums, lv_category, categoryAdapter);
		lv_category.setAdapter(categoryAdapter);

		lv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.d(TAG,
						position + "----" + "getcount:"
								+ lv_category.getCount() + "getChildCount:"
								+ lv_category.getChildCount());
				// Jumps the item list to the first product of the tapped category, e.g. with 3, 0
				// and 2 products nums is [0, 3, 3, 5], so tapping position 2 selects row 3.
				lv_category_items.setSelection(nums.get(position));
				categoryAdapter.notifyDataSetChanged();
			}
		});

		categoryAdapter.setSelectedPosition(0);
		View HeaderView = this.getLayoutInflater().inflate(
				R.layout.listview_item_header, lv_category_items, false);

		lv_category_items.setPinnedHeader(HeaderView);
		lv_category_items.setAdapter(categoryItemsAdapter);
		lv_category_items.setOnScrollListener(categoryItemsAdapter);

		iv_back.setOnClickListener(this);
		rl_shopping_car.setOnClickListener(this);
		v_t.setOnClickListener(this);
		btn_submit_order.setOnClickListener(this);
		findViewById(R.id.iv_logo).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						onBackPressed();
					}
				});
	}

	private void setUI() {
		iv_back.setVisibility(View.VISIBLE);
		mRlInform.setVisibility(View.GONE);
		// The notice bar stays hidden until GetActivityMessageTask finds an activity to show.
		if (type != 1) {
			tv_title.setText("点单");
		} else {
			tv_title.setText("点餐");
		}
		mGetActivityMessageTask = new GetActivityMessageTask();
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			mGetActivityMessageTask.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
		} else {
			mGetActivityMessageTask.execute(new Void[] {});
		}
	}

	private List<ItemEntity> createTestData() {
		List<ItemEntity> data = new ArrayList<ItemEntity>();
		return data;
	}

	@Override
	public void SelectItemsPlusAllCountsListener(int position) {
		boolean mark = false;
		for (int i = 0; i < dataCateName.size(); i++) {
			// Only the item's own category index passes this test; if its title is not in
			// dataCateName, indexOf returns -1 and neither the cart nor the counters change.
			if (i == dataCateName.indexOf(data.get(position).getmTitle())) {
				// Cart lines are matched by product name, not id; mark ends true only when a match
				// breaks out of the loop.
				for (int j = 0; j < dataDetails.size(); j++) {
					if (dataDetails.get(j).getmName()
							.equals(data.get(position).getmName())) {
						mark = true;
						dataDetails.get(j).setmCount(
								(Integer.parseInt(dataDetails.get(j)
										.getmCount()) + 1)
										+ "");
						break;
					} else
						mark = false;
				}
				if (!mark) {
					// The menu item object itself becomes the cart line, so setting its count here
					// also changes the entry held in data.
					ItemEntity model = data.get(position);
					model.setmCount("1");
					dataDetails.add(model);
				}

				// Example: adding an item twice leaves one cart line with count "2" and raises its
				// category counter to 2.
				categoryNums[i] = ++categoryNums[i];
				dataListCount.set(i, categoryNums[i] + "");
				break;
			}
		}
		categoryAdapter.notifyDataSetChanged();
		// The bottom bar with totals and submit is shown only while the cart holds at least one
		// line.
		if (!dataDetails.isEmpty())
			ll_bottom.setVisibility(View.VISIBLE);
		else
			ll_bottom.setVisibility(View.GONE);
		calCountAndPrice();
	}

	@Override
	public void SelectItemsMinusAllCountsListener(int position) {
		for (int i = 0; i < dataCateName.size(); i++) {
			if (i == dataCateName.indexOf(data.get(position).getmTitle())) {
				for (int j = 0; j < dataDetails.size(); j++) {
					if (dataDetails.get(j).getmName()
							.equals(data.get(position).getmName())) {
						// A line whose count would drop to 0 is removed rather than kept at "0".
						if (Integer.parseInt(dataDetails.get(j).getmCount()) - 1 == 0)
							dataDetails.remove(j);
						else
							dataDetails.get(j).setmCount(
									(Integer.parseInt(dataDetails.get(j)
											.getmCount()) - 1)
											+ "");
						break;
					}
				}

				// The category counter is lowered once the category matches, so callers are
				// expected to send minus only for an item that is in the cart.
				categoryNums[i] = --categoryNums[i];
				dataListCount.set(i, categoryNums[i] + "");
				break;
			}
		}
		categoryAdapter.notifyDataSetChanged();
		if (!dataDetails.isEmpty())
			ll_bottom.setVisibility(View.VISIBLE);
		else
			ll_bottom.setVisibility(View.GONE);
		calCountAndPrice();
	}

	private void calCountAndPrice() {
		double allPrice = 0;
		for (int i = 0; i < dataDetails.size(); i++) {
			// sumCount is a field used as the accumulator, so it must be 0 on entry; the reset at
			// the end of this method keeps that true.
			sumCount += Integer.parseInt(dataDetails.get(i).getmCount());
			// Each line adds count times unit price, e.g. 2 × "12.5" plus 1 × "8" gives sumCount 3
			// and allPrice 33.0; a price string that is not numeric throws NumberFormatException.
			allPrice += BigDecimalTools.mul(
					Double.parseDouble(dataDetails.get(i).getmCount()),
					Double.parseDouble(dataDetails.get(i).getmPrice()));
		}
		sumPrice = FormatTools.formatPriceStyle(allPrice + "", "￥0.00");
		tv_sum_count.setText("共计" + sumCount + "个菜");
		tv_sum_price.setText(sumPrice);
		// Amount keeps the unformatted double text, e.g. "33.0", while the label shows the
		// formatted price.
		Amount = allPrice + "";
		AllCount = sumCount + "";
		sumCount = 0;
		sumPrice = "";
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_shopping_car:
			// Opening the cart panel reattaches the details adapter so it reflects dataDetails as
			// it is now; a second tap hides the panel.
			if (rl_details.getVisibility() == View.GONE) {
				rl_details.setVisibility(View.VISIBLE);
				lv_details.setAdapter(itemDetailsAdapter);
			} else {
				rl_details.setVisibility(View.GONE);
			}
			break;
		case R.id.btn_submit_order:
			if (!CommonUtils.isNetWorkConnected(this)) {
				Toast.makeText(this, R.string.network_isnot_available,
						Toast.LENGTH_SHORT).show();
			} else {
				// The login state is stored as the text "true" under "isLogin" in the
				// "jiamenkou_prefs" preferences.
				if (SharedPreferencesUtility.getStringValue(
						getApplicationContext(), "jiamenkou_prefs",
						"isLogin").equals("true")) {
					Bundle mBundle1 = new Bundle();
					mBundle1.putString("Amount", Amount);
					mBundle1.putString("AllCount", AllCount);
					mBundle1.putString("merchant_id", merchantId);
					// The cart list travels as a Serializable under the key "BuyMealActivity".
					mBundle1.putSerializable("BuyMealActivity", dataDetails);
					gotoNewActivity(BuyMealActivity.this,
							OrderConfirmActivity.class, mBundle1, false, false);
				} else {
					Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
					gotoNewActivity(getApplicationContext(),
							LoginActivity.class, null, false, true);
				}
			}
			break;
		// v_t is a touch area that closes the cart panel.
		case R.id.v_t:
			rl_details.setVisibility(View.GONE);
			break;
		case R.id.iv_back:
			onBackPressed();
			break;
		}
	}

	public class GetActivityMessageTask extends AsyncTask<Void, Void, Void> {

		JsonResult mJsonResult;

		@Override
		protected Void doInBackground(Void... arg0) {
			JsonAccessor mJsonAccessor = new JsonAccessor();
			mJsonResult = mJsonAccessor
					.GetLastActivity(getApplicationContext(), merchantId);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Only response code "1" is treated as success; any other code leaves the notice bar
			// hidden.
			if ("1".equals(mJsonResult.getResponceCode())) {
				LastActivityModel model = (LastActivityModel) mJsonResult
						.getContent();
				// The banner appears only when an activity name came back, and combines the
				// merchant name with the activity name and amount.
				if (model != null && model.getActivityName() != null) {
					System.out.println("null zhixing");
					mRlInform.setVisibility(View.VISIBLE);
					mTvInform.setText(merchantName + " "
							+ model.getActivityName() + ",飞机卷金额"
							+ model.getAmount() + "元，欢迎广大客户光临！");
				}
			}
		}

	}

	private class GetRestaurantMenuTypes extends AsyncTask<Void, Void, Void> {

		ArrayList<RestaurantMenuTypeModel> tempList = null;

		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor accessor = new JsonAccessor();
			tempList = accessor.GetRestaurantMenuTypes(BuyMealActivity.this,
					merchantId);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The order matters: initUI builds the adapters from the lists created here, and setUI
			// uses views that initUI looks up.
			testinitData(tempList);
			initUI();
			setUI();
		}
	}

	private void testinitData(ArrayList<RestaurantMenuTypeModel> rList) {
		dataCateName = new ArrayList<String>();
		for (int i = 0; i < rList.size(); i++) {
			dataCateName.add(rList.get(i).getMenuName());
		}
		dataDetails = new ArrayList<ItemEntity>();
		// Every category starts with a counter of 0 and a displayed count of "0".
		categoryNums = new int[dataCateName.size()];
		dataListCount = new ArrayList<String>();
		for (int i = 0; i < dataCateName.size(); i++) {
			dataListCount.add("0");
		}
		data = createData(rList);
		nums = new ArrayList<Integer>();
		int numindex = 0;
		// nums starts with 0 and then adds a running total after each category, e.g. product
		// counts 3, 0, 2 give [0, 3, 3, 5].
		nums.add(0);
		for (int i = 0; i < rList.size(); i++) {
			if (rList.get(i).getProducts() != null
					&& rList.get(i).getProducts().size() > 0) {
				numindex += rList.get(i).getProducts().size();
				nums.add(numindex);
			} else {
				// A category with a null or empty product list repeats the previous offset,
				// matching createData, which adds no items for it.
				numindex += 0;
				nums.add(numindex);
			}
		}

		bgstate = new boolean[dataCateName.size()];
		for (int i = 0; i < dataCateName.size(); i++) {
			bgstate[i] = false;
		}
	}

	private List<ItemEntity> createData(
			ArrayList<RestaurantMenuTypeModel> tempList) {
		List<ItemEntity> data = new ArrayList<ItemEntity>();
		for (int i = 0; i < tempList.size(); i++) {
			RestaurantMenuTypeModel model = tempList.get(i);
			// Items are added in the same category and product order that the offsets in nums
			// count, which keeps setSelection targets aligned.
			if (model.getProducts() != null) {
				for (int j = 0; j < model.getProducts().size(); j++) {
					String mTitle = model.getMenuName();
					// The constructor receives the original price in the argument after the name
					// and the member price in the one after that.
					String mName = ((ProductsModel) model.getProducts().get(j))
							.getProductName();
					String mOldPrice = ((ProductsModel) model.getProducts()
							.get(j)).getMemberPrice();
					String mNewPrice = ((ProductsModel) model.getProducts()
							.get(j)).getOriginalPrice();
					String mImageUrl = ((ProductsModel) model.getProducts()
							.get(j)).getThumbPath();
					String proID = ((ProductsModel) model.getProducts().get(j))
							.getId();
					ItemEntity itemEntity = new ItemEntity(proID, mTitle, mName,
							mNewPrice, mOldPrice, mImageUrl);
					data.add(itemEntity);
				}
			}

		}
		return data;
	}
}
