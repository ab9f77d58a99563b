/*
 * Splash screen that fades the logo container from 0.3 to 0.7 opacity over one second. When the
 * fade ends, it moves to MenuActivity without passing any extras.
 */
package ca.ixraren.jiamenkou;

import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.RelativeLayout;

import ca.ixraren.jiamenkou.basecontroller.BaseActivityController;

public class FlyActivity extends BaseActivityController implements Runnable {
	private RelativeLayout fly_logo;
	private AlphaAnimation anim;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fly);
		
		fly_logo = (RelativeLayout) this.findViewById(R.id.fly_logo);
		// Alpha runs from 0.3 to 0.7 rather than from fully hidden to fully shown.
		anim = new AlphaAnimation(0.3f, 0.7f);
		anim.setDuration(1000);
		fly_logo.startAnimation(anim);
		
		// Moving to the menu depends on this end callback, so the screen change waits for the full
		// 1000 ms fade.
		anim.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
				gotoNewActivity(FlyActivity.this, MenuActivity.class, null, false, true);
				
			}
		});
	}

	@Override
	public void run() {
		
	}

}
