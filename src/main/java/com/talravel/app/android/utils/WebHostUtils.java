package com.talravel.app.android.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Keeps a web view that carries the app's JavaScript bridge on the app's own host.
 */
public class WebHostUtils {
    /**
     * For a link the page follows: when url is not on homeHost (the host of the page the screen
     * loaded), hands it to another app (ACTION_VIEW) and returns true, so the web view must not
     * load it; on homeHost returns false.
     */
    public static boolean openOutside(Context context, String url, String homeHost) {
        String host = Uri.parse(url).getHost();
        if (host != null && host.equalsIgnoreCase(homeHost)) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }
}
