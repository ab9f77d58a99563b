/*
 * Publishes a post as a user or a bulletin as a merchant through the publishing screen, then reads
 * it back from the server through JsonAccessor. pick taps the grid, captures the picker intent
 * Robolectric recorded, checks its extras and feeds the chosen paths back as the activity result.
 * publish types the text, taps publish and waits for the activity to finish before checking the
 * toast, so the read-back that follows sees the stored post.
 */
package ca.ixraren.jiamenkou.freshnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import ca.ixraren.jiamenkou.R;
import ca.ixraren.jiamenkou.activity.freshnews.ReleaseFreshNewsActivity;
import ca.ixraren.jiamenkou.models.FriendFreshModel;

import com.example.ch_checkweixin.MultiImageSelectorActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Publishing a post (user) or a bulletin (merchant) with photos picked, uploaded and shown back. */
public class ReleaseFreshNewsTest extends FreshNewsTestBase {

	/** As MyFreshNewsActivity's add_iv and the feed's add_iv start it: no extras. */
	private ReleaseFreshNewsActivity open() {
		// Built without extras, as the screen is started from the news lists.
		return Robolectric.buildActivity(ReleaseFreshNewsActivity.class).setup().get();
	}

	private static String picture(int rgb) throws Exception {
		// Writes an 8x8 PNG to a temporary file with one pixel set to the given colour, so each
		// picked file has different contents; the returned path is what the picker would hand
		// back.
		BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		img.setRGB(0, 0, rgb);
		File f = File.createTempFile("picked", ".png");
		ImageIO.write(img, "png", f);
		return f.getPath();
	}

	/** Taps the grid, checks the picker's extras, and hands back the picked paths. */
	private void pick(ReleaseFreshNewsActivity a, String... paths) {
		((GridView) a.findViewById(R.id.gv_choose_image)).performItemClick(null, 0, 0);
		Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MultiImageSelectorActivity.class.getName(), started.getComponent().getClassName());
		// The picker is asked for at most nine photos.
		assertEquals(9, started.getIntExtra("max_select_count", 0));
		Intent result = new Intent().putStringArrayListExtra("select_result", new ArrayList<String>(Arrays.asList(paths)));
		// Delivers the paths to the screen's onActivityResult as an OK result, which starts their
		// upload.
		shadowOf(a).receiveResult(started, Activity.RESULT_OK, result);
	}

	private void publish(final ReleaseFreshNewsActivity a, String text) throws Exception {
		((EditText) a.findViewById(R.id.fresh_news_edt)).setText(text);
		a.findViewById(R.id.tv_publish).performClick();
		waitFor(() -> a.isFinishing());
		assertEquals("发表成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aUserPostsWithAPickedPhotoThatIsUploadedAndServedBack() throws Exception {
		signIn("U", "1");
		ReleaseFreshNewsActivity a = open();
		a.findViewById(R.id.add_picture_iv).performClick();
		assertEquals(MultiImageSelectorActivity.class.getName(),
				shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
		pick(a, picture(0xff0000));
		// published at once: the post waits for the running upload
		publish(a, "新开的面馆不错");

		// Reads page 1 of user 1's posts with 10 per page and expects the new post first.
		FriendFreshModel post = ja.GetMyFreshList(ctx, "1", 1, 10).get(0);
		assertEquals("新开的面馆不错", post.getContent());
		// Fetches the uploaded picture from the image base URL plus the stored name; a 200 answer
		// with at least one byte shows the file was stored.
		HttpURLConnection con = (HttpURLConnection) new URL(ctx.getString(R.string.base_image_url) + post.getImage1())
				.openConnection();
		assertEquals(200, con.getResponseCode());
		InputStream in = con.getInputStream();
		assertTrue(in.read() >= 0);
		in.close();
	}

	@Test
	public void aMerchantPostsABulletinWithoutTheDeletedPhoto() throws Exception {
		signIn("M", "4");
		final ReleaseFreshNewsActivity a = open();
		pick(a, picture(0x00ff00), picture(0x0000ff));
		// Waits for the upload toast so the delete below acts on uploaded photos.
		waitFor(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
		GridView grid = (GridView) a.findViewById(R.id.gv_choose_image);
		// getView with a null convertView builds a fresh cell for position 0, whose delete button
		// removes the first photo; the count is 2 with one photo left.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_grid_bt).performClick();
		assertEquals(2, grid.getAdapter().getCount());
		publish(a, "周末特价");

		FriendFreshModel bulletin = ja.GetMerchantBulletinList(ctx, "4", 1, 10).get(0);
		assertEquals("周末特价", bulletin.getContent());
		// Only the remaining photo is attached: image1 is filled and image2 is empty.
		assertFalse(bulletin.getImage1() == null || bulletin.getImage1().isEmpty());
		assertTrue(bulletin.getImage2() == null || bulletin.getImage2().isEmpty());
	}
}
