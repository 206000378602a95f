/*
 * Serializable plain holder for one knob state snapshot: version, event, knob and key values,
 * per-source LED flags, enable flags and mode, as public mutable fields with no logic.
 */
package com.jalrenex.knob.utils;

import java.io.Serializable;

public class KnobInfoData implements Serializable {

    public String version;
    public int state;
    public int event;
    public int knob;
    public int key;
    public int local_led;
    public int aux_led;
    public int bt_led;
    public int tf_led;
    public int usb_led;
    public int mute_enable;
    public int wifi_enable;
    public int usb_enable;
    public int bt_enable;
    public int rs485_de;
    public int aux_detect;
    public int mode;
}
