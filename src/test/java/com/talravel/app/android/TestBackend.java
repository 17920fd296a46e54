package com.talravel.app.android;

import com.talravel.app.android.app.AppConfig;
import com.talravel.app.android.http.URLs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;

import stubs.server.StubServer;

/**
 * Starts the backend stand-in (stubs/server) once for the test JVM and points the app at it the
 * way the start does: the app's own host switch to plain-http hosts, and the JVM's proxy
 * properties naming the stand-in's port. No address written in the code is called.
 */
public final class TestBackend {
    private static StubServer server;

    private TestBackend() {
    }

    public static synchronized StubServer start() throws IOException {
        deliverNetworkAnswersOnTheMainThread();
        // The host is a phone without the vendor's device-id service, which the analytics
        // library binds when it is there (the host would hand it an empty binder).
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.uodis.opendevice.OPENIDS_SERVICE");
        // ButterKnife ignores a second tap until the main thread has run once, in a flag shared by
        // the whole JVM: a test that ended right after a tap would leave the next test's taps ignored.
        setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // The activities of earlier tests in this JVM are never destroyed, and their subscriptions
        // stay on EventBus's default instance: an event of this test would reach them all, each
        // reloading its lists. This test gets an EventBus of its own.
        setStatic(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        // nor is anything handed on from one screen to the next yet
        com.talravel.app.android.utils.WeakDataHolder.getInstance().clearData();
        // The host is a phone with its storage mounted: the app keeps its caches there (a folder of
        // each test's own), not beside the process.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        if (server == null) {
            server = StubServer.start(0, new File(System.getProperty("stub.data", "../stubs/server/data")));
        }
        // each Robolectric sandbox (e.g. another graphics mode) has its own server: point the JVM at this one
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        URLs.setHost(AppConfig.PREVIEW_RELEASE_HOST);
        return server;
    }

    /** A new test starts with this JVM-wide static as a freshly started app has it. */
    private static void setStatic(Class<?> owner, String name, Object value) {
        try {
            java.lang.reflect.Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * On a device Retrofit hands its answers to the main thread; it tells a device by the VM's
     * name, which in this JVM is not "Dalvik". Its platform is chosen once, when its class loads:
     * load it under the device's name, then give the JVM its own name back (OkHttp, which reads
     * the name too, keeps the JVM's TLS).
     */
    private static void deliverNetworkAnswersOnTheMainThread() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, TestBackend.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
