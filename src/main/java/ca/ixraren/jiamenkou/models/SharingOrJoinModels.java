/*
 * Holds one group outing with nested Host and Participant objects. All values are text and there
 * are no setters, so a caller reads the nested fields through getHost and getParticipants, each of
 * which may be null.
 */
package ca.ixraren.jiamenkou.models;

import java.util.List;

/**
 * 一次拼单（GetAllSharingList 和 GetAllParticipateList 的元素）：发起人、商家和参与者。
 */
public class SharingOrJoinModels {

	/** 发起人 */
	private Host Host;
	/** 拼单时间 */
	private String ShareTime;
	/** 参与者 */
	private List<Participant> Participants;
	/** 商家粉丝数 */
	private String FanNum;
	/** 商家Logo */
	private String LogoPath;

	public Host getHost() {
		return Host;
	}

	public String getShareTime() {
		return ShareTime;
	}

	public List<Participant> getParticipants() {
		return Participants;
	}

	public String getFanNum() {
		return FanNum;
	}

	public String getLogoPath() {
		return LogoPath;
	}

	public static class Host {

		/** 发起人昵称 */
		private String NickName;

		public String getNickName() {
			return NickName;
		}
	}

	public static class Participant {

		/** 参与者头像 */
		private String ImagePath;
		/** 参与者昵称 */
		private String NickName;
		/** 是否同意，"1" 为同意 */
		private String Answer;

		public String getImagePath() {
			return ImagePath;
		}

		public String getNickName() {
			return NickName;
		}

		/**
		 * Text, so test it with "1".equals(getAnswer()), which also stays false when the answer is
		 * null.
		 */
		public String getAnswer() {
			return Answer;
		}
	}
}
