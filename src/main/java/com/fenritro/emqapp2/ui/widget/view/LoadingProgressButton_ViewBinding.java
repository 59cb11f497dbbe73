/*
 * Fills and clears LoadingProgressButton's label, spinner and ripple wrapper fields; that button
 * binds in its constructor against the layout it just inflated.
 */
package com.fenritro.emqapp2.ui.widget.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.fenritro.emqapp.R;

public class LoadingProgressButton_ViewBinding implements Unbinder {
    public LoadingProgressButton target;

    public LoadingProgressButton_ViewBinding(LoadingProgressButton loadingProgressButton,View view) {
        this.target = loadingProgressButton;
        // Each lookup throws at once, naming the quoted field, if the id is missing under view or
        // the view is not of the field's type, so the ripple wrapper must be a
        // MaterialRippleLayout.
        loadingProgressButton.mButtonText = Utils.castView(Utils.findRequiredView(view,R.id.button_text,"field 'mButtonText'"),R.id.button_text,"field 'mButtonText'",TextView.class);
        loadingProgressButton.mLoadingProgressBar = Utils.castView(Utils.findRequiredView(view,R.id.loading_progressbar,"field 'mLoadingProgressBar'"),R.id.loading_progressbar,"field 'mLoadingProgressBar'",ProgressBar.class);
        loadingProgressButton.mMaterialRippleLayout = Utils.castView(Utils.findRequiredView(view,R.id.wrapper,"field 'mMaterialRippleLayout'"),R.id.wrapper,"field 'mMaterialRippleLayout'",MaterialRippleLayout.class);
    }

    @Override
    public void unbind() {
        LoadingProgressButton target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw.
        this.target = null;
        target.mButtonText = null;
        target.mLoadingProgressBar = null;
        target.mMaterialRippleLayout = null;
    }
}
