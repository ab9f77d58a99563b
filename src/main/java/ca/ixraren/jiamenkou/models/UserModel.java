/*
 * Holds one user's profile as plain string fields with getters and setters, and can copy all of
 * them into Android shared preferences. Every value, including Age and FreshCount, is kept as a
 * String, so callers convert numbers themselves. savePres marks the session as logged in and
 * records a caller-given type in one preferences file. It then writes each field to a second file
 * under the key names held in the nested UserModelIds class. Code that reads the profile back must
 * use those same constants, since the keys are the only link between the writing side and the
 * reading side.
 */
package ca.ixraren.jiamenkou.models;

import android.content.Context;

import ca.ixraren.jiamenkou.tools.SharedPreferencesUtility;

public class UserModel {
	/**
	 * All fields start null and nothing in this class checks or fills them, so any field never set
	 * reaches savePres and toString as null.
	 */
	private String Id;
	private String CellPhone;
	private String UserName;
	/**
	 * Held in memory as given and written unchanged by savePres; toString leaves it out of its
	 * text.
	 */
	private String Password;
	private String NickName;
	private String BirthDay;
	private String Sex;
	private String Email;
	private String ImagePath;
	private String PrivacyAccount;
	private String PrivacyCell;
	private String PrivacyRcmd;
	private String UpdateTime;
	/**
	 * Region through Age each have their own getter and setter and are saved by savePres, but
	 * toString does not print them.
	 */
	private String Region;
	private String Hobby;
	private String Signature;
	private String FreshCount;
	private String FreshContent;
	private String Age;

	public String getRegion() {
		return Region;
	}

	public void setRegion(String region) {
		Region = region;
	}

	public String getHobby() {
		return Hobby;
	}

	public void setHobby(String hobby) {
		Hobby = hobby;
	}

	public String getSignature() {
		return Signature;
	}

	public void setSignature(String signature) {
		Signature = signature;
	}

	public String getFreshCount() {
		return FreshCount;
	}

	public void setFreshCount(String freshCount) {
		FreshCount = freshCount;
	}

	public String getFreshContent() {
		return FreshContent;
	}

	public void setFreshContent(String freshContent) {
		FreshContent = freshContent;
	}

	public String getAge() {
		return Age;
	}

	public void setAge(String age) {
		Age = age;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getCellPhone() {
		return CellPhone;
	}

	public void setCellPhone(String cellPhone) {
		CellPhone = cellPhone;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getBirthDay() {
		return BirthDay;
	}

	public void setBirthDay(String birthDay) {
		BirthDay = birthDay;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getImagePath() {
		return ImagePath;
	}

	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}

	public String getPrivacyAccount() {
		return PrivacyAccount;
	}

	public void setPrivacyAccount(String privacyAccount) {
		PrivacyAccount = privacyAccount;
	}

	public String getPrivacyCell() {
		return PrivacyCell;
	}

	public void setPrivacyCell(String privacyCell) {
		PrivacyCell = privacyCell;
	}

	public String getPrivacyRcmd() {
		return PrivacyRcmd;
	}

	public void setPrivacyRcmd(String privacyRcmd) {
		PrivacyRcmd = privacyRcmd;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}

	/**
	 * Key names under which savePres stores each field in the userFile preferences. A reader of
	 * that file should use these constants rather than retyping strings, because the keys do not
	 * all follow one pattern: CELLPHONE maps to CELL_PHONE, while the other keys match the field
	 * names.
	 */
	public static class UserModelIds {
		public static final String ID = "Id";
		public static final String CELLPHONE = "CELL_PHONE";
		public static final String USERNAME = "UserName";
		public static final String PASSWORD = "Password";
		public static final String NICKNAME = "NickName";
		public static final String BIRTHDAY = "BirthDay";
		public static final String SEX = "Sex";
		public static final String EMAIL = "Email";
		public static final String IMAGE_PATH = "ImagePath";
		public static final String PRIVACY_ACCOUNT = "PrivacyAccount";
		public static final String PRIVACY_CELL = "PrivacyCell";
		public static final String PRIVACY_RCMD = "PrivacyRcmd";
		public static final String UPDATE_TIME = "UpdateTime";
		public static final String REGION = "Region";
		public static final String HOBBY = "Hobby";
		public static final String SIGNATURE = "Signature";
		public static final String FRESHCOUNT = "FreshCount";
		public static final String FRESHCONTENT = "FreshContent";
		public static final String AGE = "Age";
	}

	/**
	 * Builds a one-line debug text from twelve fields, Id through UpdateTime minus Password;
	 * Region, Hobby, Signature, FreshCount, FreshContent and Age are left out. String
	 * concatenation prints an unset field as the word null.
	 */
	@Override
	public String toString() {
		return "UserModel [Id=" + Id + ", CellPhone=" + CellPhone
				+ ", UserName=" + UserName
				+ ", NickName=" + NickName + ", BirthDay=" + BirthDay
				+ ", Sex=" + Sex + ", Email=" + Email + ", ImagePath="
				+ ImagePath + ", PrivacyAccount=" + PrivacyAccount
				+ ", PrivacyCell=" + PrivacyCell + ", PrivacyRcmd="
				+ PrivacyRcmd + ", UpdateTime=" + UpdateTime + "]";
	}

	/**
	 * Persists this model for the current device user. Each call passes a context, a preferences
	 * file name, a key and a value to SharedPreferencesUtility. The first two calls write the
	 * login flag and the caller's type into jiamenkou_prefs, and the rest write the profile into
	 * userFile. The calls are separate and in sequence, so if one throws partway, the keys written
	 * before it stay written. The type string is stored as passed under the key Type.
	 */
	public void savePres(Context context, String type) {
		SharedPreferencesUtility.setStringValue(context,
				"jiamenkou_prefs",
				"isLogin", "true");
		SharedPreferencesUtility.setStringValue(context,
				"jiamenkou_prefs",
				"Type", type);
		// Profile data goes to a different file from the login flag, one key per field, named by
		// UserModelIds, so that a later read can find each value by the same constant.
		SharedPreferencesUtility.setStringValue(context,
				"userFile", UserModelIds.ID, Id);
		SharedPreferencesUtility.setStringValue(context,
				"userFile", UserModelIds.CELLPHONE,
				CellPhone);
		SharedPreferencesUtility.setStringValue(context,
				"userFile", UserModelIds.USERNAME,
				UserName);
		SharedPreferencesUtility.setStringValue(context,
				"userFile", UserModelIds.PASSWORD,
				Password);
		SharedPreferencesUtility.setStringValue(context,
				"userFile", UserModelIds.NICKNAME,
				NickName);
		SharedPreferencesUtility.setStringValue(context,
				"userFile", UserModelIds.BIRTHDAY,
				BirthDay);
		SharedPreferencesUtility.setStringValue(context,
				"userFile", UserModelIds.SEX, Sex);
		SharedPreferencesUtility.setStringValue(context,
				"userFile", UserModelIds.EMAIL, Email);
		SharedPreferencesUtility.setStringValue(context,
				"userFile", UserModelIds.IMAGE_PATH,
				ImagePath);
		SharedPreferencesUtility
				.setStringValue(context,
						"userFile",
						UserModelIds.PRIVACY_ACCOUNT, PrivacyAccount);
		SharedPreferencesUtility.setStringValue(context,
				"userFile",
				UserModelIds.PRIVACY_CELL, PrivacyCell);
		SharedPreferencesUtility.setStringValue(context,
				"userFile",
				UserModelIds.PRIVACY_RCMD, PrivacyRcmd);
		SharedPreferencesUtility.setStringValue(context,
				"userFile",
				UserModelIds.UPDATE_TIME, UpdateTime);
		SharedPreferencesUtility.setStringValue(context,
				"userFile",
				UserModelIds.REGION, Region);
		SharedPreferencesUtility.setStringValue(context,
				"userFile",
				UserModelIds.HOBBY, Hobby);
		SharedPreferencesUtility.setStringValue(context,
				"userFile",
				UserModelIds.SIGNATURE, Signature);
		SharedPreferencesUtility.setStringValue(context,
				"userFile",
				UserModelIds.FRESHCOUNT, FreshCount);
		SharedPreferencesUtility.setStringValue(context,
				"userFile",
				UserModelIds.FRESHCONTENT, FreshContent);
		// Age is stored in its string form like every other field; a reader that needs a number
		// has to parse it.
		SharedPreferencesUtility.setStringValue(context,
				"userFile",
				UserModelIds.AGE, Age);
	}

}
