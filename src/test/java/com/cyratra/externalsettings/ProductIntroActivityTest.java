/*
 * Pages through the two product books and checks each step by page name. page reads the drawable
 * that the pro_rel background was built from and returns its resource name, such as book_2. The
 * Chinese book opens on a 24-cell contents grid after its loading finishes on another thread. The
 * English book shows its first page after a delay and has first, previous, next and last buttons.
 */
package com.cyratra.externalsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class ProductIntroActivityTest extends AppTest {

    private static String page(Activity activity) {
        // Robolectric's drawable shadow records the resource id it was loaded from, which is
        // turned back into the entry name.
        int shown = shadowOf(activity.findViewById(R.id.pro_rel).getBackground()).getCreatedFromResId();
        return activity.getResources().getResourceEntryName(shown);
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static void tap(GridView grid, int cell) {
        // The cell's view is built from the adapter and clicked at its own position, with the
        // position also used as its id.
        grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
    }

    @Test
    public void chineseBookOpensOnItsContentsAndPagesFromThere() throws Exception {
        ProductIntroActivity activity = Robolectric.buildActivity(ProductIntroActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.direc);
        assertEquals(View.GONE, visibility(activity, R.id.list));
        // The list starts hidden and is shown once the loading work finishes; await idles until
        // then.
        await(() -> visibility(activity, R.id.list) == View.VISIBLE);
        assertEquals("book_2", page(activity));
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, visibility(activity, R.id.pre));
        assertEquals(24, grid.getAdapter().getCount());

        // Cell 19 opens page book_28 and hides the grid.
        tap(grid, 19);
        assertEquals("book_28", page(activity));
        assertEquals(View.GONE, grid.getVisibility());
        activity.findViewById(R.id.pre).performClick();
        // pre steps one page back, from 28 to 27, and retun_direc returns to the contents page and
        // shows the grid again.
        assertEquals("book_27", page(activity));
        activity.findViewById(R.id.retun_direc).performClick();
        assertEquals("book_2", page(activity));
        assertEquals(View.VISIBLE, grid.getVisibility());

        // From the first cell the return button still lands on the contents page.
        tap(grid, 0);
        activity.findViewById(R.id.retun_direc).performClick();
        assertEquals("book_2", page(activity));

        // Cell 23 is the grid's last cell; the two next presses after it are expected to show
        // book_32 and then book_31.
        tap(grid, 23);
        activity.findViewById(R.id.next).performClick();
        assertEquals("book_32", page(activity));
        activity.findViewById(R.id.next).performClick();
        assertEquals("book_31", page(activity));
    }

    @Test
    public void englishBookPagesBetweenItsFirstAndLastPage() {
        EnProductIntroActivity activity = Robolectric.buildActivity(EnProductIntroActivity.class).setup().get();
        // There is no page at first; two seconds of looper time runs the delayed start, which
        // shows book_2 with the first and previous buttons hidden.
        assertNull(activity.findViewById(R.id.pro_rel).getBackground());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("book_2", page(activity));
        assertEquals(View.GONE, visibility(activity, R.id.en_first));
        assertEquals(View.GONE, visibility(activity, R.id.en_pre));

        activity.findViewById(R.id.en_next).performClick();
        assertEquals("book_3", page(activity));
        assertEquals(View.VISIBLE, visibility(activity, R.id.en_pre));
        activity.findViewById(R.id.en_pre).performClick();
        assertEquals("book_2", page(activity));

        activity.findViewById(R.id.en_last).performClick();
        // en_last jumps to book_30 and hides next and last, the mirror of the first page.
        assertEquals("book_30", page(activity));
        assertEquals(View.GONE, visibility(activity, R.id.en_next));
        assertEquals(View.GONE, visibility(activity, R.id.en_last));
        activity.findViewById(R.id.en_first).performClick();
        assertEquals("book_2", page(activity));
    }
}
