package com.beltavan.util;

import java.util.Random;

public class RandUtils {

	// 去掉易混淆的 0/O、1/I/L
	private static final String CHARS = "23456789ABCDEFGHJKMNPQRSTUVWXYZ";

	private static final Random random = new Random();

	public static String getCaptcha(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return sb.toString();
	}
}
