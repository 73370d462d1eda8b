package com.a.a.a;

import com.a.a.p;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * Stand-in for Volley's StringRequest under its obfuscated name, handing on to Volley. l() is
 * getParams(): the form fields of a POST.
 */
public class o extends StringRequest {

    public o(int method, String url, p.b<String> listener, p.a errorListener) {
        super(method, url, p.listener(listener), p.errorListener(errorListener));
    }

    protected Map<String, String> l() {
        return null;
    }

    @Override
    protected Map<String, String> getParams() {
        return l();
    }
}
