/*
 * Robolectric tests that open the events, notifications and testimonials lists through
 * MainActivity's menu, then check their rows and what a tap opens. Screens supplies open, signIn
 * and the waiting, row and tap helpers.
 */
package com.welnovo.lic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnovo.lic.aminvestment.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Events, notifications and testimonials, as the main screen's menu opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest extends Screens {

    /**
     * Reads a TextView's text by id from a row, a window or a dialog's decor view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void eventsAreListedAndATapOpensTheDetail() throws Exception {
        MainActivity activity = open(R.id.nav_events);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        waitForRows(list, 2);
        assertEquals("Free health camp", text(rows(list).getChildAt(0), R.id.title));
        // Checks that a row can hide its thumbnail: the second one must be GONE.
        assertEquals(View.GONE, rows(list).getChildAt(1).findViewById(R.id.thumbnail).getVisibility());

        tapRow(list, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventAndActivityDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen is built from the very Intent the tap produced, so its extras are
        // tested as they were sent.
        EventAndActivityDetailActivity detail = Robolectric.buildActivity(EventAndActivityDetailActivity.class, next).setup().get();
        assertEquals("Free health camp", ((Toolbar) detail.findViewById(R.id.toolbar)).getTitle().toString());
        // The description goes through Html.fromHtml, so only its plain start is compared.
        assertTrue(text(detail.getWindow().getDecorView(), R.id.description).startsWith("Free health check-up for policy holders on 20 December"));
        waitFor(hasPicture((ImageView) detail.findViewById(R.id.thumbnail)));
    }

    @Test
    public void notificationsAreTheSignedInUsers() throws Exception {
        // Signing in first stores a user id, so the list must hold only that user's one
        // notification.
        signIn("9123456780", "ravi456");
        MainActivity activity = open(R.id.nav_notifications);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        waitForRows(list, 1);
        assertEquals("Welcome, Ravi", text(rows(list).getChildAt(0), R.id.description));
        assertEquals("2026-10-05", text(rows(list).getChildAt(0), R.id.date));
    }

    @Test
    public void testimonialsAlternateSidesAndATapShowsTheWholeEntry() throws Exception {
        MainActivity activity = open(R.id.nav_testimonials);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        waitForRows(list, 3);
        View left = rows(list).getChildAt(0);
        View right = rows(list).getChildAt(1);
        // Rows alternate layouts: the first shows rlLeft and hides rlRight, while the second hides
        // rlLeft and uses titleR for its name.
        assertEquals(View.VISIBLE, left.findViewById(R.id.rlLeft).getVisibility());
        assertEquals(View.GONE, left.findViewById(R.id.rlRight).getVisibility());
        assertEquals("Asha Rao", text(left, R.id.title));
        assertEquals(View.GONE, right.findViewById(R.id.rlLeft).getVisibility());
        assertEquals("Ravi Kumar", text(right, R.id.titleR));

        tapRow(list, 1);
        // A tap shows a dialog rather than a new screen, so the latest dialog is inspected.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Ravi Kumar", text(dialog.getWindow().getDecorView(), R.id.edtName));
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.edtDesc).startsWith("My claim was settled"));
        waitFor(hasPicture((ImageView) dialog.findViewById(R.id.imgProfile)));
        // Close must dismiss the dialog, leaving it no longer showing.
        dialog.findViewById(R.id.btnClose).performClick();
        assertTrue(!dialog.isShowing());
    }
}
