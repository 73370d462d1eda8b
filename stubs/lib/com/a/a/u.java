package com.a.a;

/**
 * Stand-in for Volley's VolleyError under its obfuscated name, carrying the error Volley gave.
 */
public class u extends Exception {

    public u(Throwable cause) {
        super(cause);
    }
}
