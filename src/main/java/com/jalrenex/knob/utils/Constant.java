/*
 * Shared constants for the knob application: the local socket name, broadcast action strings used
 * to drive the music widget and to announce knob state changes, extra keys for received data, and
 * the integer codes for event types, rotation direction, key state, key identity and play mode.
 * Nothing here holds state; the values only matter where other code compares incoming numbers or
 * action strings against them, so changing one changes what those comparisons match.
 */
package com.jalrenex.knob.utils;

/**
 * SNT Knob Application Constant class.
 */

public class Constant {
    public static final String VERSION = "1.0.0";

    //Socket for SNT MCU conmunicate
    public static final String SOCKET = "snt_knob";
    /**
     * Action strings for controlling the music player and switching between its sources; they must
     * match exactly what the receiving side registers for, case included.
     */
    public static final String YZ_MUSIC_PREV = "COM.CYRATRA.MUSIC.WIDGET.PRE";
    public static final String YZ_MUSIC_PLAY_PAUSE = "COM.CYRATRA.MUSIC.WIDGET.PLAY.PAUSE";
    public static final String YZ_MUSIC_NEXT = "COM.CYRATRA.MUSIC.WIDGET.NEXT";
    public static final String YZ_OPEN_MUSIC = "com.cyratra.music.action.INTENT_PLAY_LOCAL";
    public static final String YZ_OPEN_AUX = "COM.CYRATRA.MUSIC.WIDGET.OPEN_AUX";
    public static final String YZ_OPEN_BT = "COM.CYRATRA.MUSIC.WIDGET.OPEN_BT";
    public static final String YZ_CLOSE_AUX_AND_BT = "COM.CYRATRA.MUSIC.WIDGET.CLOSE_AUX_AND_BT";

    /**
     * Actions broadcast when knob, enable, mode, key or LED state changes, one action per kind of
     * change.
     */
    public static final String KNOB_CHANGED = "jalrenex.knob.broadcast.KNOB_CHANGED";
    public static final String ENABLE_CHANGED = "jalrenex.knob.broadcast.ENABLE_CHANGED";
    public static final String MODE_CHANGED = "jalrenex.knob.broadcast.MODE_CHANGED";
    public static final String KEY_CHANGED = "jalrenex.knob.broadcast.KEY_CHANGED";
    public static final String LED_CHANGED = "jalrenex.knob.broadcast.LED_CHANGED";


    /**
     * Extra keys under which a command and the received payload, time, size, raw bytes and parcel
     * are stored.
     */
    public static final String KEY_CMD = "command";
    public static final String KEY_RECEIVE = "receive";
    public static final String KEY_RECEIVE_TIME = "receive_time";
    public static final String KEY_RECEIVE_SIZE = "receive_size";
    public static final String KEY_RECEIVE_BYTES = "receive_bytes";
    public static final String KEY_RECEIVE_PARCEL = "receive_parcel";


    /**
     * Boxed Boolean rather than boolean, so it is unboxed wherever it is tested.
     */
    public static final Boolean DEMO = false;
    public static final String TAG = "SNT-KNOB";

    /* DEBUG  */
    public static final boolean DEBUG = true;

    /*********************** Serial Port Message  **********************/

    /*********************        Knob                 **********************/
    public static final int KNOB_EVENT_KNOB = 0;

    /**
     * Direction values inside a knob event; the 0 here overlaps KNOB_EVENT_KNOB only because they
     * belong to different fields (event type versus direction).
     */
    public static final int KNOB_EVENT_KNOB_CLOCKWISE = 0;// 顺时针，顺时针之前的值设置为0
    public static final int KNOB_EVENT_KNOB_COUNT_CLOCKWISE = 1;// 逆时针，逆时针之前的值设置成1

    /*********************        Key Event            **********************/
    public static final int KNOB_EVENT_KEY = 1;
    /**
     * Press state of a key event, separate from which key it is; PRESSED and KEY_OK are both 1 but
     * describe different fields.
     */
    public static final int KNOB_EVENT_KEY_RELEASE = 0;
    public static final int KNOB_EVENT_KEY_PRESSED = 1;

    public static final int KNOB_EVENT_KEY_OK = 1;
    public static final int KNOB_EVENT_KEY_UP = 2;
    public static final int KNOB_EVENT_KEY_DOWN = 3;
    public static final int KNOB_EVENT_KEY_LEFT = 4;
    public static final int KNOB_EVENT_KEY_RIGHT = 5;

    /*********************        LED Event            **********************/
    public static final int KNOB_EVENT_LED = 2;

    /**
     * Mode event code, followed by the source values it can carry: music, aux, BT, USB.
     */
    public static final int KNOB_EVENT_MODE = 3;
    public static final int KNOB_EVENT_MODE_MUSIC = 0;
    public static final int KNOB_EVENT_MODE_AUX = 1;
    public static final int KNOB_EVENT_MODE_BT = 2;
    public static final int KNOB_EVENT_MODE_USB = 3;

    public static final int KNOB_EVENT_ENABLE = 4;

}
