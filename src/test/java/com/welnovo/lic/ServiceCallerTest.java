package com.welnovo.lic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.welnovo.lic.aminvestment.R;
import com.welnovo.lic.home.HomePlanActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What a screen shows when ServiceCaller can't reach the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceCallerTest extends Screens {

    private TextView openPlans() {
        Intent intent = new Intent().putExtra("id", "1").putExtra("name", "Term Plans");
        return (TextView) Robolectric.buildActivity(HomePlanActivity.class, intent).setup().get().findViewById(R.id.no_record);
    }

    @Test
    public void offlineTheScreenShowsTheNoInternetText() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        TextView noRecord = openPlans();
        assertEquals(View.VISIBLE, noRecord.getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_internet_try), noRecord.getText().toString());
    }

    @Test
    public void withTheServerDownTheScreenShowsTheError() throws Exception {
        server.stop();
        final TextView noRecord = openPlans();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return noRecord.getVisibility() == View.VISIBLE;
            }
        });
        assertTrue(noRecord.getText().toString(), noRecord.getText().toString().contains("NoConnectionError"));
    }
}
