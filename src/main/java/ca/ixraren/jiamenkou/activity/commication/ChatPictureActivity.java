/*
 * Shows a fixed list of twelve image addresses in a grid and opens a photo viewer on the tapped
 * picture. onCreate calls setData, initUI, setUI and setListener in that order. The adapter is
 * built from the list before the views are looked up, and setUI attaches it once findViewById has
 * filled the view fields. A tap passes the same list and the tapped index to a new
 * PhotoViewPopupWindow shown over the grid.
 */
package ca.ixraren.jiamenkou.activity.commication;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.adapter.commication.ChatPictureAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.views.PhotoViewPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天图片
 * 
 */
public class ChatPictureActivity extends BaseActivityController implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageView mIvBack;
	private TextView mTvTitle;
	private GridView mGridView;
	private ChatPictureAdapter mChatPictureAdapter;
	private PhotoViewPopupWindow mPhotoViewPopupWindow;
	/**
	 * The grid adapter and the photo popup both get this list, so grid position i and viewer index
	 * i name the same picture.
	 */
	private List<String> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_picture);
		setData();
		initUI();
		setUI();
		setListener();
	}

	/**
	 *  设置数据
	 */
	public void setData() {
		// Twelve entries, made of four addresses that each appear three times.
		list = new ArrayList<String>();
		list.add("http://f.hiphotos.baidu.com/image/pic/item/faedab64034f78f012a6a0fd7b310a55b3191c0a.jpg");
		list.add("http://c.hiphotos.baidu.com/image/pic/item/8435e5dde71190ef2c9e89d5cc1b9d16fdfa6056.jpg");
		list.add("http://d.hiphotos.baidu.com/image/pic/item/d1a20cf431adcbef35dc650caeaf2edda2cc9fcb.jpg");
		list.add("http://e.hiphotos.baidu.com/image/pic/item/0b7b02087bf40ad19667dce9552c11dfa9ecce3d.jpg");
		list.add("http://f.hiphotos.baidu.com/image/pic/item/faedab64034f78f012a6a0fd7b310a55b3191c0a.jpg");
		list.add("http://c.hiphotos.baidu.com/image/pic/item/8435e5dde71190ef2c9e89d5cc1b9d16fdfa6056.jpg");
		list.add("http://d.hiphotos.baidu.com/image/pic/item/d1a20cf431adcbef35dc650caeaf2edda2cc9fcb.jpg");
		list.add("http://e.hiphotos.baidu.com/image/pic/item/0b7b02087bf40ad19667dce9552c11dfa9ecce3d.jpg");
		list.add("http://f.hiphotos.baidu.com/image/pic/item/faedab64034f78f012a6a0fd7b310a55b3191c0a.jpg");
		list.add("http://c.hiphotos.baidu.com/image/pic/item/8435e5dde71190ef2c9e89d5cc1b9d16fdfa6056.jpg");
		list.add("http://d.hiphotos.baidu.com/image/pic/item/d1a20cf431adcbef35dc650caeaf2edda2cc9fcb.jpg");
		list.add("http://e.hiphotos.baidu.com/image/pic/item/0b7b02087bf40ad19667dce9552c11dfa9ecce3d.jpg");
		// setUI reads this adapter, so setData must run before it or the grid gets a null adapter.
		mChatPictureAdapter = new ChatPictureAdapter(this, list);
	}

	/**
	 * 初始化控件
	 */
	public void initUI() {

		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mGridView = (GridView) findViewById(R.id.chat_picture_gv);
	}

	/**
	 * 初始化Ui
	 */
	public void setUI() {
		mIvBack.setVisibility(View.VISIBLE);
		mTvTitle.setText("聊天图片");
		mGridView.setAdapter(mChatPictureAdapter);
	}

	/**
	 * 设置监听事件
	 */
	public void setListener() {
		mIvBack.setOnClickListener(this);
		mGridView.setOnItemClickListener(this);
		
		// The logo image acts as a second back button.
		findViewById(R.id.iv_logo).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The grid position is used unchanged, so tapping the third cell opens the viewer at list
		// index 2. Each tap builds a new popup and overwrites the field.
		mPhotoViewPopupWindow = new PhotoViewPopupWindow(this, list, position, 0);
		// The grid only supplies the window token here. Gravity.CENTER with zero offsets centres
		// the popup in the window.
		mPhotoViewPopupWindow.showAtLocation((View) findViewById(R.id.chat_picture_gv), Gravity.CENTER, 0, 0);
	}
}
