/*
 * Input rules for the Bluetooth module's settings: the name goes into the MSG#PM command after
 * the pin, which has a fixed width of four digits.
 */
package com.cyratra.util;

public class CheckUtil {

	public static boolean checkBTName(String name) {
		return name.length() >= 1 && name.length() <= 16;
	}

	public static boolean checkPWD(String pwd) {
		return pwd.matches("[0-9]{4}");
	}
}
