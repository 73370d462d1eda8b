package com.welnovo.lic;

import static com.welnovo.lic.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import backend.BackendServer;

import com.welnovo.lic.aminvestment.R;
import com.welnovo.lic.prefs.SharedPrefs;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private LoginActivity signIn(String mobile, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.input_mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.input_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void signInStoresTheUserAndOpensTheMainScreen() throws Exception {
        final LoginActivity activity = signIn("9876543210", "asha123");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", SharedPrefs.getValue(activity, "user_id"));
        assertEquals("Asha Rao", SharedPrefs.getValue(activity, "user_name"));
        assertEquals("12 MG Road, Pune", SharedPrefs.getValue(activity, "addres"));
        assertEquals("images/user_asha.png", SharedPrefs.getValue(activity, "photo"));
        assertEquals("asha123", SharedPrefs.getValue(activity, "user_password"));
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheRepliesMessage() throws Exception {
        final LoginActivity activity = signIn("9876543210", "wrong");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast());
        assertNull(SharedPrefs.getValue(activity, "user_id"));
        assertTrue(!activity.isFinishing());
    }
}
