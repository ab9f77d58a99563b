/*
 * Holds one sub-industry. The ids and level are ints, so they read 0 until set, and the setters
 * let a row from the local table fill it.
 */
package ca.ixraren.jiamenkou.models;

/**
 * 一个子行业（GetAllSubIndustyList 的 ds 元素），也是本地行业表的一行。IndustryId 是所属行业
 * （1 美域 ... 8 生活服务）。
 */
public class IndustryModel {

	/** 子行业Id（主键） */
	private int Id;
	/** 所属行业Id */
	private int IndustryId;
	/** 名称 */
	private String Name;
	/** 级别 */
	private int Level;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public int getIndustryId() {
		return IndustryId;
	}

	public void setIndustryId(int industryId) {
		IndustryId = industryId;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public int getLevel() {
		return Level;
	}

	public void setLevel(int level) {
		Level = level;
	}

	/**
	 * Debug text, e.g. IndustryModel [Id=3, IndustryId=1, Name=x, Level=2].
	 */
	@Override
	public String toString() {
		return "IndustryModel [Id=" + Id + ", IndustryId=" + IndustryId
				+ ", Name=" + Name + ", Level=" + Level + "]";
	}
}
