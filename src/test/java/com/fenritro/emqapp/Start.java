package com.fenritro.emqapp;

import android.app.Activity;

import com.fenritro.emqapp2.EmqApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start (README): starts the app as a phone would and shows what its screen shows.
 * Run by `mvn -B test -Pstart`, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = EmqApplication.class)
public class Start {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
        System.out.println("Stand-in server: " + AppRun.server.url());
    }

    @Test
    public void start() throws Exception {
        Activity screen = AppRun.launch();
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : AppRun.visibleTexts(screen)) {
            System.out.println("  " + text);
        }
        File png = AppRun.screenshot(screen, new File("target/start.png"));
        System.out.println("Picture: " + png.getPath());
    }
}
