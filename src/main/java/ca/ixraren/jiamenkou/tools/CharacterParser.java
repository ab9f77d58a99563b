/*
 * One shared instance, built when the class loads, holds a pinyin output format set to lower case
 * without tones. getSelling walks a string char by char, appends the first pinyin reading of each
 * Chinese character and copies every other char unchanged.
 */
package ca.ixraren.jiamenkou.tools;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Spells Chinese text in pinyin (without tones), for sorting names under the A-Z index.
 * Characters that are not Chinese are kept as they are.
 */
public class CharacterParser {

	private static CharacterParser instance = new CharacterParser();

	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private CharacterParser() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public static CharacterParser getInstance() {
		return instance;
	}

	public String getSelling(String chs) {
		StringBuilder buffer = new StringBuilder();
		// A null chs throws here; an empty one gives an empty string.
		for (char c : chs.toCharArray()) {
			String[] spellings = null;
			try {
				spellings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			if (spellings != null && spellings.length > 0) {
				// A character with several readings gets its first one, e.g. "张三A" becomes
				// "zhangsanA".
				buffer.append(spellings[0]);
			} else {
				buffer.append(c);
			}
		}
		return buffer.toString();
	}
}
