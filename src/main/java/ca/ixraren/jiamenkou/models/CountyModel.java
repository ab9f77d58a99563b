/*
 * Read-only county entry: an id and a name, with getters and no setters.
 */
package ca.ixraren.jiamenkou.models;

/**
 * 这是区县一级数据
 */
public class CountyModel {

	/** 区县ID（主键） */
	private String Id;
	/** 区县名称 */
	private String CountyName;

	public String getId() {
		return Id;
	}

	public String getCountyName() {
		return CountyName;
	}
}
