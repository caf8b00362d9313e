package com.calbedor.tools;

/**
 * Replaces {0}, {1}, ... with the arguments. Other braces, such as those of a JSON template, are
 * left as they are, which MessageFormat would not do.
 */
public final class StringFormatter {

	public static String format(String pattern, Object... args) {
		String result = pattern;
		for (int i = 0; i < args.length; i++) {
			result = result.replace("{" + i + "}", String.valueOf(args[i]));
		}
		return result;
	}
}
