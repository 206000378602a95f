/*
 * Pins the device paths Config is expected to give on the configured build: the serial nodes for
 * Bluetooth and RS485, the TF card, USB and internal storage roots, and the music and download
 * folders under internal storage.
 */
package com.cyratra.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConfigTest {

    @Test
    public void theConfiguredModelGetsThe300Paths() {
        assertEquals("/dev/ttyAMA2", Config.getBTPath());
        assertEquals("/dev/ttyAMA1", Config.getRs485Path());
        assertEquals("/storage/sdcard1", Config.getTFPath());
        assertEquals("/storage/usbdisk1", Config.getUSBPath());
        assertEquals("/storage/emulated/", Config.getLocalPath());
        assertEquals("/storage/emulated/0/Music/", Config.getPath());
        assertEquals("/storage/emulated/0/Music/yzmusic/", Config.getDownloadPath());
    }
}
