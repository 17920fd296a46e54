package com.talravel.app.android;

import com.talravel.app.android.app.AppConfig;
import com.talravel.app.android.http.URLs;

import java.io.File;
import java.io.IOException;

import stubs.server.StubServer;

/**
 * Starts the backend stand-in (stubs/server) once for the test JVM and points the app at it the
 * way PLAN decision 8 says: the app's own host switch to plain-http hosts, and the JVM's proxy
 * properties naming the stand-in's port. No address written in the code is called.
 */
public final class TestBackend {
    private static StubServer server;

    private TestBackend() {
    }

    public static synchronized StubServer start() throws IOException {
        if (server == null) {
            server = StubServer.start(0, new File(System.getProperty("stub.data", "../stubs/server/data")));
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        URLs.setHost(AppConfig.PREVIEW_RELEASE_HOST);
        return server;
    }
}
