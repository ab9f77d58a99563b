/*
 * Holds one keyword entry entirely as strings. Count therefore needs parsing for arithmetic,
 * unlike HotKeyWordsModel where id and count are ints.
 */
package ca.ixraren.jiamenkou.models;

public class KeywordsModel {
	
	private String Id;
	
	private String KeyWord;
	
	private String Count;
	
	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getKeyWord() {
		return KeyWord;
	}

	public void setKeyWord(String keyWord) {
		KeyWord = keyWord;
	}

	public String getCount() {
		return Count;
	}

	public void setCount(String count) {
		Count = count;
	}

	public String getIsTop() {
		return IsTop;
	}

	public void setIsTop(String isTop) {
		IsTop = isTop;
	}

	/**
	 * Declared after its accessors, which Java allows for instance fields; placement has no effect
	 * on the getter or setter.
	 */
	private String IsTop;

	@Override
	public String toString() {
		return "KeywordsModel [Id=" + Id + ", KeyWord=" + KeyWord + ", Count="
				+ Count + ", IsTop=" + IsTop + "]";
	}


}
