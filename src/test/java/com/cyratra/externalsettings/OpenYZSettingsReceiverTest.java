/*
 * Sends broadcasts to the settings receiver and checks what it stores and starts. A set_devicename
 * broadcast stores a new device name that the main screen shows at its next start. Boot completion
 * turns the stored Bluetooth state off and, when bootstart is on, launches the music app's
 * launcher activity in a new task.
 */
package com.cyratra.externalsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;

public class OpenYZSettingsReceiverTest extends AppTest {

    @Test
    public void deviceNameBroadcastIsShownByTheNextStart() {
        // "AA:BB" is stored as "AA-BB", the same colon rule as on the main screen; a later empty
        // name is ignored and the stored one stays.
        broadcast(new Intent("com.cyratra.set_devicename").putExtra("MATHINE_NAME", "AA:BB"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("AA-BB", text(activity, R.id.main_device_name));

        broadcast(new Intent("com.cyratra.set_devicename").putExtra("MATHINE_NAME", ""));
        assertEquals("AA-BB", prefs().getString("MATHINE_NAME"));
    }

    @Test
    public void bootTurnsBluetoothStateOffAndStartsTheMusicAppWhenAsked() {
        // The state is set on first, so the boot broadcast can be seen to clear it.
        broadcast(new Intent("com.cyratra.alter_bt_state").putExtra("bt_state", true));
        prefs().put("bootstart", true);
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertFalse(prefs().getBoolean("bt_state"));
        // With bootstart on but no launcher activity known for the music package, nothing is
        // started.
        assertNull(shadowOf(app).getNextStartedActivity());

        ComponentName music = new ComponentName("com.cyratra.music", "com.cyratra.music.MainActivity");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        // Registering a MAIN/LAUNCHER activity for com.cyratra.music lets the launch intent
        // resolve on the next boot.
        packages.addActivityIfNotPresent(music);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(music, launcher);
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(music, started.getComponent());
        // An activity started from a receiver needs FLAG_ACTIVITY_NEW_TASK; the mask checks that
        // flag alone, whatever else is set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        prefs().put("bootstart", false);
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
