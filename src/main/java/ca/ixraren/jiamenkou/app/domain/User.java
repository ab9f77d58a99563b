package ca.ixraren.jiamenkou.app.domain;

/**
 * A chat contact: a friend, a fan or a followed user. The header is the A-Z letter the list
 * groups it under.
 */
public class User {
	private String username;
	private String nick;
	private String avatar;
	private String id;
	private String header;

	public User() {
	}

	public User(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	@Override
	public String toString() {
		return nick == null ? username : nick;
	}
}
