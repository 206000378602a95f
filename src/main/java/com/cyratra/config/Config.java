/*
 * Picks the storage and serial device paths for the configured device model. Every getter tests
 * the single constant DEVICE: only DEVICE_YZ52 selects the _52 paths, and every other model,
 * including the ZX300 and YZ62 names, gets the _300 paths. Since DEVICE is fixed at compile time,
 * each getter always returns the same value in a given build.
 */
package com.cyratra.config;

public class Config {
	public static final String TAG = "app_music";
	public static final String DEVICE_YZ62 = "YZ62";
	public static final String DEVICE_ZX300_CHINA = "ZX300_CHINA";
	public static final String DEVICE_ZX300_ABROAD = "ZX300_ABROAD";
	public static final String DEVICE_YZ52 = "YZ52";
	public static final String DEVICE_YZ300_ABROAD = "YZ300_ABROAD";
	public static final String DEVICE_YZ300_CHINA = "YZ300_CHINA";
	/**
	 * Switching this to DEVICE_YZ52 is the only change that alters what the getters return.
	 */
	public static final String DEVICE = DEVICE_YZ300_CHINA;

	public static final String PATH_300 = "/storage/emulated/0/Music/";
	public static final String SDPATH_300 = "/storage/sdcard1";
	public static final String USBPATH_300 = "/storage/usbdisk1";
	public static final String DOWNLOAD_PATH_300 = "/storage/emulated/0/Music/yzmusic/";
	public static final String LOCALPATH_300 = "/storage/emulated/";

	/**
	 * YZ52 values; the music and download paths are the same as the 300 ones, and only the SD
	 * card, USB and serial paths differ.
	 */
	private static final String PATH_52 = "/storage/emulated/0/Music/";
	private static final String SDPATH_52 = "/storage/extsd";
	private static final String USBPATH_52 = "/storage/usbhost1";
	private static final String DOWNLOAD_PATH_52 = "/storage/emulated/0/Music/yzmusic/";
	private static final String LOCALPATH_52 = "/storage/emulated/";

	/**
	 * Serial device nodes for RS485 and Bluetooth, in the same per-model pattern.
	 */
	private static final String RS485_DEVICE_300 = "/dev/ttyAMA1";
	private static final String BT_DEVICE_300 = "/dev/ttyAMA2";
	private static final String RS485_DEVICE_52 = "/dev/ttyS2";
	private static final String BT_DEVICE_52 = "/dev/ttyS1";

	public static String getPath() {
		if (DEVICE.equals(DEVICE_YZ52)) {
			return PATH_52;
		}
		return PATH_300;
	}

	public static String getDownloadPath() {
		if (DEVICE.equals(DEVICE_YZ52)) {
			return DOWNLOAD_PATH_52;
		}
		return DOWNLOAD_PATH_300;
	}

	public static String getLocalPath(){
		if (DEVICE.equals(DEVICE_YZ52)) {
			return LOCALPATH_52;
		}
		return LOCALPATH_300;
	}

	public static String getTFPath() {
		if (DEVICE.equals(DEVICE_YZ52)) {
			return SDPATH_52;
		}
		return SDPATH_300;
	}

	public static String getUSBPath() {
		if (DEVICE.equals(DEVICE_YZ52)) {
			return USBPATH_52;
		}
		return USBPATH_300;
	}

	public static String getRs485Path (){
		if (DEVICE.equals(DEVICE_YZ52)) {
			return RS485_DEVICE_52;
		}
		return RS485_DEVICE_300;
	}

	public static String getBTPath (){
		if (DEVICE.equals(DEVICE_YZ52)) {
			return BT_DEVICE_52;
		}
		return BT_DEVICE_300;
	}
}
