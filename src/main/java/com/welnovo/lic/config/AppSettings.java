package com.welnovo.lic.config;

public class AppSettings {
    public static int maxCount = 5;
    public static boolean debugMode = false;

    public static boolean enabled = true;
}
