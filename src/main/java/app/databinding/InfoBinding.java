/*
 * Plain holder for an info layout's root and five child views, each stored exactly as passed.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class InfoBinding {
    public final ConstraintLayout root;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView hintText;
    public final ImageView icon;
    public final TextView valueText;

    /**
     * Three parameters are TextViews, so the compiler cannot catch a swap among titleText,
     * subtitleText, hintText and valueText.
     */
    public InfoBinding(ConstraintLayout root, TextView titleText,
                       TextView subtitleText, TextView hintText, ImageView icon,
                       TextView valueText) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.icon = icon;
        this.valueText = valueText;
    }

}
