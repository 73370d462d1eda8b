/*
 * Base class and static helpers for the Robolectric tests. Each test gets a fresh BackendServer
 * serving stubs/server on port 80, started before the test and stopped after it. Work that the app
 * posts to the main looper runs only when a helper idles the looper, so signIn, open, waitFor and
 * tapRow all idle it, and waitFor also sleeps between polls so background replies can arrive. The
 * helpers are static, so a test class can use them without extending this one.
 */
package com.welnovo.lic;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.support.v7.widget.Toolbar;

import com.welnovo.lic.aminvestment.R;

import backend.BackendServer;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * What the tests share: the backend stand-in on port 80 (the app's host names point here through
 * stubs/hosts), a bounded wait on the main looper, and a finger's tap on a list row.
 */
public class Screens {

    /**
     * Set by startServer; subclasses read its tables and files to check what the app sent.
     */
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(Paths.get("stubs/server"), 80);
    }

    @After
    public void stopServer() {
        // Runs even after a failed test, so port 80 is free for the next test's start.
        server.stop();
    }

    /** Signs the seed user in through the launcher, as a person does. */
    public static void signIn(String mobile, String password) throws Exception {
        // A new LoginActivity each time. Finishing the activity is taken as the sign-in success,
        // so callers can then open MainActivity with the user stored.
        final LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.input_mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.input_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        // A refused sign-in never finishes the activity, so this fails after the wait limit.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /** Opens the main screen and picks an item of its options menu, as the toolbar shows it. */
    public static MainActivity open(int menuItem) {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(menuItem, 0);
        // Idling runs the work the menu action posted, so the chosen screen is shown before the
        // activity is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static Callable<Boolean> hasPicture(final ImageView view) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getDrawable() != null;
            }
        };
    }

    public static Callable<Boolean> toastShown() {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // True once any toast has been shown in the test, so a test that has already seen
                // one toast will not wait for a second.
                return ShadowToast.getTextOfLatestToast() != null;
            }
        };
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 200 rounds with a 50 ms sleep each give the ten seconds, plus the time spent idling.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting");
    }

    public static void waitForRows(final RecyclerView list, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the count and a laid-out last row (height above zero) are required, so taps
                // land on real positions. count must be at least 1, or getChildAt(-1) returns null
                // and the call fails.
                return rows(list).getChildCount() == count && rows(list).getChildAt(count - 1).getHeight() > 0;
            }
        });
    }

    public static ViewGroup rows(RecyclerView list) {
        // The rows are taken from the list's first child, not from the list itself.
        return (ViewGroup) list.getChildAt(0);
    }

    /** A tap on row index, as the screen's touch events bring it, a while after any earlier tap. */
    public static void tapRow(RecyclerView list, int index) {
        // Advancing the clock one second first keeps this tap apart in time from any earlier one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = rows(list).getChildAt(index);
        float x = row.getLeft() + 1;
        // Touch coordinates are relative to the list, so the scroll offset is subtracted. The +1
        // puts the point just inside the row's top-left corner.
        float y = row.getTop() + 1 - list.getScrollY();
        long now = SystemClock.uptimeMillis();
        // Down and up carry the same timestamp, which makes a quick tap rather than a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of the type under root. */
    public static <T extends View> T find(View root, Class<T> type) {
        // Depth-first and pre-order, so root itself is checked first and then each child subtree
        // in order. Returns null when nothing matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
