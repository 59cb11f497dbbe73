package app.transaction

import android.view.View

import kotlin.jvm.internal.Ref

/**
 * A later write to the shared IntRef slot changes which item is passed.
 */
class ClickCallbackListener(
    private val callback: (Int) -> Unit,
    private val item: Ref.IntRef
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The item is read at click time, not when the listener is created
        callback.invoke(item.element)
    }
}
