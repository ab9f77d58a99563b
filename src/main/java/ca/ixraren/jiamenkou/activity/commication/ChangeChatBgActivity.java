/*
 * Shows a grid of chat background choices with a title bar whose back and logo controls return to
 * the previous screen. The grid data is built in memory before the views are bound, and tapping
 * the choose-from-phone entry only shows a toast.
 */
package ca.ixraren.jiamenkou.activity.commication;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.adapter.commication.ChatBgAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @功能：更换聊天背景界面
 */
public class ChangeChatBgActivity extends BaseActivityController implements View.OnClickListener{
	private ImageView mIvBack;
	private TextView mTvTitle,mTvChoose;
	private GridView mGridView;
	private ChatBgAdapter mChatBgAdapter;
	private Map<String, String> map;
	private List<Map<String, String>> list;                                      
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_chat_bg);
		setData();
		initUI();
		setUI();
		setListener();
	}
	
    public void setData() {
		list = new ArrayList<Map<String, String>>();
		// Builds nine cells that all use the same background image. The bottom key cycles on i %
		// 3: 0 gives an empty string, while 1 and 2 give two different drawable URIs, so i = 4
		// gets the first drawable and i = 5 the second.
		for (int i = 0; i < 9; i++) {
			map = new HashMap<String, String>();
			map.put("bg_iv",
					"http://c.hiphotos.baidu.com/image/pic/item/77094b36acaf2edd79dbe7e08f1001e939019395.jpg");
			if(i%3==0){
				map.put("bg_bottom_iv","");
			}else if (i%3==1){
				map.put("bg_bottom_iv","drawable://2130837592");
			}else if(i%3==2){
				map.put("bg_bottom_iv","drawable://2130837593");
			}

			// Each pass puts a new map into the list; the map field keeps only the last one once
			// the loop ends.
			list.add(map);
		}
		// The adapter is built here from the list, so setData must run before setUI attaches it to
		// the grid.
		mChatBgAdapter = new ChatBgAdapter(this, list);
    }
	
    /**
     * 
     * @功能：初始化控件
     * @return void 返回类型
     */
	public void initUI() {
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvChoose = (TextView) findViewById(R.id.choose_picture_from_mobile_tv);
		mGridView = (GridView) findViewById(R.id.chat_bg_gv);
	}
	
    /**
     * 
     * @功能：设置界面
     * @return void 返回类型
     */
	public void setUI(){
		mIvBack.setVisibility(View.VISIBLE);
		mTvTitle.setText("更换聊天背景");

		mGridView.setAdapter(mChatBgAdapter);
	}
	
    /**
     * 
     * @功能：设置监听
     * @return void 返回类型
     */
	public void setListener(){
		mIvBack.setOnClickListener(this);
		mTvChoose.setOnClickListener(this);
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}
	
    /**
     * 
     * @功能：响应
     * @return void 返回类型
     */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.choose_picture_from_mobile_tv:
			// Choosing a picture from the phone only shows a toast.
			Toast.makeText(this, "选择图片", 1000).show();
			break;
		default:
			break;
		}
	}
}
