/*
 * Formats prices to two decimals with DecimalFormat, either prefixed with ￥ or using a caller
 * pattern; string inputs go through Double.parseDouble, so null or non-numeric text throws.
 */
package ca.ixraren.jiamenkou.tools;

import java.text.DecimalFormat;

/**
 * 
 * @ClassName: FormatTools
 * @Description: 格式化输出
 * 
 */
public class FormatTools {

	public static String formatPrice(double price) {
		// Default HALF_EVEN rounding and the default locale's decimal separator apply, so 3.5
		// gives ￥3.50.
		DecimalFormat df = new DecimalFormat("￥0.00");
		String str = new String();
		str = df.format(price);
		return str;
	}

	public static String formatPrice(String tempprice) {
		DecimalFormat df = new DecimalFormat("￥0.00");
		String str = new String();
		double price = Double.parseDouble(tempprice);
		str = df.format(price);
		return str;
	}

	public static String formatPriceTo(String tempprice) {
		DecimalFormat df = new DecimalFormat("0.00");
		String str = new String();
		double price = Double.parseDouble(tempprice);
		str = df.format(price);
		return str;
	}
	

	/**
	 * style is any DecimalFormat pattern; "0.0" with "2.46" gives 2.5.
	 */
	public static String formatPriceStyle(String tempprice, String style) {
		DecimalFormat df = new DecimalFormat(style);
		String str = new String();
		double price = Double.parseDouble(tempprice);
		str = df.format(price);
		return str;
	}
}
