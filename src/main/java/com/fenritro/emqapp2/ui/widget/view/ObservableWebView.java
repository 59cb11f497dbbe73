/*
 * Lets a single callback hear of every scroll position change, right after the WebView itself has
 * handled it. The callback can be set at any time, and setting null stops the reports.
 */
package com.fenritro.emqapp2.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports each scroll change to its callback.
 */
public class ObservableWebView extends WebView {
    public OnScrollChangeCallback onScrollChangeCallback;

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeCallback(OnScrollChangeCallback callback) {
        this.onScrollChangeCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeCallback != null) {
            // The arguments are reordered: WebView passes the new position first, while the
            // callback takes the old one first.
            onScrollChangeCallback.onScrollChange(oldl, oldt, l, t);
        }
    }

    public interface OnScrollChangeCallback {
        void onScrollChange(int oldScrollX, int oldScrollY, int scrollX, int scrollY);
    }
}
