package ca.ixraren.jiamenkou.models;

import java.util.ArrayList;

/**
 * 发起一次拼单的请求内容，由 Gson 转成 JSON 放在 AddSharing 的 sharing 参数中发给服务器。
 */
public class SharingModel {

	/** 商家Id */
	private String MerchantId;
	/** 发起人Id */
	private String UserId;
	/** 拼单时间 */
	private String ShareTime;
	/** 推送提示 */
	private String Alert;
	/** 推送标题 */
	private String Title;
	/** 推送内容 */
	private String Content;
	/** 受邀成员 */
	private ArrayList<UserIdModel> SharingMembers;

	public SharingModel(String merchantId, String userId, String shareTime,
			String alert, String title, String content,
			ArrayList<UserIdModel> sharingMembers) {
		MerchantId = merchantId;
		UserId = userId;
		ShareTime = shareTime;
		Alert = alert;
		Title = title;
		Content = content;
		SharingMembers = sharingMembers;
	}
}
