package com.google.firebase.iid;

import java.util.UUID;

/**
 * Plain stand-in for Firebase's push-token service, which can't be had here: one generated token
 * per install.
 */
public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }
}
