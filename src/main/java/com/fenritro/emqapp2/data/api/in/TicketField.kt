/*
 * Describes one form field: its key, label, hint, whether it is required, and its input and value
 * types. The nested extend and data_list lists hold further TicketField entries, so fields can
 * form a tree. The input type is kept as a plain string that matches an InputType value, and the
 * companion holds string constants for field keys and option values.
 */
package com.fenritro.emqapp2.data.api.`in`

data class TicketField(
    var field_id: String = "",
    var key: String = "",
    var label: String = "",
    var hint: String = "",
    var required: Boolean = false,
    var default_filled_key: String = "",
    var input_type: String = "",
    var value_type: String = "",
    val extend: List<TicketField>,
    var data_list: List<TicketField>
) {
    /**
     * Links each input kind to its string tag; compare input_type with type, because the field
     * stores the string and not the enum.
     */
    enum class InputType(val type: String) {
        PICKER("picker"),
        TRANSFER_PICKER("transfer_picker"),
        COUNTRY_PICKER("country_picker"),
        PHONE("phone"),
        TEXT("text")
    }

    companion object {
        const val KEY_ISSUE_TYPE : String = "issue_type"
        const val KEY_FULL_NAME : String = "full_name"
        const val KEY_SERVICE_REGION : String = "service_region"
        const val KEY_PHONE_NUMBER : String = "phone_number"
        const val KEY_NEW_PHONE_NUMBER : String = "new_phone_number"
        const val KEY_DESC : String = "description"

        const val COUNTRY_UNDEFINED : String = "undefined"
        const val COUNTRY_VNM : String = "vietnam_country"
        const val COUNTRY_IDN : String = "indonesia_country"
        const val COUNTRY_PHL : String = "philippines_country"

        /**
         * These region and membership values carry a "prefix:" segment, unlike the country
         * constants above.
         */
        const val REGION_HKG : String = "service_region:hong_kong"
        const val REGION_TWN : String = "service_region:taiwan"

        const val MEMBERSHIP_BASIC : String = "membership:basic"
        const val MEMBERSHIP_SLIVER : String = "membership:sliver"
        const val MEMBERSHIP_GOLD : String = "membership:gold"
    }
}
