package ca.ixraren.jiamenkou.tools;

import java.util.regex.Pattern;

/**
 * Checks of what the user types.
 */
public class InputCheck {

	private static final Pattern SPECIAL = Pattern.compile("[`~!#$%^&*()+=|{}':;',\\[\\]<>/?~！￥…（）—【】‘；：”“’。，、？\\s\\\\\"]");
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");

	/** True when the text holds a character that accounts and passwords must not contain. */
	public static boolean isValidspecial(String str) {
		return SPECIAL.matcher(str).find();
	}

	/** An 11-digit mainland mobile number. */
	public static boolean isMobileNO(String mobiles) {
		return MOBILE.matcher(mobiles).matches();
	}

	public static boolean isValidEmail(String email) {
		return EMAIL.matcher(email).matches();
	}
}
