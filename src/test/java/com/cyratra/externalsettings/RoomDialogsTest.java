/*
 * Covers the two room dialogs. The rename dialog shows both room names from system properties, or
 * the room1 and room2 strings when none are set. On submit it stores and announces only the names
 * that changed, then closes. The select popup labels its buttons from the same properties, passes
 * every tap to the given listener, and closes itself after five seconds, calling the close
 * listener once.
 */
package com.cyratra.externalsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemProperties;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class RoomDialogsTest extends AppTest {

    private Activity host() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void roomNamesAreRenamedAndOnlyChangedOnesAnnounced() {
        RoomNameNotifyDialog dialog = new RoomNameNotifyDialog(host());
        dialog.showDialog();
        // A second showDialog while the dialog is up opens nothing new, so only one dialog is
        // shown.
        dialog.showDialog();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        EditText room1 = dialog.findViewById(R.id.room1_name_notify);
        EditText room2 = dialog.findViewById(R.id.room2_name_notify);
        assertEquals(app.getString(R.string.room1), room1.getText().toString());
        assertEquals(app.getString(R.string.room2), room2.getText().toString());

        int sent = broadcasts().size();
        room2.setText("Kitchen");
        dialog.findViewById(R.id.submit).performClick();
        // Only the broadcasts from this submit are checked: room1 was left as it was, so room2's
        // change is the only one announced, and its name lands in persist.yz.room2.name.
        List<Intent> announced = broadcasts().subList(sent, broadcasts().size());
        assertEquals(1, announced.size());
        assertEquals("com.cyratra.room2_Name_Change", announced.get(0).getAction());
        assertEquals("Kitchen", SystemProperties.get("persist.yz.room2.name"));
        assertFalse(dialog.isShowing());

        // The same dialog can be shown again after it closed, and its fields are the same views as
        // before.
        dialog.showDialog();
        room1.setText("Hall");
        dialog.findViewById(R.id.submit).performClick();
        List<Intent> all = broadcasts();
        assertEquals("com.cyratra.room1_Name_Change", all.get(all.size() - 1).getAction());
        assertEquals("Hall", SystemProperties.get("persist.yz.room1.name"));

        // A new dialog reads Kitchen back from the property; an all-blank name is refused and the
        // property keeps Kitchen.
        RoomNameNotifyDialog again = new RoomNameNotifyDialog(host());
        again.showDialog();
        EditText field = again.findViewById(R.id.room2_name_notify);
        assertEquals("Kitchen", field.getText().toString());
        field.setText("  ");
        again.findViewById(R.id.submit).performClick();
        assertEquals("Kitchen", SystemProperties.get("persist.yz.room2.name"));
    }

    @Test
    public void roomSelectShowsTheNamesHandsOnTapsAndClosesAfterFiveSeconds() {
        // The property is set before the popup is built, so room 2's button takes it while room 1,
        // with no value set, shows its Chinese default label.
        SystemProperties.set(RoomSelectDialog.ROOM2_NAME_KEY, "Kitchen");
        Activity host = host();
        RoomSelectDialog select = new RoomSelectDialog(host);
        List<View> taps = new ArrayList<>();
        int[] closes = {0};
        select.setOnClickListeners(taps::add);
        select.setViewCloseListener(() -> closes[0]++);
        select.showView(host.findViewById(R.id.main_alter_button));
        // The popup is found as the newest root view the window manager holds.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        View popup = windows.get(windows.size() - 1);
        Button room1 = popup.findViewById(R.id.btn_room1);
        assertEquals("房间1", room1.getText().toString());
        assertEquals("Kitchen", ((Button) popup.findViewById(R.id.btn_room2)).getText().toString());

        room1.performClick();
        popup.findViewById(R.id.btn_syn_play).performClick();
        // A room button and the sync-play button both reach the listener, in the order they were
        // tapped.
        assertEquals(List.of(room1, popup.findViewById(R.id.btn_syn_play)), taps);

        // At 4.9 seconds nothing has closed; 100 ms more reaches five seconds, and the timer
        // closes the popup once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(0, closes[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, closes[0]);
        assertFalse(popup.isAttachedToWindow());
        // Closing by hand after the timer already did so does not call the close listener a second
        // time.
        select.closeView();
        assertEquals(1, closes[0]);
    }
}
