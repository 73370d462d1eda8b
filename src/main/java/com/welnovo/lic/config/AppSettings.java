/*
 * Global static settings: an app id number and debug and enabled switches, all mutable at runtime.
 */
package com.welnovo.lic.config;

public class AppSettings {
    public static int appId = 5;
    public static boolean debugMode = false;

    public static boolean enabled = true;
}
