/*
 * Builds a two-column picker: the left list shows eight fixed categories and the right list shows
 * sub-industries read from an IndustryDAO. onCreateView must run setData before setUI, because
 * setUI hands categoryList to the left adapter. setUI then starts IndustryTask, whose
 * onPostExecute creates the DAO, the right adapter and the first right-hand list. Taps on the left
 * reload rightList for the chosen category. Taps on the right pass the chosen IndustryModel to the
 * host activity picked by title, and the popup then closes through onBackPressed.
 */
package ca.ixraren.jiamenkou.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.HotelActivity;
import ca.ixraren.jiamenkou.MovieActivity;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.food.FoodActivity;
import ca.ixraren.jiamenkou.adapter.main.ChoosePWLeftAdapter;
import ca.ixraren.jiamenkou.adapter.main.ChoosePWRightAdapter1;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.basefragments.BaseFragment;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.dao.IndustryDAO;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.models.CategoryModel;
import ca.ixraren.jiamenkou.models.IndustryModel;

import java.util.ArrayList;
import java.util.List;

public class SelectionFragment extends BaseFragment {

    private ListView mLvLeft;
    private ListView mLvRight;
    /**
     * Stays null until IndustryTask's onPostExecute runs. The left click handler and onResume
     * treat it as the sign that industry data and the right adapter exist.
     */
    private IndustryDAO dao;
    private Activity mActivity;
    private List<CategoryModel> categoryList;
    /**
     * Replaced by the DAO result in onPostExecute. After that it is only cleared and refilled in
     * place, so it stays the list the right adapter was built with.
     */
    private List<IndustryModel> rightList = new ArrayList<IndustryModel>();
    private ChoosePWLeftAdapter mChoosePWLeftAdapter;
    private ChoosePWRightAdapter1 mChoosePWRightAdapter;
    private IndustryTask mIndustryTask;
    private String title;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        View view = inflater.inflate(R.layout.choose_popupwindow, null);
        // initUI, setData and setUI must run in this order, because setUI uses the views found by
        // initUI and the categoryList built by setData.
        initUI(view);
        setData();
        setUI();
        return view;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public void initUI(final View view){
        mLvLeft = (ListView) view.findViewById(R.id.left_lv);
        mLvRight = (ListView) view.findViewById(R.id.right_lv);

        // A tap released below the popup layout closes the popup
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Both values are in the root view's coordinates, so a release whose y lies past
                // the bottom edge of pop_layout counts as a tap outside the popup.
                int height = view.findViewById(R.id.pop_layout).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height) {
                        Toast.makeText(mActivity,"消失",1000).show();
                        mActivity.onBackPressed();
                    }
                }
                // Returning true claims the gesture, so the later ACTION_UP is delivered to this
                // listener.
                return true;
            }
        });
    }

    @SuppressLint("NewApi")
    public void setUI(){
        mChoosePWLeftAdapter = new ChoosePWLeftAdapter(mActivity, categoryList);
        mLvLeft.setAdapter(mChoosePWLeftAdapter);
        mLvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                final CategoryModel categoryModel = (CategoryModel) parent
                        .getAdapter().getItem(position);

                // With the hotel title every category reloads the right list. The dao check also
                // guards mChoosePWRightAdapter, because onPostExecute sets both together.
                if ("酒店".equals(title) && dao != null) {
                    rightList.clear();
                    mChoosePWLeftAdapter.setPressed(position);
                    // Left positions map to industry groups by position + 1, which matches the ids
                    // given in setData: tapping 零售 at position 3 queries group 4.
                    rightList.addAll(dao
                            .queryItemIndustry(position + 1));
                    mLvRight.setVisibility(View.VISIBLE);
                    mChoosePWRightAdapter.notifyDataSetChanged();
                }
                // Outside the hotel title, only these seven names reload the right list. 酒店 is
                // left out here and handled below.
                if ("美域".equals(categoryModel.getName())
                        || "美食".equals(categoryModel.getName())
                        || "零售".equals(categoryModel.getName())
                        || "休闲娱乐".equals(categoryModel.getName())
                        || "生活服务".equals(categoryModel.getName())
                        || "电影".equals(categoryModel.getName())
                        || "户外旅行".equals(categoryModel.getName())){
                	if (!"酒店".equals(title) && dao != null){
                		System.out.println("6");
                        rightList.clear();
                        mChoosePWLeftAdapter.setPressed(position);
                        rightList.addAll(dao
                                .queryItemIndustry(position + 1));
                        mLvRight.setVisibility(View.VISIBLE);
                        mChoosePWRightAdapter.notifyDataSetChanged();
                	}
                }
                // Choosing the hotel category from a non-hotel popup leaves the right list
                // unchanged and opens HotelActivity instead. The host must be a
                // BaseActivityController for the cast to succeed.
                if ("酒店".equals(categoryModel.getName())) {
                	if (!"酒店".equals(title)){
                		System.out.println("1");
                		((BaseActivityController)mActivity).gotoNewActivity(
        						mActivity.getApplicationContext(),
        						HotelActivity.class, null, true, true);
                		}
                }
            }
        });
        mLvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                final IndustryModel item = (IndustryModel) parent
                        .getAdapter().getItem(position);
                
                // The title decides the cast: 户外旅行 and 看电影 go to MovieActivity, 酒店 goes to
                // HotelActivity, and any other title, including null, goes to FoodActivity. The
                // host must therefore be of the matching class.
                if ("户外旅行".equals(title)){
                	((MovieActivity)mActivity).setSelection(item, title);
                }else if ("看电影".equals(title)) {
    				((MovieActivity)mActivity).setSelection(item, title);
    			}else if ("酒店".equals(title)){
                	((HotelActivity)mActivity).setSelection(item, title);
                } else {
                	((FoodActivity)mActivity).setSelection(item, title);
                }
                mActivity.onBackPressed();
            }
        });
        // This task is still set when the first onResume follows, so onResume sees a non-null
        // mIndustryTask and does not start a second load.
        mIndustryTask = new IndustryTask();
        // executeOnExecutor needs API 11, hence the NewApi suppression. On the thread pool the
        // load does not queue behind other AsyncTasks.
        if (Build.VERSION.SDK_INT >= 11) {
            mIndustryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            mIndustryTask.execute();
        }
    }

    public void setData() {
        categoryList = new ArrayList<CategoryModel>();
        CategoryModel model1 = new CategoryModel(1, "美域", R.drawable.food_hair_icon,
                R.drawable.food_hair_icon_pressed, 1);
        CategoryModel model2 = new CategoryModel(2, "美食", R.drawable.food_food_icon,
                R.drawable.food_food_icon_pressed, 2);
        CategoryModel model3 = new CategoryModel(3, "酒店", R.drawable.food_hotel_icon,
                R.drawable.food_hotel_icon_pressed, 3);
        CategoryModel model4 = new CategoryModel(4, "零售", R.drawable.food_retail_icon,
                R.drawable.food_retail_icon_pressed, 4);
        CategoryModel model5 = new CategoryModel(5, "休闲娱乐", R.drawable.food_entertainment_icon,
                R.drawable.food_entertainment_icon_pressed, 5);
        CategoryModel model6 = new CategoryModel(6, "电影", R.drawable.food_movie_icon,
                R.drawable.food_movie_icon_pressed, 6);
        CategoryModel model7 = new CategoryModel(7, "户外旅行", R.drawable.food_tourism_icon,
                R.drawable.food_tourism_icon_pressed, 7);
        CategoryModel model8 = new CategoryModel(8, "生活服务", R.drawable.food_life_icon,
                R.drawable.food_life_icon_pressed, 8);

        categoryList.add(model1);
        categoryList.add(model2);
        categoryList.add(model3);
        categoryList.add(model4);
        categoryList.add(model5);
        categoryList.add(model6);
        categoryList.add(model7);
        categoryList.add(model8);
    }

    @Override
    public void onPause() {
        if (mIndustryTask != null) {
            // cancel(true) keeps onPostExecute from running. If the popup is paused before loading
            // ends, dao and the right adapter stay unset until onResume starts a new load.
            mIndustryTask.cancel(true);
            mIndustryTask = null;
        }
        super.onPause();
    }

    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        super.onResume();
        // Restarts the load only after onPause has cancelled an unfinished task. Once dao is set,
        // nothing is fetched again.
        if (mIndustryTask == null && dao == null) {
            mIndustryTask = new IndustryTask();
            if (Build.VERSION.SDK_INT >= 11) {
                mIndustryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                mIndustryTask.execute();
            }
        }
    }

    private class IndustryTask extends AsyncTask<Void, Void, Void> {
        private JsonResult jsonResult;

        @Override
        protected Void doInBackground(Void... params) {
            JsonAccessor jsonAccessor = new JsonAccessor();
            jsonResult = jsonAccessor.GetAllSubIndustyList(mActivity.getApplicationContext(), 0);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread after the fetch. The right list starts on group 1, the first
            // category, before any left tap.
            dao = new IndustryDAO(mActivity);
            rightList = dao.queryItemIndustry(1);
            mChoosePWRightAdapter = new ChoosePWRightAdapter1(
                    mActivity, rightList);
            mLvRight.setAdapter(mChoosePWRightAdapter);
        }

    }
}
