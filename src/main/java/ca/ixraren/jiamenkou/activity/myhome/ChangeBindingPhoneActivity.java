/*
 * Lets the user prove control of the currently bound phone before moving on to the screen that
 * rebinds it. setUI shows the stored number with its middle digits masked. The verification button
 * disables itself, starts a one-second countdown thread that reports to mHandler, and runs
 * BindingGetVerifyCodeTask to request a code. The confirm button checks connectivity, the code
 * length and the entered password against the stored hash, then runs BindingConfirmVerifyTask,
 * whose result decides whether ChangeBindingPhonefinalActivity opens. The phone, code and
 * JsonResult fields are shared between the UI thread and these background tasks.
 */
package ca.ixraren.jiamenkou.activity.myhome;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.httpAccess.JsonResult;
import ca.ixraren.jiamenkou.tools.ConnectionCheck;
import ca.ixraren.jiamenkou.tools.ProgressDialogTools;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.tools.String2MD5;

public class ChangeBindingPhoneActivity extends BaseActivityController implements OnClickListener {
    protected static final String TAG = ChangeBindingPhoneActivity.class.getSimpleName();
    private RelativeLayout rl_titlebar;
    private TextView tv_title;
    private ImageView iv_back;
    private Button btn_ok;
    private Button btn_verification;
    private TextView tv_note;
    private EditText et_password;
    private EditText et_verification;
    private BindingGetVerifyCodeTask mBindingGetVerifyCodeTask;
    private BindingConfirmVerifyTask mBindingConfirmVerifyTask;
    public JsonAccessor jsonAccessor;
    /**
     * Read from the "userFile" preferences in setUI and reused by both tasks, so setUI must run
     * before either button can start a request.
     */
    public String phone;
    /**
     * Both results are replaced on a background thread and read back in the matching onPostExecute
     * on the UI thread.
     */
    public JsonResult jsonResultGet;
    public JsonResult jsonResultConfirm;
    /**
     * Captured on the UI thread in onClick before the confirm task starts, so the task sends the
     * trimmed text as it was at the click.
     */
    private String verifyCode;
    private String password;

    /**
     * Seconds left in the resend countdown; the thread started by setting() decrements it and
     * resets it to 120 once it reaches zero.
     */
    private int count = 120;
    /**
     * Created only on the confirm path; the confirm task's onPostExecute dismisses it, and
     * onDestroy dismisses it only while that task is still referenced.
     */
    private ProgressDialog mProgressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_binding_phone);

        jsonAccessor = new JsonAccessor();
        jsonResultGet = new JsonResult();
        jsonResultConfirm = new JsonResult();
        // initUI has to run before setUI, because setUI writes into the views that initUI looks
        // up.
        initUI();
        setUI();
        findViewById(R.id.iv_logo).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setUI(){
        tv_title.setText("修改绑定手机");
        iv_back.setVisibility(View.VISIBLE);
        tv_note.setText("点击按钮后 ,验证码信息将会发送到：");
        phone = SharedPreferencesUtility.getStringValue(this, "userFile", "CELL_PHONE");
        char[] phoneArray = phone.toCharArray();

        // mask the middle digits of the phone number
        for(int i=0;i<phoneArray.length;i++){
            // Indices 3 through 8 become asterisks, so an 11-character number keeps its first
            // three and last two characters, e.g. 12345678901 becomes 123******01.
            if(i>2&&i<9)
                phoneArray[i] = '*';
        }
        String phoneNote = String.valueOf(phoneArray);
        String note = "+86" + phoneNote +"，收到验证码后，请在时间内验证";
        SpannableStringBuilder builder = new SpannableStringBuilder(note);
        // The span covers characters 0 to 14, which is "+86" (3) plus an 11-character number (11),
        // so only the prefix and the masked number are coloured when the number has 11 characters.
        builder.setSpan(new ForegroundColorSpan(Color.rgb(227, 54, 7)), 0, 14,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Appended after the plain note set above, so the coloured number follows that text in the
        // same TextView.
        tv_note.append(builder);
    }

    private void initUI() {
        rl_titlebar = (RelativeLayout) findViewById(R.id.titlebar);
        tv_title = (TextView) rl_titlebar.findViewById(R.id.tv_title);
        iv_back = (ImageView) rl_titlebar.findViewById(R.id.iv_back);
        tv_note = (TextView) findViewById(R.id.tv_note);
        et_password = (EditText) findViewById(R.id.et_password);
        et_verification = (EditText) findViewById(R.id.et_verification);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_verification = (Button) findViewById(R.id.btn_verification);

        iv_back.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        btn_verification.setOnClickListener(this);
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        if (v == iv_back){
            onBackPressed();
        }
        if (v == btn_ok){
            // The network check comes first, so nothing is read from the input fields while
            // offline.
            if (!ConnectionCheck.getInstance(this).isConnectingToInternet()) {
                Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
                return;
            }
            verifyCode = et_verification.getText().toString().trim();
            password = et_password.getText().toString().trim();
            // An empty code gives one message and a code shorter than 6 characters gives another;
            // any code of 6 or more characters goes on to the password check.
            if(!TextUtils.isEmpty(verifyCode)){
                if(verifyCode.length()<6){
                    Toast.makeText(this, "请正确输入验证码", 1000).show();
                }else{
                    try {
                        // Hashes the entered password and keeps the 16 characters at indexes 8
                        // through 23, which must equal the value saved under "Password"; any
                        // exception here is caught below, and the click then does nothing further.
                        String pwdMd5 = String2MD5.getMD5(password).substring(8,24);
                        if(pwdMd5.equals(SharedPreferencesUtility.getStringValue(this,"userFile","Password"))){
                            mProgressDialog = (ProgressDialog) ProgressDialogTools.showLoadingDialog(this, "", "正在修改密码！");
                            // An AsyncTask instance can run only once, so any earlier task is
                            // cancelled and dropped and a fresh one is created.
                            if (mBindingConfirmVerifyTask != null) {
                                mBindingConfirmVerifyTask.cancel(true);
                                mBindingConfirmVerifyTask = null;
                            }
                            mBindingConfirmVerifyTask = new BindingConfirmVerifyTask();
                            // From Honeycomb on, executeOnExecutor with the thread pool lets this
                            // task run alongside the code-request task instead of queuing behind
                            // it on the serial default executor.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                                mBindingConfirmVerifyTask.executeOnExecutor(
                                        AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                            } else {
                                mBindingConfirmVerifyTask.execute(new Void[0]);
                            }
                        }else{
                            Toast.makeText(this, "密码输入不正确", 1).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }else{
                Toast.makeText(this, "请输入验证码", 1).show();
            }
        }
        if (v == btn_verification){
            // Disabling the button before setting() keeps a second tap from starting another
            // thread on the shared count field; mHandler re-enables it when the count ends.
            btn_verification.setEnabled(false);
            setting();
            if (mBindingGetVerifyCodeTask != null) {
                mBindingGetVerifyCodeTask.cancel(true);
                mBindingGetVerifyCodeTask = null;
            }
            mBindingGetVerifyCodeTask = new BindingGetVerifyCodeTask();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                mBindingGetVerifyCodeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                mBindingGetVerifyCodeTask.execute(new Void[0]);
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After cancel(true), onPostExecute does not run, so the loading dialog that it would have
        // closed is dismissed here instead.
        if (mBindingConfirmVerifyTask != null) {
            mBindingConfirmVerifyTask.cancel(true);
            mBindingConfirmVerifyTask = null;
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }
        if (mBindingGetVerifyCodeTask != null) {
            mBindingGetVerifyCodeTask.cancel(true);
            mBindingGetVerifyCodeTask = null;
        }
    }
    private class BindingConfirmVerifyTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the UI thread with the phone and the code captured in onClick.
            jsonResultConfirm = jsonAccessor.VerifyIdentityCode(ChangeBindingPhoneActivity.this,phone,verifyCode,"0001");
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            mProgressDialog.dismiss();
            // Putting "1" on the left means a null response code counts as a failure instead of
            // throwing.
            if("1".equals(jsonResultConfirm.getResponceCode())){
                gotoNewActivity(ChangeBindingPhoneActivity.this, ChangeBindingPhonefinalActivity.class, null, false, true);
            }else{
                Toast.makeText(ChangeBindingPhoneActivity.this, "验证码不正确", 1000).show();
            }
        }
    }
    private class BindingGetVerifyCodeTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            jsonResultGet = jsonAccessor.GetIdentityCode(ChangeBindingPhoneActivity.this,phone,"0001");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Shows whatever message the server returned, whether the request succeeded or not.
            Toast.makeText(ChangeBindingPhoneActivity.this, jsonResultGet.getResponceMessage(), 1).show();
        }
    }

    /**
     * Drives the same button text as the Handler path, but through AsyncTask progress updates; its
     * own count field shadows the activity's, so it always starts from 120.
     */
    public class CountDownTask extends AsyncTask<Void, Integer, Void> {
        private int count = 120;
        /**
         * Only index 0 is ever written, and the whole array is passed to publishProgress, so
         * values[0] in onProgressUpdate holds the latest count.
         */
        private Integer [] countarr = new Integer[count];
        @Override
        protected Void doInBackground(Void... params) {
            // Each pass sleeps before publishing, so the button shows 119 after the first second
            // and 0 after about 120 seconds.
            while(count!=0){
                count--;
                try {
                    Thread.sleep(1000);
                    countarr[0] = new Integer(count);
                    publishProgress(countarr);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
            return null;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            btn_verification.setBackgroundResource(R.drawable.pay_cancle_btn);
            btn_verification.setText("重发验证码（" + count + "）");

        }
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            btn_verification.setText("重发验证码（" + values[0] + "）");

        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Restores the button to the same state as the Handler's FLAG_SETEND case.
            btn_verification.setBackgroundResource(R.drawable.login_btn);
            btn_verification.setText("获取验证码");
            btn_verification.setEnabled(true);
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and can touch the button, while the counting thread only posts messages.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case FLAG_SETTING:
                    // obj holds the count that setting() boxed into an Integer through
                    // obtainMessage.
                    int currentCount = (Integer) msg.obj;
                    btn_verification.setBackgroundResource(R.drawable.pay_cancle_btn);
                    btn_verification.setText("重发验证码（" + currentCount + "）");
                    System.out.println("-----" + currentCount);
                    break;
                case FLAG_SETEND:
                    btn_verification.setBackgroundResource(R.drawable.login_btn);
                    btn_verification.setText("获取验证码");
                    btn_verification.setEnabled(true);
                    break;
            }
        }
    };
    public static final int FLAG_SETTING = 0;
    public static final int FLAG_SETEND = 1;
    // counts down once per second on a background thread, then re-enables the button
    private void setting(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                while(true){
                    try {
                        // The current count is posted before the zero check, so the button shows
                        // 120 down to 0, which is 121 updates over about 120 seconds.
                        Message msg = mHandler.obtainMessage(FLAG_SETTING,count);
                        msg.sendToTarget();
                        if(count==0){
                            Message mMsgDone = mHandler.obtainMessage(FLAG_SETEND);
                            mMsgDone.sendToTarget();
                            // Resetting to 120 lets the next tap start a full countdown again.
                            count= 120;
                            break;
                        }
                        count--;
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
}
