package com.a.a;

/**
 * Stand-in for Volley's Response under its obfuscated name: b is Response.Listener, a
 * Response.ErrorListener.
 */
public class p {

    public interface b<T> {
        void a(T response);
    }

    public interface a {
        void a(u error);
    }
}
