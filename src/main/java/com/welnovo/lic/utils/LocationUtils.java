/*
 * Pulls the "msg" field out of a JSON reply for display.
 */
package com.welnovo.lic.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationUtils {

    /**
     * The reply's "msg" text, or null when it has none or isn't JSON.
     */
    public static String getLocalizedMessage(String json, Context context) {
        try {
            // optString gives the null fallback when the key is absent.
            return new JSONObject(json).optString("msg", null);
        } catch (JSONException e) {
            return null;
        }
    }
}
