/*
 * Wraps a Kyc record plus an email. The secondary constructor builds the Kyc from separate fields
 * and passes them on in the same order. Because email is lateinit, reading it before it is
 * assigned throws UninitializedPropertyAccessException.
 */
package com.fenritro.emqapp2.data.api.out

class EasyKycData(var kyc: Kyc) {

    lateinit var email: String

    constructor(
        legal_name_first: String? = "",
        legal_name_last: String? = "",
        legal_name_middle:String? = "",
        nationality: String,
        occupation: String,
        address_line: String,
        address_city: String,
        address_country_code: String
    ) : this(
        Kyc(
            legal_name_first,
            legal_name_last,
            legal_name_middle,
            nationality,
            occupation,
            address_line,
            address_city,
            address_country_code
        )
    )

}
