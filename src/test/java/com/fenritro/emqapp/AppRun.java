package com.fenritro.emqapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.ui.tutorial.EntryActivity2;
import com.fenritro.emqapp2.ui.base.BaseWebViewActivity;
import com.fenritro.emqapp2.ui.widget.view.ObservableWebView;

import org.robolectric.Robolectric;

import rx.functions.Action0;
import rx.plugins.RxJavaHooks;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.auth.verification.VerificationActivity;
import com.fenritro.emqapp2.ui.tabview.TabViewActivity;
import com.fenritro.emqapp2.ui.tutorial.OobeActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import standin.AndroidKeyStoreProvider;
import standin.StandInServer;

/**
 * Runs the app as a phone would, under Robolectric: the stand-in server on loopback, the app's own
 * EmqApplication from the manifest, EntryActivity2 launched by the launcher, and every activity the
 * app starts launched in turn.
 */
public final class AppRun {

    public static StandInServer server;
    /** Every activity launched since the last launch(), oldest first. */
    public static final List<Activity> launched = new ArrayList<>();

    /** RxJava work scheduled off the main thread (the app's API calls) and not yet run, with when it was scheduled. */
    private static final Map<Action0, Long> working = new ConcurrentHashMap<>();

    static {
        RxJavaHooks.setOnScheduleAction(action -> {
            Action0 tracked = new Action0() {
                @Override
                public void call() {
                    try {
                        action.call();
                    } finally {
                        working.remove(this);
                    }
                }
            };
            working.put(tracked, System.currentTimeMillis());
            return tracked;
        });
    }

    private static final Duration FRAME = Duration.ofMillis(16);

    private AppRun() {
    }

    /** True while work scheduled in the last 30 seconds is still to finish on another thread. */
    private static boolean backgroundBusy() {
        long since = System.currentTimeMillis() - 30_000;
        return working.values().stream().anyMatch(scheduled -> scheduled > since);
    }

    /** Starts the stand-in server (once per JVM) and points the app's server setting at it. */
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
        launched.clear();
        launched.add(activity);
        return settle(activity);
    }

    /**
     * Lets the main looper and the network run until nothing changes, launching each activity the
     * current one starts, and returns the one on top (with no activity, only runs them).
     */
    public static Activity settle(Activity activity) {
        for (int quiet = 0, round = 0; quiet < 5 && round < 400; round++) {
            boolean busy = shadowOf(Looper.getMainLooper()).isIdle() == false || backgroundBusy();
            // a frame passes, as on a phone: a pending layout's barrier holds the answers posted behind it until then
            shadowOf(Looper.getMainLooper()).idleFor(FRAME);
            Intent next = activity == null ? null : shadowOf(activity).getNextStartedActivity();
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
            launched.add(controller.setup().get());
            return launched.get(launched.size() - 1);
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

    // ---------------------------------------------------------------------------------------------
    // Shared helpers: a registered customer and a signed-in session.

    /**
     * Registers the phone number as a new customer through the stand-in's registration calls
     * (/register, then /register/verify with the SMS code the stand-in sent), then signs in with it
     * through the app's screens. Returns TabViewActivity.
     */
    public static Activity register(String phone, String password) throws IOException {
        registerAtStandIn(phone, password);
        return signIn(phone, password);
    }

    /** Registers the phone number through the stand-in's registration calls only; returns the customer code. */
    public static String registerAtStandIn(String phone, String password) throws IOException {
        return registerAtStandIn(phone, phone, password);
    }

    /** The same with another primary mobile number (a "+852" one makes a Hong Kong sender). */
    public static String registerAtStandIn(String phone, String mobile, String password) throws IOException {
        startServer();
        JsonObject body = new JsonObject();
        body.addProperty("username", phone);
        body.addProperty("mobile_number", mobile);
        body.addProperty("password", password);
        JsonObject started = post("register", body);
        JsonObject verify = new JsonObject();
        verify.addProperty("id", started.get("id").getAsInt());
        verify.addProperty("code", server.lastCode(phone));
        return post("register/verify", verify).getAsJsonArray("customers").get(0).getAsJsonObject().get("code").getAsString();
    }

    /**
     * Starts the app, passes the OOBE if it shows, signs in on the sign-in screen and enters the SMS
     * code the stand-in issued on VerificationActivity. Returns the activity on top: TabViewActivity.
     */
    public static Activity signIn(String phone, String password) {
        Activity entry = toSignIn();
        ((EditText) entry.findViewById(R.id.usernameEditText)).setText(phone);
        ((EditText) entry.findViewById(R.id.passwordEditText)).setText(password);
        click(entry.findViewById(R.id.signInBtn));
        Activity top = await(entry, a -> a instanceof VerificationActivity);
        if (top instanceof VerificationActivity) {
            top = verify((VerificationActivity) top, server.lastCode(phone), entry);
            top = await(top, a -> a instanceof TabViewActivity || a instanceof BaseWebViewActivity);
        }
        return top instanceof BaseWebViewActivity ? agreeTerms(top) : top;
    }

    /**
     * On the terms page the app opens for a new terms version: the page ticks its agreement box
     * (through the JavaScript bridge, as the page's script does) and Next is tapped. Returns the
     * activity the page returns to.
     */
    public static Activity agreeTerms(Activity terms) {
        ObservableWebView page = terms.findViewById(R.id.observableWebView);
        ((BaseWebViewActivity.JsBridge) shadowOf(page).getJavascriptInterface("Android")).listenToEnableCheckBox("");
        click(terms.findViewById(R.id.nextBtn));
        Activity top = await(terms, a -> terms.isFinishing());
        Activity parent = launched.get(launched.indexOf(terms) - 1);
        return top == terms ? back(terms, parent) : top;
    }

    /**
     * Launches the app and passes the OOBE (Skip) and the rate tutorial after it (Back) when they
     * show; returns the sign-in screen's activity.
     */
    public static Activity toSignIn() {
        Activity top = await(launch(), AppRun::startedUp);
        if (top instanceof OobeActivity) {
            top = await(pastOobe(top), a -> a.findViewById(R.id.tutorial_pager) != null);
            top.onBackPressed();
            top = await(top, a -> a.findViewById(R.id.usernameEditText) != null);
        }
        return top;
    }

    /** Skips the OOBE and returns the entry screen it hands back to. */
    public static Activity pastOobe(Activity oobe) {
        oobe.findViewById(R.id.skipDesc).performClick();
        return await(back(oobe, launched.get(0)), AppRun::startedUp);
    }

    /** True once start-up has ended: on the OOBE, on the sign-in screen, or signed in. */
    public static boolean startedUp(Activity top) {
        View main = top.findViewById(R.id.tutorial_layout_main);
        return top instanceof OobeActivity || top instanceof TabViewActivity || main != null && main.isShown();
    }

    /** Settles again and again until the top activity is ready, for at most 20 seconds. */
    public static Activity await(Activity activity, java.util.function.Predicate<Activity> ready) {
        Activity top = settle(activity);
        for (long end = System.currentTimeMillis() + 20_000; !ready.test(top) && System.currentTimeMillis() < end; ) {
            sleep(50);
            top = settle(top);
        }
        return top;
    }

    /** Types the code on VerificationActivity, taps Verify and hands its result back to parent. */
    public static Activity verify(VerificationActivity verification, String code, Activity parent) {
        verification.codeView.setCode(code);
        click(verification.mLoadingProgressButton);
        Activity top = await(verification, a -> a != verification || a.isFinishing());
        return top == verification && verification.isFinishing() ? back(verification, parent) : top;
    }

    /** Clicks the view, or the first view inside it that has a click listener (LoadingProgressButton). */
    public static void click(View view) {
        if (view.hasOnClickListeners() || !(view instanceof ViewGroup)) {
            view.performClick();
            return;
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (child.hasOnClickListeners() || child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 0) {
                click(child);
                return;
            }
        }
        view.performClick();
    }

    /** The shown text view under view with the text, or holding what follows a leading "*"; null when none. */
    public static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        String shown = view instanceof TextView ? ((TextView) view).getText().toString().trim() : null;
        if (shown != null && (text.equals(shown) || text.startsWith("*") && shown.contains(text.substring(1)))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the shown text under root, through the nearest view at or above it with a click listener. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on the screen");
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** A finger's tap at the view's centre, scrolled into sight and delivered through its window as a person's would be. */
    public static void touch(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(FRAME); // a frame lays out what just changed
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the field and types the text key by key into what then has the focus, as on a hardware keyboard. */
    public static void typeKeys(View field, String text) {
        touch(field);
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
            field.getRootView().dispatchKeyEvent(key);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags across the pattern lock's dots (row * 3 + column) and lifts the finger. */
    public static void draw(PatternLockView view, int... dots) {
        float cell = view.getWidth() / 3f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i <= dots.length; i++) {
            int dot = dots[Math.min(i, dots.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, (dot % 3 + 0.5f) * cell, (dot / 3 + 0.5f) * view.getHeight() / 3f, 0));
        }
    }

    /** Delivers a finished child's result to the activity that started it, and settles. */
    public static Activity back(Activity child, Activity parent) {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        return settle(parent);
    }

    /** Posts a JSON body to the stand-in and returns its JSON answer. */
    public static JsonObject post(String path, JsonObject body) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        boolean good = http.getResponseCode() < 400;
        try (InputStreamReader in = new InputStreamReader(good ? http.getInputStream() : http.getErrorStream(), StandardCharsets.UTF_8)) {
            JsonObject answer = JsonParser.parseReader(in).getAsJsonObject();
            if (!good) {
                throw new IOException(path + ": " + answer);
            }
            return answer;
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
