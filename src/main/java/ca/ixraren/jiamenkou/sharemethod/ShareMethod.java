/*
 * Opens the ShareSDK one-key share sheet, copying each supplied text field onto the OnekeyShare
 * builder only when PushUtil.isEmpty does not report it empty, so blank arguments leave that field
 * unset.
 */
package ca.ixraren.jiamenkou.sharemethod;

import android.content.Context;

import ca.ixraren.jiamenkou.utils.PushUtil;

import cn.sharesdk.onekeyshare.OnekeyShare;

public class ShareMethod {

	// resId 和 imagePath 未被使用
	public static void oneKeyShare(Context context, int resId, String app_name,
			String title, String titleUrl, String text, String imagePath,
			String url, String comment, String siteUrl) {
		OnekeyShare oks = new OnekeyShare();
		// Turns off single sign-on for any authorization the share needs.
		oks.disableSSOWhenAuthorize();
		// title标题
		if (!PushUtil.isEmpty(title))
			oks.setTitle(title);
		// titleurl是标题的网络链接
		if (!PushUtil.isEmpty(titleUrl))
			oks.setTitleUrl(titleUrl);
		// text是分享文本
		if (!PushUtil.isEmpty(text))
			oks.setText(text);
		if (!PushUtil.isEmpty(url))
			oks.setUrl(url);
		// comment是对分享内容的评论
		if (!PushUtil.isEmpty(comment))
			oks.setComment(comment);
		// setSite是分享此内容的网站名称
		if (!PushUtil.isEmpty(app_name))
			oks.setSite(app_name);
		// setSiteUrl是分享此内容的网站地址
		if (!PushUtil.isEmpty(siteUrl))
			oks.setSiteUrl(siteUrl);
		// 启动分享GUI
		oks.show(context);
	}
}
