/*
 * Holds a root ConstraintLayout with an icon, a Toolbar and a title TextView. The constructor also
 * receives a FragmentContainerView, which is not stored as a field.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

public final class RootToolbarBinding {
    public final ConstraintLayout root;

    public final ImageView icon;

    public final Toolbar toolbar;

    public final TextView title;


    /**
     * Every argument is stored exactly as passed, with no lookup or null check.
     */
    public RootToolbarBinding(ConstraintLayout root, ImageView icon,
                              FragmentContainerView fragmentContainer, Toolbar toolbar,
                              TextView title) {
        this.root = root;
        this.icon = icon;
        this.toolbar = toolbar;
        this.title = title;
    }
}
