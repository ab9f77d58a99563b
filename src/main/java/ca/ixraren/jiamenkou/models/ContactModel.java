/*
 * Plain holder of a phone contact's name and number. Callers set and read both fields, with no
 * checks made here.
 */
package ca.ixraren.jiamenkou.models;

/**
 * 手机通讯录中的一个联系人（本地数据，不来自服务器）。只有 name 的一项用作字母分组的标题。
 */
public class ContactModel {

	/** 姓名 */
	private String name;
	/** 电话号码 */
	private String number;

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
}
