/*
 * One preferences file shared by the settings screens and the settings receiver. A single
 * instance is kept over the application context; every put is written at once.
 */
package com.cyratra.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefencesUtil {
	private static final String PREFS_NAME = "external_settings";
	private static SharedPrefencesUtil instance;
	private SharedPreferences prefs;

	private SharedPrefencesUtil(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized SharedPrefencesUtil getIntance(Context context) {
		if (instance == null) {
			instance = new SharedPrefencesUtil(context.getApplicationContext());
		}
		return instance;
	}

	public void put(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public void put(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key) {
		return prefs.getBoolean(key, false);
	}

	public String getString(String key) {
		return getString(key, "");
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}
}
