/*
 * Wraps a ripple item's root ConstraintLayout and its MaterialRippleLayout. The other four views
 * passed to the constructor are not stored.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.balysv.materialripple.MaterialRippleLayout;

public final class RippleItemBinding {
    public final ConstraintLayout root;
    public final MaterialRippleLayout rippleLayout;

    public RippleItemBinding(ConstraintLayout root,
                             TextView rippleMsgTv, LinearLayout rippleLayout,
                             ImageView rippleImg, MaterialRippleLayout materialRipple,
                             TextView rippleTitleTv) {
        this.root = root;
        // The field rippleLayout is filled from the materialRipple argument, not from the
        // LinearLayout parameter that is also named rippleLayout.
        this.rippleLayout = materialRipple;
    }
}
