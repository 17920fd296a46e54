package com.talravel.app.android;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The program's start on its host (README): starts the backend stand-in, points the app at it,
 * sends the launcher intent, lets the splash finish (agreeing to the privacy statement on a first
 * run, as the user does), prints the visible texts of the screen it reaches and saves its picture
 * as target/start-screen.png. Run by name (mvn -pl app surefire:test -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        TestBackend.start();
        AppDriver.grantPermissions();
        Activity screen = AppDriver.launch();
        AppDriver.settle(2500);
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            AppDriver.tap(privacy.findViewById(R.id.btn_agree));
        }
        // the splash hands on to the banner or the main screen; the banner hands on to the main screen
        for (Activity next; !screen.getClass().getSimpleName().equals("MainActivity")
                && (next = AppDriver.follow(screen)) != null; ) {
            screen = next;
            AppDriver.settle(4000);
        }
        System.out.println("screen: " + screen.getClass().getName());
        for (String text : AppDriver.visibleTexts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        File picture = new File("target/start-screen.png");
        AppDriver.savePicture(screen, picture);
        System.out.println("picture: " + picture.getAbsolutePath());
    }
}
