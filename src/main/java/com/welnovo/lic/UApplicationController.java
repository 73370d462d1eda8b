/*
 * Keeps a static reference to the running Application and one Volley RequestQueue that every
 * request shares, created on first use.
 */
package com.welnovo.lic;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The Application: holds the app's one Volley RequestQueue, which ServiceCaller adds to.
 */
public class UApplicationController extends Application {

    private static UApplicationController instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only here, so getInstance returns null until the application has been created.
        instance = this;
    }

    public static synchronized UApplicationController getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        // The tag groups requests so the queue can cancel them together.
        request.setTag(tag);
        requestQueue.add(request);
    }
}
