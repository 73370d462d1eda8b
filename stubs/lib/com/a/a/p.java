package com.a.a;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Stand-in for Volley's Response under its obfuscated name: b is Response.Listener, a
 * Response.ErrorListener. listener and errorListener hand Volley's callbacks on to them.
 */
public class p {

    public interface b<T> {
        void a(T response);
    }

    public interface a {
        void a(u error);
    }

    public static <T> Response.Listener<T> listener(final b<T> listener) {
        return new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                listener.a(response);
            }
        };
    }

    public static Response.ErrorListener errorListener(final a errorListener) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.a(new u(error));
            }
        };
    }
}
