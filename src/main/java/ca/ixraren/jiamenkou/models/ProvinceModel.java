/*
 * Holds a province's id and name as text, with no setters.
 */
package ca.ixraren.jiamenkou.models;

/**
 * 这是省一级数据
 */
public class ProvinceModel {

	/** 省ID（主键） */
	private String Id;
	/** 省名称 */
	private String ProvinceName;

	public String getId() {
		return Id;
	}

	public String getProvinceName() {
		return ProvinceName;
	}
}
