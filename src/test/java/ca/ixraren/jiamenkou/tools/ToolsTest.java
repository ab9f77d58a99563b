/*
 * Checks the static helpers in plain JUnit without Robolectric, each assertion a fixed input and
 * its expected output.
 */
package ca.ixraren.jiamenkou.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules that log-in, registration, prices, calendars and the A-Z lists rest on. */
public class ToolsTest {

	@Test
	public void md5IsThirtyTwoLowerHexAndCallersTakeEightToTwentyFour() throws Exception {
		// The MD5 of "123456" is a well-known value; substring(8, 24) takes its middle 16 hex
		// characters.
		String md5 = String2MD5.getMD5("123456");
		assertEquals("e10adc3949ba59abbe56e057f20f883e", md5);
		assertEquals("49ba59abbe56e057", md5.substring(8, 24));
	}

	@Test
	public void inputChecks() {
		// Quotes and spaces count as special characters; letters, digits and underscores do not.
		assertTrue(InputCheck.isValidspecial("ab'c"));
		assertTrue(InputCheck.isValidspecial("a b"));
		assertFalse(InputCheck.isValidspecial("zhang_san01"));
		// A mobile number has 11 digits and starts with 1: ten digits or a leading 2 fail.
		assertTrue(InputCheck.isMobileNO("13812345678"));
		assertFalse(InputCheck.isMobileNO("1381234567"));
		assertFalse(InputCheck.isMobileNO("23812345678"));
		assertTrue(InputCheck.isValidEmail("a.b@example.com"));
		assertFalse(InputCheck.isValidEmail("a.b@example"));
	}

	@Test
	public void monthDaysFollowLeapYearsAndRollOverDecember() {
		// 2024 is a leap year, so February has 29 days and 2026's has 28; December gives 31.
		assertEquals(29, DateUtil.getMonthDays(2024, 2));
		assertEquals(28, DateUtil.getMonthDays(2026, 2));
		assertEquals(30, DateUtil.getMonthDays(2026, 11));
		assertEquals(31, DateUtil.getMonthDays(2026, 12));
	}

	@Test
	public void mulIsExact() {
		// A delta of 0 demands exact equality; plain double arithmetic gives 0.1 * 3 =
		// 0.30000000000000004.
		assertEquals(0.3, BigDecimalTools.mul(0.1, 3), 0);
		assertEquals(98.6, BigDecimalTools.mul(116, 0.85), 0);
	}

	@Test
	public void distanceRoundsHalfUpOnItsDecimalText() {
		assertEquals("2.4", StrTools.subDistance("2.35"));
	}

	@Test
	public void characterParserSpellsChineseAndKeepsTheRest() {
		assertEquals("zhangsan", CharacterParser.getInstance().getSelling("张三"));
		assertEquals("Tom", CharacterParser.getInstance().getSelling("Tom"));
	}
}
