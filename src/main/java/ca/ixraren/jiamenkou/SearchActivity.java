/*
 * Search entry screen. It shows a SearchLabelFragment below the search box, and a search started
 * from the keyboard's Go action or from the search button records the trimmed text in that
 * fragment and opens SearchResultActivity with it under "searchStr". Both paths share the same
 * steps and ignore presses that isFastClick.isFastDoubleClick reports, and they open the results
 * screen only when the trimmed text is non-empty.
 */
package ca.ixraren.jiamenkou;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.fragments.SearchLabelFragment;
import ca.ixraren.jiamenkou.tools.isFastClick;

public class SearchActivity extends BaseActivityController implements View.OnClickListener{
	
	protected static final String TAG = SearchActivity.class.getSimpleName();
	private FragmentManager mFragmentManager;
	private FragmentTransaction mFragmentTransaction;
	private SearchLabelFragment mSearchLabelFragment;
	private ImageView mIvBack;
	private EditText mEdtSearch;
	private TextView mTvSearch;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		initUI();
		setListener();
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}

	public void initUI() {
		System.out.println("？？？？？？");
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mTvSearch = (TextView) findViewById(R.id.tv_search);
		mEdtSearch = (EditText) findViewById(R.id.search_edt);
		mFragmentManager = getSupportFragmentManager();
		// The fragment created here is the one addSearchHistory later writes to, so initUI must
		// run before any search.
		mSearchLabelFragment = new SearchLabelFragment(); 
		mFragmentTransaction = mFragmentManager.beginTransaction();
		mFragmentTransaction.replace(R.id.search_framelayout, mSearchLabelFragment);
		mFragmentTransaction.commit();
		
		mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@SuppressLint("NewApi")
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {				
				// Only the Go action is handled, and the false returned at the end leaves the
				// event unconsumed for every action, Go included.
				if (actionId == EditorInfo.IME_ACTION_GO) {
					if (isFastClick.isFastDoubleClick()) {
						
					}else {
						
					Toast.makeText(getApplicationContext(), "搜索"+mEdtSearch.getText().toString(), 1000).show();
					// History is added before the empty check below, but addSearchHistory itself
					// skips empty text, so a query of only spaces neither lands in history nor
					// opens results.
					addSearchHistory(mEdtSearch.getText().toString().trim());
					Bundle mBundle = new Bundle();
					mBundle.putString("searchStr", mEdtSearch.getText().toString().trim());
					if (!mEdtSearch.getText().toString().trim().isEmpty()) {
						gotoNewActivity(SearchActivity.this, SearchResultActivity.class, mBundle, false, false);
						
					}
					}
				}
				return false;
			}
		});
	}

	public void setListener() {
		mIvBack.setOnClickListener(this);
		mTvSearch.setOnClickListener(this);
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search:
			// Same steps as the keyboard's Go action above: toast, history, then the results
			// screen for non-empty trimmed text.
			if (isFastClick.isFastDoubleClick()) {
				
			}else {
			Toast.makeText(getApplicationContext(), "搜索"+mEdtSearch.getText().toString(), 1000).show();
			addSearchHistory(mEdtSearch.getText().toString().trim());
			Bundle mBundle = new Bundle();
			mBundle.putString("searchStr", mEdtSearch.getText().toString().trim());
			if (!mEdtSearch.getText().toString().trim().isEmpty()) {
			gotoNewActivity(SearchActivity.this, SearchResultActivity.class, mBundle, false, false);
			}
			}
			break;

		case R.id.iv_back:
			Toast.makeText(getApplicationContext(), "返回", 1000).show();
			onBackPressed();
			break;
		
		default:
			break;
		}
	}
	
	@SuppressLint("NewApi")
	public void addSearchHistory(String searchStr){
		Log.v(TAG, "search");
		if (searchStr.isEmpty()) {
			System.out.println("kong?");
		}else {
			System.out.println("kongmmmm?");
			mSearchLabelFragment.addSearchList(searchStr);
			mSearchLabelFragment.refreshData();
			
		}
		
	}
}
