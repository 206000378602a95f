/*
 * Names custom broadcast action strings for setting the AirPlay and DLNA names, plus an extra key,
 * airplay_name.
 */
package com.cyratra.utils;

/**
 *
 * 定制广播
 *
 */
public class YZAction {
    public static final String SET_AIRPLAY_NAME = "com.jalrenex.action.AIRPLAY_RENAME";
    public static final String SET_AIRPLAY_NAME_KEY = "airplay_name";
    public static final String SET_DLNA_NAME = "COM.CYRATRA.SET_DLNA_NAME";

}
