/*
 * Phone contact like ContactModel plus a header string. All three fields are set and read by
 * callers, and nothing here derives the header from the name.
 */
package ca.ixraren.jiamenkou.models;

/**
 * 通讯录联系人，带按拼音首字母分组用的 header（本地数据，不来自服务器）。
 */
public class ContactModel1 {

	/** 姓名 */
	private String name;
	/** 电话号码 */
	private String number;
	/** 分组字母，"#" 表示非字母 */
	private String header;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}
}
