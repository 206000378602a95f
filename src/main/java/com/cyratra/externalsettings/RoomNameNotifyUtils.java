/*
 * Reads and writes the two room names as persistent system properties, falling back to string
 * resources when a property is unset. One shared instance is kept for the whole process.
 */
package com.cyratra.externalsettings;

import android.content.Context;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;

public class RoomNameNotifyUtils {
    private static final String TAG = RoomNameNotifyUtils.class.getName();

    private static final String ROOM1_NAME_KEY = "persist.yz.room1.name";
    private static final String ROOM2_NAME_KEY = "persist.yz.room2.name";

    private static RoomNameNotifyUtils instance = null;

    private Context mContext = null;

    private RoomNameNotifyUtils(Context context) {
        this.mContext = context;
    }

    /**
     * Double-checked creation keeps only the application context, so the singleton never holds on
     * to the caller's dialog or activity context.
     */
    public static RoomNameNotifyUtils getInstance(Context ctx) {
        if (instance == null) {
            synchronized (RoomNameNotifyUtils.class) {
                if (instance == null) {
                    instance = new RoomNameNotifyUtils(ctx.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * The resource string is only the default: a property that has been set always wins.
     */
    public String getRoom1Name() {
        String name = mContext.getResources().getString(R.string.room1);
        name = SystemProperties.get(ROOM1_NAME_KEY, name);
        Log.d(TAG,"读到room1的名字："+name);
        return name;
    }

    public String getRoom2Name() {
        String name = mContext.getResources().getString(R.string.room2);
        name = SystemProperties.get(ROOM2_NAME_KEY, name);
        return name;
    }

    /**
     * Null or empty names are ignored, so the previous value stays.
     */
    public void setRoom1Name(String name) {
        if (!TextUtils.isEmpty(name))
            SystemProperties.set(ROOM1_NAME_KEY, name);
    }

    public void setRoom2Name(String name) {
        if (!TextUtils.isEmpty(name))
            SystemProperties.set(ROOM2_NAME_KEY, name);
    }
}
