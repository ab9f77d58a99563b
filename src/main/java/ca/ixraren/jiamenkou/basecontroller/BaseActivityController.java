package ca.ixraren.jiamenkou.basecontroller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.models.IndustryModel;
import ca.ixraren.jiamenkou.utils.TheDoorManager;

import cn.jpush.android.api.JPushInterface;

/**
 * Base class for the app's fragment activities that keeps TheDoorManager's activity stack in step
 * with navigation. The gotoNewActivity overloads each build an explicit Intent with optional
 * extras, start it, then optionally call popActivity and play the push_left_in transition; the
 * variants also pop all but one class, or add and set Intent flags. Back presses pop the stack
 * too, and pause and resume are forwarded to JPush. setSelection, setDistance and setOrderBy do
 * nothing here unless a subclass overrides them.
 */
public abstract class BaseActivityController extends FragmentActivity {
	protected static final String TAG = BaseActivityController.class.getSimpleName();
	private long exitTime = 0;
	public long  lastRefershTime;
	public void setSelection(IndustryModel model, String title) {}
	public void setDistance(double distance) {}
	public void setOrderBy(int orderBy) {}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each activity is pushed onto the manager's stack as it is created; the navigation and
		// back methods below pop it.
		TheDoorManager.getTheDoorManager().pushActivity(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {	
	}
	
	public void gotoNewActivity(Context context,Class<?> activity, Bundle bundle ,boolean finishThis,boolean slideAinmation){
		Intent it = new Intent() ; 
		it.setClass(context, activity);
		if(null != bundle)
			it.putExtras(bundle);
		startActivity(it);
		// popActivity is called only after startActivity has been issued, so the new activity is
		// already requested.
		if(finishThis)
			TheDoorManager.getTheDoorManager().popActivity();
		// overridePendingTransition comes right after startActivity so that the animation applies
		// to that transition.
		if(slideAinmation)
			overridePendingTransition(R.anim.push_left_in, R.anim.anim_null);
	}
	
	public void gotoNewActivity(Context context,Class<?> activity, Bundle bundle ,boolean finishThis,Class<?> theoneCls,boolean slideAinmation){
		Intent it = new Intent() ; 
		it.setClass(context, activity);
		if(null != bundle)
			it.putExtras(bundle);
		startActivity(it);
		if(finishThis)
			TheDoorManager.getTheDoorManager().popActivity();
		
		// A null theoneCls skips the call that pops all activities except that class.
		if(null != theoneCls)
			TheDoorManager.getTheDoorManager().popAllActivityExceptOne(theoneCls);
		if(slideAinmation)
			overridePendingTransition(R.anim.push_left_in, R.anim.anim_null);
	}
	
	public void gotoNewActivity(Context context,Class<?> activity, Bundle bundle ,boolean finishThis,int flag,boolean slideAinmation){
		Intent it = new Intent() ; 
		it.setClass(context, activity);
		if(null != bundle)
			it.putExtras(bundle);
		// Passing -1 means no flag is added.
		if(flag != -1)
		   it.addFlags(flag);
		startActivity(it);
		if(finishThis)
			TheDoorManager.getTheDoorManager().popActivity();
		if(slideAinmation)
			overridePendingTransition(R.anim.push_left_in, R.anim.anim_null);
	}
	
	public void gotoNewActivity(Context context,Class<?> activity, Bundle bundle ,boolean finishThis,int addFlag,int setFlag,boolean slideAinmation){
		Intent it = new Intent() ; 
		it.setClass(context, activity);
		if(null != bundle)
			it.putExtras(bundle);
		if(addFlag != -1)
		   it.addFlags(addFlag);
		// setFlags replaces every flag, including one just added, so addFlag 0x1 with setFlag 0x2
		// leaves only 0x2.
		if(setFlag != -1)
			it.setFlags(setFlag);
		startActivity(it);
		if(finishThis)
			TheDoorManager.getTheDoorManager().popActivity();
		if(slideAinmation)
			overridePendingTransition(R.anim.push_left_in, R.anim.anim_null);
	}
	
	public void popActivityCount(int count){
		TheDoorManager.getTheDoorManager().popCount(count);
	}
	
	public void popAllActivityExceptOne(Class cls){
		TheDoorManager.getTheDoorManager().popAllActivityExceptOne(cls);
	}
	
	@Override
	public void onBackPressed() {
		// The platform back handling runs first, then the stack pop, then the push_left_out exit
		// animation.
		super.onBackPressed();
		TheDoorManager.getTheDoorManager().popActivity();
		overridePendingTransition(R.anim.anim_null, R.anim.push_left_out);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with JPushInterface.onResume in onResume so JPush follows each activity's
		// foreground state.
		JPushInterface.onPause(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
        JPushInterface.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	

}
