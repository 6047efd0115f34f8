package com.belbetro.apollofw.core.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * @Title: StringUtil.java
 * @Description: 字符串工具类
 */
public class StringUtil {

	/**
	 * 是否为null或仅含空白字符
	 */
	public static boolean isBlank(String text) {
		return text == null || text.trim().isEmpty();
	}

	/**
	 * 按分隔符拆分字符串，并去除每项前后的空白
	 *
	 * @param text
	 *            被拆分的字符串
	 * @param separator
	 *            分隔符（非正则）
	 * @param ignoreEmpty
	 *            是否丢弃空项
	 * @return 拆分结果，"loading, basic"得到[loading, basic]
	 */
	public static List<String> splitTrim(String text, String separator, boolean ignoreEmpty) {
		List<String> list = new ArrayList<String>();
		if (text == null) {
			return list;
		}
		for (String part : text.split(Pattern.quote(separator), -1)) {
			part = part.trim();
			if (!ignoreEmpty || !part.isEmpty()) {
				list.add(part);
			}
		}
		return list;
	}

	/**
	 * 以分隔符连接各项
	 */
	public static String join(List<String> list, String separator) {
		return String.join(separator, list);
	}
}
