/*
 * Keeps a small amount of persisted state up to date from broadcasts. At boot it resets the saved
 * Bluetooth state to false and, if auto-start is enabled, launches the music app. A device-name
 * broadcast saves the given name with colons replaced, and a Bluetooth-state broadcast saves the
 * flag it carries. Any other action is ignored.
 */
package com.cyratra.controlreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cyratra.utils.SharedPrefencesUtil;

public class OpenYZSettingsReceiver extends BroadcastReceiver {
	public static final String PRODUCT_ACTION="com.cyratra.open_product_introduce";
	public static final String SERVICE_ACTION="com.cyratra.openp_service_online";
	public static final String BOOT_ACTION="android.intent.action.BOOT_COMPLETED";
	
	public static final String setDeviceNAME = "com.cyratra.set_devicename";
	public static final String alter_bt_state="com.cyratra.alter_bt_state";
	private SharedPrefencesUtil saveUtil;
	@Override
	public void onReceive(Context context, Intent intent) {
		String action=intent.getAction();
		Log.i("YZExternalSettings", "接受到广播"+action);
		saveUtil=SharedPrefencesUtil.getIntance(context);
		if(action.equals(BOOT_ACTION)){
			saveUtil.put("bt_state",false);
			boolean bootstart=saveUtil.getBoolean("bootstart");//是否开机自启动
			if(bootstart){
				try	{
					Intent music_intent = context.getPackageManager().getLaunchIntentForPackage("com.cyratra.music");
					// Needed because the launch starts from a receiver, not an activity; a null
					// launch intent (package not installed) throws and is caught below.
					music_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(music_intent);
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else if(action.equals(setDeviceNAME)){
			String name = intent.getStringExtra("MATHINE_NAME");
			if(name!=null&&!name.equals("")){
				// Colons become hyphens before saving, so "AA:BB" is saved as "AA-BB"; a null or
				// empty name is not saved.
				if(name.indexOf(":")!=-1){
					name = name.replaceAll(":", "-");
				}
				saveUtil.put("MATHINE_NAME", name);
			}
		}else if(action.equals(alter_bt_state)){
			// A missing extra is saved as false.
			boolean state=intent.getBooleanExtra("bt_state",false);
            saveUtil.put("bt_state",state);
		}
	}
}
