package com.fenritro.emqapp2.ui.widget.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.fenritro.emqapp.R;

public class LoadingProgressButton_ViewBinding implements Unbinder {
    /**
     * The wrapper id is where clicks and the background go. All three ids are required, so a
     * layout missing any of them fails at bind time.
     */
    public LoadingProgressButton_ViewBinding(LoadingProgressButton loadingProgressButton,View view) {
        loadingProgressButton.mButtonText = Utils.castView(Utils.findRequiredView(view,R.id.button_text,"field 'mButtonText'"),R.id.button_text,"field 'mButtonText'",TextView.class);
        loadingProgressButton.mLoadingProgressBar = Utils.castView(Utils.findRequiredView(view,R.id.loading_progressbar,"field 'mLoadingProgressBar'"),R.id.loading_progressbar,"field 'mLoadingProgressBar'",ProgressBar.class);
        loadingProgressButton.mMaterialRippleLayout = Utils.castView(Utils.findRequiredView(view,R.id.wrapper,"field 'mMaterialRippleLayout'"),R.id.wrapper,"field 'mMaterialRippleLayout'",MaterialRippleLayout.class);
    }
}
