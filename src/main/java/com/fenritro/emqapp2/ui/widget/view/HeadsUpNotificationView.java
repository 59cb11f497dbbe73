/*
 * Shows a message banner in its own panel window at the top of the screen. Every static factory
 * funnels into the four-argument make, which inflates the layout, colors it for error or
 * highlight, optionally adds a status-bar margin, hides the content and adds the view to the
 * window. show or showWithAction must follow to reveal it, wire the close targets and post removal
 * after five seconds; dismiss removes the view and runs an optional callback.
 */
package com.fenritro.emqapp2.ui.widget.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.utils.AppUtils;
import app.ui.ratechange.HeadsUpActionClickListener;
import app.ui.ratechange.HeadsUpActionTapListener;
import app.ui.ratechange.HeadsUpCloseClickListener;
import app.ui.ratechange.HeadsUpDismissClickListener;
import app.ui.ratechange.HeadsUpDismissRunnable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;

import java.util.Random;

/**
 * heads up notification.
 */
public class HeadsUpNotificationView extends LinearLayout {

    /**
     * Static, so each make call replaces it with the window manager of the newest banner, and
     * dismiss removes views through it.
     */
    public static WindowManager windowManager;
    @BindView(R.id.headsup_notification_tv_msg)
    public TextView msgTv;
    @BindView(R.id.headsup_notification_btn_close)
    public View closeBtn;
    @BindView(R.id.headsup_notification_layout_close)
    public View closeLayout;
    @BindView(R.id.headsup_notification_layout)
    public LinearLayout container;

    public HeadsUpNotificationView(Context context, AttributeSet cs) {
        super(context, cs);
    }

    /**
     * This and the other one-line factories below differ only in the error color and status-bar
     * margin they pass to the four-argument make.
     */
    public static HeadsUpNotificationView make(Context context, String msg) {
        return make(context, msg, false, true);
    }

    public static HeadsUpNotificationView create(Context context, String msg) {
        return make(context, msg, false, true);
    }

    public static HeadsUpNotificationView create(Context context, String msg, boolean isError, boolean applyTopPadding) {
        return make(context, msg, isError, applyTopPadding);
    }

    public static HeadsUpNotificationView makeText(Context context, String msg) {
        return make(context, msg, false, true);
    }

    public static HeadsUpNotificationView makeTextWithFlags(Context context, String msg, boolean isError, boolean applyTopPadding) {
        return make(context, msg, isError, applyTopPadding);
    }

    public static HeadsUpNotificationView makeCustom(Context context, String msg, boolean isError, boolean applyTopPadding) {
        return make(context, msg, isError, applyTopPadding);
    }

    public static HeadsUpNotificationView makeWithOptions(Context context, String msg, boolean isError, boolean applyTopPadding) {
        return make(context, msg, isError, applyTopPadding);
    }

    public static HeadsUpNotificationView makeError(Context context, String msg) {
        return make(context, msg, true, true);
    }

    public static HeadsUpNotificationView showErrorNoMargin(Context context, String msg) {
        return make(context, msg, true, false);
    }

    /**
     * Inflates a new view and adds it to the window with its content hidden. Callers must follow
     * with show or showWithAction to reveal it and schedule its removal.
     */
    public static HeadsUpNotificationView make(Context context, String msg,
                                           boolean isError, boolean applyTopPadding) {
        // Inflating with no parent still runs onFinishInflate, so the bound fields used below are
        // filled; the layout's root must be this class or the cast fails.
        final HeadsUpNotificationView v = (HeadsUpNotificationView)
                LayoutInflater.from(context).inflate(R.layout.headsup_notification, null);
        v.setId((new Random()).nextInt());

        // Full width and content height, laid out against the whole screen; FLAG_NOT_FOCUSABLE
        // keeps key input with the window underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
                , WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT
        );

        // The platform toast animation is used for entering and leaving the screen.
        params.windowAnimations = android.R.style.Animation_Toast;
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        v.msgTv.setText(msg);
        v.container.setBackgroundResource(isError ?
                R.color.colorError : R.color.colorHighlight
        );
        // Since the window may extend under the status bar, a top margin of the bar's height keeps
        // the message below it.
        if (applyTopPadding) {
            final LinearLayout.LayoutParams lp =
                    (LinearLayout.LayoutParams) v.container.getLayoutParams();
            lp.topMargin = AppUtils.getStatusBarHeight();
            v.container.setLayoutParams(lp);
        }
        // Content stays hidden until show or showWithAction makes it visible.
        v.container.setVisibility(GONE);
        v.setContentDescription("floating_view");
        windowManager = (WindowManager) v.getContext().getSystemService(
                Context.WINDOW_SERVICE);
        windowManager.addView(v, params);
        return v;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);
    }

    /**
     * Callback handed to showWithAction and dismiss, run after the banner has been removed.
     */
    public interface HeadsUpActionListener {
        void onAction();
    }

    /**
     * Reveals the banner, gives both close targets listeners holding this view, and posts a
     * HeadsUpDismissRunnable after 5000 ms; new Handler() uses the calling thread's looper, so
     * call this on a thread that has one, such as the main thread.
     */
    public void show() {
        container.setVisibility(VISIBLE);

        closeBtn.setOnClickListener(new HeadsUpCloseClickListener(this));

        // Tap
        closeLayout.setOnClickListener(new HeadsUpDismissClickListener(this));

        final Handler h = new Handler();
        final int delayMs = 5000;
        h.postDelayed(new HeadsUpDismissRunnable(this), delayMs);
    }

    /**
     * Same as show, but every dismissal path is given the callback.
     */
    public void showWithAction(final HeadsUpActionListener callback) {
        container.setVisibility(VISIBLE);

        closeBtn.setOnClickListener(new HeadsUpActionClickListener(this, callback));

        // Tap
        closeLayout.setOnClickListener(new HeadsUpActionTapListener(this, callback));

        final Handler h = new Handler();
        final int delayMs = 5000;
        // Unlike show, the timed path calls dismiss directly, so the callback runs here too unless
        // the banner is already detached.
        h.postDelayed(() -> dismiss(callback), delayMs);
    }

    public final void dismiss(HeadsUpActionListener callback) {
        // A tap and the timer can both reach here; returning when detached keeps removeView, which
        // throws for a view not in the window, from running twice and skips the callback.
        if (!isAttachedToWindow()) {
            return;
        }

        windowManager.removeView(this);

        if (callback != null)
            callback.onAction();
    }

}
