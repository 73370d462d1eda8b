package com.a.a.a;

import com.a.a.p;
import com.a.a.u;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.Map;

import org.json.JSONArray;

/**
 * Stand-in for Volley's JsonArrayRequest (GET) under its obfuscated name, handing on to Volley.
 * l() is getParams().
 */
public class k extends JsonArrayRequest {

    public k(String url, final p.b<JSONArray> listener, final p.a errorListener) {
        super(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                listener.a(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.a(new u(error));
            }
        });
    }

    protected Map<String, String> l() {
        return null;
    }

    @Override
    protected Map<String, String> getParams() {
        return l();
    }
}
