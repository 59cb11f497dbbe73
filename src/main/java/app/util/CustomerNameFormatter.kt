/*
 * Builds a display name from a customer's legal name parts. It puts the last name first for
 * CODE_VNM and CODE_PHL nationalities, compared ignoring case, and the first name first for all
 * others. formatCustomerName passes the KYC fields to formatNameWithMiddle, which builds the
 * three-part name itself when a middle name is present and hands the two-part case to formatName.
 */
package app.util

import com.fenritro.emqapp2.data.api.`in`.Country
import com.fenritro.emqapp2.data.api.`in`.Customer

object CustomerNameFormatter {

    fun formatCustomerName(customer: Customer): String {

        // Missing KYC values become empty strings, so an absent nationality falls into the
        // first-name-first order.
        val nationality = customer.kyc.nationality
                ?: ""

        val firstName = customer.kyc.legal_name_first
                ?: ""

        val middleName = customer.kyc.legal_name_middle
                ?: ""

        val lastName = customer.kyc.legal_name_last
                ?: ""

        return formatNameWithMiddle(nationality,
                firstName, middleName, lastName)
    }

    fun formatName(nationality: String, firstName: String, lastName: String): String {
        var fullname: String

        // Each part is trimmed and the joined result is trimmed again, so an empty first or last
        // name leaves no stray space. For example, CODE_VNM with first F and last L gives "L F",
        // and with an empty first name just "L".
        when {
            /* Reversed name order */
            nationality.equals(Country.CODE_VNM,
                    ignoreCase = true) -> fullname =
                    (lastName.trim() + " " + firstName.trim()).trim()

            nationality.equals(Country.CODE_PHL,
                    ignoreCase = true) -> fullname =
                    (lastName.trim() + " " + firstName.trim()).trim()

            else -> fullname =
                    (firstName.trim() + " " + lastName.trim()).trim()
        }
        return fullname

    }

    fun formatNameWithMiddle(nationality: String, firstName: String,
                             middleName: String, lastName: String): String {
        var fullname = ""

        // Only a zero-length middle name goes to formatName. A present middle name keeps three
        // parts; for example, first F, middle M, last L gives "F M L" by default and "L M F" for
        // CODE_PHL.
        if (middleName.isNotEmpty()) {
            when {
                /* Reversed name order */
                nationality.equals(Country.CODE_VNM,
                        ignoreCase = true) -> fullname =
                        (lastName.trim() + " " + middleName.trim()
                                + " " + firstName.trim()).trim()

                nationality.equals(Country.CODE_PHL,
                        ignoreCase = true) -> fullname =
                        (lastName.trim() + " " + middleName.trim()
                                + " " + firstName.trim()).trim()



                else -> fullname =
                        (firstName.trim() + " " + middleName.trim()
                                + " " + lastName.trim()).trim()
            }

        } else {
            fullname = formatName(nationality, firstName, lastName)
        }

        return fullname
    }
}
