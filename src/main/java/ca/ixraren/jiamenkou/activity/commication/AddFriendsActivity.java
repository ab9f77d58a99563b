/*
 * Lets the user find another user by name and send a chat friend request. Tapping search only
 * copies the typed text and shows it in a result row. Tapping add starts SearchFriendTask, which
 * looks the name up through JsonAccessor off the UI thread. On a hit, addContact rejects the
 * user's own name and existing contacts, then sends the request on a worker thread behind a
 * progress dialog. The other entries go back, open the phone contacts screen, or share an
 * invitation.
 */
package ca.ixraren.jiamenkou.activity.commication;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.app.DemoApplication;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.models.FriendsModel;
import ca.ixraren.jiamenkou.sharemethod.ShareMethod;

import com.easemob.chat.EMContactManager;

/**
 * 
 * @功能：添加好友界面
 */
public class AddFriendsActivity extends BaseActivityController implements
		View.OnClickListener {
	private ImageView mIvBack, mIvLogo;
	private TextView mTvTitle, mTvSearch;
	private RelativeLayout mRlContact, mRlInvite,rl_user;
	private ImageView iv_user_image;
	private TextView tv_user_name,tv_add_friends;
	private EditText search_edt;
	private ProgressDialog progressDialog;
	/**
	 * toAddUsername holds the text taken at the last search tap and is what the lookup sends;
	 * friendUserName holds the name the server returned and is what addContact checks and
	 * requests.
	 */
	private String toAddUsername,friendUserName;
	private SearchFriendTask mSearchFriendTask;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_friends);
		initUI();
		setUI();
		setListener();
	}

	/**
	 * 
	 * @功能：初始化控件
	 * @return void 返回类型
	 */
	public void initUI() {
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mIvLogo = (ImageView) findViewById(R.id.iv_logo);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvSearch = (TextView) findViewById(R.id.tv_search);
		mRlContact = (RelativeLayout) findViewById(R.id.contact_rl);
		mRlInvite = (RelativeLayout) findViewById(R.id.invite_rl);
		rl_user = (RelativeLayout) findViewById(R.id.rl_user);
		iv_user_image = (ImageView) findViewById(R.id.iv_user_image);
		tv_user_name = (TextView) findViewById(R.id.tv_user_name);
		tv_add_friends = (TextView) findViewById(R.id.tv_add_friends);
		search_edt = (EditText) findViewById(R.id.search_edt);
	}

	/**
	 * 
	 * @功能：设置界面
	 * @return void 返回类型
	 */
	public void setUI() {
		mIvBack.setVisibility(View.VISIBLE);
		mTvTitle.setText("添加好友");
	}

	/**
	 * 
	 * @功能：设置监听
	 * @return void 返回类型
	 */
	public void setListener() {
		mIvBack.setOnClickListener(this);
		mIvLogo.setOnClickListener(this);
		mTvSearch.setOnClickListener(this);
		mRlContact.setOnClickListener(this);
		mRlInvite.setOnClickListener(this);
		tv_add_friends.setOnClickListener(this);
	}

	/**
	 * 
	 * @功能：响应
	 * @return void 返回类型
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.iv_logo:
			onBackPressed();
			break;
		case R.id.tv_search:
			Toast.makeText(this, "搜索", 1000).show();
			// Search only captures the trimmed input; no lookup happens until the add button is
			// pressed, so tapping add before any search sends a null name.
			String userid = search_edt.getText().toString().trim();
			toAddUsername = userid;
			rl_user.setVisibility(View.VISIBLE);
			tv_user_name.setText(userid);
			break;
		case R.id.contact_rl:
			Toast.makeText(this, "手机联系人", 1000).show();
			gotoNewActivity(this, ContactActivity.class, null, false, true);
			break;
		case R.id.invite_rl:
			Toast.makeText(this, "邀请好友", 1000).show();
			ShareMethod.oneKeyShare(this, 0, "JMK", "JMK", null, "赶快来下载家门口吧！",
					null, null, null, null);
			break;
		case R.id.tv_add_friends://添加好友
			mSearchFriendTask = new SearchFriendTask();
			// executeOnExecutor exists only from API 11; using the thread pool there keeps this
			// task from queuing behind other AsyncTasks, which run one at a time by default on
			// those versions.
			if (Build.VERSION.SDK_INT >= 11) {
				mSearchFriendTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				mSearchFriendTask.execute();
			}
			break;
		default:
			break;
		}
	}
    @Override
    protected void onDestroy() {
        // A cancelled AsyncTask skips onPostExecute, so closing the screen stops addContact from
        // being reached.
        if(mSearchFriendTask != null){
        	mSearchFriendTask.cancel(true);
        	mSearchFriendTask = null;
        }
    	super.onDestroy();
    }
    
    /**
     * 
     * @功能：添加聊天好友
     * @return void 返回类型
     */
    public void addContact(){
		// The checks run in order: the user's own name, then an existing contact, with a
		// blacklisted contact getting its own message; only input that passes all of them sends a
		// request.
		if(DemoApplication.getInstance().getUserName().equals(friendUserName)){
			String str = "不能添加自己";
			Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(DemoApplication.getInstance().getContactList().containsKey(friendUserName)){
		    //let the user know the contact already in your contactlist
		    if(EMContactManager.getInstance().getBlackListUsernames().contains(friendUserName)){
		        Toast.makeText(this, "此用户已是你好友(被拉黑状态)，从黑名单列表中移出即可", Toast.LENGTH_SHORT).show();
		        return;
		    }
			String strin = "此用户已是你的好友";
			Toast.makeText(this, strin, Toast.LENGTH_SHORT).show();
			return;
		}
		
        // The dialog cannot be closed by a touch outside it; both the success and the failure
        // branch of the worker thread dismiss it on the UI thread.
        progressDialog = new ProgressDialog(this);
        String stri = "正在发送请求...";
		progressDialog.setMessage(stri);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		new Thread(new Runnable() {
			public void run() {
				
				try {
				    //demo写死了个reason，实际应该让用户手动填入
				    String s = "加个好友呗";
					// addContact waits on the network, so it runs off the UI thread; any exception
					// it throws becomes a failure toast carrying the exception's message.
					EMContactManager.getInstance().addContact(friendUserName, s);
					runOnUiThread(new Runnable() {
						public void run() {
							progressDialog.dismiss();
							Toast.makeText(getApplicationContext(), "发送请求成功,等待对方验证", Toast.LENGTH_LONG).show();
						}
					});
				} catch (final Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							progressDialog.dismiss();
							Toast.makeText(getApplicationContext(), "请求添加好友失败:" + e.getMessage(), Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		}).start();
	
    }
    
    /***********************************SearchFriend************************************/
    private class SearchFriendTask extends AsyncTask<Void, Void, Void> {
        /**
         * Filled by doInBackground and read in onPostExecute; null means the lookup returned
         * nothing.
         */
        private FriendsModel model;
        @Override
        protected Void doInBackground(Void... params) {
		JsonAccessor accessor = new JsonAccessor();
		model = accessor.SearchFriendInfo(AddFriendsActivity.this,toAddUsername);
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
        	// A model with a null id, or one with an empty user name, is reported as no such user;
        	// only a found name leads to addContact.
        	if(model!=null&& model.getId()!= null){
        		friendUserName = model.getUserName();
        		if(TextUtils.isEmpty(friendUserName)){
        			Toast.makeText(AddFriendsActivity.this, "该用户不存在", Toast.LENGTH_SHORT).show();
        		}else{
        			addContact();
        		}
        	}else{
        		Toast.makeText(AddFriendsActivity.this, "该用户不存在！", Toast.LENGTH_SHORT).show();
        	}
        }
    }
}
