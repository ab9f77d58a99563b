/*
 * Loads the phone's contacts in a background task and shows them in a list with a sidebar.
 * GetContactTask reads each name-and-number row into two parallel lists and gives each
 * ContactModel1 a one-letter header via setUserHearder. It then sorts that list by pinyin initial
 * and calls sortList to build a grouped copy of the other list in listData. onPostExecute hides
 * the progress bar, shows the list and hands contactList to ContactAdapter1. The list fields are
 * written on the background thread and read on the main thread only after the task ends.
 */
package ca.ixraren.jiamenkou.activity.commication;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.adapter.commication.ContactAdapter1;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.models.ContactModel;
import ca.ixraren.jiamenkou.models.ContactModel1;
import ca.ixraren.jiamenkou.tools.CharacterParser;
import ca.ixraren.jiamenkou.views.Sidebar1;

import com.easemob.util.HanziToPinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactActivity extends BaseActivityController implements OnClickListener {
	private ImageView mIvBack;
	private TextView mTvTitle, mTvSearch;
	private ListView listView;
	private ProgressBar mProgressBar;
	private Sidebar1 sidebar1;
	private TextView mTvDialog;

	private ContactAdapter1 adapter;
	private List<ContactModel> list;
	private List<ContactModel> listData;

	private List<String> listTag;
	/**
	 * Group order for sortList: the 26 letters, then "#".
	 */
	private String[] tags = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
			"S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	/**
	 * Set once a tag's header row has been added, so each group gets a single header; it is
	 * cleared after each tag.
	 */
	int first = 0;

	private List<ContactModel1> contactList;
	/**
	 * Only the display name and number columns are read. Phone.CONTENT_URI has one row per phone
	 * number, so a contact with two numbers yields two entries.
	 */
	private static final String[] PHONES_PROJECTION = new String[] { Phone.DISPLAY_NAME, Phone.NUMBER };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);
		
		setData();
		initUI();
		setUI();
		setListener();
	}

	public void setData() {
		contactList = new ArrayList<ContactModel1>();
	}

	public void initUI() {
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvSearch = (TextView) findViewById(R.id.tv_search);
		listView = (ListView) findViewById(R.id.listview);
		sidebar1 = (Sidebar1) findViewById(R.id.sidebar);
		mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
		mTvDialog = (TextView) findViewById(R.id.dialog_index_tv);
	}

	public void setUI() {
		mIvBack.setVisibility(View.VISIBLE);
		mTvTitle.setText("手机联系人");
		
		sidebar1.setListView(listView);
		new GetContactTask().execute();
	}

	public void setListener() {
		mIvBack.setOnClickListener(this);
		findViewById(R.id.iv_logo).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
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
		case R.id.tv_search:
			Toast.makeText(this, "搜索", 1000).show();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds listData from list. For each tag in order, it adds a header model named after the
	 * tag, followed by the contacts whose spelling from CharacterParser, upper-cased, starts with
	 * that tag. A tag with no match gets no header row, and a contact appears under the first tag
	 * it matches in the scan.
	 */
	public void sortList() {

		listData = new ArrayList<ContactModel>();

		for (int i = 0; i < tags.length; i++) {
			for (int j = 0; j < list.size(); j++) {
				if ((CharacterParser.getInstance().getSelling(list.get(j).getName())).toUpperCase().startsWith(
						tags[i])
						|| (CharacterParser.getInstance().getSelling(list.get(j).getName())).toUpperCase().startsWith(
								tags[i])) {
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
		// removeAll also strips the grouped contacts from list; the contacts left over form the
		// "#" group.
		if (list.removeAll(listData) || list.size() > 0) {
			// Contacts that no tag matched are appended after a single "#" header row.
			if (list.size() > 0) {
				ContactModel mContactModel = new ContactModel();
				mContactModel.setName("#");
				listData.add(mContactModel);
				listData.addAll(list);
			}

		}
	}

	public class GetContactTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			ContentResolver mContentResolver = getContentResolver();
			// A null cursor leaves both lists empty, so the screen shows an empty list.
			Cursor phoneCursor = mContentResolver.query(Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);
			list = new ArrayList<ContactModel>();
			if (phoneCursor != null) {
				while (phoneCursor.moveToNext()) {
					ContactModel mContactModel = new ContactModel();

					int nameId = phoneCursor.getColumnIndex(Phone.DISPLAY_NAME);
					int numberId = phoneCursor.getColumnIndex(Phone.NUMBER);
					mContactModel.setName(phoneCursor.getString(nameId));
					mContactModel.setNumber(phoneCursor.getString(numberId));
					list.add(mContactModel);
					
					ContactModel1 model = new ContactModel1();
					int nameId1 = phoneCursor.getColumnIndex(Phone.DISPLAY_NAME);
					int numberId1 = phoneCursor.getColumnIndex(Phone.NUMBER);
					model.setName(phoneCursor.getString(nameId1));
					model.setNumber(phoneCursor.getString(numberId1));
					setUserHearder(phoneCursor.getString(nameId1),model);
					contactList.add(model);
				}
				phoneCursor.close();
			}
			// Orders only by the upper-cased pinyin initial of the first character.
			// Collections.sort is stable, so names that share an initial keep their query order.
			Collections.sort(contactList,new Comparator<ContactModel1>() {
				@Override
				public int compare(ContactModel1 lhs, ContactModel1 rhs) {
					String lhsUserName = HanziToPinyin.getInstance().get(lhs.getName().substring(0, 1)).get(0).target.substring(0, 1)
							.toUpperCase();
					String rhsUserName = HanziToPinyin.getInstance().get(rhs.getName().substring(0, 1)).get(0).target.substring(0, 1)
							.toUpperCase();
					return (lhsUserName.compareTo(rhsUserName));
				}
			});
			
			sortList();

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mProgressBar.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			
			// The adapter is given contactList, ordered by header initial.
			adapter = new ContactAdapter1(ContactActivity.this, R.layout.activity_contact_lv_item1, contactList);
			listView.setAdapter(adapter);
		}

	}
	
	/**
	 * Header rules: the name item_new_friends gets an empty header, and a name starting with a
	 * digit gets "#". Any other name gets the upper-cased pinyin initial of its first character,
	 * replaced by "#" when that initial is not a to z. The header comes from user.getName(), while
	 * username is only compared with item_new_friends.
	 */
	protected void setUserHearder(String username, ContactModel1 user){
        String headerName = user.getName();
        if(username.equals("item_new_friends")){
            user.setHeader("");
        }else if (Character.isDigit(headerName.charAt(0))) {
            user.setHeader("#");
        } else {
            user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1)
                    .toUpperCase());
            char header = user.getHeader().toLowerCase().charAt(0);
            if (header < 'a' || header > 'z') {
                user.setHeader("#");
            }
        }
    }

}
