/*
 * Forwards a click on the add tile to the adapter's callBack, with no arguments.
 */
package app.zendesk.form

import android.view.View

class AttachmentAddListener(private val adapter: AttachmentAdapter) : View.OnClickListener {

    override fun onClick(v: View) {
        adapter.callBack()
    }
}
