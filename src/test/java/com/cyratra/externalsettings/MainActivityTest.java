/*
 * Checks the main screen: the default device name built from the IP address, renaming with its
 * broadcasts, the stored boot-start choice, and the buttons that open the other screens.
 * assertNameBroadcast reads the two newest broadcasts, which every naming sends in order. The DLNA
 * rename comes first and the AirPlay rename second, both carrying the same name.
 */
package com.cyratra.externalsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.List;

public class MainActivityTest extends AppTest {

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void assertNameBroadcast(String name) {
        List<Intent> sent = broadcasts();
        // The DLNA intent must be second to last and the AirPlay intent last.
        Intent dlna = sent.get(sent.size() - 2);
        Intent airplay = sent.get(sent.size() - 1);
        assertEquals("COM.CYRATRA.SET_DLNA_NAME", dlna.getAction());
        assertEquals(name, dlna.getStringExtra("MATHINE_NAME"));
        assertEquals("com.jalrenex.action.AIRPLAY_RENAME", airplay.getAction());
        assertEquals(name, airplay.getStringExtra("airplay_name"));
    }

    @Test
    public void firstStartNamesTheDeviceAfterItsAddress() throws Exception {
        MainActivity activity = start();
        String shown = text(activity, R.id.main_device_name);
        // The default name is the default_devicename string, then "-IP", then the address. The
        // rest is parsed and must be a non-loopback IPv4 address of an interface that is up, the
        // same rule NetUtil.getHostAddress follows.
        String prefix = activity.getString(R.string.default_devicename) + "-IP";
        assertTrue(shown, shown.startsWith(prefix));
        InetAddress address = InetAddress.getByName(shown.substring(prefix.length()));
        assertTrue(shown, address instanceof Inet4Address && !address.isLoopbackAddress());
        assertTrue(NetworkInterface.getByInetAddress(address).isUp());
        // At first start the default is stored under MATHINE_NAME as well as shown.
        assertEquals(shown, prefs().getString("MATHINE_NAME"));
        assertNameBroadcast(shown);
    }

    @Test
    public void renameTurnsColonsIntoHyphensAndRefusesAnEmptyName() {
        MainActivity activity = start();
        EditText field = activity.findViewById(R.id.main_device_name);
        // Every colon becomes a hyphen before the name is shown, stored and broadcast: "Room:1:A"
        // becomes "Room-1-A".
        field.setText("Room:1:A");
        activity.findViewById(R.id.main_alter_button).performClick();
        assertEquals("Room-1-A", field.getText().toString());
        assertEquals("Room-1-A", prefs().getString("MATHINE_NAME"));
        assertNameBroadcast("Room-1-A");
        // A successful rename ends with the dlna_device_NotEdit toast.
        assertEquals(activity.getString(R.string.dlna_device_NotEdit), ShadowToast.getTextOfLatestToast());

        // The count is taken before the empty attempt, so the test can show that attempt sends no
        // broadcast and leaves the stored name alone.
        int sent = broadcasts().size();
        field.setText("");
        activity.findViewById(R.id.main_alter_button).performClick();
        assertEquals(activity.getString(R.string.dlna_device_enpty), ShadowToast.getTextOfLatestToast());
        assertEquals("Room-1-A", prefs().getString("MATHINE_NAME"));
        assertEquals(sent, broadcasts().size());
    }

    @Test
    public void bootStartChoiceIsStoredAndCheckedAtTheNextStart() {
        MainActivity activity = start();
        // With nothing stored, bootstart reads false and the cancel button starts checked.
        assertTrue(((RadioButton) activity.findViewById(R.id.main_cancel)).isChecked());
        activity.findViewById(R.id.main_sure).performClick();
        assertTrue(prefs().getBoolean("bootstart"));
        // A new activity checks the stored choice, and clicking cancel on another one clears it.
        assertTrue(((RadioButton) start().findViewById(R.id.main_sure)).isChecked());

        start().findViewById(R.id.main_cancel).performClick();
        assertFalse(prefs().getBoolean("bootstart"));
    }

    /**
     * getNextStartedActivity also removes the intent it returns, so each call sees only the
     * activity its own click started.
     */
    private String opens(Activity activity, int button) {
        activity.findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void buttonsOpenTheOtherScreensAndTheBookOfTheLanguage() {
        MainActivity activity = start();
        assertEquals(ServiceOnlineActivity.class.getName(), opens(activity, R.id.main_service_online));
        assertEquals(BTSettingsActivity.class.getName(), opens(activity, R.id.main_bt_settings));
        assertEquals(EnProductIntroActivity.class.getName(), opens(activity, R.id.main_product_introduce));

        // Under the Traditional Chinese (Taiwan) qualifiers the intro button opens the Chinese
        // book. A new activity is started because the qualifiers change after the first one was
        // built.
        RuntimeEnvironment.setQualifiers("zh-rTW");
        assertEquals(ProductIntroActivity.class.getName(), opens(start(), R.id.main_product_introduce));
    }
}
