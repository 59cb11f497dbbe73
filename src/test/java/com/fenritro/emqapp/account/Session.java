package com.fenritro.emqapp.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenritro.emqapp.AppRun;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.in.UserResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.util.SharePrefsUtil;

/**
 * Test helper: a customer registered at the stand-in and signed in as the app does after its
 * verification step (EmqApplication.onLoginSuccess), and the texts of the heads-up windows.
 */
public final class Session {

    private Session() {
    }

    /** Registers phone (a Taiwan number) at the stand-in and signs the app in; returns the customer code. */
    static String signedIn(String phone) throws Exception {
        AppRun.startServer();
        JsonObject registration = new JsonObject();
        registration.addProperty("username", phone);
        registration.addProperty("type", "TWN");
        JsonObject started = AppRun.post("register", registration);
        JsonObject verify = new JsonObject();
        verify.addProperty("id", started.get("id").getAsInt());
        verify.addProperty("code", AppRun.server.lastCode(phone));
        UserResult result = new Gson().fromJson(AppRun.post("register/verify", verify), UserResult.class);
        EmqApplication.instance.onLoginSuccess(phone, result);
        SharePrefsUtil.getInstance(EmqApplication.instance).setPayinCountryCode("TWN");
        return result.customers.get(0).code;
    }

    /** Clicks the first view at or under view that has a click listener (buttons that wrap a ripple layout). */
    static void click(View view) {
        View target = clickable(view);
        if (target == null) {
            throw new AssertionError("nothing clickable in " + view);
        }
        target.performClick();
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of every window's views (heads-up notifications are windows of their own). */
    public static List<String> windowTexts() throws Exception {
        List<String> texts = new ArrayList<>();
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Method rootView = global.getMethod("getRootView", String.class);
        for (String name : (String[]) global.getMethod("getViewRootNames").invoke(instance)) {
            collect((View) rootView.invoke(instance, name), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
