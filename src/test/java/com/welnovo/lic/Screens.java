package com.welnovo.lic;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import backend.BackendServer;

import java.nio.file.Paths;
import java.util.concurrent.Callable;

/**
 * What the tests share: the backend stand-in on port 80 (the app's host names point here through
 * stubs/hosts), a bounded wait on the main looper, and a finger's tap on a list row.
 */
public class Screens {

    public static BackendServer startServer() throws Exception {
        return BackendServer.start(Paths.get("stubs/server"), 80);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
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
                return rows(list).getChildCount() == count && rows(list).getChildAt(count - 1).getHeight() > 0;
            }
        });
    }

    public static ViewGroup rows(RecyclerView list) {
        return (ViewGroup) list.getChildAt(0);
    }

    /** A tap on row index, as the screen's touch events bring it. */
    public static void tapRow(RecyclerView list, int index) {
        View row = rows(list).getChildAt(index);
        float x = row.getLeft() + 1;
        float y = row.getTop() + 1 - list.getScrollY();
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of the type under root. */
    public static <T extends View> T find(View root, Class<T> type) {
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
