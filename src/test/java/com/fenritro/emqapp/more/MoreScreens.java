package com.fenritro.emqapp.more;

import static com.fenritro.emqapp.AppRun.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenritro.emqapp.AppRun;
import com.fenritro.emqapp.R;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.function.Consumer;

/** Helpers of the More-tab tests: open the More tab and tap a row by its label. */
final class MoreScreens {

    private MoreScreens() {
    }

    /**
     * Registers the number, signs in through the screens and answers the quick sign-in offer the
     * tab screen shows after a password sign-in with Cancel; returns TabViewActivity.
     */
    static Activity signedIn(String phone) throws IOException {
        return signedIn(phone, customer -> { });
    }

    /** As signedIn(phone), with the back office changing the new customer before the sign-in. */
    static Activity signedIn(String phone, Consumer<JsonObject> backOffice) throws IOException {
        AppRun.registerAtStandIn(phone, "123456");
        backOffice.accept(AppRun.server.customerByUsername(phone));
        Activity tabs = AppRun.signIn(phone, "123456");
        String title = tabs.getString(R.string.dialog_title_quick_login_enable);
        tabs = AppRun.await(tabs, a -> showing(title) != null);
        AppRun.tap(showing(title).getWindow().getDecorView(), tabs.getString(R.string.button_text_cancel));
        return AppRun.settle(tabs);
    }

    /** The dialog on the screen that shows the text, or null. */
    static Dialog showing(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Taps the More tab of TabViewActivity and returns the activity on top once idle. */
    static Activity more(Activity tabs) {
        return tab(tabs, R.id.itemMore);
    }

    /** Taps a bottom tab (its card takes the click) and settles. */
    static Activity tab(Activity tabs, int item) {
        tabs.findViewById(item).findViewById(R.id.cardview).performClick();
        return AppRun.settle(tabs);
    }

    /** Taps the nearest clickable view holding the text, and settles. */
    static Activity tap(Activity activity, String text) {
        Activity top = AppRun.await(activity, a -> find(shown(a, text), text) != null);
        if (find(top.getWindow().getDecorView(), text) == null) {
            throw new AssertionError("no \"" + text + "\" in " + AppRun.visibleTexts(top));
        }
        AppRun.tap(top.getWindow().getDecorView(), text);
        return AppRun.settle(top);
    }

    /** The window's root, with the More page's grid scrolled when the text is not on the screen. */
    private static View shown(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        if (find(root, text) == null && grid != null && grid.getChildCount() > 0) {
            // a person scrolls down a screenful at a time, and back to the top at the end
            grid.scrollBy(0, grid.canScrollVertically(1) ? grid.getHeight() : -100 * grid.getHeight());
        }
        return root;
    }

    /** Taps the nearest clickable view whose text holds the part, and settles. */
    static Activity tapContaining(Activity activity, String part) {
        Activity top = AppRun.await(activity, a -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // lets a frame lay the lists out
            boolean found = find(a.getWindow().getDecorView(), "*" + part) != null;
            if (!found) {
                scroll(a.getWindow().getDecorView()); // a person scrolls the lists down
            }
            return found;
        });
        if (find(top.getWindow().getDecorView(), "*" + part) == null) {
            throw new AssertionError("no \"" + part + "\" in " + AppRun.visibleTexts(top));
        }
        AppRun.tap(top.getWindow().getDecorView(), "*" + part);
        return AppRun.settle(top);
    }

    private static void scroll(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView list = (RecyclerView) view;
            list.scrollBy(0, list.canScrollVertically(1) ? list.getHeight() / 2 : -100 * list.getHeight());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scroll(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
