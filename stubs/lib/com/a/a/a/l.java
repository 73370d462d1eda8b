package com.a.a.a;

import com.a.a.p;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for Volley's JsonObjectRequest under its obfuscated name, handing on to Volley.
 * l() is getParams().
 */
public class l extends JsonObjectRequest {

    public l(int method, String url, JSONObject body, p.b<JSONObject> listener, p.a errorListener) {
        super(method, url, body, p.listener(listener), p.errorListener(errorListener));
    }

    protected Map<String, String> l() {
        return null;
    }

    @Override
    protected Map<String, String> getParams() {
        return l();
    }
}
