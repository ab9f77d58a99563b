package ca.ixraren.jiamenkou.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import ca.ixraren.jiamenkou.ChangePeopleDataActivity;
import ca.ixraren.jiamenkou.ChooseAreaActivity;
import ca.ixraren.jiamenkou.FlyActivity;
import ca.ixraren.jiamenkou.MenuActivity;
import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.WebActivity;
import ca.ixraren.jiamenkou.contentaccessor.JsonAccessor;
import ca.ixraren.jiamenkou.models.UserModel;
import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;
import ca.ixraren.jiamenkou.tools.String2MD5;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** The area picker, a profile field, the user agreement and the fly tile's screens. */
public class AreaProfileTest extends BrowseTestBase {

	@Test
	public void chooseAreaSavesProvinceCityAndCounty() throws Exception {
		ChooseAreaActivity a = start(ChooseAreaActivity.class, null);
		ListView lv = a.findViewById(R.id.lv_choose_area);
		waitFor(() -> lv.getCount() > 1);
		clickItem(lv, 0);
		waitFor(() -> lv.getCount() == 1);
		clickItem(lv, 0);
		waitFor(() -> lv.getCount() == 4);
		clickItem(lv, 1);
		assertEquals("天津市", SharedPreferencesUtility.getStringValue(app, "jiamenkou_prefs", "city"));
		assertEquals("天津市天津市河西区", SharedPreferencesUtility.getStringValue(app, "jiamenkou_prefs", "address"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void editNicknameSavesAndReturnsIt() throws Exception {
		login();
		ChangePeopleDataActivity a = start(ChangePeopleDataActivity.class, extras("PeopleDataSettingActivity", "nickname"));
		((EditText) a.findViewById(R.id.et_content)).setText("小张");
		click(a, R.id.tv_save);
		waitFor(a::isFinishing);
		assertEquals(2, shadowOf(a).getResultCode());
		assertEquals("小张", SharedPreferencesUtility.getStringValue(app, "userFile", "NickName"));
		String pw = String2MD5.getMD5("123456").substring(8, 24);
		assertEquals("小张", ((UserModel) new JsonAccessor().Login(app, "zhangsan", pw).getContent()).getNickName());
	}

	@Test
	public void agreementPageLoadsTheLink() {
		WebActivity a = start(WebActivity.class, extras("agreement_url", "www.baidu.com/"));
		assertEquals("用户协议", text(a.getWindow().getDecorView(), R.id.tv_title));
		assertEquals("http://www.baidu.com/", shadowOf((WebView) a.findViewById(R.id.wb)).getLastLoadedUrl());
	}

	@Test
	public void flyFadesThenOpensTheMenu() {
		FlyActivity a = start(FlyActivity.class, null);
		View root = a.getWindow().getDecorView();
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
				Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 15 && shadowOf(a).peekNextStartedActivity() == null; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			root.draw(new Canvas(bmp));
		}
		assertEquals(MenuActivity.class.getName(), next(a).getComponent().getClassName());
	}
}
