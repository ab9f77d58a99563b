/*
 * Shows a chat screen with one shop. setData fills a list of message maps and builds the adapter
 * on it, and initUI finds the views and attaches the message input row as a footer of the list.
 * setUI shows the shop name from the launching intent and scrolls to the last message, and
 * setListener wires the buttons. The order in onCreate matters because setUI needs both the
 * adapter from setData and the views from initUI. Sending a message appends a new "own" entry to
 * the same list the adapter holds, then refreshes the list and scrolls down.
 */
package ca.ixraren.jiamenkou.activity.commication;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.adapter.commication.ShopChatAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.tools.isFastClick;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopChatActivity extends BaseActivityController implements View.OnClickListener{
	
	private List<Map<String,String>> list;
	/**
	 * Reused as a scratch reference; each message gets its own new HashMap, so no two entries in
	 * list are the same object.
	 */
	private Map<String,String> map;
	private ImageView mIvBack;
	private TextView mTvTitle;
	private ImageView mIvPerson;
	private PullToRefreshListView mPullToRefreshListView;
	private ShopChatAdapter mShopChatAdapter;
	private View footView;
	private ImageView mIvAddPicture;
	private ImageView mIvExpression;
	private EditText mEdtContent;
	private ImageView mIvSend;
	private RelativeLayout mRlAddPicture;
	private Bundle mBundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_chat);
		setData();
		initUI();
		setUI();
		setListener();
	}
	public void setData(){
		// The launching intent must carry extras with shop_name, because setUI reads the title
		// from this bundle.
		mBundle = this.getIntent().getExtras();
		list = new ArrayList<Map<String,String>>();
		for(int i=0;i<10;i++){
			map = new HashMap<String, String>();
			// Odd i gives a message from the other side and even i one of the user's own, so the
			// ten rows alternate, starting with an own message at i = 0.
			if(i%2==1){
				map.put("type", "other");
				map.put("nick_name", "不是我"+i);
				map.put("content", "小小王,我是不是我"+i+",你在吗？");
			}else{
				map.put("type", "own");
				map.put("nick_name", "小小王");
				map.put("content", "不是我"+i+",哥哥在!");
			}
			map.put("head_portrait", "drawable://2130837913");
			list.add(map);
		}
		// The adapter keeps this list, so later list.add calls show up after notifyDataSetChanged.
		mShopChatAdapter = new ShopChatAdapter(this, list);
	}
	public void initUI(){
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mIvPerson = (ImageView) findViewById(R.id.iv_login);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
		// The input row lives in a list footer, so its views are looked up in footView rather than
		// in the activity layout.
		footView = LayoutInflater.from(this).inflate(R.layout.chat_lv_footview, null);
		mPullToRefreshListView.getRefreshableView().addFooterView(footView);
		mIvAddPicture = (ImageView) footView.findViewById(R.id.add_picture_iv);
		mIvExpression = (ImageView) footView.findViewById(R.id.add_emotion_iv);
		mEdtContent = (EditText) footView.findViewById(R.id.chat_content_edt);
		mIvSend = (ImageView) footView.findViewById(R.id.send_iv);
		mRlAddPicture = (RelativeLayout)footView.findViewById(R.id.chat_add_picture_rl);
	}
	public void setUI(){
		mIvBack.setVisibility(View.VISIBLE);
		mTvTitle.setText(mBundle.getString("shop_name"));
		mPullToRefreshListView.setAdapter(mShopChatAdapter);
		// Selects the last adapter position so the newest message is on screen; with the ten rows
		// from setData that is position 9.
		mPullToRefreshListView.getRefreshableView().setSelection(mShopChatAdapter.getCount()-1);
	}
	public void setListener(){
		mIvBack.setOnClickListener(this);
		mIvAddPicture.setOnClickListener(this);
		mIvExpression.setOnClickListener(this);
		mIvSend.setOnClickListener(this);
		mIvPerson.setOnClickListener(this);
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {onBackPressed();}
		});
	}
	@Override
	@SuppressLint({"NewApi", "ShowToast"})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_iv:
			// Taps that come too close together are dropped, so one double tap does not send the
			// same text twice.
			if(!isFastClick.isFastDoubleClick()){
				String content = mEdtContent.getText().toString();
				// Only the exact empty string is refused; text made only of spaces is still sent.
				if(content.isEmpty()){
					Toast.makeText(this, "消息不能为空！", 1000).show();
				}else{
					map = new HashMap<String, String>();
					map.put("type", "own");
					map.put("nick_name", "小小王");
					map.put("content", content);
					map.put("head_portrait", "drawable://2130837913");
					list.add(map);
					mShopChatAdapter.notifyDataSetChanged();
					mPullToRefreshListView.getRefreshableView().setSelection(mShopChatAdapter.getCount()-1);
				}
			}
			break;
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.iv_login:
			gotoNewActivity(this, ChatPersonDataActivity.class, null, false, true);
			break;
		case R.id.add_picture_iv:
			// Toggles only between GONE and VISIBLE; any other visibility is left unchanged.
			if(mRlAddPicture.getVisibility()==View.GONE){
				mRlAddPicture.setVisibility(View.VISIBLE);
			}else if(mRlAddPicture.getVisibility()==View.VISIBLE){
				mRlAddPicture.setVisibility(View.GONE);
			}
			// Scrolls back to the last message after the picture panel is shown or hidden.
			mPullToRefreshListView.getRefreshableView().setSelection(mShopChatAdapter.getCount()-1);
			break;

		default:
			break;
		}
	}
}
