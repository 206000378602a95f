/*
 * Receives both room names, room 1 first, once the user submits edits.
 */
package com.cyratra.externalsettings;

public interface OnRoomNameChangeCallBack {
    void onRoomNameChange(String name1, String name2);
}
