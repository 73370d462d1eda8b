package com.a.a.a;

import com.a.a.p;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for Volley's JsonArrayRequest (GET, or a method with a JSON body) under its obfuscated name, handing on to Volley.
 * l() is getParams().
 */
public class k extends JsonArrayRequest {

    public k(String url, p.b<JSONArray> listener, p.a errorListener) {
        super(url, p.listener(listener), p.errorListener(errorListener));
    }

    public k(int method, String url, JSONObject body, p.b<JSONArray> listener, p.a errorListener) {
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
