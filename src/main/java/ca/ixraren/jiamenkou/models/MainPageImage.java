/*
 * Pairs a merchant id with a thumbnail path and an original image path, all held as Strings behind
 * plain getters and setters.
 */
package ca.ixraren.jiamenkou.models;

public class MainPageImage{
	/**
	 * These fields have no access modifier, so other classes in this package can read or write
	 * them directly and skip the setters.
	 */
	String MerchantId ;
	String ThumbPath ;
	String OrigiPath ;
	public String getMerchantId() {
		return MerchantId;
	}
	public void setMerchantId(String merchantId) {
		MerchantId = merchantId;
	}
	public String getThumbPath() {
		return ThumbPath;
	}
	public void setThumbPath(String thumbPath) {
		ThumbPath = thumbPath;
	}
	public String getOrigiPath() {
		return OrigiPath;
	}
	public void setOrigiPath(String origiPath) {
		OrigiPath = origiPath;
	}
	
	
}
