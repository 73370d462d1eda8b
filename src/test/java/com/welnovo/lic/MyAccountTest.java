/*
 * Checks the account screen, reached from the main menu after a real sign-in, against the rows of
 * the backend server's users table. Profile edits, a picked photo, the change-password checks and
 * a refusal from the server are each driven through the screen's buttons. Every test awaits a
 * toast before reading the server or SharedPrefs, since the reply arrives only after the looper
 * has been run.
 */
package com.welnovo.lic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import com.welnovo.lic.aminvestment.R;
import com.welnovo.lic.fragments.MyAccountFragment;
import com.welnovo.lic.prefs.SharedPrefs;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyAccountTest extends Screens {

    /**
     * The account screen reads the stored user, so sign-in must complete before the main screen
     * opens.
     */
    private MainActivity openAccount() throws Exception {
        signIn("9876543210", "asha123");
        return open(R.id.nav_my_account);
    }

    /**
     * Activity and Dialog share no findViewById supertype, so root is dispatched on its runtime
     * type; anything that is not an Activity is cast to Dialog and fails otherwise.
     */
    private static EditText field(Object root, int id) {
        return (EditText) (root instanceof Activity ? ((Activity) root).findViewById(id) : ((Dialog) root).findViewById(id));
    }

    /**
     * The first row of the users table. Tests read it only after awaiting the toast, so it
     * reflects what the app sent.
     */
    private Map<String, String> user() {
        return server.table("users").get(0);
    }

    @Test
    public void showsTheSignedInUserAndSendsAnEditedProfile() throws Exception {
        MainActivity activity = openAccount();
        EditText name = field(activity, R.id.edtName);
        assertEquals("Asha Rao", name.getText().toString());
        assertEquals("9876543210", field(activity, R.id.edtPhone).getText().toString());
        assertEquals("asha@example.com", field(activity, R.id.edtEmail).getText().toString());
        assertEquals("12 MG Road, Pune", field(activity, R.id.edtAddress).getText().toString());
        // The fields start read-only. imgEdit enables them, and a successful update disables them
        // again, as the end of this test checks.
        assertFalse(name.isEnabled());
        // The profile picture loads in the background, so the test waits until the view has a
        // drawable before editing.
        waitFor(hasPicture((ImageView) activity.findViewById(R.id.imgProfile)));

        activity.findViewById(R.id.imgEdit).performClick();
        assertTrue(name.isEnabled());
        name.setText("Asha R. Rao");
        activity.findViewById(R.id.btnUpdateAcc).performClick();
        waitFor(toastShown());
        assertEquals("Profile Update Succesfully", ShadowToast.getTextOfLatestToast());
        // Only the name was changed, so the address and the image path must reach the server
        // unchanged.
        assertEquals("Asha R. Rao", user().get("user_name"));
        assertEquals("12 MG Road, Pune", user().get("address"));
        assertEquals("images/user_asha.png", user().get("profile_image"));
        assertEquals("Asha R. Rao", SharedPrefs.getValue(activity, "user_name"));
        assertFalse(name.isEnabled());
    }

    @Test
    public void aPickedPhotoGoesWithTheUpdate() throws Exception {
        MainActivity activity = openAccount();
        File picture = File.createTempFile("pick", ".png");
        // A known image is copied into a temporary file so the picked URI points at a real,
        // readable file.
        Files.copy(Paths.get("stubs/server/images/user_ravi.png"), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        MyAccountFragment fragment = (MyAccountFragment) activity.getFragmentManager().findFragmentById(R.id.container);
        // The pick is delivered straight to the fragment as request code 100 with RESULT_OK, with
        // no real picker.
        fragment.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        activity.findViewById(R.id.btnUpdateAcc).performClick();
        waitFor(toastShown());
        String photo = user().get("profile_image");
        // The server stores the upload under a name beginning uploads/profile_1_, where 1 is the
        // user_id stored at sign-in.
        assertTrue(photo.startsWith("uploads/profile_1_"));
        // The uploaded file must exist on the server and not be empty.
        assertTrue(Files.size(server.file(photo)) > 0);
        assertEquals(photo, SharedPrefs.getValue(activity, "photo"));
    }

    @Test
    public void theChangePasswordFormIsCheckedThenTheNewPasswordIsStored() throws Exception {
        MainActivity activity = openAccount();
        activity.findViewById(R.id.btnChangePassword).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText old = field(dialog, R.id.edtOldPassword);
        EditText confirm = field(dialog, R.id.edtConfirmPassword);
        // With every field empty, the first error lands on the old password.
        dialog.findViewById(R.id.btnNext).performClick();
        assertEquals(activity.getString(R.string.enter_old_password), old.getError().toString());

        // This differs from the stored password only in letter case, and it is refused as a wrong
        // old password.
        old.setText("ASHA123");
        field(dialog, R.id.edtNewPassword).setText("asha789");
        confirm.setText("asha789");
        dialog.findViewById(R.id.btnNext).performClick();
        assertEquals(activity.getString(R.string.wrong_old_password), old.getError().toString());

        old.setText("asha123");
        // The confirmation differs from the new password by one character, so the error lands on
        // the confirm field and the server's password stays unchanged.
        confirm.setText("asha780");
        dialog.findViewById(R.id.btnNext).performClick();
        assertEquals(activity.getString(R.string.password_mismatch), confirm.getError().toString());
        assertEquals("asha123", user().get("password"));

        // With every check passing, the new password must reach both the server and SharedPrefs,
        // and the dialog must close.
        confirm.setText("asha789");
        dialog.findViewById(R.id.btnNext).performClick();
        waitFor(toastShown());
        assertEquals("Password Change Succesfully", ShadowToast.getTextOfLatestToast());
        assertEquals("asha789", user().get("password"));
        assertEquals("asha789", SharedPrefs.getValue(activity, "user_password"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aRefusedUpdateShowsTheRepliesMessage() throws Exception {
        MainActivity activity = openAccount();
        // Removing the table's only row makes the server refuse the update, and the toast must
        // show the message from its reply.
        server.table("users").remove(0);
        activity.findViewById(R.id.btnUpdateAcc).performClick();
        waitFor(toastShown());
        assertEquals("Unknown user", ShadowToast.getTextOfLatestToast());
    }
}
