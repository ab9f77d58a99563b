/*
 * Holds two independent strings, a description and an image path, each with a getter and setter
 * that store and return the value unchanged.
 */
package ca.ixraren.jiamenkou.models;

public class SuiteDiscountListModels {
	private String Description;
	private String OrigiPath;

	public String getOrigiPath() {
		return OrigiPath;
	}

	public void setOrigiPath(String origiPath) {
		OrigiPath = origiPath;
	}

	public String getDescription() {
		return Description;
	}
	
	public void setDescription(String description) {
		Description = description;
	}

}
