/*
 * Shows the phone's contacts grouped under letter headers so the user can pick people to invite.
 * onCreate runs setData, initUI, setUI and setListener in that order. setUI starts GetContactTask,
 * which reads every phone row from the contacts provider off the UI thread and calls sortList to
 * build the sectioned list. onPostExecute then creates the adapter from that list. Row clicks
 * toggle a choice in the adapter and show the running count on the confirm button.
 */
package ca.ixraren.jiamenkou.activity.commication;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.adapter.commication.InviteContactAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.models.ContactModel;
import ca.ixraren.jiamenkou.tools.CharacterParser;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class InviteContactActivity extends BaseActivityController implements View.OnClickListener,AdapterView.OnItemClickListener {

	private TextView mTvSearch,mTvTitle;
	private ImageView mIvBack;
	private PullToRefreshListView mPullToRefreshListView;
	private InviteContactAdapter mInviteContactAdapter;
	private ProgressBar mProgressBar;
	private Button mBtnConfirm;
	/**
	 * list holds the raw contacts read from the provider; listData is the sectioned copy handed to
	 * the adapter. GetContactTask and sortList rebuild both on each run.
	 */
	private List<ContactModel> list,listData;
	/**
	 * Section letters in display order: sortList walks them in this order, so it also fixes the
	 * order of the groups, and the same array is passed to the adapter.
	 */
	private String[] tags = { "A", "B", "C", "D", "E","F", "G", "H", "I", "J", "K", "L", 
			                  "M","N", "O", "P", "Q","R", "S", "T", "U", "V","W", "X", "Y",
			                  "Z","#" };
	/**
	 * Per-tag flag: 0 until the current tag's first matching contact adds its header row, then 1;
	 * sortList resets it after each tag.
	 */
	int first = 0;

	/**
	 * Only name and number are requested; the read loop looks both columns up by name, so their
	 * order here does not matter.
	 */
	private static final String[] PHONES_PROJECTION = new String[] {
			Phone.DISPLAY_NAME, Phone.NUMBER};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_contact);
		setData();
		initUI();
		setUI();
		setListener();
	}

	public void setData() {}

	public void initUI() {
		mIvBack = (ImageView)findViewById(R.id.iv_back);
		mTvTitle = (TextView)findViewById(R.id.tv_title);
		mTvSearch = (TextView)findViewById(R.id.tv_search);
		mPullToRefreshListView = (PullToRefreshListView)findViewById(R.id.listview);
		mBtnConfirm = (Button)findViewById(R.id.confirm_btn);
		mProgressBar = (ProgressBar)findViewById(R.id.progress_bar);
	}

	public void setUI() {
		mIvBack.setVisibility(View.VISIBLE);
		mTvTitle.setText("邀请好友");	
		
		// The adapter is only created in onPostExecute, so mInviteContactAdapter stays null until
		// the task finishes.
		new GetContactTask().execute();
	}

	public void setListener() {
		mIvBack.setOnClickListener(this);
		mPullToRefreshListView.setOnItemClickListener(this);
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_search:
			Toast.makeText(this, "搜索", 1000).show();
			break;
		case R.id.iv_back:
			onBackPressed();
			break;
		}
	}
	
	public class GetContactTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			ContentResolver mContentResolver = getContentResolver();
			// With no selection and no sort order this returns every phone row, so a contact with
			// two numbers becomes two entries.
			Cursor phoneCursor = mContentResolver.query(
					Phone.CONTENT_URI, 
				    PHONES_PROJECTION, 
				    null, 
				    null, 
				    null);
			ContactModel mContactModel;
			list = new ArrayList<ContactModel>();
			// A null cursor leaves list empty; sortList still runs and produces an empty listData.
			if (phoneCursor != null) {
				while (phoneCursor.moveToNext()) {
					mContactModel = new ContactModel();
					
					// 得到联系人名称
					int nameId = phoneCursor.getColumnIndex(Phone.DISPLAY_NAME);
					// 得到手机号码
					int numberId = phoneCursor.getColumnIndex(Phone.NUMBER);

					mContactModel.setName(phoneCursor.getString(nameId));
					mContactModel.setNumber(phoneCursor.getString(numberId));
					list.add(mContactModel);
				}
				phoneCursor.close();
			}
			// sortList runs here on the background thread; AsyncTask makes its result visible to
			// onPostExecute on the UI thread.
			sortList();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mProgressBar.setVisibility(View.GONE);
			mPullToRefreshListView.setVisibility(View.VISIBLE);
			mInviteContactAdapter = new InviteContactAdapter(listData, InviteContactActivity.this,tags);
			mPullToRefreshListView.setAdapter(mInviteContactAdapter);
		}
	}
	
	/**
	 * For each tag in turn, scans all contacts and appends those whose uppercased CharacterParser
	 * spelling starts with the tag, with a header row (a ContactModel named after the tag) before
	 * the first match. Spellings ANNA, BEN and ALEX give [A, Anna, Alex, B, Ben]: within a group
	 * the provider order is kept.
	 */
	public void sortList() {
		listData = new ArrayList<ContactModel>();
		for (int i = 0; i < tags.length; i++) {
			for (int j = 0; j < list.size(); j++) {
				if (CharacterParser.getInstance().getSelling(list.get(j).getName()).toUpperCase().startsWith(tags[i]) 
				||	CharacterParser.getInstance().getSelling(list.get(j).getName()).toUpperCase().startsWith(tags[i])) {
					if (first == 0) {
						ContactModel mContactModel = new ContactModel();
						mContactModel.setName(tags[i]);
						listData.add(mContactModel);
						listData.add(list.get(j));
						first = 1;
					} else {
						listData.add(list.get(j));
					}
				} 
			}
			first = 0;
		}
		// removeAll takes out the contacts already placed, and any leftovers are appended after a
		// "#" header. With spellings ANNA and 1ST, the result is [A, Anna, #, 1st].
		if (list.removeAll(listData) || list.size()>0){
			if (list.size()>0){
				ContactModel mContactModel = new ContactModel();
				mContactModel.setName("#");
				listData.add(mContactModel);
				listData.addAll(list);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Moves the clicked position down by one before passing it to the adapter, so list
		// position 1 selects adapter index 0.
		mInviteContactAdapter.setChoose(position-1);
		int count = mInviteContactAdapter.getChooseCount();
		// The label is rebuilt from the adapter's count after every toggle, so it always matches
		// the current choices.
		mBtnConfirm.setText("确定（"+count+"）");
	}

}
