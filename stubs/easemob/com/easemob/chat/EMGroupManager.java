/*
 * Stand-in for the chat service's groups (the service is EMChatManager). A merchant's group has the
 * members that the app's server keeps for it, as the real service has them from that server: the
 * merchant behind the group id, under its NickName (its chat name), and the merchant's fans. The
 * server is the one the app's base_url string names. A group id the server doesn't know is made when
 * the first message is sent to it, and each sender joins it.
 */
package com.easemob.chat;

import android.content.Context;

import com.easemob.exceptions.EaseMobException;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

public class EMGroupManager {

	private static final String[] FAN_LISTS = { "AdminList", "DiamendFanList", "GoldFanList", "SilverFanList", "NormalFanList" };
	private static final EMGroupManager instance = new EMGroupManager();
	private final EMChatManager chat = EMChatManager.getInstance();

	public static EMGroupManager getInstance() {
		return instance;
	}

	/** The groups live in this process's memory, so they are loaded already. */
	public void loadAllGroups() {
	}

	/** The groups that the account logged in belongs to. */
	public List<EMGroup> getGroupsFromServer() throws EaseMobException {
		synchronized (chat) {
			String me = chat.current().name;
			List<EMGroup> joined = new ArrayList<EMGroup>();
			for (EMGroup g : chat.groups.values())
				if (g.members.contains(me))
					joined.add(g);
			return joined;
		}
	}

	/** The group with this id, or null while no message has been sent to it. */
	public EMGroup getGroup(String groupId) {
		synchronized (chat) {
			return chat.groups.get(groupId);
		}
	}

	/** The group's members now, read again from the app's server; it blocks on the network. */
	List<String> members(String groupId, String sender) {
		List<String> known = fromServer(groupId);
		synchronized (chat) {
			EMGroup g = chat.groups.get(groupId);
			if (g == null) {
				g = new EMGroup(groupId);
				chat.groups.put(groupId, g);
			}
			if (known != null) {
				g.members.clear();
				g.members.addAll(known);
				g.name = known.get(0);
			} else if (!g.members.contains(sender)) {
				g.members.add(sender);
			}
			return new ArrayList<String>(g.members);
		}
	}

	/** The merchant's NickName first, then its fans' user names; null when the server has no such group. */
	private List<String> fromServer(String groupId) {
		Context context = chat.context;
		if (context == null)
			return null;
		try {
			String base = context.getString(context.getResources().getIdentifier("base_url", "string", context.getPackageName()));
			JSONObject merchant = post(base + "GetMerchantByGroupId.ashx", "groupId=" + URLEncoder.encode(groupId, "UTF-8"));
			JSONObject fans = post(base + "GetGroupAllMembers.ashx", "merchantId=" + merchant.getString("Id"));
			List<String> members = new ArrayList<String>();
			members.add(merchant.getString("NickName"));
			for (String list : FAN_LISTS) {
				JSONArray a = fans.getJSONArray(list);
				for (int i = 0; i < a.length(); i++) {
					String fan = a.getJSONObject(i).getString("UserName");
					if (!members.contains(fan))
						members.add(fan);
				}
			}
			return members;
		} catch (Exception e) {
			return null;
		}
	}

	/** Posts the form and gives the answer's Data, or throws when its Code isn't "1". */
	private static JSONObject post(String url, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
		OutputStream out = c.getOutputStream();
		out.write(form.getBytes("UTF-8"));
		out.close();
		InputStream in = c.getInputStream();
		JSONObject answer = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		in.close();
		if (!"1".equals(answer.getString("Code")))
			throw new EaseMobException(answer.getString("Message"));
		return answer.getJSONObject("Data");
	}
}
