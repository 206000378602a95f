/*
 * Broadcasts a separate action for each room whose name is changing, so other components learn of
 * renames.
 */
package com.cyratra.externalsettings;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class UpdateRemoteRoomName implements OnRoomNameChangeCallBack {

    private static final String TAG = UpdateRemoteRoomName.class.getName();

    private static final String ACTION_ROOM1_NAME_CHANGE = "com.cyratra.room1_Name_Change";
    private static final String ACTION_ROOM2_NAME_CHANGE = "com.cyratra.room2_Name_Change";


    private RoomNameNotifyUtils roomNameNotifyUtils = null;

    private Context mContext = null;

    public UpdateRemoteRoomName(Context context) {
        this.mContext = context;
        roomNameNotifyUtils = RoomNameNotifyUtils.getInstance(mContext);
    }

    /**
     * Compares against the stored names, so it must run before they are overwritten. With stored A
     * and B and input A and C, only the room 2 action is sent. name1 and name2 must not be null,
     * since equals is called on them.
     */
    @Override
    public void onRoomNameChange(String name1, String name2) {
        String room1Name = roomNameNotifyUtils.getRoom1Name();
        String room2Name = roomNameNotifyUtils.getRoom2Name();
        Log.d(TAG,"读取到的Room1Name:"+room1Name);
        Log.d(TAG,"读取到的Room2Name:"+room2Name);
        if (!name1.equals(room1Name)) {
            Log.d(TAG, "Room1 name change");
            sendMessage(ACTION_ROOM1_NAME_CHANGE);
        }
        if (!name2.equals(room2Name)) {
            Log.d(TAG, "Room2 name change");
            sendMessage(ACTION_ROOM2_NAME_CHANGE);
        }
    }

    /**
     * The intent carries only the action and no extras, so receivers must read the new name from
     * the properties themselves.
     */
    private void sendMessage(String action) {
        Intent intent = new Intent(action);
        mContext.sendBroadcast(intent);
    }
}
