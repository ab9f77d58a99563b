/*
 * Lists contacts for an invitation screen using two row kinds. Entries whose name appears in the
 * constructor's tag array become section header rows, and all others become contact rows with a
 * name, a number and a selection mark. getItemViewType picks the kind by that name lookup,
 * getViewTypeCount tells the list there are two kinds so recycled views are reused only for the
 * same kind, and isEnabled makes header rows unclickable. Selection is kept in a boolean array by
 * position: setChoose toggles one entry and getChooseCount totals the selected ones.
 */
package ca.ixraren.jiamenkou.adapter.commication;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.models.ContactModel;

import java.util.ArrayList;
import java.util.List;

//// 邀请联系人Adapter
public class InviteContactAdapter extends BaseAdapter {
	private List<ContactModel> list;
	private Context context;
	/**
	 * Sized to the whole list, header rows included, and indexed by the same positions as getView;
	 * the list must keep that length afterwards.
	 */
	private boolean[] isCheck;
	/**
	 * Holds the header names; an entry counts as a header only when its name equals one of these
	 * exactly, as tested by List.contains.
	 */
	private List<String> listTags=new ArrayList<String>();
	
	
	public InviteContactAdapter(List<ContactModel> list, Context context,String[] strTags) {
		super();
		this.list = list;
		this.context = context;
		System.out.println(strTags.length+"sssss");
		for(int i=0;i<strTags.length;i++){
			listTags.add(strTags[i]);
		}
		isCheck = new boolean[list.size()];
		
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewItemHolder mViewItemHolder = null;
		ViewItemTagsHolder mViewItemTagsHolder=null;
		// The type is computed before the null check because both the inflate branch and the reuse
		// branch must pick the holder class that matches this row's kind; the list only hands back
		// a convertView of the same type, which keeps the casts below valid.
		int type=getItemViewType(position);
		if(convertView==null){
			switch (type) {
			case 0:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.activity_contact_lv_tags, null);
				mViewItemTagsHolder=new ViewItemTagsHolder();
				mViewItemTagsHolder.mTvTag=(TextView) convertView
						.findViewById(R.id.tag_tv);
				convertView.setTag(mViewItemTagsHolder);
				break;
			case 1:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.activity_invite_contact_item, null);
				mViewItemHolder = new ViewItemHolder();
				mViewItemHolder.mTvName = (TextView) convertView
						.findViewById(R.id.contact_name_tv);
				mViewItemHolder.mTvNumber = (TextView) convertView
						.findViewById(R.id.contact_number_tv);
				mViewItemHolder.mIvChoose = (ImageView) convertView
						.findViewById(R.id.contact_choose_iv);
				convertView.setTag(mViewItemHolder);
				break;
			}
			
			
		}else {
			switch (type) {
			case 0:
				mViewItemTagsHolder = (ViewItemTagsHolder) convertView.getTag();
				break;
			case 1:
				mViewItemHolder = (ViewItemHolder) convertView.getTag();
				break;
			}
		}
		
		switch (type) {
		
		case 0:
			// For a header row, the entry's name is itself the header text.
			mViewItemTagsHolder.mTvTag.setText(list.get(position).getName());
			break;
		case 1:
			mViewItemHolder.mTvName.setText(list.get(position).getName());
			mViewItemHolder.mTvNumber.setText(list.get(position).getNumber());
			// The image is chosen from isCheck on every bind so that a recycled contact row never
			// keeps another contact's selection image.
			if (isCheck[position]) {
			
				mViewItemHolder.mIvChoose
						.setBackgroundResource(R.drawable.blacklist_choose_pressed);
			} else {
				mViewItemHolder.mIvChoose
						.setBackgroundResource(R.drawable.blacklist_choose);
			}
			break;
		}
		
		
		return convertView;
	}
	static class ViewItemTagsHolder {
		private TextView mTvTag;
	}
	static class ViewItemHolder {
		private TextView mTvName;
		private TextView mTvNumber;
		private ImageView mIvChoose;
	}

	@Override
	public int getItemViewType(int position) {
		
		// For example, with tags {"A","B"} an entry named "A" returns 0 (header) and one named
		// "Alice" returns 1, because the whole name must match.
		if(listTags.contains(list.get(position).getName())){
			return 0;
		}else {
			return 1;
		}
	}

	@Override
	public int getViewTypeCount() {
		// This must equal the number of distinct values getItemViewType returns, namely 0 and 1.
		return 2;
	}

	// 邀请联系人 设置选中的状态
	public void setChoose(int pos) {
		System.out.println("YYYYYY");

		// Flips the flag at the given list position; notifyDataSetChanged then redraws that row's
		// mark.
		if (isCheck[pos]) {
			isCheck[pos] = false;
		} else {
			isCheck[pos] = true;
		}
		notifyDataSetChanged();
	}
	
	@Override
	public boolean isEnabled(int position) {
		
		// Header rows report themselves disabled so the ListView does not treat them as clickable
		// or selectable.
		if(listTags.contains(list.get(position).getName())){
			return false;
		}else {
			return super.isEnabled(position);
		}
		
	}

	// 邀请联系人 获取选中的个数
	public int getChooseCount() {
		int count = 0;
System.out.println("TTTTTT");
		// Scans the whole array and counts each true flag.
		for (int i = 0; i < isCheck.length; i++) {
			System.out.println("isCheck"+i+":"+isCheck[i]);

			if (isCheck[i]) {
				count++;
			}
		}
		return count;
	}

}
