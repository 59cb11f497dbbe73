package com.fenritro.emqapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.ui.tutorial.EntryActivity2;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import standin.AndroidKeyStoreProvider;
import standin.StandInServer;

/**
 * Runs the app as a phone would, under Robolectric: the stand-in server on loopback, the app's own
 * EmqApplication from the manifest, EntryActivity2 launched by the launcher, and every activity the
 * app starts launched in turn.
 */
public final class AppRun {

    public static StandInServer server;

    private AppRun() {
    }

    /** Starts the stand-in server (once per JVM) and points the app's test-mode URL at it. */
    public static StandInServer startServer() throws IOException {
        AndroidKeyStoreProvider.install();
        if (server == null) {
            server = new StandInServer();
            System.setProperty(EmqApplication.PROPERTY_API_URL, server.start());
        }
        return server;
    }

    /** Launches EntryActivity2 as the launcher does and returns the activity on top once idle. */
    public static Activity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.fenritro.emqapp", EntryActivity2.class.getName());
        Activity activity = Robolectric.buildActivity(EntryActivity2.class, launcher).setup().get();
        return settle(activity);
    }

    /**
     * Lets the main looper and the network run until nothing changes, launching each activity the
     * current one starts, and returns the one on top.
     */
    public static Activity settle(Activity activity) {
        for (int quiet = 0, round = 0; quiet < 5 && round < 400; round++) {
            boolean busy = shadowOf(Looper.getMainLooper()).isIdle() == false;
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = start(next);
                quiet = 0;
                continue;
            }
            quiet = busy ? 0 : quiet + 1;
            sleep(20);
        }
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts a person sees on the activity's screen, top to bottom. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            } else if (((TextView) view).getHint() != null) {
                texts.add("[" + ((TextView) view).getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        int width = decor.getWidth() > 0 ? decor.getWidth() : 1080;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 1920;
        if (decor.getWidth() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
