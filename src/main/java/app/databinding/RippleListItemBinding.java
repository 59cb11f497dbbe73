/*
 * Holds a list row whose root is a MaterialRippleLayout. It exposes six children: a title, an
 * icon, a subtitle, a value, an arrow and detail text. The constructor takes ten views and stores
 * seven, including the root, while the three container layouts are not kept.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;

public final class RippleListItemBinding {
    public final MaterialRippleLayout root;
    public final TextView titleText;
    public final ImageView icon;
    public final TextView subtitle;
    public final TextView value;
    public final ImageView arrow;
    public final TextView detailText;

    /**
     * The parameters titleText, subtitle, value and detailText are all TextViews, so their order
     * must match the field assignments below.
     */
    public RippleListItemBinding(MaterialRippleLayout root,
                                 RelativeLayout buttonLayout, TextView titleText, ImageView icon,
                                 TextView subtitle, TextView value, RelativeLayout valueLayout,
                                 ImageView arrow, LinearLayout detailLayout, TextView detailText) {
        this.root = root;
        this.titleText = titleText;
        this.icon = icon;
        this.subtitle = subtitle;
        this.value = value;
        this.arrow = arrow;
        this.detailText = detailText;
    }
}
