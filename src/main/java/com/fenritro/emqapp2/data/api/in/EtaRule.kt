/*
 * Plain data holder with no Parcelable support; the companion holds three named string values for
 * the rule field.
 */
package com.fenritro.emqapp2.data.api.`in`

data class EtaRule (
    val eta_unit: String,
    val eta_amount: Int,
    val rule: String,
    val rule_amount: Int,
    val group: List<String>
){

    companion object {
        const val ETA_RULE_NONE = "none"
        const val ETA_RULE_OVER_PAYOUT_AMOUNT = "over_payout_amount"
        const val ETA_RULE_GROUP_BANK_CODE = "group_bank_code"
    }

}
