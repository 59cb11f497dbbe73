/*
 * Opens the address picker, the last step of the region, district and address cascade on the form.
 * Nothing happens until a district is chosen. The view model's saved addresses are narrowed to
 * those matching both the chosen region and district, and the pick is stored in the shared
 * selection and shown in the input.
 */
package app.refund.form

import android.view.View
import com.fenritro.emqapp2.ui.recipient2.view.ListInputView
import com.fenritro.emqapp2.ui.refund.FormActivity
import kotlin.jvm.internal.Ref

class SfAddressPickerListener(
        private val input: ListInputView,
        private val selection: Ref.ObjectRef<String>,
        private val activity: FormActivity,
        token: String?,
        version: String?
) : View.OnClickListener {
    override fun onClick(v: View) {
        val region = activity.inputViews["refund_sf_region"] as ListInputView
        val district = activity.inputViews["refund_sf_district"] as ListInputView
        if (district.value.isEmpty()) return

        val viewModel = FormActivity.getFormViewModel(activity)
        val selectedRegion = region.value
        val selectedDistrict = district.value
        val addresses = viewModel.selectedAddresses.filter { it.region == selectedRegion && it.district == selectedDistrict }
        val names = addresses.map { it.address }
        ItemPickerDialog(activity, names, selection.element, 3, { t ->
            selection.element = t
            input.setDataText(t)
        }).show()
    }
}
