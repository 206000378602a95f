package com.cyratra.externalsettings;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyratra.utils.SharedPrefencesUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.ShadowLocalSocket;
import stubs.VildStandIn;

/** The app in Robolectric, with fresh preferences and an empty socket folder for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    protected Application app;

    @Before
    public void freshApp() throws Exception {
        // Each test gets its own application, so anything cached from an earlier one would point
        // at the wrong context.
        app = RuntimeEnvironment.getApplication();
        // The shared instance would otherwise keep the preferences of an earlier test's application.
        Field instance = SharedPrefencesUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        System.setProperty(ShadowLocalSocket.DIR_PROPERTY, tmp.getRoot().getPath());
    }

    protected VildStandIn startVild() throws IOException {
        return new VildStandIn(tmp.getRoot().toPath());
    }

    protected SharedPrefencesUtil prefs() {
        return SharedPrefencesUtil.getIntance(app);
    }

    protected void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // Broadcast receivers run on the main looper, so idling here lets them finish before the
        // test checks what they did.
        idle();
    }

    protected List<Intent> broadcasts() {
        return shadowOf(app).getBroadcastIntents();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the work of another thread shows, for five seconds at most. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline bounds the wait; each pass idles again so results that the other thread
        // posts back to the main thread actually run before done is checked.
        long deadline = System.currentTimeMillis() + 5000;
        idle();
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            idle();
        }
    }
}
