/*
 * Registration payload built either from a type plus credentials, or from credentials plus a
 * mobile number and an optional referral code. Fields that a constructor does not set stay null.
 */
package com.fenritro.emqapp2.data.api.out

import android.text.TextUtils
import com.fenritro.emqapp2.EmqApplication

class RegisterData {

    var username: String
    var password: String
    var mobile_number: String? = null
    var referral_code: String? = null
    var test_secret: String? = null
    var type: String? = null
    var email: String? = null

    constructor(type: String, username: String, password: String) {
        this.type = type
        this.username = username
        this.password = password
        passSms()
    }

    private fun passSms() {
        EmqApplication.getInstance()!!.isInTest
    }

    constructor(username: String, mobileNumber: String, password: String, referralCode: String) {
        this.mobile_number = mobileNumber
        this.password = password
        this.username = username
        // TextUtils.isEmpty treats an empty referral code as missing, so referral_code stays null
        // in that case.
        if (!TextUtils.isEmpty(referralCode))
            this.referral_code = referralCode

        passSms()
    }
}
