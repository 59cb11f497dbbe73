/*
 * A () -> Unit that TabViewActivity.onCreate hands to FirebaseManager.accessDatabase, running one
 * of two startup checks chosen by mode. The terms mode casts helper to TermsVersionChecker,
 * dismisses the activity's progressDialog, then either checks the fetched terms version or opens
 * the terms page. The membership mode compares the customer's current level from
 * MembershipHelper.getMrsData with the stored MemberShipRecord and saves the updated record
 * through MembershipHelper.saveRecord. On a level rise with no expiry dialog due, it also shows an
 * upgrade dialog. Both modes read state off the activity, so they depend on its lifecycle at the
 * moment the callback fires.
 */
package com.fenritro.emqapp2.ui.tabview

import android.content.Context
import androidx.core.content.ContextCompat

import app.ui.ratechange.OneButtonDialog
import app.util.DialogDismissListener
import app.util.MembershipHelper
import app.util.TermsVersionChecker

import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.`in`.MrsData
import com.fenritro.emqapp2.firebase.FirebaseManager
import com.fenritro.emqapp2.firebase.MemberShipRecord
import timber.log.Timber

/**
 * In terms mode helper must be a TermsVersionChecker, because it is cast to one there and a wrong
 * type throws ClassCastException.
 */
class StartupCheckTask(val mode: Int, val helper: Any, val activity: TabViewActivity) : () -> Unit {
    companion object {
        val MODE_CHECK_TERMS = 0
        val MODE_CHECK_MEMBERSHIP = 1
    }


    override fun invoke() {
        when (mode) {
            // The check is skipped when the activity is destroyed or finishing, because dialogs
            // and web views can no longer be opened on it.
            MODE_CHECK_TERMS -> if (!activity.isDestroyed() && !activity.isFinishing) {
                // This is the loading dialog that TabViewActivity.onCreate shows before queuing
                // this task, so it is closed before the terms page or version check runs.
                activity.progressDialog.dismiss()

                val termsChecker = helper as TermsVersionChecker
                val version = termsChecker.getFirebaseTermVersion()
                // This reads as (version?.length ?: 0) > 0, so a null or empty version counts as
                // missing and goes straight to the terms page.
                if (version?.length ?: 0 > 0) {
                    termsChecker.checkFirebaseVersion(version)
                } else {
                    termsChecker.openTermsWebView(true, true)
                }
            }

            MODE_CHECK_MEMBERSHIP -> {
                val membershipRecord = FirebaseManager.instance.memberShipRecord
                val context: Context = activity
                val customer = EmqApplication.instance?.customer

                // When the screen is not resumed or there is no customer, nothing is read or
                // saved, so a callback that arrives after onPause leaves the record as it was.
                if (activity.isScreenResumed && customer != null) {
                    val mrsData: MrsData? = MembershipHelper.getMrsData(context, customer!!.rewardPoint)
                    val currentLevel = mrsData?.currentLevel
                    Timber.d("membershipRecord: " + membershipRecord)
                    Timber.d("membershipRecord: currentLevel: " + currentLevel)

                    // A null MrsData or a null currentLevel ends the check without touching the
                    // stored record.
                    if (currentLevel != null) {
                        if (membershipRecord == null) {
                            // First time use
                            val newRecord = MemberShipRecord(currentLevel.level)
                            if (MembershipHelper.showRewardExpiryDialog(context, customer, mrsData)) {
                                newRecord.showLevelExpireDialog = true
                            }
                            MembershipHelper.saveRecord(newRecord)
                        } else {
                            // The levels are compared as numbers. With a stored level of 2, a
                            // current level of 2 keeps the flag in sync, 1 takes the downgrade
                            // branch and 3 takes the upgrade branch.
                            if (currentLevel.level == membershipRecord.level) {
                                // Level unchanged
                                if (!membershipRecord.showLevelExpireDialog && MembershipHelper.showRewardExpiryDialog(context, customer, mrsData)) {
                                    // The flag follows the result of showRewardExpiryDialog, and
                                    // the record is saved only when that flag flips, so an
                                    // unchanged state writes nothing.
                                    membershipRecord.showLevelExpireDialog = true
                                    MembershipHelper.saveRecord(membershipRecord)

                                } else if (membershipRecord.showLevelExpireDialog && !MembershipHelper.showRewardExpiryDialog(context, customer, mrsData)) {
                                    membershipRecord.showLevelExpireDialog = false
                                    MembershipHelper.saveRecord(membershipRecord)
                                }
                            } else if (currentLevel.level < membershipRecord.level) {
                                // Downgrade
                                membershipRecord.levelChanged(currentLevel.level)

                                // levelChanged records the new level first, and the record is
                                // saved whether or not the expiry flag is set.
                                if (MembershipHelper.showRewardExpiryDialog(context, customer, mrsData)) {
                                    membershipRecord.showLevelExpireDialog = true
                                }

                                MembershipHelper.saveRecord(membershipRecord)
                            } else if (currentLevel.level > membershipRecord.level) {
                                // Upgrade
                                membershipRecord.levelChanged(currentLevel.level)

                                // On an upgrade the expiry dialog takes precedence, and the
                                // upgrade dialog is built only when showRewardExpiryDialog returns
                                // false.
                                if (MembershipHelper.showRewardExpiryDialog(context, customer, mrsData)) {
                                    membershipRecord.showLevelExpireDialog = true
                                    MembershipHelper.saveRecord(membershipRecord)
                                } else {
                                    // Falls back to the key when getLevelStringRes returns 0 for an unknown key.
                                    val levelRes = MembershipHelper.getLevelStringRes(currentLevel.key)
                                    val levelName = if (levelRes != 0) context.getString(levelRes) else currentLevel.key
                                    val levelIconId = MembershipHelper.getMemberIconRes(currentLevel.key)

                                    // The title format takes only the level name, while the
                                    // description takes the name and then fee_discount, so the
                                    // string resources must keep that placeholder order.
                                    val title = context.getString(R.string.dialog_membership_reward_upgrade_title).format(levelName)
                                    val desc = context.getString(R.string.dialog_membership_reward_upgrade_desc).format(levelName, currentLevel.fee_discount)

                                    val dialogBuilder = OneButtonDialog.OneButtonDialogBuilder(context)
                                    dialogBuilder.iconView.setImageResource(levelIconId)
                                    dialogBuilder.iconView.setColorFilter(ContextCompat.getColor(context, android.R.color.transparent))
                                    dialogBuilder.titleView.text = title
                                    dialogBuilder.descView.text = desc
                                    dialogBuilder.setButtonText(R.string.button_text_ok)
                                    // The single OK button only closes the dialog, through
                                    // DialogDismissListener.
                                    dialogBuilder.buttonView.setOnClickListener(DialogDismissListener(dialogBuilder))
                                    dialogBuilder.dialog.show()

                                    // The upgrade flag is set and saved after the dialog is shown,
                                    // alongside the new level set by levelChanged.
                                    membershipRecord.showLevelUpgradeDialog = true
                                    MembershipHelper.saveRecord(membershipRecord)
                                }

                            }
                        }
                    }
                }
            }
            else -> throw NullPointerException()
        }
    }
}
