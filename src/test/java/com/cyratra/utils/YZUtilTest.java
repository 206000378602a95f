/*
 * Checks that changes to the Bluetooth name and pin go out as music-option broadcasts. The name is
 * sent with option 0x46, the pin with 0x47, and each value travels in the data extra.
 */
package com.cyratra.utils;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.cyratra.externalsettings.AppTest;

import org.junit.Test;

public class YZUtilTest extends AppTest {

    private void assertOption(Intent sent, int option, String data) {
        assertEquals("action.music.intent.option", sent.getAction());
        assertEquals(option, sent.getIntExtra("music_option", 0));
        assertEquals(data, sent.getStringExtra("data"));
    }

    @Test
    public void bluetoothNameAndPinAreBroadcastToTheMusicApp() {
        YZUtil.changeBTName(app, "Kitchen");
        YZUtil.changeBTPin(app, "1234");
        assertOption(broadcasts().get(0), 0x46, "Kitchen");
        assertOption(broadcasts().get(1), 0x47, "1234");
    }
}
