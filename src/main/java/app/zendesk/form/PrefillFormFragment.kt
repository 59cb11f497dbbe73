package app.zendesk.form

import android.widget.LinearLayout
import app.inputfield.DropdownClickListener
import app.inputfield.DropdownFieldView
import app.inputfield.InputFieldView
import app.util.SharePrefsUtil
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.`in`.TicketField
import com.fenritro.emqapp2.ui.inputfiled.TextInputField
import com.fenritro.emqapp2.ui.zendesk.PrefillFormActivity

/**
 * The question part of the ticket form: one field per questionnaire entry. Picking a choice shows
 * that choice's extend fields under it; an issue type whose value_type is "photo" asks for the ID
 * photos, any other the free attachments.
 */
class PrefillFormFragment(val activity: PrefillFormActivity) {

    fun build(container: LinearLayout) {
        for (question in activity.form.questionnaires) {
            addField(container, question, "")
        }
    }

    private fun addField(container: LinearLayout, question: TicketField, parentKey: String) {
        val view: InputFieldView = when (question.input_type) {
            TicketField.InputType.PICKER.type, TicketField.InputType.TRANSFER_PICKER.type -> {
                DropdownFieldView(activity).also { dropdown ->
                    val items = question.data_list.map { Pair(it.key, it.label) }
                    dropdown.binding.selectedTv.setOnClickListener(DropdownClickListener(dropdown, items) {
                        onPicked(container, question, it)
                    })
                }
            }
            TicketField.InputType.COUNTRY_PICKER.type -> {
                DropdownFieldView(activity).also { dropdown ->
                    val countries = SharePrefsUtil.getInstance(activity).basicData?.countries ?: emptyList()
                    dropdown.binding.selectedTv.setOnClickListener {
                        ItemPickerSheet(activity, countries.map { Pair(it.code, it.name) }, dropdown.selectedItem.second) { pair ->
                            CountrySelectAction(dropdown).invoke(countries.first { it.code == pair.first })
                        }.show()
                    }
                }
            }
            else -> {
                TextInputField(activity).also {
                    it.setEditTextInputType(if (question.input_type == TicketField.InputType.PHONE.type) "phone" else "text")
                    it.setPreFillEdText(prefill(question.default_filled_key))
                }
            }
        }
        view.inputFieldKey = question.key
        view.parentKey = parentKey
        view.required = question.required
        view.setCustomFieldId(question.field_id)
        view.setLabelText(question.label)
        view.setHintText(question.hint)
        activity.fields[question.key] = view
        container.addView(view)
    }

    // The signed-in customer's name and phone number fill the fields that ask for them.
    private fun prefill(key: String): String {
        val customer = EmqApplication.getInstance()?.customer ?: return ""
        return when (key) {
            "full_name" -> customer.formatCustomerName()
            "phone_number" -> customer.username ?: ""
            else -> ""
        }
    }

    private fun onPicked(container: LinearLayout, question: TicketField, pair: Pair<String, String>) {
        // The fields of the previous choice go first.
        val stale = activity.fields.values.filter { it.parentKey == question.key }.toMutableList()
        var i = 0
        while (i < stale.size) {
            val key = stale[i++].inputFieldKey
            stale.addAll(activity.fields.values.filter { it.parentKey == key })
        }
        for (field in stale) {
            container.removeView(field)
            activity.fields.remove(field.inputFieldKey)
        }
        val choice = question.data_list.firstOrNull { it.key == pair.first }
        choice?.extend?.forEach { addField(container, it, question.key) }

        when (question.key) {
            TicketField.KEY_ISSUE_TYPE -> PhotoModeAction(this, if (choice?.value_type == "photo") 0 else 2).invoke()
            TicketField.KEY_SERVICE_REGION -> {
                activity.imagePickerAdapter.region = pair.first
                activity.imagePickerAdapter.notifyDataSetChanged()
            }
        }
    }
}
