/*
 * Regex-based checks for form input. Boolean checks answer yes or no, while the check methods
 * return a ValidationResult with a message that users can read; success always carries "~OK". Any
 * input that StringUtils.isEmpty rejects fails before a pattern is tried. Patterns are compiled on
 * every call, and with ^ and $ anchors, find acts as a full match.
 */
package net.valtafen.yzmm.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 各种表单验证
 */
public class Validator {

	/**
	 * 是否是手机号
	 */
	public static boolean isPhoneNumber(String str) {
		if (StringUtils.isEmpty(str))
			return false;
		// Accepts exactly 11 digits that start with 1. Only the length and first digit are
		// checked.
		Pattern pattern = Pattern.compile("^1[0-9]{10}$");
		Matcher result = pattern.matcher(str);
		boolean found = result.find();
		return found;
	}

	/**
	 * 是否是金钱数字
	 */
	public static boolean isMoneyAmount(String str) {
		if (StringUtils.isEmpty(str))
			return false;
		// An optional literal decimal point with at least one digit overall; the empty-check above
		// rejects "" before matching.
		Pattern pattern = Pattern.compile("^(?=.*[0-9])[0-9]{0,10}\\.{0,1}[0-9]{0,2}$");
		// "12.", ".5" and "12.34" match. "." fails the digit lookahead, and "1.234" exceeds two
		// decimals.
		Matcher result = pattern.matcher(str);
		boolean found = result.find();
		return found;
	}

	/**
	 * 是否是验证码
	 */
	public static boolean isVerifyCode(String str) {
		if (StringUtils.isEmpty(str))
			return false;
		// Exactly six digits, with no other characters.
		Pattern pattern = Pattern.compile("^[0-9]{6}$");
		Matcher result = pattern.matcher(str);
		boolean found = result.find();
		return found;
	}

	public static final String[] mobilePrefixes = { "133", "153", "180", "181",
			"189", "130", "131", "132", "145", "155", "156", "185", "186",
			"134", "135", "136", "137", "138", "139", "147", "150", "151",
			"152", "157", "158", "159", "182", "183", "184", "187",
			"188" ,"170"};

	/**
	 * A fixed pair of outcome and message, returned by the check methods.
	 */
	public static class ValidationResult {
		private boolean valid;
		private String message;

		public ValidationResult(boolean valid, String message) {
			super();
			this.valid = valid;
			this.message = message;
		}

		public boolean isValid() {
			return valid;
		}

		public String getMessage() {
			return message;
		}

	}

	/**
	 * 验证链接地址是否正确
	 */
	public static ValidationResult checkUrl(String url) {
		if (StringUtils.isEmpty(url)) {
			return new ValidationResult(false, "URL为空");
		}
		Pattern pattern = Pattern
				.compile("^(http[s]{0,1}://)([a-zA-Z0-9\\-]+\\.)+[a-zA-Z0-9\\-]+(/[a-zA-Z0-9\\-./?%_&=#]*)?");
		Matcher result = pattern.matcher(url);
		boolean found = result.find();
		if (!found) {
			return new ValidationResult(false, "这不是一个http链接地址");
		}
		return new ValidationResult(true, "~OK");
	}

	/**
	 * 卡号 检测
	 */
	public static ValidationResult checkCardNumber(String url) {
		if (StringUtils.isEmpty(url)) {
			return new ValidationResult(false, "卡号异常");
		}
		// Only digits are checked, not length. Both failures share the same message.
		if (!isDigits(url)) {
			return new ValidationResult(false, "卡号异常");
		}
		return new ValidationResult(true, "~OK");
	}

	/**
	 * 是否是纯数字
	 */
	public static boolean isDigits(String url) {
		if (StringUtils.isEmpty(url)) {
			return false;
		}
		Pattern pattern = Pattern.compile("^[0-9]+$");
		Matcher result = pattern.matcher(url);
		boolean found = result.find();
		return found;
	}

	/**
	 * The inverse of StringUtils.isEmpty.
	 */
	public static boolean isNotEmpty(String value) {
		if (StringUtils.isEmpty(value)) {
			return false;
		}
		return true;
	}

	public static ValidationResult checkVoteTitle(String title) {
		if (StringUtils.isEmpty(title)) {
			return new ValidationResult(false, "投票标题不能为空");
		}
		// Length counts UTF-16 chars, and both bounds are inclusive: 5 and 20 pass.
		if (title.length() < 5 || title.length() > 20) {
			return new ValidationResult(false, "投票标题必须为5-20个字");
		}
		return new ValidationResult(true, "~OK");
	}
	
	public static ValidationResult checkTopicTitle(String title) {
		if (StringUtils.isEmpty(title)) {
			return new ValidationResult(false, "话题标题不能为空");
		}
		// Same rule as vote titles, but the upper bound is 30.
		if (title.length() < 5 || title.length() > 30) {
			return new ValidationResult(false, "话题标题必须为5-30个字");
		}
		return new ValidationResult(true, "~OK");
	}
	
	public static ValidationResult checkReplyContent(String content) {
		if (StringUtils.isEmpty(content)) {
			return new ValidationResult(false, "回帖不能为空");
		}
		// There is only a minimum of 5 chars and no upper limit.
		if (content.length() < 5) {
			return new ValidationResult(false, "回帖至少需要输入5个字");
		}
		return new ValidationResult(true, "~OK");
	}
}
