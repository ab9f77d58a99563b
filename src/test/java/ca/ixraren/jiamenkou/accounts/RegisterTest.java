/*
 * Walks a new account through the whole registration chain, from the login screen's link to the
 * SMS step, and then proves the result by logging in as the new user. Each screen is built from
 * the intent the previous one started, so extras gathered early, such as the user name, travel
 * forward. The avatar is chosen through the album screen and kept in preferences, and the details
 * screen reads it back after returning to the foreground.
 */
package ca.ixraren.jiamenkou.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.loginandregister.ChooseAlbumActivity;
import ca.ixraren.jiamenkou.activity.loginandregister.LoginActivity;
import ca.ixraren.jiamenkou.activity.loginandregister.LoginDataActivity;
import ca.ixraren.jiamenkou.activity.loginandregister.PersonaldataActivity;
import ca.ixraren.jiamenkou.activity.loginandregister.PhoneverificationActivity;
import ca.ixraren.jiamenkou.activity.loginandregister.RegisterActivity;
import ca.ixraren.jiamenkou.models.UserModel;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Registering in four steps from the login screen's 注册. */
public class RegisterTest extends AccountsTestBase {

	@Test
	public void aNewUserRegistersWithAvatarBirthdaySexPhoneAndTheSmsCode() throws Exception {
		LoginActivity login = open(LoginActivity.class);
		login.findViewById(R.id.tv_register).performClick();
		RegisterActivity register = next(login, RegisterActivity.class);
		// Going on with an empty name must be refused with a toast and start nothing.
		register.findViewById(R.id.btn_next).performClick();
		assertEquals("用户名输入有误", ShadowToast.getTextOfLatestToast());
		type(register, R.id.et_userName, "xiaoming");
		register.findViewById(R.id.btn_next).performClick();

		// step 2: avatar (picked and uploaded), birthday, sex
		Intent it = shadowOf(register).getNextStartedActivity();
		// Built from the started intent rather than opened fresh, so the details screen receives
		// whatever the name step put in its extras.
		ActivityController<PersonaldataActivity> pc = Robolectric.buildActivity(PersonaldataActivity.class, it).setup();
		PersonaldataActivity data = pc.get();
		// With no avatar chosen yet, going on is refused.
		data.findViewById(R.id.btn_next).performClick();
		assertEquals("亲，请选择你的头像！", ShadowToast.getTextOfLatestToast());
		data.findViewById(R.id.iv_photo).performClick();
		final ChooseAlbumActivity album = next(data, ChooseAlbumActivity.class);
		// The album screen asks for a picture with startActivityForResult, and the test answers
		// that request itself.
		Intent picker = shadowOf(album).getNextStartedActivityForResult().intent;
		File png = File.createTempFile("avatar", ".png");
		// A real 8 by 8 PNG on disk gives the upload an actual image file to send.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
		ArrayList<String> picked = new ArrayList<String>();
		picked.add(png.getPath());
		// The picked paths go back under select_result, the extra the album screen reads.
		shadowOf(album).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
		waitFor(() -> album.isFinishing());
		// Two values are kept: the path the server returned for the upload and the local file
		// path. The server path must later match the new account's image path.
		String uploaded = SharedPreferencesUtility.getStringValue(ctx, "jiamenkou_prefs", "Head_Image_Intent");
		assertTrue(uploaded.length() > 0);
		assertEquals(png.getPath(), SharedPreferencesUtility.getStringValue(ctx, "jiamenkou_prefs", "Head_Image"));
		// Pausing, stopping and restarting the details screen replays its callbacks as if the
		// album screen had just closed over it.
		pc.pause().stop().restart().start().resume();

		data.findViewById(R.id.tv_birth).performClick();
		// The birthday picker is the latest popup. Item 90 of its year wheel must give a year
		// starting 1990, as the check below demands, so the wheel's first item is 1900.
		PopupWindow birth = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((WheelView) birth.getContentView().findViewById(R.id.year)).setCurrentItem(90);
		birth.getContentView().findViewById(R.id.submit).performClick();
		assertTrue(text(data, R.id.tv_birth).startsWith("1990-"));
		// This choice must be stored as sex 1, which is checked after the login below.
		data.findViewById(R.id.rb_famale).performClick();
		data.findViewById(R.id.btn_next).performClick();

		// step 3: phone and password, confirmed in the phone dialog; the system key back keeps the avatar
		LoginDataActivity loginData = next(data, LoginDataActivity.class);
		// Going back and forward again must not lose the avatar: the second click on next passes
		// the avatar check and reaches the phone step again.
		loginData.onBackPressed();
		data.findViewById(R.id.btn_next).performClick();
		loginData = next(data, LoginDataActivity.class);
		// A seven-digit number is refused before any dialog opens.
		type(loginData, R.id.et_phone, "1380000");
		loginData.findViewById(R.id.btn_next).performClick();
		assertEquals("手机号码输入有误", ShadowToast.getTextOfLatestToast());
		type(loginData, R.id.et_phone, "13800000077");
		type(loginData, R.id.et_password, "123456");
		type(loginData, R.id.et_password2, "123456");
		loginData.findViewById(R.id.btn_next).performClick();
		// The number is confirmed in a dialog, and only its OK button moves on to the SMS step.
		View ok = ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn);
		ok.performClick();

		// step 4: the SMS code from the server's outbox
		PhoneverificationActivity verify = next(loginData, PhoneverificationActivity.class);
		verify.findViewById(R.id.btn_verification).performClick();
		// The code is taken from what the server recorded as sent to this number, so no real SMS
		// is needed. The test waits because the send completes after the click returns.
		waitFor(() -> server.sentCode("13800000077", "0002") != null);
		type(verify, R.id.et_verification, server.sentCode("13800000077", "0002"));
		verify.findViewById(R.id.btn_submit).performClick();
		waitForToast("注册成功");

		// Logging in with the new name and password proves the server stored every field gathered
		// over the four steps.
		UserModel user = (UserModel) ja.Login(ctx, "xiaoming", md5("123456")).getContent();
		assertEquals("13800000077", user.getCellPhone());
		assertEquals("1", user.getSex());
		assertEquals(uploaded, user.getImagePath());
		assertTrue(user.getBirthDay().startsWith("1990-"));
	}
}
