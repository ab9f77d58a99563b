/*
 * Search screen for fan management. `init` binds the header controls, the tier labels with their
 * count views, a horizontal list and a grid from `fans_manager_search`. `register` then makes this
 * activity the click listener for the controls, and `onClick` dispatches on view id. Every handled
 * action is passed through the `isFastClick.isFastDoubleClick` check, and the handlers for
 * send-message, edit and search currently only show a toast.
 */
package ca.ixraren.jiamenkou.activity.myhome;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.tools.isFastClick;
import ca.ixraren.jiamenkou.views.HorizontalListView;

/**
 * Because the activity is the single click listener, each view's id decides what `onClick` does.
 */
public class SearchManagerActivity extends BaseActivityController implements View.OnClickListener {
	 
    private ImageView fans_search;  //搜索按钮
    private EditText fans_edit;  //搜索内容
    private TextView search_edit_out; //编辑
    private TextView search_send_message; //群发消息
    private TextView search_diamond;
    private TextView search_gold;
    private TextView search_silver;
    private TextView search_ordinary;
    private TextView search_diamond_num;
    private TextView search_gold_num;
    private TextView search_silver_num;
    private HorizontalListView mListView;
    private GridView mGridView;
    private TextView search_ordinary_num;
    private ImageView fans_search_back; //回退图标
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.fans_manager_search);
        // `init` has to run before `register`, because `register` calls `setOnClickListener` on
        // the fields that `init` assigns. Running them the other way round would hit null fields.
        init();
        register();
	}
	

	/**
	 * Each registered view, including the text field and every tier label and count, reports to
	 * the same `onClick`, which handles them by id.
	 */
	@SuppressLint("NewApi")
	private void register() {
        fans_search_back.setOnClickListener(this);
        fans_search.setOnClickListener(this);
        search_gold.setOnClickListener(this);
        search_diamond.setOnClickListener(this);
        search_silver.setOnClickListener(this);
        search_ordinary.setOnClickListener(this);
        search_diamond_num.setOnClickListener(this);
        search_gold_num.setOnClickListener(this);
        search_silver_num.setOnClickListener(this);
        search_ordinary_num.setOnClickListener(this);
        search_send_message.setOnClickListener(this);
        search_edit_out.setOnClickListener(this);
        fans_edit.setOnClickListener(this);
	}


	/**
	 * Each lookup depends on the id existing in `fans_manager_search`; `findViewById` returns null
	 * for an id that is not in the inflated layout.
	 */
	@SuppressLint("NewApi")
	private void init() {
        fans_search_back = (ImageView) findViewById(R.id.fans_search_back);
        
        fans_search = (ImageView) findViewById(R.id.fans_search);
        
        search_diamond = (TextView) findViewById(R.id.search_diamond);
        
        search_gold = (TextView) findViewById(R.id.search_gold);
        
        search_silver = (TextView) findViewById(R.id.search_silver);
        
        search_ordinary = (TextView) findViewById(R.id.search_ordinary);
        
        search_diamond_num = (TextView) findViewById(R.id.search_diamond_num);
        
        search_gold_num = (TextView) findViewById(R.id.search_gold_num);
        
        search_silver_num = (TextView) findViewById(R.id.search_silver_num);
        
        search_ordinary_num = (TextView) findViewById(R.id.search_ordinary_num);
        
        search_send_message = (TextView) findViewById(R.id.search_send_message);
        
        search_edit_out = (TextView) findViewById(R.id.search_edit_out);
        
        fans_edit = (EditText) findViewById(R.id.fans_edit);
        
        // `search_list_soft` is the custom `HorizontalListView` and `search_fans_soft` is a
        // standard `GridView`; no adapter is attached to either here.
        mListView = (HorizontalListView) findViewById(R.id.search_list_soft);
        
        mGridView = (GridView) findViewById(R.id.search_fans_soft);
	}

	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v) {
		// Ids with no matching case, such as the tier labels and the text field, reach `default`
		// and do nothing.
		switch (v.getId()) {
		case R.id.search_send_message: //消息群发功能
			// Each action runs only when the helper says this is not a rapid repeat, so quick
			// double taps don't stack toasts or go back twice.
			if(!isFastClick.isFastDoubleClick()) {
				Toast.makeText(getApplicationContext(), "消息群发", 2).show();
			}
			
			break;
			
		case R.id.search_edit_out: //编辑删除功能
			if(!isFastClick.isFastDoubleClick()) {
				Toast.makeText(getApplicationContext(), "编辑删除", 2).show();
			}
			
			break;
			
		case R.id.fans_search_back:  //退出按钮
			if(!isFastClick.isFastDoubleClick()) {
				// Back is routed through the same repeat-tap check as the other actions.
				onBackPressed();
			}
			break;
			
		case R.id.fans_search: //搜索按钮
			if (!isFastClick.isFastDoubleClick()) {
				Toast.makeText(getApplicationContext(), "搜索。。。", 2).show();
			}
			break;

		default:
			break;
		}
		
	}
	

}
