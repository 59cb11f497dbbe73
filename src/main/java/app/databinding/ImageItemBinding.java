/*
 * Holds an image item's root layout and its title TextView, exposed as label. The icon views
 * passed to the constructor are not stored.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ImageItemBinding {
    public final RelativeLayout root;
    public final TextView label;

    public ImageItemBinding(RelativeLayout root, ImageView iconImg,
                            RelativeLayout iconLayout, TextView title) {
        this.root = root;

        this.label = title;
    }
}
