package com.a.a.a;

import com.a.a.p;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.Map;

import org.json.JSONArray;

/**
 * Stand-in for Volley's JsonArrayRequest (GET) under its obfuscated name, handing on to Volley.
 * l() is getParams().
 */
public class k extends JsonArrayRequest {

    public k(String url, p.b<JSONArray> listener, p.a errorListener) {
        super(url, p.listener(listener), p.errorListener(errorListener));
    }

    protected Map<String, String> l() {
        return null;
    }

    @Override
    protected Map<String, String> getParams() {
        return l();
    }
}
