/*
 * Click listener that does nothing, used to overwrite a listener left from earlier.
 */
package app.zendesk.form

import android.view.View

object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View) {
    }
}
