package app.transaction

import android.view.View

import kotlin.jvm.internal.Ref

/**
 * A later write to the shared ObjectRef slot changes which item is passed.
 */
class ClickCallbackListener<T>(
    private val callback: (T) -> Unit,
    private val item: Ref.ObjectRef<T>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The item is read at click time, not when the listener is created
        callback.invoke(item.element)
    }
}
