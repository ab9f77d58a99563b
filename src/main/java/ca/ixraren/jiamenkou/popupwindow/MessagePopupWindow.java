/*
 * Reuses the fans popup layout as a message menu: the friends entry is hidden and the other three
 * are relabelled as messages, push and friend-request notices. Taps on those three go to a
 * MessageListener set through setListener. Each call is guarded by a null check, so nothing
 * happens before a listener is set. The relabelling runs after the views are found, so it
 * overrides whatever text the layout gives them.
 */
package ca.ixraren.jiamenkou.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;

public class MessagePopupWindow extends PopupWindow implements OnClickListener {
	private Context context;
	private TextView mTvNotice;
	private TextView mTvFans;
	private TextView mTvFriends;
	private TextView mTvAddFriends;
	private View view;
	private MessageListener mFansListener;

	public MessagePopupWindow(Context context) {
		super();
		this.context = context;
		view = LayoutInflater.from(context).inflate(
				R.layout.commication_fans_popupwindow, null);
		this.mTvNotice = (TextView) view.findViewById(R.id.notice);
		this.mTvFans = (TextView) view.findViewById(R.id.fans);
		this.mTvAddFriends = (TextView) view.findViewById(R.id.add_friends);
		this.mTvFriends = (TextView) view.findViewById(R.id.friends);
		mTvNotice.setOnClickListener(this);
		mTvFans.setOnClickListener(this);
		mTvAddFriends.setOnClickListener(this);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);

		view.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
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
		// The friends view gets no click listener here and GONE removes it from the layout, so the
		// menu shows only three entries.
		mTvFriends.setVisibility(View.GONE);
		mTvNotice.setText("消息");
		mTvFans.setText("推送");
		mTvAddFriends.setText("添加好友通知");
	}

	public void setListener(MessageListener mFansListener) {
		this.mFansListener = mFansListener;
	};

	@Override
	public void onClick(View v) {
		// The view ids come from the shared layout, so notice triggers message, fans triggers push
		// and add_friends triggers addFriendsNotice, whatever the labels now say.
		switch (v.getId()) {
		case R.id.notice:
			if (mFansListener != null) {
				mFansListener.message();
			}
			break;
		case R.id.fans:
			if (mFansListener != null) {
				mFansListener.push();
			}
			break;
		case R.id.add_friends:
			if (mFansListener != null) {
				mFansListener.addFriendsNotice();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * One callback for each of the three visible entries; the popup stays open after calling one.
	 */
	public interface MessageListener {
		void message();

		void push();

		void addFriendsNotice();
	}
}
