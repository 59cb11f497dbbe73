package com.fenritro.emqapp2.firebase

/**
 * The membership level last seen for the customer, kept in the Realtime Database, with the dialogs
 * already shown for it. The defaults give the no-arg constructor the database needs.
 */
data class MemberShipRecord(var level: Int = 0) {
    var showLevelExpireDialog: Boolean = false
    var showLevelUpgradeDialog: Boolean = false

    /**
     * A new level starts with neither dialog shown.
     */
    fun levelChanged(newLevel: Int) {
        level = newLevel
        showLevelExpireDialog = false
        showLevelUpgradeDialog = false
    }
}
