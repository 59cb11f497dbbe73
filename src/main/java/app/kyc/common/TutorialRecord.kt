/*
 * Mutable set of four tutorial flags, all false by default.
 */
package app.kyc.common

data class TutorialRecord(
        var tabView: Boolean = false,
        var recipient: Boolean = false,
        var promo: Boolean = false,
        var sendMoney: Boolean = false
)
