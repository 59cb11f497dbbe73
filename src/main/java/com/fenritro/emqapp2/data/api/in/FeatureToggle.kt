/*
 * Holds on/off flags for app features; every flag defaults to false except twn_register_suspend,
 * which defaults to true.
 */
package com.fenritro.emqapp2.data.api.`in`

data class FeatureToggle(
    var mgm_profile: Boolean = false,
    var machine_learning: Boolean = false,
    var extra_fee: Boolean = false,
    var rush_hours: Boolean = false,
    var ibon_barcode: Boolean = false,
    var virtual_account_promo: Boolean = false,
    var change_phone_promo: Boolean = false,
    var twn_register_suspend: Boolean = true,
    var twn_send_money_suspend: Boolean = false
)
