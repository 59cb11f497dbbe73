package com.fenritro.emqapp.account;

import static com.fenritro.emqapp.AppRun.find;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenritro.emqapp.AppRun;
import com.fenritro.emqapp.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Helpers of the account tests: the More tab, a row tapped by its label, the dialog on top. */
final class Screens {

    private Screens() {
    }

    /**
     * Registers and signs in; the quick sign-in offer the app shows after a password sign-in is
     * answered with Cancel (false) or OK (true, which opens the security settings).
     */
    static Activity signedIn(String phone, boolean quickSignIn) throws Exception {
        Activity tabs = AppRun.register(phone, "123456");
        String offer = tabs.getString(R.string.dialog_title_quick_login_enable);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View title = dialog.findViewById(R.id.dialog_two_button_tv_title);
            if (dialog.isShowing() && title != null && offer.equals(((TextView) title).getText().toString())) {
                AppRun.click(dialog.findViewById(quickSignIn ? R.id.dialog_two_button_btn_right : R.id.dialog_two_button_btn_left));
                return AppRun.settle(tabs);
            }
        }
        throw new AssertionError("no quick sign-in offer");
    }

    /** Taps the More tab of TabViewActivity and returns the activity on top once idle. */
    static Activity more(Activity tabs) {
        AppRun.click(tabs.findViewById(R.id.itemMore));
        return AppRun.settle(tabs);
    }

    /** Taps the nearest clickable view holding the text (string resource), and settles. */
    static Activity tap(Activity activity, int text) {
        if (find(activity.getWindow().getDecorView(), activity.getString(text)) == null) {
            scrollToEnd(activity, R.id.recycler_view);
        }
        return tap(activity, activity.getWindow().getDecorView(), activity.getString(text));
    }

    /** Scrolls the list with this id, if the screen has one, to its last row. */
    static void scrollToEnd(Activity activity, int id) {
        View list = activity.findViewById(id);
        if (list instanceof RecyclerView && list.isShown()) {
            ((RecyclerView) list).scrollToPosition(((RecyclerView) list).getAdapter().getItemCount() - 1);
            AppRun.settle(activity);
        }
    }

    /** Taps the nearest clickable view under root holding the text, and settles. */
    static Activity tap(Activity activity, View root, String text) {
        if (AppRun.find(root, text) == null) {
            throw new AssertionError("no \"" + text + "\" in " + AppRun.visibleTexts(activity));
        }
        AppRun.tap(root, text);
        return AppRun.settle(activity);
    }

    /** Pauses and resumes the activity as the system does around a screen opened over it. */
    static void pauseAndResume(Activity activity) {
        ReflectionHelpers.callInstanceMethod(activity, "performPause");
        ReflectionHelpers.callInstanceMethod(activity, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "test"));
    }

    /** Taps the row with this text in the list dialog on top. */
    static void pick(String text) {
        ListView list = Screens.dialog().findViewById(R.id.dialog_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text.equals(((TextView) row.findViewById(R.id.method_chooser_payout_tv_way)).getText().toString())) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no " + text + " in the list");
    }

    /** The dialog shown last, still showing. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog showing");
        }
        return dialog;
    }
}
