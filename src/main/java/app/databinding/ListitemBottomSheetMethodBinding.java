/*
 * Gives typed fields for the six child views of a row that is already inflated. bind looks each
 * one up under root and fails fast if any is absent. The public constructor takes the views as
 * given, with no checks. Nothing here inflates a layout, so the caller supplies the root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenritro.emqapp.R;

/**
 * View binding for listitem_bottom_sheet_method: one payout account row of the account sheet.
 */
public final class ListitemBottomSheetMethodBinding {
    /**
     * Kept as a plain View, so bind accepts a root of any layout type without a cast.
     */
    public final View root;
    public final ImageView methodTypeImg;
    public final TextView methodNameTv;
    public final TextView methodDescTv;
    public final ImageView faqIcon;
    public final TextView spreadFeeTv;
    public final TextView etaTv;

    public ListitemBottomSheetMethodBinding(View root, ImageView methodTypeImg, TextView methodNameTv,
                                            TextView methodDescTv, ImageView faqIcon, TextView spreadFeeTv,
                                            TextView etaTv) {
        this.root = root;
        this.methodTypeImg = methodTypeImg;
        this.methodNameTv = methodNameTv;
        this.methodDescTv = methodDescTv;
        this.faqIcon = faqIcon;
        this.spreadFeeTv = spreadFeeTv;
        this.etaTv = etaTv;
    }

    /**
     * Works in two passes: the loop checks every ID first and throws for the first missing one in
     * array order, and only then are the views looked up again and passed to the constructor.
     */
    public static ListitemBottomSheetMethodBinding bind(@NonNull View root) {
        int[] ids = {R.id.methodTypeImg, R.id.methodNameTv, R.id.methodDescTv, R.id.faqIcon, R.id.spreadFeeTv, R.id.etaTv};
        for (int id : ids) {
            if (root.findViewById(id) == null) {
                String missingId = root.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new ListitemBottomSheetMethodBinding(root, root.findViewById(R.id.methodTypeImg),
                root.findViewById(R.id.methodNameTv), root.findViewById(R.id.methodDescTv),
                root.findViewById(R.id.faqIcon), root.findViewById(R.id.spreadFeeTv),
                root.findViewById(R.id.etaTv));
    }
}
