/*
 * Helpers that shorten, round and decode strings for display.
 */
package ca.ixraren.jiamenkou.tools;

import android.text.Html;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;

/**
 * 
 * @ClassName: StrTools
 * @Description: 字符串相关的操作
 * 
 */
public class StrTools {
	
	/**
	 * Text longer than seven characters keeps its first seven plus ...; null throws.
	 */
	public static String subAddress(String address) {
		if(address.length()>7)
		     return address.substring(0, 7)+"...";
		else return address;
	}
	
	public static String subDistance(String subDistance) {
		float ft = Float.valueOf(subDistance);
		// Going through Float.toString keeps the short decimal text, so "2.35" rounds half-up to
		// 2.4 and "3" gives 3.0.
		BigDecimal bd = new BigDecimal(Float.toString(ft));
		ft = bd.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
		return ft + "";
	}

	
	public static String convertCode(String str) {
		String result = "";
		if(str!=null){
			try {
				// A % not followed by two hex digits becomes %25 so URLDecoder does not throw; for
				// example 50%off stays 50%off. A + turns into a space, and null returns "".
				result = URLDecoder.decode(str.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
			    result = Html.fromHtml(result).toString();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
