package com.telrovel.hdvideoapp;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.valnevia.ccmvideoplayer";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 40;
    public static final String VERSION_NAME = "5.3";
    public static final String server_url = "https://api.example/gospelvideo_api/";
}
