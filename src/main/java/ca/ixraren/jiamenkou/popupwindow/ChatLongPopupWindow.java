/*
 * Shows a small popup for one chat entry, headed by the given nickname, with three text actions.
 * The constructor inflates the layout in initUI, fills the nickname in setUI and wires the clicks
 * in setListener. Only then does it set the inflated view as the window's content, so those three
 * steps must run first or view would still be null. Each action only closes the popup, and lifting
 * a finger below the top of pop_layout also closes it.
 */
package ca.ixraren.jiamenkou.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;

public class ChatLongPopupWindow extends PopupWindow implements
		OnClickListener {
	private TextView mTvNickName;
	private TextView mTvNoRead;
	private TextView mTvChatTop;
	private TextView mTvDeleteChat;
	private Context context;
	private View view;
	private LayoutInflater mLayoutInflater;
	private String nickName;

	public ChatLongPopupWindow(Context context, String nickName) {
		this.context = context;
		this.nickName = nickName;
		mLayoutInflater = LayoutInflater.from(context);
		initUI();
		setUI();
		setListener();
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		// ARGB colour with alpha 0xb0, giving a semi-transparent black backdrop behind the popup.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);
		view.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Compares where the finger lifts with the top edge of pop_layout, both in the
				// root view's coordinates. With that edge at 200 px, a lift at y 350 dismisses the
				// popup and a lift at y 150 leaves it open. Returning true consumes every touch on
				// the root view.
				int height = view.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();

				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	public void initUI() {
		view = mLayoutInflater.inflate(R.layout.activity_chat_long, null);
		this.mTvNickName = (TextView) view.findViewById(R.id.nick_name_tv);
		this.mTvNoRead = (TextView) view.findViewById(R.id.sign_no_read_tv);
		this.mTvChatTop = (TextView) view.findViewById(R.id.cancel_top_tv);
		this.mTvDeleteChat = (TextView) view.findViewById(R.id.delete_tv);
	}

	public void setUI() {
		mTvNickName.setText(nickName);
	}

	public void setListener() {
		this.mTvNoRead.setOnClickListener(this);
		this.mTvChatTop.setOnClickListener(this);
		this.mTvDeleteChat.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sign_no_read_tv:
			this.dismiss();
			break;
		case R.id.cancel_top_tv:
			this.dismiss();
			break;
		case R.id.delete_tv:
			this.dismiss();
		default:
			break;
		}
	}

}
