/*
 * Collects a six-character payment password by building six masked boxes inside layout_parent and
 * filling them from key presses. onKeyDown sends DEL to deleteTextView and any other key's display
 * label to inputTextView. inputTextView fills the leftmost empty box, and when the sixth is filled
 * it hands the joined text to the InputFinishListener. A Timer toggles the soft keyboard one
 * second after creation, touching layout_parent toggles it again, and both buttons only dismiss.
 */
package ca.ixraren.jiamenkou.fragments.myhome;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import ca.ixraren.jiamenkou.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 创建订单，输入支付密码的弹出框
 * 
 */
public class InputPasswordDialog1 extends Dialog implements View.OnClickListener {

	private Context context;

	private TextView tv_cancel, tv_ok;
	private InputFinishListener inputOver;//输入框输入完成后的回调接口  
	/** 6个TextView 来显示输入的数字 */
	private TextView[] textViews=new TextView[6];  
	private LinearLayout layout_parent;
	
	public InputPasswordDialog1(Context context) {
		super(context);
	}

	/**
	 * Only this constructor sets context, which initTextViews needs to build the boxes, and
	 * inputOver, which receives the finished password.
	 */
	public InputPasswordDialog1(Context context,InputFinishListener inputOver, int theme) {
		super(context, theme);
		this.context = context;
		this.inputOver=inputOver;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_online_payment_input_password);
		initUI();
		initTextViews(); 
		// The task runs on the Timer's own thread after a one-second delay, and toggleSoftInput
		// flips the keyboard's visibility rather than forcing it shown.
		TimerTask timerTask = new TimerTask() {
	           public void run() {
	               InputMethodManager inputManager = (InputMethodManager)layout_parent.getContext().
	                       getSystemService(Context.INPUT_METHOD_SERVICE);
	               inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); 
	           }                  
       };                              
       Timer timer = new Timer(); 
       timer.schedule(timerTask,1000);
	}

	private void initUI() {
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_ok = (TextView) findViewById(R.id.tv_ok);
		tv_cancel.setOnClickListener(this);
		tv_ok.setOnClickListener(this);
		// Returning false leaves the touch unconsumed, so the layout's other touch handling still
		// runs after the keyboard toggle.
		layout_parent.setOnTouchListener(new View.OnTouchListener() {         
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager inputManager = (InputMethodManager)layout_parent.getContext().
	                       getSystemService(Context.INPUT_METHOD_SERVICE);
	               inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				return false;
			}});
	}
/** 动态创建6个TextView 来记录显示输入的密码 */
private void initTextViews(){
	for(int i=0;i<textViews.length;i++){
		textViews[i]=new TextView(context);
		// Weight 1 on every box makes the six share the parent's space equally; the margins are in
		// pixels.
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1); 
		params.setMargins(1, 0, 1, 0);
		textViews[i].setLayoutParams(params);
		layout_parent.addView(textViews[i]);
		textViews[i].setTransformationMethod(PasswordTransformationMethod.getInstance());//设置输入文本为密码.
		textViews[i].setGravity(Gravity.CENTER);  
		textViews[i].setTextSize(15);
		textViews[i].setBackgroundResource(R.drawable.pay_inputbox);
	}
} 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ok:
			dismiss();
			break;

		case R.id.tv_cancel:
			dismiss();
			break;
		}

	}
	
	/**
	 * Non-DEL keys also fall through to super.onKeyDown, so keys the Dialog itself handles keep
	 * their usual effect.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
        if(keyCode==KeyEvent.KEYCODE_DEL)
        	deleteTextView();
        else{
        	// Each box holds one character, so the joined length counts filled boxes, and a length
        	// of 5 or less means a box is still free; for example, after "1234" the next key fills
        	// the fifth box.
        	if(getInputText().length()<=5)
        	inputTextView(event.getDisplayLabel()+"");
        }
        return super.onKeyDown(keyCode, event);  
    }
	/** 动态的按着位置数据输入显示的内容
	 * @param  code 输入的密码值 */
	private void inputTextView(String code){
		  for(int i=0;i<textViews.length;i++){
		    	TextView tv=textViews[i];
		    	String content=tv.getText().toString();
		    	if(TextUtils.isEmpty(content)){
		    		tv.setText(code);
		    	   //如果这个位置已经到了最后一个 则走回调
		    		if(i==textViews.length-1){
		    			inputOver.inputHasOver(getInputText());
		    		}
		    		break;
		    	}
		    }
	}
	/** 得到输入的文本 */
	private String getInputText(){
		StringBuffer sb=new StringBuffer();
		for(TextView tv:textViews){
    		sb.append(tv.getText().toString());
    	}
		return sb.toString();
	}
	
	/** 删除最后一个位置的输入 */
	private void deleteTextView(){
		// Scanning from the end finds the last filled box; when all six are empty nothing changes.
		for(int i=textViews.length-1;i>=0;i--){
    		TextView tv=textViews[i];
    		if(!TextUtils.isEmpty(tv.getText().toString())){
    			tv.setText("");
    			break;
    		}
    	}
	}


	public interface InputFinishListener{  
        //输入完成后会调用inputHasOver()方法，并将输入结果通过回调传入  
        public void inputHasOver(String onPasswordListener);  
    }  

}
