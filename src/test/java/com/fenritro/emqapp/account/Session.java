package com.fenritro.emqapp.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: clicks on views that wrap their listener, and the texts of the heads-up windows.
 */
public final class Session {

    private Session() {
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
