package com.seldato.expressionpackage.android.utils;

import android.util.Patterns;

import com.torbeno.android.agnetty.utils.StringUtil;

public class ValidateUtil {
	public static boolean isEmail(String s) {
		// Blank input is false; matches() takes the whole text, so extra characters around a match
		// fail.
		return StringUtil.isBlank(s) ? false : Patterns.EMAIL_ADDRESS.matcher(s).matches();
	}

	public static boolean isPhone(String s) {
		return StringUtil.isBlank(s) ? false : Patterns.PHONE.matcher(s).matches();
	}

	public static boolean isIpAddress(String s) {
		return StringUtil.isBlank(s) ? false : Patterns.IP_ADDRESS.matcher(s).matches();
	}

	public static boolean isWebUrl(String s) {
		return StringUtil.isBlank(s) ? false : Patterns.WEB_URL.matcher(s).matches();
	}
}
