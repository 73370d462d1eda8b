/*
 * Checks what HomePlanActivity's no_record text shows when a request cannot go out, and what
 * ServiceCaller's JSON object and array requests store on the server. The offline test empties the
 * connectivity shadow's active network before the screen is built. The other two tests go through
 * the backend server, and waitFor idles the looper until the replies or the error appear.
 */
package com.welnovo.lic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welnovo.lic.aminvestment.R;
import com.welnovo.lic.callback.ResponseCallback;
import com.welnovo.lic.config.ApiEndpoints;
import com.welnovo.lic.home.HomePlanActivity;
import com.welnovo.lic.network.ServiceCaller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What a screen shows when ServiceCaller can't reach the server, and what its JSON requests send.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceCallerTest extends Screens {

    /**
     * Builds the plans screen with id 1 and name Term Plans extras and returns its no_record view,
     * where the test reads any failure text.
     */
    private TextView openPlans() {
        Intent intent = new Intent().putExtra("id", "1").putExtra("name", "Term Plans");
        return (TextView) Robolectric.buildActivity(HomePlanActivity.class, intent).setup().get().findViewById(R.id.no_record);
    }

    @Test
    public void offlineTheScreenShowsTheNoInternetText() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the device is made offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        TextView noRecord = openPlans();
        // The no-internet text is checked right after setup, with no wait.
        assertEquals(View.VISIBLE, noRecord.getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_internet_try), noRecord.getText().toString());
    }

    @Test
    public void jsonObjectAndArrayRequestsSendTheirParams() throws Exception {
        // Filled by the callback when waitFor idles the main looper.
        final List<String> replies = new ArrayList<String>();
        ResponseCallback listener = new ResponseCallback() {
            @Override
            public void onResponse(Bundle result) {
                replies.add(result.getString("Response"));
            }
        };
        Map<String, String> params = new HashMap<String, String>();
        // Both requests send the same six fields, each set to "1".
        for (String field : new String[]{"name", "email", "mobile", "plan_id", "what", "app_id"}) {
            params.put(field, "1");
        }
        Context app = RuntimeEnvironment.getApplication();
        // The two callers differ only in their tag and their request type.
        new ServiceCaller(app, listener, ApiEndpoints.interestDataUrl, params, "tag_object", ApiEndpoints.methodPost, ApiEndpoints.typeJsonObject).execute(null);
        new ServiceCaller(app, listener, ApiEndpoints.interestDataUrl, params, "tag_array", ApiEndpoints.methodPost, ApiEndpoints.typeJsonArray).execute(null);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return replies.size() == 2;
            }
        });
        // Each request should add one row to the interests table. If the count is wrong, the
        // failure message shows the collected replies.
        assertEquals(replies.toString(), 2, server.table("interests").size());
    }

    @Test
    public void withTheServerDownTheScreenShowsTheError() throws Exception {
        // With the server stopped, the request fails with a connection error rather than a reply.
        server.stop();
        final TextView noRecord = openPlans();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return noRecord.getVisibility() == View.VISIBLE;
            }
        });
        // The shown error text must name NoConnectionError; the text itself is the assertion
        // message so a mismatch shows it.
        assertTrue(noRecord.getText().toString(), noRecord.getText().toString().contains("NoConnectionError"));
    }
}
