/*
 * Finds the server announcement that applies to a payment corridor and shows it in dialogs. The
 * constructor matches a CorridorRate against the app-wide announcement list. With countryOnly it
 * compares countries only; otherwise it also compares pay-in and payout methods, and the first
 * match in list order is kept. selectGlobalAnnouncement can later replace that choice with an
 * unfiltered announcement. isWithinWindow and both dialog methods then work on whichever
 * announcement is stored.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import app.ui.ratechange.OneButtonDialog
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.`in`.Announcement
import com.fenritro.emqapp2.data.api.`in`.CorridorRate
import java.util.Calendar
import androidx.core.content.ContextCompat

class CorridorAnnouncement(corridorRate: CorridorRate?, private val countryOnly: Boolean) {

    /**
     * Null when nothing matched; both dialogs pass this to getLocalizedLabel.
     */
    private var announcement: Announcement?

    init {
        val payInCountry = corridorRate?.source?.country
        val sourceType = corridorRate?.source?.type
        val sourceCurrency = corridorRate?.source?.currency
        val payoutCountry = corridorRate?.dest?.country
        val destPartner = corridorRate?.dest?.partner
        val destType = corridorRate?.dest?.type
        val destCurrency = corridorRate?.dest?.currency

        announcement = findMatchingAnnouncement(
            payInCountry, sourceType, sourceCurrency,
            payoutCountry, destPartner, destType, destCurrency
        )
    }

    fun matchesOrEmpty(filter: String?, value: String?): Boolean {
        // A null or empty filter matches any value, including null; otherwise the match is
        // case-insensitive, so "SG" matches "sg".
        return TextUtils.isEmpty(filter) || filter.equals(value, ignoreCase = true)
    }

    fun findMatchingAnnouncement(
        sourceCountry: String?, sourceType: String?, sourceCurrency: String?,
        destCountry: String?, destPartner: String?, destType: String?,
        destCurrency: String?
    ): Announcement? {
        try {
            // Any exception thrown while scanning, including a missing application instance, makes
            // the lookup return null.
            for (announce in EmqApplication.instance!!.announcements) {
                val sourceCountryMatch = matchesOrEmpty(announce.pay_in_country, sourceCountry)
                val destCountryMatch = matchesOrEmpty(announce.payout_country, destCountry)
                val noticeAt = announce.notice_at
                val endAt = announce.end_at
                val currentTimeMillis = Calendar.getInstance().timeInMillis
                // Both bounds are inclusive epoch-millisecond comparisons against the notice
                // period, not the start time.
                val isAfterNoticeAt = (currentTimeMillis >= noticeAt) && (currentTimeMillis <= endAt)
                if (countryOnly) {
                    if (sourceCountryMatch && destCountryMatch && isAfterNoticeAt) {
                        return announce
                    }
                } else {
                    // Builds the method keys compared with the announcement filters, such as
                    // "SGD_bank" and "IDR_partner_bank"; a null part is formatted as "null".
                    val payMethod = String.format("%s_%s", sourceCurrency, sourceType)
                    val payoutMethod = String.format("%s_%s_%s", destCurrency, destPartner, destType)
                    val sourceTypeMatch = matchesOrEmpty(announce.pay_in_method, payMethod)
                    val destTypeMatch = matchesOrEmpty(announce.payout_method, payoutMethod)
                    if (sourceCountryMatch && destCountryMatch && sourceTypeMatch && destTypeMatch && isAfterNoticeAt) {
                        return announce
                    }
                }
            }
        } catch (e: Exception) {
            return null
        }
        return null
    }

    fun getLocalizedLabel(context: Context, announce: Announcement?): String? {
        // If there is no localization map, the plain label is used.
        if (announce!!.localization == null) {
            return announce.label
        }
        // The language key is the text of a string resource, so it follows the app's active
        // locale.
        val key = context.getString(R.string.api_header_accept_language)
        var value = announce.localization!![key]
        if (TextUtils.isEmpty(value)) {
            value = announce.label
        }
        return value
    }

    /** [type] 0 checks the notice period, 1 the period from the start time; anything else is false. */
    fun isWithinWindow(type: Int): Boolean {
        if (announcement == null) {
            return false
        }
        val nowAt = Calendar.getInstance().timeInMillis
        val startAt = announcement!!.start_at
        val noticeAt = announcement!!.notice_at
        val endAt = announcement!!.end_at
        when (type) {
            // Example: notice_at 100, start_at 200, end_at 300 and now 150 gives true for type 0
            // but false for type 1.
            0 -> return (noticeAt <= nowAt) && (endAt >= nowAt)
            1 -> return (startAt <= nowAt) && (endAt >= nowAt)
            else -> return false
        }
    }

    /** Takes the last announcement without country or method filters and tells whether it has started. */
    fun selectGlobalAnnouncement(): Boolean {
        for (announce in EmqApplication.instance!!.announcements) {
            // An announcement counts as global only when all four filters are empty; a later match
            // overwrites an earlier one, so the last one in the list wins.
            if ((announce.pay_in_country.isEmpty()) &&
                (announce.payout_country.isEmpty()) &&
                (announce.pay_in_method.isEmpty()) &&
                (announce.payout_method.isEmpty())) {
                announcement = announce
            }
        }
        // If no global announcement exists, the one found by the constructor is checked instead.
        return isWithinWindow(1)
    }

    fun showMaintenanceDialog(context: Context, action: (() -> Unit)?) {

        val builder = OneButtonDialog.OneButtonDialogBuilder(context)
        builder.iconView.setImageResource(R.drawable.vector_ic_general_alert_60dp)
        builder.iconView.setColorFilter(ContextCompat.getColor(context, R.color.under_maintenance))
        builder.setTitle(R.string.dialog_rate_change_title)
        val msg = getLocalizedLabel(context, announcement)
        builder.descView.text = msg
        builder.setButtonText(R.string.dialog_popup_btn_got_it)
        builder.setCloseVisible(true)

        // The close icon and the button both run the optional action and then dismiss.
        builder.closeView.setOnClickListener(DialogConfirmListener(action, builder))
        builder.buttonView.setOnClickListener(DialogDismissListener(action, builder))

        builder.dialog.show()
    }

    fun showRateChangeDialogFinishing(activity: Activity) {

        val builder = OneButtonDialog.OneButtonDialogBuilder(activity)
        builder.iconView.setImageResource(R.drawable.vector_ic_general_alert_60dp)
        builder.iconView.setColorFilter(ContextCompat.getColor(activity, R.color.under_maintenance))
        builder.setTitle(R.string.dialog_rate_change_title)
        val msg = getLocalizedLabel(activity, announcement)
        builder.descView.text = msg
        builder.setButtonText(R.string.dialog_popup_btn_got_it)
        // This dialog has no close icon, so the button is its only exit.
        builder.setCloseVisible(false)

        // The button dismisses the dialog before finishing the activity.
        builder.buttonView.setOnClickListener(ActivityFinishListener(builder, activity))

        builder.dialog.show()
    }

    internal class DialogConfirmListener(
        private val action: (() -> Unit)?,
        private val builder: OneButtonDialog.OneButtonDialogBuilder
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            action?.invoke()
            builder.dialog.dismiss()
        }
    }

    internal class DialogDismissListener(
        private val action: (() -> Unit)?,
        private val builder: OneButtonDialog.OneButtonDialogBuilder
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            action?.invoke()
            builder.dialog.dismiss()
        }
    }

    internal class ActivityFinishListener(
        private val builder: OneButtonDialog.OneButtonDialogBuilder,
        private val activity: Activity
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            builder.dialog.dismiss()
            activity.finish()
        }
    }
}
