package ca.ixraren.jiamenkou.tools;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class String2MD5 {

	/**
	 * MD5 of the UTF-8 text as 32 lower-case hex characters. Passwords travel as characters 8..24.
	 */
	public static String getMD5(String str) throws NoSuchAlgorithmException {
		MessageDigest md = MessageDigest.getInstance("MD5");
		byte[] digest;
		try {
			digest = md.digest(str.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new NoSuchAlgorithmException(e);
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
