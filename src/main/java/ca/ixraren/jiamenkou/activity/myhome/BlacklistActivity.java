/*
 * Lists the usernames on the chat SDK's blacklist and lets the user remove them, with a title bar
 * button that opens the add screen. The list is read from EMContactManager in onCreate and read
 * again in every onResume through refresh, so entries added elsewhere appear on return. Removal
 * runs on a worker thread and posts the dialog and list updates back to the UI thread.
 */
package ca.ixraren.jiamenkou.activity.myhome;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.adapter.myhome.BlacklistAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单列表页面
 */
public class BlacklistActivity extends BaseActivityController implements BlacklistAdapter.RemoveItemOnClickListenerHelper,View.OnClickListener{
	
	protected static final String TAG = BlacklistActivity.class.getSimpleName();
	private RelativeLayout rl_titlebar;
	private ImageView iv_back;
	private TextView tv_title,tv_add,tv_note;
	private ListView list;
	/**
	 * Shared with the adapter and changed in place, so notifyDataSetChanged is enough to redraw
	 * it.
	 */
	private ArrayList<String> data = new ArrayList<String>();
	private BlacklistAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blacklist);
		// 获取黑名单列表
		List<String> blacklist = EMContactManager.getInstance().getBlackListUsernames();
		data.addAll(blacklist);		
		initUI();
		setUI();
	}

	/**
	 * 显示内容
	 */
	private void setUI() {
		tv_title.setText("黑名单");
		iv_back.setVisibility(View.VISIBLE);
		tv_add.setText("添加");
		tv_add.setVisibility(View.VISIBLE);
		
		tv_note.setText("你不会收到列表中联系人的任何信息，包括附近新鲜事儿动态");
	}

	private void initUI() {
		rl_titlebar = (RelativeLayout)findViewById(R.id.titlebar);
		iv_back = (ImageView) rl_titlebar.findViewById(R.id.iv_back);
		tv_title = (TextView) rl_titlebar.findViewById(R.id.tv_title);
		// The title bar's save view is reused as the "add" button.
		tv_add = (TextView) rl_titlebar.findViewById(R.id.tv_save);
		tv_note = (TextView) findViewById(R.id.tv_note);
		list = (ListView) findViewById(R.id.list);
		if(data!=null){
			adapter = new BlacklistAdapter(this, data,this);
			list.setAdapter(adapter);
		}
		
		iv_back.setOnClickListener(this);
		tv_add.setOnClickListener(this);
		
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				BlacklistActivity.this.onBackPressed();
			}
		});
	}

	@Override
	public void onDeleteItemClicked(View v, int position) {
		// Called by the adapter with the tapped row position, which is turned into the username to
		// remove.
		removeOutBlacklist(data.get(position), position);
	}


	@Override
	public void onClick(View v) {
		if (v == iv_back) {
			onBackPressed();		
		}
		if (v == tv_add) {
			Toast.makeText(this, "add", 1000).show();
			gotoNewActivity(BlacklistActivity.this, BlacklistAddActivity.class, null,false,false);
		}
	}
	
	@Override
	protected void onResume() {
		// refresh needs the adapter created by initUI in onCreate; because onResume also runs
		// right after onCreate, the list is read twice on first start.
		refresh();
		super.onResume();
	}
	
	public void refresh() {
		// Clearing before addAll makes the list mirror the SDK's blacklist exactly instead of
		// adding duplicate names.
		data.clear();
		List<String> blacklist = EMContactManager.getInstance().getBlackListUsernames();
		data.addAll(blacklist);	
		adapter.notifyDataSetChanged();
	}
	

	/**
	 * 把User移出黑名单
	 * @param tobeRemoveUser
	 */
	public void removeOutBlacklist(final String tobeRemoveUser,final int position) {
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setMessage(getString(R.string.be_removing));
		// The dialog cannot be closed by touching outside it, and it is dismissed on both the
		// success and the failure path.
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		new Thread(new Runnable() {
			public void run() {
				try {
					// The SDK call runs on this worker thread; if it throws EaseMobException, the
					// list is left as it was.
					EMContactManager.getInstance().deleteUserFromBlackList(tobeRemoveUser);
					// Views may only be changed on the UI thread, so the dialog and the list
					// update are posted back with runOnUiThread.
					runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							// Removes the row by the name taken out of the blacklist.
							data.remove(tobeRemoveUser);
							adapter.notifyDataSetChanged();
						}
					});
				} catch (EaseMobException e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							// On failure only a toast is shown, and the name stays in the list.
							Toast.makeText(getApplicationContext(), R.string.Removed_from_the_failure, 0).show();
						}
					});
				}
			}
		}).start();

	}
}
