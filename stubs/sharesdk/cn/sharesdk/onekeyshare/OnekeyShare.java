/*
 * Stand-in for the share service's one-click share: show(Context) hands the title and the text (with
 * the comment and the link) to the system's ACTION_SEND chooser, titled with the site name.
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class OnekeyShare {

	private String title;
	private String titleUrl;
	private String text;
	private String url;
	private String comment;
	private String site;
	private String siteUrl;

	/** There is no sign-in to any platform here, so nothing to turn off. */
	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	public void show(Context context) {
		StringBuilder body = new StringBuilder();
		String link = url != null ? url : titleUrl != null ? titleUrl : siteUrl;
		for (String part : new String[] { text, comment, link })
			if (part != null)
				body.append(body.length() > 0 ? "\n" : "").append(part);
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
		if (title != null)
			send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, body.toString());
		Intent chooser = Intent.createChooser(send, site != null ? site : title);
		if (!(context instanceof Activity))
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
