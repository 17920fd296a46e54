package com.talravel.app.android.app;

/**
 * The video proxy the players ask for a url to play (AppManager.proxy). No caching proxy server
 * is in the build, so the player streams the url itself.
 */
public class VideoCacheProxy {
    public String getProxyUrl(String url) {
        return url;
    }
}
