package com.cyratra.externalsettings;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.VildStandIn;

public class BTSettingsActivityTest extends AppTest {
    private SerialLine line;

    @Before
    public void openLine() throws Exception {
        // Each test gets a fresh pseudo-terminal at the node the port opens; closeLine destroys it
        // so the next test can link the node again.
        line = new SerialLine();
    }

    @After
    public void closeLine() {
        line.close();
    }

    private BTSettingsActivity start() {
        return Robolectric.buildActivity(BTSettingsActivity.class).setup().get();
    }

    private String press(BTSettingsActivity activity, int button, int field, String value) throws Exception {
        ((EditText) activity.findViewById(field)).setText(value);
        activity.findViewById(button).performClick();
        // The empty task is submitted after the click's work, so with tasks taken in order the
        // wait ends only once that work is done; idle then runs what it posted back, such as the
        // toast.
        activity.pool.submit(() -> { }).get(10, SECONDS);
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private void bluetoothOn() {
        broadcast(new Intent("com.cyratra.alter_bt_state").putExtra("bt_state", true));
    }

    @Test
    public void newNameAndPinGoDownTheSerialLineMutedAndAreKept() throws Exception {
        bluetoothOn();
        try (VildStandIn vild = startVild()) {
            BTSettingsActivity activity = start();
            String success = activity.getString(R.string.bt_success);
            // With no pin saved yet, the name "Kitchen" goes out after the default pin: MSG#PM,
            // then 0000, then Kitchen, then CR LF. The send is wrapped in YZ_MUTE_1 and YZ_MUTE_0
            // commands to vild.
            assertEquals(success, press(activity, R.id.alter_bt_name, R.id.bt_name_edit, "Kitchen"));
            assertEquals("MSG#PM0000Kitchen\r\n", line.readLine());
            assertEquals("YZ_MUTE_1", vild.commands.poll(5, SECONDS));
            assertEquals("YZ_MUTE_0", vild.commands.poll(5, SECONDS));

            // The pin change resends the kept name, so the line reads MSG#PM, then 1234, then
            // Kitchen.
            assertEquals(success, press(activity, R.id.alter_bt_password, R.id.bt_password_edit, "1234"));
            assertEquals("MSG#PM1234Kitchen\r\n", line.readLine());
        }
        // A new activity fills both fields from what was stored, showing the changes were kept.
        BTSettingsActivity again = start();
        assertEquals("Kitchen", text(again, R.id.bt_name_edit));
        assertEquals("1234", text(again, R.id.bt_password_edit));
    }

    @Test
    public void nothingIsSentWhileBluetoothIsOffOrTheInputBreaksTheRules() throws Exception {
        // The boot broadcast clears the stored Bluetooth state, so the screen answers with the
        // bt_state toast and sends nothing.
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        BTSettingsActivity activity = start();
        assertEquals(activity.getString(R.string.bt_state),
                press(activity, R.id.alter_bt_name, R.id.bt_name_edit, "Kitchen"));

        bluetoothOn();
        String nameError = activity.getString(R.string.bt_name_error);
        // Seventeen characters is one over the sixteen allowed and the empty name is under the
        // minimum of one. A pin must be exactly four digits, so a letter or only three digits is
        // refused.
        assertEquals(nameError, press(activity, R.id.alter_bt_name, R.id.bt_name_edit, "12345678901234567"));
        assertEquals(nameError, press(activity, R.id.alter_bt_name, R.id.bt_name_edit, ""));
        String pinError = activity.getString(R.string.bt_password_error);
        assertEquals(pinError, press(activity, R.id.alter_bt_password, R.id.bt_password_edit, "12a4"));
        assertEquals(pinError, press(activity, R.id.alter_bt_password, R.id.bt_password_edit, "123"));

        // No vild here: the mute commands are lost, and the change still goes through.
        assertEquals(activity.getString(R.string.bt_success),
                press(activity, R.id.alter_bt_name, R.id.bt_name_edit, "1234567890123456"));
        // Sixteen characters is the top of the allowed range, and the 0000 default still comes
        // first because no pin was saved.
        assertEquals("MSG#PM00001234567890123456\r\n", line.readLine());
    }
}
