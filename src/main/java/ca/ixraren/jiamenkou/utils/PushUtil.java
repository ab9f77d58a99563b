package ca.ixraren.jiamenkou.utils;

public class PushUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
