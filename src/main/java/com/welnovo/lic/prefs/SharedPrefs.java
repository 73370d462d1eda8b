/*
 * Static string get and put on the private preferences file lic-prefs; getValue returns null for a
 * key never stored.
 */
package com.welnovo.lic.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

    public static String getValue(Context context,String key) {
        SharedPreferences sp = context.getSharedPreferences("lic-prefs", Context.MODE_PRIVATE);
        return sp.getString(key, null);
    }

    public static void putValue(Context context,String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("lic-prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread, and its boolean result is discarded.
        editor.commit();
    }

}
