/*
 * Checks the service contact screen's edit cycle. The fields start disabled with the sure and
 * cancel buttons gone, alter unlocks them, sure saves and locks them, and cancel locks them
 * without saving. assertLocked checks all five fields and both buttons against one flag.
 */
package com.cyratra.externalsettings;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ServiceOnlineActivityTest extends AppTest {
    private static final int[] FIELDS = {R.id.company_content, R.id.company_web_content,
            R.id.company_qq_content, R.id.email_content, R.id.servece_hotline_content};

    private ServiceOnlineActivity start() {
        return Robolectric.buildActivity(ServiceOnlineActivity.class).setup().get();
    }

    private void assertLocked(ServiceOnlineActivity activity, boolean locked) {
        for (int field : FIELDS) {
            assertEquals(!locked, activity.findViewById(field).isEnabled());
        }
        int buttons = locked ? View.GONE : View.VISIBLE;
        assertEquals(buttons, activity.findViewById(R.id.sure).getVisibility());
        assertEquals(buttons, activity.findViewById(R.id.cancel).getVisibility());
    }

    @Test
    public void contactsAreEditedAfterAlterAndKeptOnlyWhenSaved() {
        ServiceOnlineActivity activity = start();
        assertLocked(activity, true);
        // With nothing saved, the hotline field shows the default string.
        assertEquals(activity.getString(R.string.service_hotline_content),
                text(activity, R.id.servece_hotline_content));

        activity.findViewById(R.id.alter).performClick();
        assertLocked(activity, false);
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) activity.findViewById(FIELDS[i])).setText("contact " + i);
        }
        activity.findViewById(R.id.sure).performClick();
        assertLocked(activity, true);

        // A new activity shows the saved values, proving that sure stored all five.
        ServiceOnlineActivity again = start();
        for (int i = 0; i < FIELDS.length; i++) {
            assertEquals("contact " + i, text(again, FIELDS[i]));
        }
        again.findViewById(R.id.alter).performClick();
        ((EditText) again.findViewById(R.id.company_content)).setText("changed");
        again.findViewById(R.id.cancel).performClick();
        assertLocked(again, true);
        // After cancel, a fresh start still shows the saved "contact 0" rather than "changed".
        assertEquals("contact 0", text(start(), R.id.company_content));
    }
}
