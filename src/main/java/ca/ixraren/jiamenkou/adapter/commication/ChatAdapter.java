/*
 * Shows chat messages in a list, with four row layouts: text or image, each either received (left)
 * or sent (right). Every list entry is a string map, and its "type" value, through
 * getItemViewType, chooses the layout. getView inflates a layout and caches its views in a holder,
 * or reuses a recycled view with its holder, and then binds the avatar and the content. A long
 * press on text opens ChatContentLongDialog, and this adapter serves as that dialog's listener for
 * forward and copy. A tap on an image opens PhotoViewPopupWindow over every image message in the
 * list. The context is cast to ChatActivity in transpond and to Activity in onClick, so it must be
 * such an activity.
 */
package ca.ixraren.jiamenkou.adapter.commication;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.commication.ChatActivity;
import ca.ixraren.jiamenkou.activity.commication.TranspondActivity;
import ca.ixraren.jiamenkou.dialog.ChatContentLongDialog;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.views.PhotoViewPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The class itself handles the long clicks and clicks of its rows and the callbacks of the dialog
 * it shows.
 */
@SuppressLint("ShowToast")
public class ChatAdapter extends BaseAdapter implements
		View.OnLongClickListener, ChatContentLongDialog.ChatContentLongDialogListener, View.OnClickListener {
	/**
	 * 四种item的类型：对方文本、自己文本、对方图片、自己图片
	 */
	private static final int OTHER_TV_TYPE = 0;
	/**
	 * These values are view-type indices. They must stay within 0 to getViewTypeCount() minus 1,
	 * because the list uses them to choose which recycled views a row may receive.
	 */
	private static final int OWN_TV_TYPE = 1;
	private static final int OTHER_IV_TYPE = 2;
	private static final int OWN_IV_TYPE = 3;
	private LayoutInflater mLayoutInflater;
	private ChatContentLongDialog mChatContentLongDialog;
	private Context context;
	/**
	 * Each map is read by the keys "type", "head_portrait" and "content". For image types
	 * "content" is an image URL that is handed to the image loader.
	 */
	private List<Map<String, String>> list;
	private PhotoViewPopupWindow popupWindow;
	public ChatAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LeftTvViewHolder mLeftTvViewHolder = null;
		RightTvViewHolder mRightTvViewHolder = null;
		LeftIvViewHolder mLeftIvViewHolder = null;
		RightIvViewHolder mRightIvViewHolder = null;
		// The type is computed once and drives all three switches. Because four view types are
		// declared, a recycled convertView always comes from the same type, so the cast of its tag
		// matches.
		int type = getItemViewType(position);
		// A new row is inflated with no parent and its holder is stored as the view tag, so later
		// rebinds skip findViewById.
		if (convertView == null) {
			switch (type) {
			case OTHER_TV_TYPE:
				convertView = mLayoutInflater.inflate(R.layout.chat_tv_left,
						null);
				mLeftTvViewHolder = new LeftTvViewHolder();
				mLeftTvViewHolder.mIvHeadPortrait = (ImageView) convertView
						.findViewById(R.id.chat_left_head_portrait_iv);
				mLeftTvViewHolder.mTvContent = (TextView) convertView
						.findViewById(R.id.chat_left_content_tv);
				mLeftTvViewHolder.mIvCheck=(ImageView) convertView
						.findViewById(R.id.check_iv);
				convertView.setTag(mLeftTvViewHolder);
				break;
			case OWN_TV_TYPE:
				convertView = mLayoutInflater.inflate(R.layout.chat_tv_right,
						null);
				mRightTvViewHolder = new RightTvViewHolder();
				mRightTvViewHolder.mIvHeadPortrait = (ImageView) convertView
						.findViewById(R.id.chat_right_head_portrait_iv);
				mRightTvViewHolder.mTvContent = (TextView) convertView
						.findViewById(R.id.chat_right_content_tv);
				convertView.setTag(mRightTvViewHolder);
				break;
			case OTHER_IV_TYPE:
				convertView = mLayoutInflater.inflate(R.layout.chat_iv_left,
						null);
				mLeftIvViewHolder = new LeftIvViewHolder();
				mLeftIvViewHolder.mIvHeadPortrait = (ImageView) convertView
						.findViewById(R.id.chat_iv_left_head_portrait_iv);
				mLeftIvViewHolder.mIvContent = (ImageView) convertView
						.findViewById(R.id.chat_iv_left_image_iv);
				mLeftIvViewHolder.mIvCheck=(ImageView) convertView
						.findViewById(R.id.chat_iv_left_check_iv);
				convertView.setTag(mLeftIvViewHolder);
				break;
			case OWN_IV_TYPE:
				convertView = mLayoutInflater.inflate(R.layout.chat_iv_right,
						null);
				mRightIvViewHolder = new RightIvViewHolder();
				mRightIvViewHolder.mIvHeadPortrait = (ImageView) convertView
						.findViewById(R.id.chat_iv_right_head_portrait_iv);
				mRightIvViewHolder.mIvContent = (ImageView) convertView
						.findViewById(R.id.chat_iv_right_image_iv);
				convertView.setTag(mRightIvViewHolder);
				break;
			}
		} else {
			switch (type) {
			case OTHER_TV_TYPE:
				mLeftTvViewHolder = (LeftTvViewHolder) convertView.getTag();
				break;
			case OWN_TV_TYPE:
				mRightTvViewHolder = (RightTvViewHolder) convertView.getTag();
				break;
			case OTHER_IV_TYPE:
				mLeftIvViewHolder = (LeftIvViewHolder) convertView.getTag();
				break;
			case OWN_IV_TYPE:
				mRightIvViewHolder = (RightIvViewHolder) convertView.getTag();
				break;
			}
		}
		// Binding runs for both new and recycled views, so every field must be set again here.
		// Otherwise a recycled row would keep the text or image of an earlier position.
		switch (type) {
		case OTHER_TV_TYPE:
			ImageLoaderWraper.getInstance(context)
					.displayImage(list.get(position).get("head_portrait"),
							mLeftTvViewHolder.mIvHeadPortrait);
			mLeftTvViewHolder.mTvContent.setText(list.get(position).get(
					"content"));
			// The row index is stored on the text view. onLongClick, however, tells left from
			// right by view id only.
			mLeftTvViewHolder.mTvContent.setTag(position);
			mLeftTvViewHolder.mTvContent.setOnLongClickListener(this);
			break;
		case OWN_TV_TYPE:
			ImageLoaderWraper.getInstance(context)
					.displayImage(list.get(position).get("head_portrait"),
							mRightTvViewHolder.mIvHeadPortrait);
			mRightTvViewHolder.mTvContent.setText(list.get(position).get(
					"content"));
			mRightTvViewHolder.mTvContent.setTag(position);
			mRightTvViewHolder.mTvContent.setOnLongClickListener(this);
			break;
		case OTHER_IV_TYPE:
			ImageLoaderWraper.getInstance(context)
					.displayImage(list.get(position).get("head_portrait"),
							mLeftIvViewHolder.mIvHeadPortrait);
			ImageLoaderWraper.getInstance(context).displayImage(
					list.get(position).get("content"),
					mLeftIvViewHolder.mIvContent);
			// onClick reads this tag back to find which list entry was tapped.
			mLeftIvViewHolder.mIvContent.setTag(position);
			mLeftIvViewHolder.mIvContent.setOnClickListener(this);
			break;
		case OWN_IV_TYPE:
			ImageLoaderWraper.getInstance(context)
					.displayImage(list.get(position).get("head_portrait"),
							mRightIvViewHolder.mIvHeadPortrait);
			ImageLoaderWraper.getInstance(context).displayImage(
					list.get(position).get("content"),
					mRightIvViewHolder.mIvContent);
			mRightIvViewHolder.mIvContent.setTag(position);
			mRightIvViewHolder.mIvContent.setOnClickListener(this);
			break;
		}
		return convertView;
	}

	/**
	 * The holders cache the views looked up once per inflated row. The left layouts also contain a
	 * check view, which is stored here.
	 */
	static class LeftTvViewHolder {
		private ImageView mIvHeadPortrait;
		private TextView mTvContent;
		private ImageView mIvCheck;
	}

	static class RightTvViewHolder {
		private ImageView mIvHeadPortrait;
		private TextView mTvContent;
	}

	static class LeftIvViewHolder {
		private ImageView mIvHeadPortrait;
		private ImageView mIvContent;
		private ImageView mIvCheck;
	}

	static class RightIvViewHolder {
		private ImageView mIvHeadPortrait;
		private ImageView mIvContent;
	}

	@Override
	public int getItemViewType(int position) {
		// Integer.valueOf throws NumberFormatException if "type" is missing or not numeric.
		// Numbers outside 0 to 3 become -1, which none of getView's switch branches handles.
		int p = Integer.valueOf(list.get(position).get("type"));
		switch (p) {
		case 0:
			p = OTHER_TV_TYPE;
			break;
		case 1:
			p = OWN_TV_TYPE;
			break;
		case 2:
			p = OTHER_IV_TYPE;
			break;
		case 3:
			p = OWN_IV_TYPE;
			break;
		default:
			p = -1;
			break;
		}
		return p;
	}

	@Override
	public int getViewTypeCount() {
		// This count matches the four type constants above.
		return 4;
	}

	@Override
	@SuppressLint("ShowToast")
	public boolean onLongClick(View v) {
		// A left long press always builds a new dialog. A right long press reuses the existing one
		// and registers this adapter as its listener again before showing it.
		switch (v.getId()) {
		case R.id.chat_left_content_tv:
			Toast.makeText(context, "左", 1000).show();
			mChatContentLongDialog = new ChatContentLongDialog(context);
			mChatContentLongDialog
					.setChatContentLongDialogListener(this);
			mChatContentLongDialog.show();
			break;
		case R.id.chat_right_content_tv:
			Toast.makeText(context, "右", 1000).show();
			if (mChatContentLongDialog == null) {
				mChatContentLongDialog = new ChatContentLongDialog(context);
				mChatContentLongDialog
						.setChatContentLongDialogListener(this);
				mChatContentLongDialog.show();
			} else {
				mChatContentLongDialog
						.setChatContentLongDialogListener(this);
				mChatContentLongDialog.show();
			}
			break;
		}
		// Returning false reports the long click as not consumed.
		return false;
	}

	/**
	 * 转发
	 */
	@Override
	public void transpond() {
		// This method relies on mChatContentLongDialog being set, which happens in onLongClick
		// before the dialog can invoke this callback.
		if (mChatContentLongDialog.isShowing()) {
			mChatContentLongDialog.dismiss();
		}
		((ChatActivity) context).gotoNewActivity(context,
				TranspondActivity.class, null, false, true);
	}

	/**
	 * 复制
	 */
	@Override
	public void copy() {
		// This method only dismisses the dialog. It does not touch the clipboard.
		if (mChatContentLongDialog.isShowing()) {
			mChatContentLongDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Both cases collect every image entry (type "2" or "3") in list order. For example, types
		// 0, 2, 1, 3 give two URLs. The viewer opens on the tapped picture. The context must be an
		// Activity whose layout contains photoview_pw.
		int pos = 0;
		// indexOf returns the first equal URL. So if the same image URL appears twice, the viewer
		// opens on its first occurrence. For example, with URLs A, B, A and a tap on the second A,
		// the viewer starts at 0.
		switch (v.getId()) {
		case R.id.chat_iv_left_image_iv:
			pos = (Integer) v.getTag();
			System.out.println("pos:::" + pos);
			Toast.makeText(context, "pos:::" + pos, 1000).show();
			List<String> imageUrlsList=new ArrayList<String>();
			for(int i=0;i<list.size();i++){
				if(("2").equals(list.get(i).get("type"))||("3").equals(list.get(i).get("type"))){
					imageUrlsList.add(list.get(i).get("content"));
				}
				
			}
			popupWindow=new PhotoViewPopupWindow(context,imageUrlsList, imageUrlsList.indexOf(list.get(pos).get("content")), 0);
			// The popup is shown from the photoview_pw view found in the activity, filling
			// vertically and centred horizontally.
			popupWindow.showAtLocation((View) ((Activity) context).findViewById(R.id.photoview_pw),
					Gravity.FILL_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.chat_iv_right_image_iv:
			pos = (Integer) v.getTag();
			System.out.println("pos:::" + pos);
			Toast.makeText(context, "pos:::" + pos, 1000).show();
			List<String> imageUrlsList1=new ArrayList<String>();
			for(int i=0;i<list.size();i++){
				if(("2").equals(list.get(i).get("type"))||("3").equals(list.get(i).get("type"))){
					imageUrlsList1.add(list.get(i).get("content"));
				}
				
			}
			popupWindow=new PhotoViewPopupWindow(context,imageUrlsList1, imageUrlsList1.indexOf(list.get(pos).get("content")), 0);
			popupWindow.showAtLocation((View) ((Activity) context).findViewById(R.id.photoview_pw),
					Gravity.FILL_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		}
	}
}
