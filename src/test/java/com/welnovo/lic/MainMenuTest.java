/*
 * Opens MainActivity on a chosen toolbar menu item through Screens.open and checks screens that
 * need no server: the about and contact texts, the video gallery's three bundled asset pages, and
 * the premium popup's two buttons. The class does not extend Screens, so no backend server is
 * started for it; it only imports Screens' static helpers.
 */
package com.welnovo.lic;

import static com.welnovo.lic.Screens.open;
import static com.welnovo.lic.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.TextView;

import com.welnovo.lic.aminvestment.R;
import com.welnovo.lic.home.ApplyFormActivity;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen's menu and the screens it opens that need no server.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * Casts the found view to TextView, so an id that names some other kind of view fails with a
     * ClassCastException.
     */
    private String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutUsAndContactUsShowTheirTexts() {
        MainActivity activity = open(R.id.nav_about_us);
        assertEquals("About us", activity.getTitle().toString());
        assertTrue(text(activity, R.id.tvAboutUs).contains("About us"));
        assertTrue(text(activity, R.id.tvAboutUsDetail).contains("life-insurance plan"));
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.nav_contact_us, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(activity, R.id.tvContact).contains("Contact us"));
    }

    @Test
    public void theVideoGalleryLoadsItsThreeBundledPages() throws Exception {
        MainActivity activity = open(R.id.nav_video_gallery);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // rows(list) is the list's first child, not the list itself, and it must hold exactly
        // three WebViews.
        assertEquals(3, rows(list).getChildCount());
        for (int i = 0; i < 3; i++) {
            String url = shadowOf((WebView) rows(list).getChildAt(i)).getLastLoadedUrl();
            assertEquals("file:///android_asset/youtube" + (i + 1) + ".html", url);
            InputStream page = activity.getAssets().open(url.substring("file:///android_asset/".length()));
            // read returns -1 at end of stream, so a value above zero shows the asset exists and
            // is not empty.
            assertTrue(page.read() > 0);
            page.close();
        }
    }

    @Test
    public void thePremiumPopupLeadsToTheApplyFormOrCloses() {
        MainActivity activity = open(R.id.nav_premium_calculator);
        activity.findViewById(R.id.btn_apply).performClick();
        // The latest dialog is the popup this click just showed.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Calculated premium", ((TextView) popup.findViewById(R.id.tv_decigion_heading)).getText().toString());
        // The no button must close only the popup and leave the main screen running.
        popup.findViewById(R.id.bt_no).performClick();
        assertFalse(popup.isShowing());
        assertFalse(activity.isFinishing());

        // A second click shows a new popup; its yes button must start ApplyFormActivity and finish
        // the main screen.
        activity.findViewById(R.id.btn_apply).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyFormActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
