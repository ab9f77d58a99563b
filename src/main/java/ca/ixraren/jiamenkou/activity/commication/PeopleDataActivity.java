/*
 * Shows another user's profile screen. It reads the target's ids from the launching Intent,
 * fetches the profile and the latest fresh-news post in background tasks, and fills the views when
 * each returns. onCreate calls setData, initUI, setUI and setListener in that order: initUI starts
 * the fresh-news request and setUI starts the profile request, and both need the ids set by
 * setData. Follow, unfollow, report and blacklist actions run through chains of dialogs kept in
 * shared fields; each chain ends in an AsyncTask whose onPostExecute swaps which follow and report
 * controls are visible. Membership in the chat SDK's local blacklist decides whether the chat
 * screen may open.
 */
package ca.ixraren.jiamenkou.activity.commication;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.freshnews.MyFreshNewsActivity;
import ca.ixraren.jiamenkou.adapter.commication.ChatPictureAdapter;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.dialog.BlackDialog;
import ca.ixraren.jiamenkou.dialog.ChooseDialog;
import ca.ixraren.jiamenkou.dialog.InformDialog;
import ca.ixraren.jiamenkou.dialog.NoticeDialog;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.imageloader.ImageLoaderWraper;
import ca.ixraren.jiamenkou.models.FriendFreshModel;
import ca.ixraren.jiamenkou.models.FriendsModel;
import ca.ixraren.jiamenkou.tools.ConnectionCheck;
import ca.ixraren.jiamenkou.tools.ProgressDialogTools;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.views.NoScrollGridView;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the back, chat, follow, report and more-options controls; the
 * fresh-news row also routes to onClick.
 */
public class PeopleDataActivity extends BaseActivityController implements View.OnClickListener {
	private ImageView mIvBack,mIvNotice;
	private TextView mTvTitle,mTvNotice,mTvInform,mTvChat;
	private NoScrollGridView mNoScrollGridView;
	private ScrollView mScrollView;
	private Bundle mBundle;
	private RelativeLayout fresh_news_rl;
	private ChooseDialog mChooseDialog;
	private NoticeDialog mNoticeDialog;
	private InformDialog mInformDialog;
	private BlackDialog mBlackDialog;
	private FriendsModel model;
	private TextView sex_content_tv;
	private TextView nick_name_content_tv;
	private TextView birthday_content_tv;
	private TextView area_content_tv;
	private TextView age_tv;
	private TextView woman_age_tv;
	private TextView habit_content_tv;
	private TextView personality_sign_content_tv;
	private TextView fresh_news_num_tv;
	private TextView fresh_news_content_tv;
	private ImageView iv_freshnews;
	
	/**
	 * Nothing here changes page or pageNum, so each fresh-news request asks for page 1 with 10
	 * items.
	 */
	private int page = 1;
	private int pageNum = 10;
	private GetMyFreshListTask mGetMyFreshListTask;
    /**
     * Collects fresh-news results; only its first element is ever shown.
     */
    ArrayList<FriendFreshModel> fList;
	
	/**
	 * Backs the picture grid adapter; GetFriendInfo clears it and puts in exactly one image URI.
	 */
	private List<String> list=new ArrayList<String>();
	private ChatPictureAdapter mChatPictureAdapter;
	private String userId;
	private String userName;
	private String nickName;
	private String relation;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order of the four calls below matters: initUI reads userId set by setData, setUI
		// must build the adapter before GetFriendInfo calls notifyDataSetChanged on it, and
		// setListener needs the views found by initUI.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_people_data);
		setData();
		initUI();
		setUI();
		setListener();
		
	}
	
	/**
	 * 设置数据
	 */
	public void setData() {
		// The launching Intent must carry extras; any of the four keys that is absent comes back
		// as null, and GetFriendInfo checks only userId for null.
		mBundle=getIntent().getExtras();
		userId=mBundle.getString("userid");
		userName=mBundle.getString("username");
		nickName=mBundle.getString("nick_name");
		relation=mBundle.getString("relation");
		fList = new ArrayList<FriendFreshModel>();
	}
	

	/**
	 * 初始化UI
	 */
	public void initUI() {
		mIvBack=(ImageView) findViewById(R.id.iv_back);
		mTvTitle=(TextView) findViewById(R.id.tv_title);
		
		mIvNotice=(ImageView) findViewById(R.id.iv_login);
		mTvChat=(TextView) findViewById(R.id.chat_chat_tv);
		mTvNotice=(TextView) findViewById(R.id.notice_tv);
		mTvInform=(TextView) findViewById(R.id.inform_tv);
		mNoScrollGridView=(NoScrollGridView) findViewById(R.id.gridview);
		mScrollView=(ScrollView) findViewById(R.id.scrollview);
		
		sex_content_tv=(TextView) findViewById(R.id.sex_content_tv);
		nick_name_content_tv=(TextView) findViewById(R.id.nick_name_content_tv);
		birthday_content_tv=(TextView) findViewById(R.id.birthday_content_tv);
		area_content_tv=(TextView) findViewById(R.id.area_content_tv);
		age_tv=(TextView) findViewById(R.id.age_tv);
		woman_age_tv=(TextView) findViewById(R.id.woman_age_tv);
		habit_content_tv=(TextView) findViewById(R.id.habit_content_tv);
		personality_sign_content_tv=(TextView) findViewById(R.id.personality_sign_content_tv);
		fresh_news_num_tv=(TextView) findViewById(R.id.fresh_news_num_tv);
		fresh_news_content_tv=(TextView) findViewById(R.id.fresh_news_content_tv);
		iv_freshnews = (ImageView)findViewById(R.id.fresh_news_picture_iv);
		
		fresh_news_rl=(RelativeLayout) findViewById(R.id.fresh_news_rl);
		fresh_news_rl.setOnClickListener(this);
		
		// Both this request and GetFriendInfo write fresh_news_content_tv, so the text left on
		// screen comes from whichever task finishes last.
		requestFreshMy();
	}
	
	/**
	 * 设置UI
	 */
	@SuppressLint("NewApi")
	public void setUI() {
		mIvBack.setVisibility(View.VISIBLE);
		// With no username the title is blanked instead of showing stale layout text.
		if(TextUtils.isEmpty(userName)){
			mTvTitle.setText("");
		}else{
			mTvTitle.setText(userName);
		}
		mChatPictureAdapter=new ChatPictureAdapter(PeopleDataActivity.this, list);
		mNoScrollGridView.setAdapter(mChatPictureAdapter);
		
		GetFriendInfo mGetFriendInfo=new GetFriendInfo();
		// From API 11, execute() runs tasks one at a time, so the thread-pool executor lets this
		// task run alongside the fresh-news task; before API 11, execute() already used a pool.
		if(Build.VERSION.SDK_INT>=11){
			mGetFriendInfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}else {
			mGetFriendInfo.execute();
		}
	}

	/**
	 * 设置监听器
	 */
	public void setListener() {
		mIvBack.setOnClickListener(this);
		mTvChat.setOnClickListener(this);
		mTvNotice.setOnClickListener(this);
		mTvInform.setOnClickListener(this);
		mIvNotice.setOnClickListener(this);
		// A second logo view also acts as back, so both header controls close the screen.
		findViewById(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		//关注 follow
		case R.id.iv_login:
			// The more-options button is visible only for followed users, as set in GetFriendInfo
			// and the concern tasks; each choice dismisses this dialog before opening the next
			// one.
			mChooseDialog=new ChooseDialog(PeopleDataActivity.this);
			mChooseDialog.show();
			mChooseDialog.setClickListener(new ChooseDialog.DialogChooseListener() {
				
				/**
				 * 备注
				 */
				@Override
				public void remark() {
					mChooseDialog.dismiss();
					gotoNewActivity(PeopleDataActivity.this,RemarkActivity.class,null,false, true);
				}
				
				/**
				 * 举报
				 */
				@Override
				public void inform() {
					mChooseDialog.dismiss();
					mBlackDialog=new BlackDialog(PeopleDataActivity.this);
					mBlackDialog.show();
					mBlackDialog.setClickListener(new BlackDialog.BlackDialogListener() {
						
						/**
						 * 举报黑名单
						 */
						@Override
						public void informBlack() {
							// Reporting goes through two more dialogs, replacing mBlackDialog,
							// mInformDialog and mNoticeDialog in turn; each later callback
							// dismisses whichever dialog the shared field then holds.
							mBlackDialog.dismiss();
							mInformDialog=new InformDialog(PeopleDataActivity.this);
							mInformDialog.show();
							mInformDialog.setClickListener(new InformDialog.InformDialogListener() {
								
								/**
								 * 上传聊天记录
								 */
								@Override
								public void uploadChat() {
									mInformDialog.dismiss();
									mNoticeDialog=new NoticeDialog(PeopleDataActivity.this);
									mNoticeDialog.setUI("举报会上传你们最近的聊天记录，供家门口举报中心调查。", "确认举报");
									mNoticeDialog.show();
									mNoticeDialog.setBtnListener(new NoticeDialog.NoticeDialogListener() {
										
										@Override
										public void ok() {
											mNoticeDialog.dismiss();
										}
										
										@Override
										public void cancel() {
											mNoticeDialog.dismiss();
										}
									});
								}
							});
						}
						
						/**
						 * 添加黑名单
						 */
						@Override
						public void addBlack() {
							mBlackDialog.dismiss();
							mNoticeDialog=new NoticeDialog(PeopleDataActivity.this);
							mNoticeDialog.setUI("拉黑后将不会收到对方发来的消息，可在“设置-黑名单”中解除，是否拉黑？", "");
							mNoticeDialog.show();
							mNoticeDialog.setBtnListener(new NoticeDialog.NoticeDialogListener() {
								
								@Override
								public void ok() {
									mNoticeDialog.dismiss();
									// The server is told about the block first; the user is added
									// to the chat SDK's blacklist only if UpdateFriendTask gets
									// response code "1".
									UpdateFriendTask updateFriend=new UpdateFriendTask();
									if(Build.VERSION.SDK_INT>=11){
										updateFriend.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
									}else {
										updateFriend.execute();
									}
									
									
								}
								
								@Override
								public void cancel() {
									mNoticeDialog.dismiss();
								}
							});
						}
					});
				}
				
				/**
				 * 取消关注
				 */
				@Override
				public void cancelNotice() {
					mChooseDialog.dismiss();
					mNoticeDialog=new NoticeDialog(PeopleDataActivity.this);
					mNoticeDialog.setUI("确定要取消关注对方吗？", "");
					mNoticeDialog.show();
					mNoticeDialog.setBtnListener(new NoticeDialog.NoticeDialogListener() {
						
						@Override
						public void ok() {
							// The notice dialog is left open here; UpdateFriendConcernTask
							// dismisses it through mNoticeDialog once the request returns.
							UpdateFriendConcernTask mUpdateFriendConcernTask = new UpdateFriendConcernTask();
							if(Build.VERSION.SDK_INT>=11){

								mUpdateFriendConcernTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
							}else {
								mUpdateFriendConcernTask.execute();
							}
						}
						
						@Override
						public void cancel() {
							mNoticeDialog.dismiss();
						}
					});
				}
			});
			break;
		//举报 inform
		case R.id.inform_tv:
			// Same blacklist and report chain as in the more-options menu, reached directly for
			// users who are not followed.
			mBlackDialog=new BlackDialog(PeopleDataActivity.this);
			mBlackDialog.show();
			mBlackDialog.setClickListener(new BlackDialog.BlackDialogListener() {
				
				/**
				 * 举报黑名单
				 */
				@Override
				public void informBlack() {
					mBlackDialog.dismiss();
					mInformDialog=new InformDialog(PeopleDataActivity.this);
					mInformDialog.show();
					mInformDialog.setClickListener(new InformDialog.InformDialogListener() {
						
						/**
						 * 上传聊天记录
						 */
						@Override
						public void uploadChat() {
							mInformDialog.dismiss();
							mNoticeDialog=new NoticeDialog(PeopleDataActivity.this);
							mNoticeDialog.setUI("举报会上传你们最近的聊天记录，供家门口举报中心调查。", "确认举报");
							mNoticeDialog.show();
							mNoticeDialog.setBtnListener(new NoticeDialog.NoticeDialogListener() {
								
								@Override
								public void ok() {
									mNoticeDialog.dismiss();
								}
								
								@Override
								public void cancel() {
									mNoticeDialog.dismiss();
								}
							});
						}
					});
				}
				
				/**
				 * 添加黑名单
				 */
				@Override
				public void addBlack() {
					mBlackDialog.dismiss();
					mNoticeDialog=new NoticeDialog(PeopleDataActivity.this);
					mNoticeDialog.setUI("拉黑后将不会收到对方发来的消息，可在“设置-黑名单”中解除，是否拉黑？", "");
					mNoticeDialog.show();
					mNoticeDialog.setBtnListener(new NoticeDialog.NoticeDialogListener() {
						
						@Override
						public void ok() {
							mNoticeDialog.dismiss();
							UpdateFriendTask updateFriend=new UpdateFriendTask();
							if(Build.VERSION.SDK_INT>=11){
								updateFriend.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
							}else {
								updateFriend.execute();
							}
						}
						
						@Override
						public void cancel() {
							mNoticeDialog.dismiss();
						}
					});
				}
			});
			break;
		//关注 follow
		case R.id.notice_tv:
			mNoticeDialog=new NoticeDialog(PeopleDataActivity.this);
			mNoticeDialog.setUI("确定要关注对方吗？", "");
			mNoticeDialog.show();
			mNoticeDialog.setBtnListener(new NoticeDialog.NoticeDialogListener() {
				
				@Override
				public void ok() {
					// Unlike cancel, ok leaves the dialog showing; AddFriendConcernTask dismisses
					// it only on success, so after a failure the dialog stays up under the error
					// toast.
					AddFriendConcernTask mAddFriendConcernTask = new AddFriendConcernTask();
					if(Build.VERSION.SDK_INT>=11){

						mAddFriendConcernTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}else {
						mAddFriendConcernTask.execute();
					}
				}
				
				@Override
				public void cancel() {
					mNoticeDialog.dismiss();
				}
			});
			break;
		//聊天 chat
		case R.id.chat_chat_tv:
			// The check and the chat screen both use the username, which ChatActivity receives
			// under the "userId" key; userId itself is not used here.
			if(!isBlack(userName)){
				startActivity(new Intent(PeopleDataActivity.this,ChatActivity.class).putExtra("userId", userName));
			}else{
				Toast.makeText(PeopleDataActivity.this, "此人已被拉黑", 1000).show();
				return;
			}
			break;
		case R.id.fresh_news_rl:
			Intent intent = new Intent(this,MyFreshNewsActivity.class);
			// The fresh-news list screen is keyed by the numeric userId, not the username.
			intent.putExtra("id", userId);
			startActivity(intent);
			break;
		}
	}
	
	/**
	 * Scans the chat SDK's blacklist usernames one by one; an empty list or a null name gives
	 * false, because String.equals(null) is false.
	 */
	private boolean isBlack(String userName){
		boolean flag = false;
		List<String> blackList = EMContactManager.getInstance().getBlackListUsernames();
		for(String string:blackList){
			if(string.equals(userName)){
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	/**
	 * Sends the current user's id from preferences, the target userId and the argument "2" to the
	 * server; only a response code of "1" leads on to the local blacklist step.
	 */
	public class UpdateFriendTask extends AsyncTask<Void, Void, Void>{
		JsonResult result;
		@Override
		protected Void doInBackground(Void... params) {
			JsonAccessor accessor=new JsonAccessor();
			result=accessor.UpdateFriend(getApplicationContext(),SharedPreferencesUtility.getStringValue(getApplicationContext(),
					"userFile", "Id"),userId,"2");
			return null;
		}
		
		@Override
		protected void onPostExecute(Void mresult) {
			super.onPostExecute(mresult);
			if("1".equals(result.getResponceCode())){
				moveToBlacklist(userName);
			}else{
				// Any code other than "1" is shown as a message that the two users are not mutual
				// friends.
				Toast.makeText(PeopleDataActivity.this, "双方未互加好友", 1000).show();
			}
		}
		
	}

	/**
	 * 移到黑名单
	 * @param username
	 */
	private void moveToBlacklist(final String username){
		// The progress dialog cannot be closed by an outside touch, so it stays up until the
		// background thread reports success or failure.
		final ProgressDialog pd = new ProgressDialog(this);
		String st1 = getResources().getString(R.string.Is_moved_into_blacklist);
		final String st2 = getResources().getString(R.string.Move_into_blacklist_success);
		final String st3 = getResources().getString(R.string.Move_into_blacklist_failure);
		pd.setMessage(st1);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		// addUserToBlackList runs on a plain thread so the UI thread is not held up; both outcomes
		// switch back with runOnUiThread because the dialog and toasts must be touched on the UI
		// thread.
		new Thread(new Runnable() {
			public void run() {
				try {
					//加入到黑名单
					EMContactManager.getInstance().addUserToBlackList(username,false);
					runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							Toast.makeText(PeopleDataActivity.this, st2, Toast.LENGTH_SHORT).show();
						}
					});
				} catch (EaseMobException e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							Toast.makeText(PeopleDataActivity.this, st3, Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
		
	}

	/**
	 * 获取好友资料
	 */
	private class GetFriendInfo extends AsyncTask<Void, Void, Void> {

			/**
			 * Looks the friend up by id when the Intent gave one, otherwise by the current user's
			 * stored username and the target username; the result goes into the shared model field
			 * for onPostExecute.
			 */
			@Override
			protected Void doInBackground(Void... params) {
				JsonAccessor mJsonAccessor=new JsonAccessor();
				String myId = SharedPreferencesUtility.getStringValue(getApplicationContext(),
						"userFile", "Id");
				if(userId != null){
					model=mJsonAccessor.GetFriendInfo(getApplicationContext(),myId,userId);
				}else{
					model=mJsonAccessor.GetFriendInfoByUserName(getApplicationContext(), SharedPreferencesUtility.getStringValue(getApplicationContext(), "userFile", "UserName"), userName);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
					// A null model is reported as a network failure, and every view keeps its
					// layout text.
					if(model==null){
						Toast.makeText(getApplicationContext(),"请求失败，请检查网络！", Toast.LENGTH_SHORT).show();
					}else{
						// Only sex "0" counts as male; any other value, including null, takes the
						// female branch. Both age views get the same text, so the sex decides only
						// which one is visible.
						if("0".equals(model.getSex())){
							sex_content_tv.setText("男");
							woman_age_tv.setVisibility(View.GONE);
							age_tv.setVisibility(View.VISIBLE);
						}else {
							sex_content_tv.setText("女");
							woman_age_tv.setVisibility(View.VISIBLE);
							age_tv.setVisibility(View.GONE);
						}
						// Falls back to the username when there is no nickname, so the field is
						// never left blank for a named user.
						if(TextUtils.isEmpty(model.getNickName())){
							nick_name_content_tv.setText(model.getUserName());
						}else{
							nick_name_content_tv.setText(model.getNickName());
						}
						if(TextUtils.isEmpty(model.getBirthday())){
							birthday_content_tv.setText("");
						}else{
							// Keeps only the part before the first "T"; for example
							// "1990-05-01T08:00:00" displays as "1990-05-01".
							String bri = model.getBirthday().split("T")[0];
							birthday_content_tv.setText(bri);
						}
						if(TextUtils.isEmpty(model.getRegion())){
							area_content_tv.setText("");
						}else{
							area_content_tv.setText(model.getRegion());
						}
						if(TextUtils.isEmpty(model.getAge())){
							age_tv.setText("");
							woman_age_tv.setText("");
						}else{
							age_tv.setText(model.getAge());
							woman_age_tv.setText(model.getAge());
						}
						if(TextUtils.isEmpty(model.getHobby())){
							habit_content_tv.setText("");
						}else{
							habit_content_tv.setText(model.getHobby());
						}
						if(TextUtils.isEmpty(model.getSignature())){
							personality_sign_content_tv.setText("");
						}else{
							personality_sign_content_tv.setText(model.getSignature());
						}
						if(TextUtils.isEmpty(model.getFreshCount())){
							fresh_news_num_tv.setText("");
						}else{
							fresh_news_num_tv.setText(model.getFreshCount());
						}
						if(TextUtils.isEmpty(model.getFreshContent())){
							fresh_news_content_tv.setText("");
						}else{
							fresh_news_content_tv.setText(model.getFreshContent());
						}
						if(TextUtils.isEmpty(model.getImagePath())){
							list.clear();
							list.add("drawable://2130837621");
						}else{
							list.clear();
							list.add(getResources().getString(R.string.base_image_url)+model.getImagePath());
						}
						mChatPictureAdapter.notifyDataSetChanged();
						// Relation "0" shows the follow and report buttons and hides more-options;
						// any other value shows only more-options. The concern tasks below set the
						// same two layouts.
						if(model.getRelation().equals("0")){
							mTvNotice.setVisibility(View.VISIBLE);
							mTvInform.setVisibility(View.VISIBLE);
							mIvNotice.setBackgroundResource(R.drawable.people_information_moe);
							mIvNotice.setVisibility(View.GONE);
						}else{
							mTvNotice.setVisibility(View.GONE);
							mTvInform.setVisibility(View.GONE);
							mIvNotice.setBackgroundResource(R.drawable.people_information_moe);
							mIvNotice.setVisibility(View.VISIBLE);
						}
					}

			}
		}
	
	/**
	 * Follows the target user; on success it switches to the followed layout and closes the
	 * confirmation dialog, and on failure it only shows a toast.
	 */
	private class AddFriendConcernTask extends AsyncTask<Void,Void,Void>{
		JsonResult jsonResult=null;

		@Override
		protected Void doInBackground(Void... arg0) {
			// This local userId holds the current user's id and shadows the field, so the target
			// is read as PeopleDataActivity.this.userId.
			String userId=SharedPreferencesUtility.getStringValue(getApplicationContext(), "userFile", "Id");
			JsonAccessor accessor=new JsonAccessor();
			jsonResult=accessor.AddFriendConcern(getApplicationContext(), userId,PeopleDataActivity.this.userId);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			if("1".equals(jsonResult.getResponceCode())){
				mNoticeDialog.dismiss();
				mTvNotice.setVisibility(View.GONE);
				mTvInform.setVisibility(View.GONE);
				mIvNotice.setBackgroundResource(R.drawable.people_information_moe);
				mIvNotice.setVisibility(View.VISIBLE);
			}else{
				Toast.makeText(getApplicationContext(),"关注失败请重新关注！", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Unfollows the target by sending the argument "0"; the confirmation dialog is dismissed
	 * whatever the result.
	 */
	private class UpdateFriendConcernTask extends AsyncTask<Void,Void,Void>{
		JsonResult jsonResult=null;

		@Override
		protected Void doInBackground(Void... arg0) {
			String userId=SharedPreferencesUtility.getStringValue(getApplicationContext(), "userFile", "Id");
			JsonAccessor accessor=new JsonAccessor();
			jsonResult=accessor.UpdateFriendConcern(getApplicationContext(),userId,PeopleDataActivity.this.userId,"0");
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			mNoticeDialog.dismiss();
			if("1".equals(jsonResult.getResponceCode())){
				mNoticeDialog.dismiss();
				// On success it returns to the not-followed layout, the same one GetFriendInfo
				// shows for relation "0".
				mTvNotice.setVisibility(View.VISIBLE);
				mTvInform.setVisibility(View.VISIBLE);
				mIvNotice.setBackgroundResource(R.drawable.people_information_moe);
				mIvNotice.setVisibility(View.GONE);
			}else{
				Toast.makeText(getApplicationContext(),"取消关注失败请重新取消关注！", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
    protected void onDestroy() {
        // Cancels the fresh-news task so that its result is not applied after the screen is gone.
        // A cancelled AsyncTask does not run onPostExecute.
        if(mGetMyFreshListTask != null){
            mGetMyFreshListTask.cancel(true);
            mGetMyFreshListTask = null;
        }
        super.onDestroy();
    }
	
	@SuppressLint("NewApi")
    private void requestFreshMy() {
        // Offline, no task is started and fList stays empty, leaving the fresh-news row as
        // GetFriendInfo fills it.
        if(ConnectionCheck.getInstance(getApplicationContext()).isConnectingToInternet()){
            {
                // Any task already running is cancelled before a new one starts, so only one
                // fresh-news result is ever applied; onDestroy cancels through the same field.
                if(mGetMyFreshListTask != null){
                    mGetMyFreshListTask.cancel(true);
                    mGetMyFreshListTask = null;
                }
                mGetMyFreshListTask = new GetMyFreshListTask();
                if(Build.VERSION.SDK_INT>=11){
                	mGetMyFreshListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}else {
					mGetMyFreshListTask.execute();
				}
            }
        } else {
            Toast.makeText(getApplicationContext(), "你目前处于断网状态下，无法获取数据！",1000).show();
            return;
        }
    }
	/**
	 * Shows a loading dialog in onPreExecute and closes it in onCancelled or onPostExecute, so a
	 * cancelled task does not leave the dialog on screen.
	 */
	private class GetMyFreshListTask extends AsyncTask<Void, Void, Void> {
        Dialog dialog;
        boolean flag = false;
        ArrayList<FriendFreshModel> tempList = null;
        private String imgpath = "";

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialogTools.showLoadingDialog(PeopleDataActivity.this, "", "正在加载！");
            dialog.show();
        }

        @Override
        protected void onCancelled() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            JsonAccessor accessor = new JsonAccessor();
            // Requests the target user's posts, not the signed-in user's, using the page and
            // pageNum fields.
            tempList = accessor.GetMyFreshList(PeopleDataActivity.this.getApplicationContext(),PeopleDataActivity.this.userId,page,pageNum);
            return null;
        }

        @SuppressLint("NewApi")
		@Override
        protected void onPostExecute(Void result) {
            dialog.dismiss();
            // A null or empty result leaves the row untouched and simply returns after closing the
            // dialog.
            if (tempList == null || tempList.isEmpty()) {
                return;
            }
            // fList starts empty and is filled only here, so index 0 is the first post of the
            // first non-empty response.
            fList.addAll(tempList);
            fresh_news_content_tv.setText(fList.get(0).getContent());
            // Only an exactly empty image name clears the picture; a null name does not match and
            // goes on to the image loader with base_image_url prefixed.
            if("".equals(fList.get(0).getImage1())){
            	iv_freshnews.setBackground(null);
            	return;
            }
            imgpath = getResources().getString(R.string.base_image_url) + fList.get(0).getImage1();
            ImageLoaderWraper.getInstance(PeopleDataActivity.this).displayImage(imgpath, iv_freshnews);
        }
    }
}
