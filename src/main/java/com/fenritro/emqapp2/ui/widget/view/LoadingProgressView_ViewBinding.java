/*
 * Fills and clears LoadingProgressView's text and spinner fields; that view binds in its
 * constructor against its freshly inflated layout.
 */
package com.fenritro.emqapp2.ui.widget.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritro.emqapp.R;

public class LoadingProgressView_ViewBinding implements Unbinder {
    public LoadingProgressView target;

    public LoadingProgressView_ViewBinding(LoadingProgressView loadingProgressView,View view) {
        this.target = loadingProgressView;
        // A missing id, or a view that is not a TextView or ProgressBar, throws at once with the
        // quoted field name.
        loadingProgressView.mText = Utils.castView(Utils.findRequiredView(view,R.id.text,"field 'mText'"),R.id.text,"field 'mText'",TextView.class);
        loadingProgressView.mLoadingProgressBar = Utils.castView(Utils.findRequiredView(view,R.id.loading_progressbar,"field 'mLoadingProgressBar'"),R.id.loading_progressbar,"field 'mLoadingProgressBar'",ProgressBar.class);
    }

    @Override
    public void unbind() {
        LoadingProgressView target = this.target;
        // Clearing target first makes a repeat unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mText = null;
        target.mLoadingProgressBar = null;
    }
}
