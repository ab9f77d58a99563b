/*
 * Holds one comment as plain strings. These are an id, the item it is attached to, and an id, name
 * and nickname for each of two users. It also holds the text, a flag and a time. Getters and
 * setters only store and return values; nothing links the two user triples or checks them.
 */
package ca.ixraren.jiamenkou.models;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so Java derives one from the class structure.
 * Adding or removing members changes that value and stops copies serialized earlier from being
 * read back.
 */
public class FreshRemarksModel implements Serializable {

		/** Id */
		private String Id;

		/** 新鲜事评论Id */
		private String FreshId;
		
		/** 评论人Id */
		private String UserId1;
		
		/** 评论人姓名 */
		private String UserName1;
		
		/** 评论人昵称 */
		private String Nickname1;
		
		/** 被评论人Id */
		private String UserId2;
		
		/** 被评论人姓名 */
		private String UserName2;
		
		/** 被评论人昵称 */
		private String Nickname2;
		
		/** 评论内容 */
		private String Comment;
		
		/** 标志 */
		private String Flag;
		
		/** 时间 */
		private String UpdateTime;

		public String getId() {
			return Id;
		}

		public void setId(String id) {
			Id = id;
		}

		public String getFreshId() {
			return FreshId;
		}

		public void setFreshId(String freshId) {
			FreshId = freshId;
		}

		/**
		 * UserId1 and UserId2 are set independently; nothing here stops them being equal or one
		 * being null.
		 */
		public String getUserId1() {
			return UserId1;
		}

		public void setUserId1(String userId1) {
			UserId1 = userId1;
		}

		public String getUserName1() {
			return UserName1;
		}

		public void setUserName1(String userName1) {
			UserName1 = userName1;
		}

		public String getNickname1() {
			return Nickname1;
		}

		public void setNickname1(String nickname1) {
			Nickname1 = nickname1;
		}

		public String getUserId2() {
			return UserId2;
		}

		public void setUserId2(String userId2) {
			UserId2 = userId2;
		}

		public String getUserName2() {
			return UserName2;
		}

		public void setUserName2(String userName2) {
			UserName2 = userName2;
		}

		public String getNickname2() {
			return Nickname2;
		}

		public void setNickname2(String nickname2) {
			Nickname2 = nickname2;
		}

		public String getComment() {
			return Comment;
		}

		public void setComment(String comment) {
			Comment = comment;
		}

		public String getFlag() {
			return Flag;
		}

		public void setFlag(String flag) {
			Flag = flag;
		}

		public String getUpdateTime() {
			return UpdateTime;
		}

		public void setUpdateTime(String updateTime) {
			UpdateTime = updateTime;
		}
		
}
