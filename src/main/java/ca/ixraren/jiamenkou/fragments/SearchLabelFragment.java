/*
 * Drives the search screen: a ViewPager of hot keywords loaded in the background by
 * GetHotKeyWordsTask, and a ListView of past searches saved in SharedPreferences under
 * "searchHistory". searchHistoryList keeps that history capped near ten entries, moves a repeated
 * term to the end, and uses a single " " entry to mean an empty history. refreshData reverses the
 * list so the newest term is shown first. onResume reloads the history and starts the keyword load
 * if needed, and onPause cancels any load still running. Clicking a history item hands the term to
 * SearchActivity, which records it and opens SearchResultActivity.
 */
package ca.ixraren.jiamenkou.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.SearchActivity;
import ca.ixraren.jiamenkou.SearchResultActivity;
import ca.ixraren.jiamenkou.adapter.main.SearchHistoryAdapter;
import ca.ixraren.jiamenkou.adapter.main.SearchLabelAdapter;
import ca.ixraren.jiamenkou.basefragments.BaseFragment;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.models.KeywordsModel;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.tools.isFastClick;

import java.util.ArrayList;
import java.util.List;

public class SearchLabelFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, ViewPager.OnPageChangeListener {
    protected static final String TAG = SearchLabelFragment.class.getSimpleName();
    private ViewPager mViewPager;
    private ArrayList<KeywordsModel> mKeywordsModels;
    private Activity mActivity;
    /**
     * Null when no keyword load is running, including after onPause cancels one; onResume relies
     * on this.
     */
    private GetHotKeyWordsTask mGetHotKeyWordsTask;
    private ListView mListView;
    private LinearLayout mLlDot;
    private View footView;
    private ImageView mIvDotOne;
    private ImageView mIvDotTwo;
    private SearchHistoryAdapter mSearchHistoryAdapter;
    private List<String> searchList;
    private long lastChangeTime;
    private boolean isCreate = true;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        View view = inflater.inflate(R.layout.activity_search_fragment_search_label, null);
        initUI(view);
        // Listeners are attached after initUI because they need the footer, list and pager it
        // binds.
        setListener();
        return view;
    }

    public void initData() {
        getSearchList();
    }

    @SuppressLint("NewApi")
    public void initUI(View view) {
        System.out.println("测试测试");
        mViewPager = (ViewPager) view.findViewById(R.id.search_label_viewpager);

        mLlDot = (LinearLayout) view.findViewById(R.id.dot_ll);
        mIvDotOne = (ImageView) view.findViewById(R.id.dot_page1);
        mIvDotTwo = (ImageView) view.findViewById(R.id.dot_page2);

        mListView = (ListView) view.findViewById(R.id.search_history_lv);
        // The footer is added before any adapter is set (that happens in onResume), which older
        // ListView versions require. Clicking it clears the history.
        footView = LayoutInflater.from(mActivity).inflate(R.layout.search_listview_footer, null);
        mListView.addFooterView(footView);

        // Any earlier task is cancelled first, so only one load writes mKeywordsModels.
        if (mGetHotKeyWordsTask != null) {
            mGetHotKeyWordsTask.cancel(true);
            mGetHotKeyWordsTask = null;
        }
        mGetHotKeyWordsTask = new GetHotKeyWordsTask();
        // On newer platforms the task runs on the thread pool, so it does not wait behind other
        // AsyncTasks on the serial executor.
        if (Build.VERSION.SDK_INT > 11) {
            mGetHotKeyWordsTask
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            mGetHotKeyWordsTask.execute();
        }

    }

    /**
     * Splits keywords into pager pages: the first page is a fixed heading string plus up to eight
     * keywords, and a second page holds the rest. For example, 12 keywords give a page of 9
     * entries (heading plus keywords 0–7) and a page of 4. Exactly 8 keywords still make a second
     * page, which is empty.
     */
    public List<List<String>> setLabels(ArrayList<KeywordsModel> kms) {

        List<List<String>> list = new ArrayList<>();
        List<String> list1;
        if (kms.size() >= 8) {
            list1 = new ArrayList<>();
            list1.add("热门搜索");
            for (int i = 0; i < 8; i++) {
                list1.add(kms.get(i).getKeyWord());
            }
            list.add(list1);

            list1 = new ArrayList<>();
            for (int i = 8; i < kms.size(); i++) {
                list1.add(kms.get(i).getKeyWord());
            }
            list.add(list1);
        } else {
            list1 = new ArrayList<>();
            list1.add("热门搜索");
            for (int i = 0 ; i < kms.size() ; i++){
                list1.add(kms.get(i).getKeyWord());
            }
            list.add(list1);
        }
        // The page dots appear only when there are two pages.
        if (list.size() >= 2) {
            mLlDot.setVisibility(View.VISIBLE);
        } else {
            mLlDot.setVisibility(View.INVISIBLE);
        }
        return list;
    }

    public void setListener() {
        footView.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        mViewPager.setOnPageChangeListener(this);
    }

    /**
     * Runs searchHistoryList with an empty term, which adds nothing when the history is under ten
     * entries but drops a leading " " placeholder and any empty strings.
     */
    public void getSearchList() {
        searchList = SharedPreferencesUtility.getSearchListValue(mActivity, "jiamenkou_prefs", "searchHistory");
        for (String s : searchList) {
            System.out.println("HHHH::" + s);
        }
        searchHistoryList(searchList, "");
        for (String s : searchList) {
            System.out.println("GGG::" + s);
        }
        // A history holding only the " " placeholder means nothing was searched, so the
        // clear-history footer is hidden.
        if (searchList.size() == 1 && searchList.get(0).equals(" ")) {
            footView.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads from storage before merging, so the saved order stays oldest-first; only the
     * in-memory list is reversed, by refreshData.
     */
    public void addSearchList(String search) {
        Log.v(TAG, "search11");
        searchList = SharedPreferencesUtility.getSearchListValue(mActivity, "jiamenkou_prefs", "searchHistory");
        searchHistoryList(searchList, search);
        SharedPreferencesUtility.setSearchListValue(mActivity, "jiamenkou_prefs", "searchHistory", searchList);
    }

    /**
     * Reverses searchList in place so the newest entry, which is appended last, comes first, then
     * redraws the list.
     */
    public void refreshData() {
        if (searchList.size() > 1) {
            System.out.println("ssss");
            invertedOrder(searchList);
        }
        mSearchHistoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                Toast.makeText(mActivity, "返回", 1000).show();
                break;
            case R.id.footviewer:
                // Rapid repeat clicks are ignored. Clearing leaves one " " placeholder, because
                // searchHistoryList appends " " to the empty list, and this is saved before the
                // list is reversed.
                if (!isFastClick.isFastDoubleClick()) {
                    Toast.makeText(mActivity, "清除记录", 1000).show();
                    searchList.clear();
                    searchHistoryList(searchList, " ");
                    SharedPreferencesUtility.setSearchListValue(mActivity, "jiamenkou_prefs", "searchHistory", searchList);
                    refreshData();
                    footView.setVisibility(View.GONE);
                    mSearchHistoryAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        String str = (String) parent.getAdapter().getItem(position);
        Toast.makeText(mActivity, "searchList:::" + position + str + str.length(), 1000).show();
        Bundle mBundle = new Bundle();
        mBundle.putString("searchStr", str);
        // && binds tighter than ||, so the " " placeholder and empty strings are skipped; any
        // other term is recorded and searched.
        if (str.length() == 1 && str.equals(" ") || str.isEmpty()) {

        } else {
            ((SearchActivity) mActivity).addSearchHistory(str);
            ((SearchActivity) mActivity).gotoNewActivity(mActivity, SearchResultActivity.class, mBundle, false, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "onResume");
        getSearchList();
        // A new adapter is built on the freshly loaded list each time, then reversed by
        // refreshData before it is attached.
        mSearchHistoryAdapter = new SearchHistoryAdapter(mActivity, searchList);
        refreshData();
        mListView.setAdapter(mSearchHistoryAdapter);
        // A load cancelled in onPause is started again if no keywords were shown yet.
        if (mGetHotKeyWordsTask == null && mViewPager.getAdapter() == null) {
            mGetHotKeyWordsTask = new GetHotKeyWordsTask();
            if (Build.VERSION.SDK_INT > 11) {
                mGetHotKeyWordsTask
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                mGetHotKeyWordsTask.execute();
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.v(TAG, "onStart");
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // There are only two dots, so positions other than 0 and 1 leave them unchanged.
        if (position == 0) {
            mIvDotOne.setBackgroundResource(R.drawable.search_page1);
            mIvDotTwo.setBackgroundResource(R.drawable.search_page2);
        }
        if (position == 1) {
            mIvDotOne.setBackgroundResource(R.drawable.search_page2);
            mIvDotTwo.setBackgroundResource(R.drawable.search_page1);
        }
    }

    /**
     * doInBackground writes the keywords to the shared field on a worker thread. onPostExecute
     * then builds the pages on the UI thread; a cancelled task skips onPostExecute, so the pager
     * keeps no adapter.
     */
    public class GetHotKeyWordsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            JsonAccessor mJsonAccessor = new JsonAccessor();
            mKeywordsModels = mJsonAccessor.GetHotKeyWords(mActivity);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            mViewPager.setAdapter(new SearchLabelAdapter(mActivity, setLabels(mKeywordsModels)));
        }
    }

    /**
     * Merges a term into the history using a cap of 10. Above the cap, entries are removed from
     * the front before the term is appended, so a list of 12 loses 2 and then gains one. At
     * exactly 10, a repeated term is moved to the end, and a new term replaces the oldest. Under
     * 10, a repeated term is moved to the end and a new one is appended. An empty term is never
     * added.
     */
    @SuppressLint("NewApi")
    public static void searchHistoryList(List<String> searchList, String search) {
        Log.v(TAG, "search112222");
        int i = 10;
        if (searchList.size() > i) {
            int n = searchList.size() - i;
            System.out.println("n" + n);
            for (int j = 0; j < n; j++) {
                searchList.remove(0);
            }
            searchList.add(search);
        }

        if (searchList.size() == i) {
            if (searchList.contains(search)) {
                // remove(Object) drops only the first match, so the loop repeats until every copy
                // is gone. For example, [a,b,c] with "b" becomes [a,c,b].
                while (searchList.contains(search)) {
                    searchList.remove(search);
                }
                if (!search.isEmpty())
                    searchList.add(search);
            } else {
                if (!search.isEmpty()) {
                    searchList.remove(0);
                    searchList.add(search);
                }
            }
        }
        if (searchList.size() < i) {
            if (searchList.size() > 1) {
                // The " " placeholder is removed once the list holds other entries.
                if (searchList.get(0).equals(" "))
                    searchList.remove(0);
            }
            if (searchList.contains(search)) {
                while (searchList.contains(search)) {
                    searchList.remove(search);
                }
                if (!search.isEmpty())
                    searchList.add(search);
            } else {
                if (!search.isEmpty()) {
                    searchList.add(search);
                }
            }
        }
    }

    /**
     * Builds a reversed copy, then refills the same list, so any holder of that list sees the new
     * order; for example, [a,b,c] becomes [c,b,a].
     */
    public static void invertedOrder(List<String> e) {
        List<String> invertedOrderList = new ArrayList<String>();
        int length = e.size();
        for (int i = length - 1; i >= 0; i--) {
            invertedOrderList.add(e.get(i));
        }
        e.clear();
        e.addAll(invertedOrderList);
    }

    @Override
    public void onPause() {
        // Nulling the field lets onResume start a fresh load if the pager still has no adapter.
        if (mGetHotKeyWordsTask != null) {
            mGetHotKeyWordsTask.cancel(true);
            mGetHotKeyWordsTask = null;
        }
        super.onPause();
    }
}
