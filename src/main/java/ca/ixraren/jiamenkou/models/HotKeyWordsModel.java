/*
 * Holds one keyword row: an int id and count, the keyword text, and a String pin flag. Unset ints
 * read as 0 and unset strings as null.
 */
package ca.ixraren.jiamenkou.models;

/**
 * 关键字实体
 */
public class HotKeyWordsModel {

	/**对应表中的Id*/
	private int Id;
	/**关键字*/
	private String KeyWord;
	/**访问次数*/
	private int Count;
	/**是否置顶*/
	private String IsTop;
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public String getKeyWord() {
		return KeyWord;
	}
	public void setKeyWord(String keyWord) {
		KeyWord = keyWord;
	}
	public int getCount() {
		return Count;
	}
	public void setCount(int count) {
		Count = count;
	}
	public String getIsTop() {
		return IsTop;
	}
	public void setIsTop(String isTop) {
		IsTop = isTop;
	}
}
