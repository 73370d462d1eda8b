/*
 * Covers the policy list shown from the main menu, a policy's detail screen, the pay-online page
 * and the bond paper screen, checking them against the backend server's policies table. openList
 * signs in, opens the list and waits for three laid-out rows; tapRow and next then carry each test
 * from one activity's started intent to launching the next activity. Bond uploads and removals are
 * checked in the contact column of the policy rows.
 */
package com.welnovo.lic.mypolicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnovo.lic.MainActivity;
import com.welnovo.lic.Screens;
import com.welnovo.lic.WebPageLoadActivity;
import com.welnovo.lic.aminvestment.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * My policies: the list, a policy's detail, paying online and the bond paper.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPolicyTest extends Screens {

    /**
     * Set by openList; tapRow and the row checks read it.
     */
    private RecyclerView list;

    /**
     * Three rows are awaited because the tests read and tap rows 0 to 2.
     */
    private MainActivity openList() throws Exception {
        signIn("9876543210", "asha123");
        MainActivity activity = open(R.id.nav_my_policies);
        list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        waitForRows(list, 3);
        return activity;
    }

    private static String text(Object root, int id) {
        // Accepts an Activity or a View as root, so one helper reads detail screens, list rows and
        // dialog decor views.
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity activity, Class<?> expected) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call returns
        // the next one started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * item is the position to click and items the expected number of sources. The source dialog is
     * found by searching its decor view for the first ListView.
     */
    private static void chooseSource(ViewBondPaperActivity bond, int item, int items) {
        bond.findViewById(R.id.btn_browse).performClick();
        ListView sources = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        assertEquals(items, sources.getAdapter().getCount());
        sources.performItemClick(null, item, item);
    }

    private static void waitUntilClosed(final Activity activity) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    private Map<String, String> policy(int index) {
        // Indexed in the table's order; index 1 is the policy behind list row 1.
        return server.table("policies").get(index);
    }

    @Test
    public void policiesAreListedWithTheirDatesAndOpenTheirDetail() throws Exception {
        MainActivity activity = openList();
        View bondDated = rows(list).getChildAt(0);
        assertEquals("Endowment Classic ( 5001001 ) ", text(bondDated, R.id.policyNumber));
        // Row 0's date is checked in full as 12 May 2020.
        assertEquals("12 May 2020", text(bondDated, R.id.day) + " " + text(bondDated, R.id.month) + " " + text(bondDated, R.id.year));
        View halfYearly = rows(list).getChildAt(1);
        assertEquals("01", text(halfYearly, R.id.day));
        // This row's date depends on today, so only the day, one of two months and a year no
        // earlier than the current one are fixed.
        assertTrue(text(halfYearly, R.id.month).matches("Feb|Aug"));
        assertTrue(Integer.parseInt(text(halfYearly, R.id.year)) >= Calendar.getInstance().get(Calendar.YEAR));
        // Row 2 shows no day.
        assertEquals("", text(rows(list).getChildAt(2), R.id.day));

        // Another installed app's broadcasts set no bond path.
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(app.getPackageManager()).installPackage(other);
        // A context for the other installed package, from which the broadcasts below are sent.
        Context otherApp = app.createPackageContext(other.packageName, 0);
        otherApp.sendBroadcast(new Intent("android.intent.action.pgbMyPolicy").putExtra("path", "elsewhere.png").putExtra("pos", 1));
        tapRow(list, 1);
        Intent intent = next(activity, MyPolicyDetailActivity.class);
        // The detail intent carries the tapped row's index.
        assertEquals(1, intent.getIntExtra("pos", -1));
        MyPolicyDetailActivity detail = launch(MyPolicyDetailActivity.class, intent);
        otherApp.sendBroadcast(new Intent("android.intent.action.pgbMyPolicyDetail").putExtra("path", "elsewhere.png"));
        // Idling delivers the broadcast before the detail is read, so its path would already show
        // if it were taken.
        ShadowLooper.idleMainLooper();
        assertEquals("Term Shield", text(detail, R.id.p_name));
        assertEquals("4500", text(detail, R.id.p_amount));
        // The detail joins day, month and year with dashes and must agree with the list row.
        assertEquals("01-" + text(halfYearly, R.id.month) + "-" + text(halfYearly, R.id.year), text(detail, R.id.p_date));
        // This label means the policy has no bond yet, even after the broadcast that carried a
        // path.
        assertEquals("Upload Bond Paper", text(detail, R.id.btn_bond));

        detail.findViewById(R.id.btn_payment).performClick();
        WebPageLoadActivity page = launch(WebPageLoadActivity.class, next(detail, WebPageLoadActivity.class));
        assertEquals("Pay Online", ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
        // The page must load exactly the URL it received in its what extra.
        assertEquals(page.getIntent().getStringExtra("what"), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        detail.findViewById(R.id.btn_bond).performClick();
        Intent bond = next(detail, ViewBondPaperActivity.class);
        // The bond screen gets the policy id 2 and the list position 1.
        assertEquals("2", bond.getStringExtra("id"));
        assertEquals(1, bond.getIntExtra("pos", -1));
    }

    @Test
    public void aPickedBondIsAskedForOnLeavingThenUploadedToTheDetailAndTheList() throws Exception {
        MainActivity activity = openList();
        tapRow(list, 1);
        MyPolicyDetailActivity detail = launch(MyPolicyDetailActivity.class, next(activity, MyPolicyDetailActivity.class));
        detail.findViewById(R.id.btn_bond).performClick();
        ViewBondPaperActivity bond = launch(ViewBondPaperActivity.class, next(detail, ViewBondPaperActivity.class));

        // Upload before any pick only shows a toast and leaves the server's contact value empty.
        bond.findViewById(R.id.btn_upload).performClick();
        assertEquals("Please Select bond first", ShadowToast.getTextOfLatestToast());
        assertEquals("", policy(1).get("contact"));

        // Storage permissions are granted first so the source pick can go straight on to the
        // chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Item 1 of two sources; with a stored bond the list has three, as the later tests show.
        chooseSource(bond, 1, 2);
        File picture = File.createTempFile("bond", ".png");
        Files.copy(Paths.get("stubs/server/images/bond_1001.png"), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Intent chooser = shadowOf(bond).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Answers the chooser with the temporary image file as the picked result.
        shadowOf(bond).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // Back with a picked bond that has not been uploaded shows an Upload ? dialog and keeps
        // the screen open.
        bond.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Upload ?", text(ask.getWindow().getDecorView(), R.id.tv_decigion_heading));
        assertFalse(bond.isFinishing());
        ask.findViewById(R.id.bt_yes).performClick();
        // Yes uploads the bond, and the screen finishes once the upload is done.
        waitUntilClosed(bond);

        String path = policy(1).get("contact");
        // The server names the upload starting with uploads/bond_2_, where 2 is the policy id.
        assertTrue(path.startsWith("uploads/bond_2_"));
        assertTrue(Files.size(server.file(path)) > 0);
        // The detail screen left open underneath must now offer to view the bond.
        assertEquals("View Bond Paper", ((Button) detail.findViewById(R.id.btn_bond)).getText().toString());
        tapRow(list, 1);
        // A fresh tap on the same row must pass a Policy whose contact is the uploaded path, so
        // the list's data was updated too.
        assertEquals(path, ((Policy) next(activity, MyPolicyDetailActivity.class).getSerializableExtra("data")).getContact());
    }

    @Test
    public void aRowShowsABackslashBondDateThenNoDateForAPolicyWithoutOne() {
        Policy dated = new Policy();
        // In Java source the doubled backslashes give the text 12\05\2020, which the row shows as
        // 12 May 2020.
        dated.setBondPath("12\\05\\2020");
        Policy single = new Policy();
        // A Single policy that has a date still shows no row date.
        single.setDate("10/01/2024");
        single.setFrequency("Single");
        Context app = RuntimeEnvironment.getApplication();
        PolicyAdapter adapter = new PolicyAdapter(app, Arrays.asList(dated, single));
        // A FrameLayout serves only as the parent for inflating the row; view type 0.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        // The same holder is bound for both positions, so binding position 1 must clear the text
        // left by position 0, giving two spaces once joined.
        adapter.onBindViewHolder(row, 0);
        assertEquals("12 May 2020", text(row.itemView, R.id.day) + " " + text(row.itemView, R.id.month) + " " + text(row.itemView, R.id.year));
        adapter.onBindViewHolder(row, 1);
        assertEquals("  ", text(row.itemView, R.id.day) + " " + text(row.itemView, R.id.month) + " " + text(row.itemView, R.id.year));
    }

    @Test
    public void aDeniedPermissionAsksNoMoreAndAFailedPickLeavesWithoutAsking() throws Exception {
        ViewBondPaperActivity bond = launch(ViewBondPaperActivity.class, storedBond());
        // Glide's load of this picture must finish here: a later test's load of it would wait on it.
        waitFor(hasPicture((ImageView) bond.findViewById(R.id.img_bond)));
        // Only the camera permission is granted; the result below reports storage as denied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Request code 143 comes with storage denied, and no new permission request may follow.
        bond.onRequestPermissionsResult(143, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(bond).getLastRequestedPermission());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With a stored bond the source list has three items; item 1 leads to the chooser.
        chooseSource(bond, 1, 3);
        // The result is a content URI the test backs with no data, and the test treats it as a
        // failed pick.
        shadowOf(bond).receiveResult(shadowOf(bond).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://elsewhere/1")));
        bond.onBackPressed();
        // After that pick, back finishes the screen at once, with no Upload ? dialog.
        assertTrue(bond.isFinishing());
    }

    private static Intent storedBond() {
        // Opens the bond screen for policy id 1 at list position 0, with a bond path already
        // stored.
        return new Intent().putExtra("policy_bond", "images/bond_1001.png").putExtra("id", "1").putExtra("pos", 0);
    }

    @Test
    public void aStoredBondIsShownAndRemoveClearsIt() throws Exception {
        signIn("9876543210", "asha123");
        ViewBondPaperActivity bond = launch(ViewBondPaperActivity.class, storedBond());
        // A stored bond hides the upload button.
        assertEquals(View.GONE, bond.findViewById(R.id.btn_upload).getVisibility());
        waitFor(hasPicture((ImageView) bond.findViewById(R.id.img_bond)));

        // Item 2 of the three sources removes the bond, and the screen closes once the removal is
        // done.
        chooseSource(bond, 2, 3);
        waitUntilClosed(bond);
        // The removal must clear the first policy's contact on the server.
        assertEquals("", policy(0).get("contact"));
    }
}
