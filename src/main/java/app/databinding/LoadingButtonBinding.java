/*
 * Wraps a layout's root ConstraintLayout and its LoadingProgressButton. The TextView argument to
 * the constructor is not stored.
 */
package app.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton;

public final class LoadingButtonBinding {
    public final ConstraintLayout root;
    public final LoadingProgressButton loadingButton;

    public LoadingButtonBinding(ConstraintLayout root, LoadingProgressButton loadingButton,
                                TextView spinner) {
        this.root = root;
        this.loadingButton = loadingButton;
    }
}
