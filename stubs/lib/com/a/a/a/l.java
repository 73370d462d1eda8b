package com.a.a.a;

import com.a.a.p;
import com.a.a.u;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for Volley's JsonObjectRequest under its obfuscated name, handing on to Volley.
 * l() is getParams().
 */
public class l extends JsonObjectRequest {

    public l(int method, String url, JSONObject body, final p.b<JSONObject> listener, final p.a errorListener) {
        super(method, url, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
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
