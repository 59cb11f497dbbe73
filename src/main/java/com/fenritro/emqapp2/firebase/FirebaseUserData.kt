package com.fenritro.emqapp2.firebase

/**
 * The customer's node users/<customerCode> in the Realtime Database. The defaults give the no-arg
 * constructor the database needs.
 */
data class FirebaseUserData(
    var referral_link: String? = null,
    var term_version: Map<String, String>? = null,
    var membership_record: MemberShipRecord? = null,
    var pass_kyc_reviewing: Boolean = false,
    var api_log_list: Map<String, ApiLog>? = null
)
