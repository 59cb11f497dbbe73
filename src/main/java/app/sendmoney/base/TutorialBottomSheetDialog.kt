/*
 * Bottom sheet with a shared frame and close button, into which a caller-chosen tutorial layout is
 * inflated.
 */
package app.sendmoney.base

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ScrollView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.fenritro.emqapp.R

class TutorialBottomSheetDialog(context: Context, val layoutResId: Int) : BottomSheetDialog(context) {

    init {
        setContentView(R.layout.dialog_common_bottom_sheet)

        findViewById<ImageView>(R.id.closeBtn)!!.setOnClickListener(
            SheetCloseClickListener(
                this
            )
        )
        // A resource id of zero means no content, so only the frame and close button are shown.
        if (layoutResId != 0) {
            // The layout is inflated without a parent and then attached to the scroll container.
            val viewStub = LayoutInflater.from(this.context).inflate(layoutResId, null, false)
            findViewById<ScrollView>(R.id.tutorialContainerLayout)!!.addView(viewStub);
        }
    }
}
