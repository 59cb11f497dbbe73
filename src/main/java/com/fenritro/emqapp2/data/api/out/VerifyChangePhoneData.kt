/*
 * Outgoing payload pairing a verification id and code with a customer, mobile number and country
 * code.
 */
package com.fenritro.emqapp2.data.api.out

data class VerifyChangePhoneData(

        val customer: String,

        val verification_id: Int,

        val code: String,

        val mobile: String,

        val country_code:String

)
