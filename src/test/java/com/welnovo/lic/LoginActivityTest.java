/*
 * Drives the login screen under Robolectric against the backend server that the Screens base class
 * starts before each test. One test signs in through the shared signIn helper, then checks the
 * activity started next and every value copied into SharedPrefs, and checks that a second launch
 * skips the form. The other test types into the fields directly and checks each refusal.
 */
package com.welnovo.lic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.welnovo.lic.aminvestment.R;
import com.welnovo.lic.prefs.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends Screens {

    /**
     * Unlike Screens.signIn, this returns right after the click without waiting for the activity
     * to finish, so a refused attempt can still be inspected. Each call builds a fresh activity,
     * so a field error from an earlier call cannot carry over.
     */
    private LoginActivity typeAndSend(String mobile, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.input_mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.input_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void signInStoresTheUserAndOpensTheMainScreen() throws Exception {
        signIn("9876543210", "asha123");
        // The started intent is read from the application's shadow, because the activity that
        // signIn drove is local to that helper.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", SharedPrefs.getValue(RuntimeEnvironment.getApplication(), "user_id"));
        assertEquals("Asha Rao", SharedPrefs.getValue(RuntimeEnvironment.getApplication(), "user_name"));
        assertEquals("12 MG Road, Pune", SharedPrefs.getValue(RuntimeEnvironment.getApplication(), "addres"));
        assertEquals("images/user_asha.png", SharedPrefs.getValue(RuntimeEnvironment.getApplication(), "photo"));
        assertEquals("asha123", SharedPrefs.getValue(RuntimeEnvironment.getApplication(), "user_password"));

        // With a user already stored, a second launch must forward straight to MainActivity
        // without showing its form, which is why input_mobile is not found.
        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertNull(again.findViewById(R.id.input_mobile));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() throws Exception {
        LoginActivity activity = typeAndSend("", "asha123");
        assertEquals(activity.getString(R.string.enter_mobile_no), ((EditText) activity.findViewById(R.id.input_mobile)).getError().toString());
        activity = typeAndSend("9876543210", "");
        assertEquals(activity.getString(R.string.enter_password), ((EditText) activity.findViewById(R.id.input_password)).getError().toString());

        activity = typeAndSend("9876543210", "wrong");
        // A wrong password needs a reply from the server, so the toast is awaited on the looper.
        // The two empty-field errors above are read right after the click, with no wait.
        waitFor(toastShown());
        assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast());
        // A refused login must store no user_id and must leave the login screen open.
        assertNull(SharedPrefs.getValue(activity, "user_id"));
        assertFalse(activity.isFinishing());
    }
}
