/*
 * Builds the reminder banners for the transaction list once two asynchronous loads, the customer
 * and the pay-in capability, have both reported success. Each result is stored in EmqApplication
 * and sets its own flag. When both flags are set, the landing adapter's reminder list is cleared
 * and rebuilt. It can hold at most one KYC reminder, chosen by the KYC status code, a time-limited
 * promo for TWN users and a password-expiry warning. If any reminder was added, the adapter is
 * rebuilt and notified and the list is shown. The flags are never reset, so every later successful
 * delivery rebuilds the reminders again.
 */
package app.transaction

import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.`in`.Country
import com.fenritro.emqapp2.data.api.`in`.Customer
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.`in`.PayinCapability
import com.fenritro.emqapp2.data.api.listener.DataListener
import com.fenritro.emqapp2.firebase.FirebaseRemoteConfigManager
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocCategory
import com.fenritro.emqapp2.ui.kyc.documentmodel.getCategoryStringResId
import app.common.utils.AppUtils
import app.util.CorridorRepository
import app.util.KycDocumentHelper
import app.util.SharePrefsUtil
import timber.log.Timber
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ReminderDataListener2(val activity: TransactionListFragment) : DataListener<Any>
{
    override fun onLoading(isShowing: Boolean) {

    }

    /**
     * Customer and capability may arrive in either order. Nothing is built until both have been
     * seen. After that, a result of any type triggers a full rebuild.
     */
    override fun onSuccess(data: Any) {
        if (data is Customer) {
            EmqApplication.getInstance()!!.saveCustomer(data)
            customerLoaded = true
        }
        if (data is PayinCapability) {
            EmqApplication.getInstance()!!.payinCapability = data
            capabilityLoaded = true
        }
        if (customerLoaded && capabilityLoaded) {
            val adapter = activity.getLandingAdapter()
            adapter.kycReminders.clear()
            // Passing true shows the transaction list, which holds the reminders.
            val updateAnnouncement: (expand: Boolean) -> Unit = { expand ->
                activity.setListHidden(!expand)
            }
            adapter.kycReminders.clear()
            val context = adapter.context
            // Status 1 means under review, 2 means documents expiring and 0 means rejected. Any
            // other code leaves text empty, so no KYC reminder is added.
            val kycStatus = KycDocumentHelper.computeKycStatusCode()
            Timber.d("updateReminder: $kycStatus")
            var text = ""
            var category = "normal"
            when (kycStatus) {
                // KYC under review
                1 ->
                {
                    val hintNormalResId = R.string.transaction_list_kyc_status_reviewing_hint
                    val hintOffResId = R.string.transaction_list_kyc_status_reviewing_off_hour_hint
                    // The off-hour wording is used whenever AppUtils.isInOfficeHour() returns
                    // false.
                    val hintResId = if (AppUtils.isInOfficeHour()) hintNormalResId else hintOffResId
                    text = context.getString(hintResId)
                    category = "normal"
                }
                // documents about to expire
                2 -> {
                    val app = EmqApplication.getInstance()!!
                    val customer = app.customer
                    val country = app.getPayinCountry()
                    val payinCapability = app.payinCapability
                    val docCategories = KycDocumentHelper.buildDocCategoryList(country, payinCapability)
                    // Archived documents are excluded, so only current documents count toward
                    // expiry.
                    val docs = customer.documents.filter { !it.is_archived }

                    val expiringDocs = mutableListOf<Pair<DocCategory, Int>>()
                    docCategories.forEach { category ->
                        val status = AppUtils.getDocCategoryStatus(category, customer, payinCapability)
                        // Only categories whose status from AppUtils.getDocCategoryStatus is 2 are
                        // checked for expiry.
                        if (status == 2) {
                            val filteredDocs = mutableListOf<Customer.Document>()
                            docs.forEach { doc ->
                                Timber.d("doc: ${doc.set} ${doc.type} ${doc.country}")
                                category.doc_list.forEach { docDetail ->
                                    Timber.d("docDetail: ${docDetail.set} ${docDetail.type} ${docDetail.country}")
                                    // A document matches when its type and set equal this detail's
                                    // and its country equals the pay-in country code, all compared
                                    // case-insensitively. A document matching several details of
                                    // the category is added once per match.
                                    if (docDetail.type.equals(doc.type, true) &&
                                            docDetail.set.equals(doc.set, true) &&
                                            country.code.equals(doc.country, true)) {
                                        Timber.d("filterByDocCategory add: $doc")
                                        filteredDocs.add(doc)
                                    }
                                }
                            }
                            if (filteredDocs.isNotEmpty()) {
                                if (filteredDocs.size > 1) {
                                    // Sorts by the expiration string in descending order. A
                                    // missing expiration becomes the empty string, which sorts
                                    // after every non-empty value, so a dated document is
                                    // preferred as firstDoc.
                                    filteredDocs.sortWith(Comparator { left, right ->
                                        (right.expiration ?: "").compareTo(left.expiration ?: "")
                                    })
                                }
                                val firstDoc = filteredDocs!!.first()
                                firstDoc.expiration?.length
                                // Records the smallest day count from 14 to 30 for which the
                                // document reports as expired. If none up to 30 does, the category
                                // produces no reminder.
                                for (days in 14..30) {
                                    if (AppUtils.isExpiredAfterDays(firstDoc.expiration, days)) {
                                        expiringDocs.add(Pair(category, days))
                                        break
                                    }
                                }
                            }
                        }
                    }
                    if (expiringDocs.isNotEmpty()) {
                        // Ascending by day count, so the category expiring soonest wins. For
                        // example, entries (A, 20) and (B, 15) select B with 15 days.
                        expiringDocs.sortWith(Comparator { left, right -> left.second.compareTo(right.second) })
                        val categoryObj = expiringDocs.first().first
                        val categoryKey = categoryObj.key
                        val daysLeft = expiringDocs.first().second
                        val categoryTitleResId = getCategoryStringResId(categoryKey, country.code)
                        val categoryTitle = context.getString(categoryTitleResId)
                        val hint = context.getString(R.string.transaction_list_document_expiring_hint)
                        // The hint format takes the category title, the day count and the title
                        // again, in that order.
                        text = String.format(hint, categoryTitle, daysLeft, categoryTitle)
                    }
                }
                // KYC rejected: personal info or documents to fix
                0 -> {
                    category = "warning"
                    text = ""
                    // Rejections are shown as warnings. The text is filled by only one of three
                    // causes, tried in order: a personal-info field, the address, then a rejected
                    // document category.
                    var docCategorySet = mutableListOf<Pair<DocCategory, String>>()

                    val ext = EmqApplication.getInstance()!!.countryCode
                    val customer = EmqApplication.getInstance()?.customer
                    if (customer != null) {
                        val isIdn = customer.isNationalityIdn()

                        val reviewing = customer.kyc_status.reviewing
                        val rejectedReasons = customer.kyc_status.reject_reasons
                        // The first matching reason wins, in the order name, first name, last
                        // name, occupation, nationality. A null reason list gives an empty name,
                        // because true == null is false.
                        var name = if (true == rejectedReasons?.contains("wrong_name")) {
                            context.getString(R.string.kyc_collect_hint_first_middle_name_english)
                        } else if (true == rejectedReasons?.contains("wrong_first_name")) {
                            context.getString(R.string.kyc_collect_hint_first_middle_name_english)
                        } else if (true == rejectedReasons?.contains("wrong_last_name")) {
                            context.getString(R.string.kyc_collect_hint_last_name_english)
                        } else if (true == rejectedReasons?.contains("wrong_occupation")) {
                            context.getString(R.string.kyc_collect_hint_occupation)
                        } else if (true == rejectedReasons?.contains("wrong_nationality")) {
                            context.getString(R.string.kyc_collect_hint_nationality)
                        } else {
                            ""
                        }
                        var hint = ""
                        // Customers with IDN nationality get the full-name hint instead of the
                        // first/middle or last name hint for any name-related rejection.
                        if (true == rejectedReasons?.contains("wrong_name") ||
                                true == rejectedReasons?.contains("wrong_first_name") ||
                                true == rejectedReasons?.contains("wrong_last_name")) {
                            if (isIdn)
                                name = context.getString(R.string.kyc_collect_hint_full_name_english)
                        }
                        if (name.isNotEmpty()) {
                            hint = context.getString(R.string.transaction_list_personal_info_error_hint)
                            hint = String.format(hint, name)
                            text = hint
                        } else if (true == rejectedReasons?.contains("wrong_address")) {
                            val ctry = EmqApplication.getInstance()?.getPayinCountry()
                            hint = context.getString(R.string.transaction_list_personal_info_address_error_hint)
                            hint = String.format(hint, ctry?.name)
                            text = hint
                        } else {

                            val rejectedDocCategories = KycDocumentHelper.collectRejectedCategories()
                            if (rejectedDocCategories.isNotEmpty()) {
                                docCategorySet = mutableListOf<Pair<DocCategory, String>>()
                                // Reorders rejected categories by identification: primary first,
                                // then blank, secondary and supplement. Categories with any other
                                // identification value are dropped. Only the first remaining entry
                                // is used.
                                docCategorySet.addAll(rejectedDocCategories.filter { it.first.identification.equals("primary_identification", true) })
                                docCategorySet.addAll(rejectedDocCategories.filter { it.first.identification.equals("", true) })
                                docCategorySet.addAll(rejectedDocCategories.filter { it.first.identification.equals("secondary_identification", true) })
                                docCategorySet.addAll(rejectedDocCategories.filter { it.first.identification.equals("supplement_document", true) })
                                if (docCategorySet.isNotEmpty()) {
                                val categoryObj = docCategorySet.first().first
                                val categoryKeyObj = docCategorySet.first().second
                                val categoryKey = categoryObj.key
                                // The category's reject reason string is turned into the sub-type
                                // that getRejectWording uses.
                                val docSubType = KycDocumentHelper.normalizeRejectReason(categoryObj, categoryKeyObj)
                                val code = ext
                                // The title resource is looked up with the app country code (ext)
                                // rather than the pay-in country code used in the expiring branch.
                                val categoryTitleResId = getCategoryStringResId(categoryKey, code)
                                val categoryTitle = context.getString(categoryTitleResId)
                                text = KycDocumentHelper.getRejectWording(context, categoryTitle, docSubType)
                                }
                            }
                        }
                    }
                }
            }
            // Only one KYC reminder is added at most, tagged with category ("normal" or
            // "warning").
            if (!text.isEmpty()) {
                adapter.kycReminders.add(ReminderHolder(text, "", KycReminder(type=category)))
            }
// The promo reminder applies only when the app country code equals Country.CODE_TWN, compared
// case-insensitively.
if (Country.CODE_TWN.equals(EmqApplication.getInstance()?.countryCode, true)) {
                        val prefs = SharePrefsUtil.getInstance(context)
                        // A previously stored corridor takes precedence. Otherwise the corridor is
                        // matched from the repository rates using the app country code as source
                        // and the customer's KYC nationality as destination.
                        var corridorRate = prefs.prevCorridor
                        if (corridorRate == null) {
                            val corridorRates = CorridorRepository.getCorridorRates();
                            val srcCountry = EmqApplication.getInstance()!!.countryCode;
                            val customer = EmqApplication.getInstance()!!.customer
                            val destCountry = customer.getKycNationality();
                            corridorRate = CorridorRepository.CorridorMatcher.findRateByCountries(corridorRates, srcCountry, destCountry)
                        }
                        val country = corridorRate?.dest?.country
                        val name = country?.lowercase(Locale.getDefault())
                        // The promo map is keyed by the destination country lowercased in the
                        // default locale. If there is no corridor or no entry, no promo is shown.
                        val promoConfig = name?.let { FirebaseRemoteConfigManager.getPromoReminderMap()[it] }
                        if (promoConfig != null) {
                            val now = System.currentTimeMillis()
                            // start_at and end_at are compared as epoch milliseconds, and both
                            // bounds are inclusive.
                            if (promoConfig.start_at.toLong() <= now && promoConfig.end_at.toLong() >= now) {
                                adapter.kycReminders.add(ReminderHolder(promoConfig.content, kycReminder = KycReminder(type="promo"), action = promoConfig.action))
                            }
                        }
                }

            val customer = EmqApplication.getInstance()?.customer
            val expiredTime = customer?.password_expire_time
            Timber.d("expiredTime: $expiredTime")
            if (expiredTime != null) {
                Timber.d("expiredTime: ${AppUtils.isExpiredAfterDays(expiredTime, 30)}")
                // A warning is considered only when AppUtils.isExpiredAfterDays reports the
                // password as expiring within 30 days.
                if (AppUtils.isExpiredAfterDays(expiredTime, 30)) {
                    val df: String = "yyyy-MM-dd'T'HH:mm:ss"
                    // The pattern has no zone field, so the timestamp is read in the device's
                    // default time zone.
                    val dfmt = SimpleDateFormat(df)
                    val now = Date()
                    val calendar = Calendar.getInstance()
                    calendar.time = now
                    var dur: Long = 0
                    try {
                        // On a parse failure, dur stays 0 and the dur > 0 check below suppresses
                        // the warning.
                        dur = dfmt.parse(expiredTime).time - now.time
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                    Timber.d("expiredTime dur: $dur")
                    // Whole days are truncated, then one is added. For example, 36 hours left
                    // gives 1 + 1 = 2 days, and 5 hours gives 0 + 1 = 1 day.
                    var day = Math.abs(dur / (24 * 60 * 60 * 1000)).toInt() + 1
                    Timber.d("expiredTime dur: $day")
                    // Only a future expiry produces the warning, and the resource is formatted
                    // with the day count.
                    if (dur > 0) {
                        val pwdAlertRes = R.string.reminder_password_expired
                        val warning = context.getString(pwdAlertRes, day)
                        Timber.d("expiredTime: $warning")
                        adapter.kycReminders.add(ReminderHolder(warning, kycReminder = KycReminder(type="pwd_expired")))
                    }
                }
            }

            // When no reminder was added, items are not rebuilt and the list visibility is left
            // unchanged.
            if (!adapter.kycReminders.isEmpty()) {
                adapter.buildItems()
                adapter.notifyDataSetChanged()
                updateAnnouncement.invoke(true)
            }
        }
    }

    /**
     * Shared across onSuccess calls and set once per type. Both must be true before any reminder
     * is built.
     */
    var customerLoaded = false
    var capabilityLoaded = false

    /**
     * Errors are ignored and leave the flags unchanged, so reminders are built only if a later
     * success completes the pair.
     */
    override fun onNetworkError(errorMsg: String) {

    }

    override fun onServerError(errorResponse: ErrorResponse, errorMsg: String) {

    }

}
