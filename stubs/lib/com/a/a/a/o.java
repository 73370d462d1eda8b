package com.a.a.a;

import com.a.a.p;
import com.a.a.u;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * Stand-in for Volley's StringRequest under its obfuscated name, handing on to Volley. l() is
 * getParams(): the form fields of a POST.
 */
public class o extends StringRequest {

    public o(int method, String url, final p.b<String> listener, final p.a errorListener) {
        super(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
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
