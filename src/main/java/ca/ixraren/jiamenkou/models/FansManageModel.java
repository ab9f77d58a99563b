/*
 * Groups one merchant's fan records into five separate lists by tier, keyed by an int merchant id.
 * The class is a serializable holder that only stores and returns what callers set.
 */
package ca.ixraren.jiamenkou.models;

import java.io.Serializable;
import java.util.List;

public class FansManageModel implements Serializable {

	/**
	 * 商家ID
	 */
	private int MerchantId;
	
	/**
	 * Fixed at 1. Java serialization compares this value on read, so changing it makes copies
	 * serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	
	/**管理员*/
	private List<FansModel> AdminList;
	
	/**钻石粉丝*/
	private List<FansModel> DiamendFanList;
	
	/**金牌会员*/
	private List<FansModel> GoldFanList;
	
	/**银牌会员*/
	private List<FansModel> SilverFanList;
	
	/**普通会员*/
	private List<FansModel> NormalFanList;

	public int getMerchantId() {
		return MerchantId;
	}

	public void setMerchantId(int merchantId) {
		MerchantId = merchantId;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it show in this object.
	 * Each list stays null until its setter runs.
	 */
	public List<FansModel> getAdminList() {
		return AdminList;
	}

	public void setAdminList(List<FansModel> adminList) {
		AdminList = adminList;
	}

	public List<FansModel> getDiamendFanList() {
		return DiamendFanList;
	}

	public void setDiamendFanList(List<FansModel> diamendFanList) {
		DiamendFanList = diamendFanList;
	}

	public List<FansModel> getGoldFanList() {
		return GoldFanList;
	}

	public void setGoldFanList(List<FansModel> goldFanList) {
		GoldFanList = goldFanList;
	}

	public List<FansModel> getSilverFanList() {
		return SilverFanList;
	}

	public void setSilverFanList(List<FansModel> silverFanList) {
		SilverFanList = silverFanList;
	}

	public List<FansModel> getNormalFanList() {
		return NormalFanList;
	}

	public void setNormalFanList(List<FansModel> normalFanList) {
		NormalFanList = normalFanList;
	}
	
}
