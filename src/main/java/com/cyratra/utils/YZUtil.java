/*
 * Broadcasts a request for a receiver of one shared action to change the Bluetooth name or PIN;
 * both methods build the same intent, differing only in the integer option code, with the new
 * string under the data key.
 */
package com.cyratra.utils;

import android.content.Context;
import android.content.Intent;

public class YZUtil {
	
	public static final String ACTION_MUSIC_INTENT = "action.music.intent.option";
	/**
	 * Sent as an int extra, so receivers must read the option as an int.
	 */
	public static final int TYPE_CHANGE_BT_NAME = 0x46;
	public static final int TYPE_CHANGE_BT_PIN = 0x47;
	public static final String ACTION_MUSIC_INTENT_OPTION = "music_option";
	public static final String ACTION_MUSIC_INTENT_DATA = "data";
	
	public static void changeBTName(Context mContext,String name){
		Intent mI = new Intent(ACTION_MUSIC_INTENT);
		mI.putExtra(ACTION_MUSIC_INTENT_OPTION, TYPE_CHANGE_BT_NAME);
		mI.putExtra(ACTION_MUSIC_INTENT_DATA, name);
		mContext.sendBroadcast(mI);
	}
	
	public static void changeBTPin(Context mContext,String pin){
		Intent mI = new Intent(ACTION_MUSIC_INTENT);
		mI.putExtra(ACTION_MUSIC_INTENT_OPTION, TYPE_CHANGE_BT_PIN);
		mI.putExtra(ACTION_MUSIC_INTENT_DATA, pin);
		// Fire-and-forget, with no result returned to the caller.
		mContext.sendBroadcast(mI);
	}

}
