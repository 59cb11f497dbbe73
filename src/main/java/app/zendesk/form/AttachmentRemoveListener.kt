/*
 * Removes the Uri at the captured index from the adapter's list and redraws every row.
 */
package app.zendesk.form

import android.view.View

class AttachmentRemoveListener(private val adapter: AttachmentAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.uris.removeAt(position)
        adapter.notifyDataSetChanged()
    }
}
