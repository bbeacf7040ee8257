/*
 * Turns durations in seconds into minute and second text.
 */
package com.telsanix.utils;

public class MyString {

	/** Seconds as minutes and seconds: "95" gives "01:35". Other text is shown as it is. */
	public static String getTime(String seconds) {
		try {
			// Surrounding spaces are trimmed first, so " 245 " gives "04:05".
			int s = Integer.parseInt(seconds.trim());
			return String.format("%02d:%02d", s / 60, s % 60);
		} catch (NumberFormatException e) {
			return seconds;
		}
	}
}
