/*
 * Opens the district picker, offering each district once among the saved addresses in the chosen
 * region. It does nothing while no region is set.
 */
package app.refund.form

import android.view.View
import com.fenritro.emqapp2.ui.recipient2.view.ListInputView
import com.fenritro.emqapp2.ui.refund.FormActivity
import kotlin.jvm.internal.Ref

class SfDistrictPickerListener(
        private val input: ListInputView,
        private val selection: Ref.ObjectRef<String>,
        private val activity: FormActivity,
        token: String?,
        version: String?
) : View.OnClickListener {
    override fun onClick(v: View) {
        val region = activity.inputViews["refund_sf_region"] as ListInputView
        if (region.value.isEmpty()) return

        val viewModel = FormActivity.getFormViewModel(activity)
        val selectedRegion = region.value
        val addresses = viewModel.selectedAddresses.filter { it.region == selectedRegion }
        // For addresses (R,a), (R,b), (R,a) this gives [a, b], keeping first-seen order.
        val districts = addresses.distinctBy { it.district }.map { it.district }
        ItemPickerDialog(activity, districts, selection.element, 2, { t ->
            if (t != selection.element) {
                val address = activity.inputViews["refund_address"] as ListInputView
                address.setDataText("")
            }
            selection.element = t
            input.setDataText(t)
        }).show()
    }
}
