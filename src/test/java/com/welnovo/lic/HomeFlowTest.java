/*
 * Robolectric tests that walk the home flow from MainActivity's category list through a category's
 * plans and a plan's detail to the apply form. Each test checks what a screen shows and the Intent
 * extras it hands to the next. The waiting, row and tap helpers and the server with its tables
 * come from Screens. Each screen is started on its own with the extras the previous one sent.
 */
package com.welnovo.lic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnovo.lic.aminvestment.R;
import com.welnovo.lic.home.ApplyFormActivity;
import com.welnovo.lic.home.HomeDetailActivity;
import com.welnovo.lic.home.HomePlanActivity;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Categories, a category's plans, a plan's detail and the apply form.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFlowTest extends Screens {

    /**
     * Reads the text of a TextView found by id inside one row or window.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void categoriesAreListedWithBannersAndATapOpensTheirPlans() throws Exception {
        // MainActivity shows HomeFragment first, so its recycler_view is the category list.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        waitForRows(list, 3);
        assertEquals("Term Plans", text(rows(list).getChildAt(0), R.id.name));
        // Waits until the first row's banner holds a picture, since the picture may arrive after
        // the row text.
        waitFor(hasPicture((ImageView) rows(list).getChildAt(0).findViewById(R.id.banner)));

        tapRow(list, 1);
        // Robolectric only records a started activity, so the test reads the recorded Intent
        // instead of a new screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomePlanActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("id"));
        assertEquals("Endowment Plans", next.getStringExtra("name"));
    }

    @Test
    public void aCategoryListsItsPlansAndATapOpensTheDetail() throws Exception {
        Intent intent = new Intent().putExtra("id", "2").putExtra("name", "Endowment Plans");
        HomePlanActivity activity = Robolectric.buildActivity(HomePlanActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        waitForRows(list, 2);
        assertEquals("Endowment Classic", text(rows(list).getChildAt(0), R.id.name));
        assertEquals("E-201", text(rows(list).getChildAt(0), R.id.plan));

        tapRow(list, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeDetailActivity.class.getName(), next.getComponent().getClassName());
        // The plan id arrives as text in the detail's extras, though PlanItem keeps it as an int.
        assertEquals("202", next.getStringExtra("plan_id"));
        assertEquals("Endowment Saver", next.getStringExtra("name"));
        assertTrue(next.getStringExtra("desc").contains("whole-term cover"));
    }

    @Test
    public void theDetailShowsThePlanAndItsApplyButtonOpensTheForm() {
        Intent intent = new Intent().putExtra("plan_id", "202").putExtra("name", "Endowment Saver")
                .putExtra("desc", "<p><b>Endowment Saver</b>: limited premium</p>");
        HomeDetailActivity activity = Robolectric.buildActivity(HomeDetailActivity.class, intent).setup().get();
        // The HTML tags are dropped when the description is shown, and trim removes the line
        // breaks the paragraph leaves.
        assertEquals("Endowment Saver: limited premium", ((TextView) activity.findViewById(R.id.tvData)).getText().toString().trim());
        // The screen's Button is located by type rather than by id.
        find(activity.findViewById(android.R.id.content), Button.class).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyFormActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("202", next.getStringExtra("plan_id"));
        assertEquals("p", next.getStringExtra("what"));
    }

    @Test
    public void theApplyFormMarksEmptyFieldsThenSendsAndCloses() throws Exception {
        Intent intent = new Intent().putExtra("plan_id", "202").putExtra("what", "p");
        final ApplyFormActivity activity = Robolectric.buildActivity(ApplyFormActivity.class, intent).setup().get();
        EditText name = (EditText) activity.findViewById(R.id.input_name);
        EditText email = (EditText) activity.findViewById(R.id.input_email);
        EditText number = (EditText) activity.findViewById(R.id.input_number);
        // Only the email is filled, so the first click must mark the name and number and send
        // nothing.
        email.setText("neha@example.com");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("Enter Valid Name", name.getError().toString());
        assertEquals("Enter Valid Number", number.getError().toString());
        assertNull(email.getError());
        // No record reaches the server's interests table while fields are missing.
        assertTrue(server.table("interests").isEmpty());

        name.setText("Neha Joshi");
        number.setText("9000000001");
        activity.findViewById(R.id.btn_login).performClick();
        // Checked straight after the click, before any reply, so it shows the button is off while
        // sending.
        assertFalse(activity.findViewById(R.id.btn_login).isEnabled());
        // The activity finishes once the server accepts, so the test waits for isFinishing before
        // reading the toast and the stored row.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals("Thank you, our advisor will contact you soon.", ShadowToast.getTextOfLatestToast());
        Map<String, String> interest = server.table("interests").get(0);
        assertEquals("Neha Joshi", interest.get("name"));
        assertEquals("9000000001", interest.get("mobile"));
        assertEquals("202", interest.get("plan_id"));
        assertEquals("p", interest.get("what"));
    }
}
