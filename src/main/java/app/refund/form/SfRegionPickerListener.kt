/*
 * Opens the region picker over every region found in the view model's saved addresses, each listed
 * once.
 */
package app.refund.form

import android.view.View
import com.fenritro.emqapp2.ui.recipient2.view.ListInputView
import com.fenritro.emqapp2.ui.refund.FormActivity
import kotlin.jvm.internal.Ref

class SfRegionPickerListener(
        private val input: ListInputView,
        private val selection: Ref.ObjectRef<String>,
        private val activity: FormActivity,
        token: String?,
        version: String?
) : View.OnClickListener {
    override fun onClick(v: View) {
        val addresses = FormActivity.getFormViewModel(activity).selectedAddresses
        val regions = addresses.distinctBy { it.region }.map { it.region }
        ItemPickerDialog(activity, regions, selection.element, 2, { t ->
            if (t != selection.element) {
                val district = activity.inputViews["refund_sf_district"] as ListInputView
                val address = activity.inputViews["refund_address"] as ListInputView
                district.setDataText("")
                address.setDataText("")
            }
            selection.element = t
            input.setDataText(t)
        }).show()
    }
}
