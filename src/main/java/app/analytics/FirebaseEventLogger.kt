/*
 * Sends the app's analytics to Firebase Analytics, and in two places to Facebook App Events, by
 * implementing EventTracker. Each method either fills a Bundle and logs one named event, or fills
 * a map and writes each entry as a Firebase user property. Several send-money and checkout events
 * repeat the same core fields: membership data read from the customer held on EmqApplication,
 * lowercased corridor countries, currencies and methods, and values from the corridorKey,
 * payoutFee and parseAmount helpers. Shared preferences hold a random group number and a document
 * score map between calls. onCustomerLoaded and onTransfersLoaded write user properties, and
 * onReset blanks most of them and clears the user id.
 */
package app.analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import app.common.utils.AppUtils
import app.core.sendmoney.SendMoneyState
import app.recipient.LayoutModelRepository
import app.util.FloatMapTypeToken
import app.util.MembershipHelper
import app.util.SharePrefsUtil
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.`in`.CalculateResult
import com.fenritro.emqapp2.data.api.`in`.CorridorRate
import com.fenritro.emqapp2.data.api.`in`.Customer
import com.fenritro.emqapp2.data.api.`in`.Transfer
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocDetail
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import timber.log.Timber
import java.math.BigDecimal
import java.util.Locale

/**
 * Keeps only the context and looks up FirebaseAnalytics.getInstance on every call instead of
 * caching it, so the class holds no state of its own between calls.
 */
class FirebaseEventLogger(private val context: Context) : EventTracker {

    override fun trackScreen(screenName: String) {
        // setCurrentScreen needs an Activity, so when this logger was built with a non-Activity
        // context the screen name is dropped without any error.
        if (context is Activity) {
            FirebaseAnalytics.getInstance(context).setCurrentScreen(context, screenName, null)
        }
    }

    override fun logEvent(eventName: String) {
        // Sends the event with an empty Bundle, so it has no parameters; the two-argument overload
        // further down logs to "app_log" instead.
        FirebaseAnalytics.getInstance(context).logEvent(eventName, Bundle())
    }

    override fun trackLoginComplete() {
        val instance = FirebaseAnalytics.getInstance(context)
        // User properties take strings, so the enabled flag is stored as "true" or "false", read
        // at the moment of login.
        val value = NotificationManagerCompat.from(context).areNotificationsEnabled().toString()
        instance.setUserProperty("notification_enable", value)
    }

    override fun onCodeEntered(code: String) {
        // The code is passed through as given; unlike the send-money events, it is not lowercased.
        val param = Bundle().apply { putString("payin_country", code) }
        FirebaseAnalytics.getInstance(context).logEvent("select_service_country", param)
    }

    override fun onDocTypeSelected(docType: String, payinCountry: String) {
        // event name carries the document type
        FirebaseAnalytics.getInstance(context).logEvent("start_upload_$docType", Bundle().apply {
            // docType is put into the name without any change, so it must only contain characters
            // that Firebase accepts in event names (letters, digits and underscores); for example
            // "id_card" gives "start_upload_id_card".
            putString("payin_country", payinCountry)
        })
    }

    override fun trackSendMoney(sendMoneyModel: SendMoneyState, kycTier: Int) {

        // Membership keys are added only when the application holds a customer; with no customer
        // the bundle lacks membership_level and membership_point entirely rather than holding
        // defaults.
        val params = Bundle().apply {
            if (EmqApplication.getInstance()?.customer != null) {
                // getMrsData gets the reward points, or 0 if they are missing; a null result or a
                // missing level turns into an empty membership_level string.
                val mrsData = MembershipHelper.getMrsData(
                    EmqApplication.getInstance()!!.applicationContext,
                    EmqApplication.getInstance()?.customer?.rewardPoint?: 0
                )
                //membership level
                putString("membership_level",mrsData?.currentLevel?.key?:"")

                //membership points
                putInt("membership_point",EmqApplication.getInstance()?.customer?.rewardPoint?: 0)
            }
            //payin country
            putString("payin_country",sendMoneyModel.selectedCorridor.source.country.lowercase(Locale.getDefault()))

            //payout country
            putString("payout_country",sendMoneyModel.selectedCorridor.dest.country.lowercase(Locale.getDefault()))

            //kyc tier
            putInt("kyc_tier",kycTier)

            //corridor
            putString("corridor",corridorKey(sendMoneyModel.selectedCorridor))


            //payin currency
            putString("payin_currency",sendMoneyModel.selectedCorridor.source.currency.lowercase(Locale.getDefault()))

            //payout currency
            putString("payout_currency",sendMoneyModel.selectedCorridor.dest.currency.lowercase(Locale.getDefault()))

            //fee
            putDouble("fee",payoutFee(sendMoneyModel.quoteResult))
            //amount type
            putString("amount_type",sendMoneyModel.payoutMethod)
            //amount
            putDouble("amount",parseAmount(sendMoneyModel.payoutCountry))

        }
        // Country, currency and method values above are lowercased with the device's default
        // locale, so a source country "SG" is sent as "sg".
        FirebaseAnalytics.getInstance(context).logEvent("input_amount", params)

    }

    /**
     * Sends the same fields as trackSendMoney plus payout_partner and payout_method, under
     * "select_recipient"; any change to the shared fields has to be repeated in each of the three
     * send-money methods to keep the events comparable.
     */
    override fun onSendMoneyRetry(sendMoneyModel: SendMoneyState, kycTier: Int) {

        val params = Bundle().apply {
            if (EmqApplication.getInstance()?.customer != null) {
                val mrsData = MembershipHelper.getMrsData(
                EmqApplication.getInstance()!!.applicationContext,
                EmqApplication.getInstance()?.customer?.rewardPoint?: 0
                )
                //membership level
                putString("membership_level",mrsData?.currentLevel?.key?:"")

                //membership points
                putInt("membership_point",EmqApplication.getInstance()?.customer?.rewardPoint?: 0)
            }
            //payin country
            putString("payin_country",sendMoneyModel.selectedCorridor.source.country.lowercase(Locale.getDefault()))

            //payout country
            putString("payout_country",sendMoneyModel.selectedCorridor.dest.country.lowercase(Locale.getDefault()))

            //kyc tier
            putInt("kyc_tier",kycTier)

            //corridor
            putString("corridor",corridorKey(sendMoneyModel.selectedCorridor))


            //payin currency
            putString("payin_currency",sendMoneyModel.selectedCorridor.source.currency.lowercase(Locale.getDefault()))

            //payout currency
            putString("payout_currency",sendMoneyModel.selectedCorridor.dest.currency.lowercase(Locale.getDefault()))

            //fee
            putDouble("fee",payoutFee(sendMoneyModel.quoteResult))
            //amount type
            putString("amount_type",sendMoneyModel.payoutMethod)
            //amount
            putDouble("amount",parseAmount(sendMoneyModel.payoutCountry))

            //payout partner
            putString("payout_partner", sendMoneyModel.selectedCorridor.dest.partner.lowercase(Locale.getDefault()))

            //payout method
            putString("payout_method", sendMoneyModel.selectedCorridor.dest.type.lowercase(Locale.getDefault()))

        }
        FirebaseAnalytics.getInstance(context).logEvent("select_recipient", params)

    }

    /**
     * Sends the trackSendMoney fields plus payout method, payout partner and the source's
     * payin_method, under "select_payin_option".
     */
    override fun onSendMoneyPrepared(sendMoneyModel: SendMoneyState, kycTier: Int) {

        val params = Bundle().apply {
            if (EmqApplication.getInstance()?.customer != null) {
                val mrsData = MembershipHelper.getMrsData(
                EmqApplication.getInstance()!!.applicationContext,
                EmqApplication.getInstance()?.customer?.rewardPoint?: 0
                )
                //membership level
                putString("membership_level",mrsData?.currentLevel?.key?:"")

                //membership points
                putInt("membership_point",EmqApplication.getInstance()?.customer?.rewardPoint?: 0)
            }
            //payin country
            putString("payin_country",sendMoneyModel.selectedCorridor.source.country.lowercase(Locale.getDefault()))

            //payout country
            putString("payout_country",sendMoneyModel.selectedCorridor.dest.country.lowercase(Locale.getDefault()))

            //kyc tier
            putInt("kyc_tier",kycTier)

            //corridor
            putString("corridor",corridorKey(sendMoneyModel.selectedCorridor))

            // Keys in a Bundle have no order, so placing these before the currencies changes
            // nothing in the event that is sent.
            putString("payout_method", sendMoneyModel.selectedCorridor.dest.type.lowercase(Locale.getDefault()))
            putString("payout_partner", sendMoneyModel.selectedCorridor.dest.partner.lowercase(Locale.getDefault()))

            //payin currency
            putString("payin_currency",sendMoneyModel.selectedCorridor.source.currency.lowercase(Locale.getDefault()))

            //payout currency
            putString("payout_currency",sendMoneyModel.selectedCorridor.dest.currency.lowercase(Locale.getDefault()))

            //fee
            putDouble("fee",payoutFee(sendMoneyModel.quoteResult))
            //amount type
            putString("amount_type",sendMoneyModel.payoutMethod)
            //amount
            putDouble("amount",parseAmount(sendMoneyModel.payoutCountry))
            // payin_method
            putString("payin_method",sendMoneyModel.selectedCorridor.source.type.lowercase(Locale.getDefault()))
        }
        // Keys that were not put above, such as the membership pair when there is no customer, are
        // simply absent from the event.
        FirebaseAnalytics.getInstance(context).logEvent("select_payin_option", params)

    }

    /**
     * Uses the same "api" and "msg" keys as logApiError, so the two events differ only by name.
     */
    override fun logEvent(apiName: String, msg: String) {
        val param = Bundle().apply {
            putString("api", apiName)
            putString("msg", msg)
        }
        FirebaseAnalytics.getInstance(context).logEvent("app_log", param)
    }

    /**
     * The bundle is the same as in the "app_log" overload, but the event name "app_error" lets
     * reports separate failures from ordinary log lines.
     */
    override fun logApiError(apiName: String, msg: String) {
        val param = Bundle().apply {
            putString("api", apiName)
            putString("msg", msg)
        }
        FirebaseAnalytics.getInstance(context).logEvent("app_error", param)
    }

    /**
     * Logs "start_sign_up" with the country exactly as given.
     */
    override fun onPayinCountrySelected(payinCountry: String) {
        FirebaseAnalytics.getInstance(context).logEvent(
            "start_sign_up",
            Bundle().apply {
                putString("payin_country",payinCountry)
            })
    }

    /**
     * Starts the send-money flow events; the countries come in as separate strings and are
     * lowercased here, while only the corridor key is taken from corridorRate.
     */
    override fun bindCorridor(
        payinCountry: String,
        payoutCountry: String,
        kycTier: Int,
        corridorRate: CorridorRate
    ) {

        val params = Bundle().apply {
            if (EmqApplication.getInstance()?.customer != null) {
                val mrsData = MembershipHelper.getMrsData(
                EmqApplication.getInstance()!!.applicationContext,
                EmqApplication.getInstance()?.customer?.rewardPoint?: 0
                )
                //membership level
                putString("membership_level",mrsData?.currentLevel?.key?:"")

                //membership points
                putInt("membership_point",EmqApplication.getInstance()?.customer?.rewardPoint?: 0)
            }
            //payin country
            putString("payin_country",payinCountry.lowercase(Locale.getDefault()))

            //put payout country
            putString("payout_country",payoutCountry.lowercase(Locale.getDefault()))

            //kyc tier
            putInt("kyc_tier",kycTier)

            //corridor
            putString("corridor",corridorKey(corridorRate))
        }

        // Sends no currency, fee or amount fields, since none of them is available at this point.
        FirebaseAnalytics.getInstance(context).logEvent("launch_send_money_flow", params)
    }

    /**
     * Logs "start_personal_data_collection" with the country as given, not lowercased.
     */
    override fun onPayinCountryChanged(payinCountry: String) {
        FirebaseAnalytics.getInstance(context).logEvent(
            "start_personal_data_collection",
            Bundle().apply {
                putString("payin_country",payinCountry)
            })
    }

    /**
     * Logs two events: a standard Facebook registration event with a fixed method string, and
     * "account_created" in Firebase.
     */
    override fun onCustomerDetailsEntered(
        payinCountry: String,
        countryDialCode: String,
        nationality: String,
        channel: String,
        referralCount:Int
    ) {

        // A new AppEventsLogger is created for each call and is not kept.
        AppEventsLogger.newLogger(context).logEvent("fb_mobile_complete_registration",Bundle().apply {
            putString("fb_registration_method","ACMEPAY")
        })

        FirebaseAnalytics.getInstance(context).logEvent("account_created", Bundle().apply {

            putString("payin_country",payinCountry)
            putString("mobile_country_code", countryDialCode)
            putString("nationality", nationality)
            putString("channel", channel)
            // The referral count is stored as an Int, so a report sees 0 rather than a missing
            // value when there were no referrals.
            putInt("mgm_referral",referralCount)
        })

    }

    /**
     * Looks up a float score for the document's key in a JSON map held in shared preferences; for
     * example, with a stored {"a":0.75} and docDetail.key "a" the event carries arc_score 0.75,
     * and any other key gives 0.
     */
    override fun onDocumentSelected(docDetail: DocDetail) {
        val params = Bundle().apply {
            val prefs = SharePrefsUtil.getInstance(context)
            val type = FloatMapTypeToken(prefs).type
            val json = prefs.getString("key_arc_score_map", "")
            // TextUtils.isEmpty treats both a missing value and "" as empty, which gives an empty
            // map; malformed JSON makes Gson throw JsonSyntaxException, which is not caught here,
            // so no event is logged.
            val scoreMap: HashMap<String, Float> = if (TextUtils.isEmpty(json)) HashMap() else Gson().fromJson(json, type)
            val score = scoreMap[docDetail.key] ?: 0f
            putString("doc_country",docDetail.country)
            putString("doc_set",docDetail.set)
            putString("doc_type",docDetail.type)
            putFloat("arc_score",score)
        }
        FirebaseAnalytics.getInstance(context).logEvent("upload_document", params)
    }

    /**
     * Sends the same four fields as "account_created" but without the referral count, under
     * "sign_up", and sends no Facebook event.
     */
    override fun onCustomerDetailsSubmitted(
        payinCountry: String,
        countryDialCode: String,
        nationality: String,
        channel: String
    ) {
        FirebaseAnalytics.getInstance(context).logEvent("sign_up", Bundle().apply {
            putString("payin_country",payinCountry)
            putString("mobile_country_code", countryDialCode)
            putString("nationality", nationality)
            putString("channel", channel)
        })
    }

    /**
     * Covers the user properties written by onCustomerLoaded and onTransfersLoaded, except
     * customer_code and random_group, and sets each of them to an empty string.
     */
    override fun onReset() {
        val emptyMap = mapOf("payin_country" to "", "mobile_country_code" to "","occupation_code" to ""
            ,"nationality" to "","referral_from" to "","account_created_at" to "","kyc_tier" to "","membership_level" to ""
            ,"membership_point" to "","number_of_recipient" to "","number_of_completion_tx" to "","number_of_cancel_tx" to ""
            ,"first_transaction" to "","last_transaction" to "","recipient_setting_version" to "")
        // Debug output only; it has no effect on what is sent.
        Timber.d("$emptyMap")
        emptyMap.keys.forEach {
            // The map's values are all non-null, so every key receives an empty string.
            FirebaseAnalytics.getInstance(context).setUserProperty(it, emptyMap[it])
        }

        // Goes through this class's own setUserId, so the user id is set to an empty string as
        // well.
        setUserId("")
    }

    override fun trackLogin(needUpdatePassword: Boolean, bioIdentification: String) {
        val valueMap = Bundle().apply {
            // Stored as a Boolean parameter, not a string.
            putBoolean("need_update_password",needUpdatePassword)
            putString("bio_identification",bioIdentification)
        }
        FirebaseAnalytics.getInstance(context).logEvent("verfiy_password", valueMap)
    }

    override fun setUserId(id: String) {
        // Passes the id straight to Firebase; onReset calls this with an empty string.
        FirebaseAnalytics.getInstance(context).setUserId(id)
    }

    /**
     * Collects user properties in a map of nullable strings and then writes them all;
     * payin_country comes from the application instance, not from the customer object.
     */
    override fun onCustomerLoaded(customer:Customer){
        val customerData = mutableMapOf<String,String?>()
        customerData.put("payin_country",EmqApplication.getInstance()?.countryCode)
        // singleOrNull gives null both when no mobile number is primary and when more than one is,
        // so mobile_country_code is null in either case.
        customerData.put("mobile_country_code", customer.contacts.mobile.singleOrNull { it.is_primary }?.country_code)
        customerData.put("occupation_code",customer.kyc?.occupation)
        customerData.put("nationality",customer.kyc?.nationality)
        // Set to an empty string on every load.
        customerData.put("referral_from","")
        customerData.put("account_created_at",customer.created)
        customerData.put("kyc_tier",customer.kyc_tier.toString())

        // membership level
        val mrsData = MembershipHelper.getMrsData(context, customer.rewardPoint)
        // Same fallback as in the send-money events: a null result from getMrsData gives an empty
        // level.
        customerData.put("membership_level",mrsData?.currentLevel?.key?:"")
        customerData.put("membership_point",customer.rewardPoint.toString())
        // Counts the recipients held on the customer object at load time.
        customerData.put("number_of_recipient",customer.recipients.size.toString())

        customerData.put("customer_code",customer.code)
        // Empty string when the repository, its structure or its version is not available.
        val layoutVersion = LayoutModelRepository.getInstance()?.getStructure()?.getVersion()?:""
        customerData.put("recipient_setting_version",layoutVersion)

        // a random group in 0..99 is drawn once and kept
        val randomGroup = SharePrefsUtil.getInstance(context).getInt("key_random_group", -1).let { random ->
            if(random == -1) {
                (Math.random() * 100).toInt().also {
                    // Saved straight after the draw so that later calls read it back instead of
                    // -1; -1 works as the "not drawn" marker because a draw is never negative. For
                    // example, Math.random() returning 0.4273 gives 42.73, which toInt truncates
                    // to 42.
                    SharePrefsUtil.getInstance(context).saveInt("key_random_group",it)
                }
            } else {
                // Once a group is stored, it is reused on every later load.
                random
            }
        }
        // Stored as a string because user properties are strings.
        customerData.put("random_group",randomGroup.toString())

        // Debug output of the whole property map.
        Timber.d("$customerData")
        customerData.keys.forEach {
            // Null entries, such as a missing kyc occupation, are passed on as null, and Firebase
            // Analytics treats a null value as removing that user property.
            FirebaseAnalytics.getInstance(context).setUserProperty(it, customerData[it])
        }
    }
    override fun onScreenEntered(from:String){
        FirebaseAnalytics.getInstance(context).logEvent("zendesk_prefill_form", Bundle().apply {
            putString("from",from)
        })
    }
    override fun onScreenExited(from:String){
        FirebaseAnalytics.getInstance(context).logEvent("zendesk_ticket_list", Bundle().apply {
            putString("from",from)
        })
    }
    override fun track(from:String,docCount:Int,issueType:String){
        FirebaseAnalytics.getInstance(context).logEvent("zendesk_ticket_created", Bundle().apply {
            putString("from",from)
            putInt("doc_count",docCount)
            putString("issue_type",issueType)
        })
    }

    /**
     * Goes through the list once, counting cancelled and finished transfers and folding each
     * created date into a running first and last value; an empty list gives "0", "0", "" and "".
     */
    override fun onTransfersLoaded(list: List<Transfer>) {
        var (completionCount,cancelConut)  = 0 to 0
        var firstTransfer = ""
        var lastTransfer = ""
        list.forEach {
            // The compare ignores case, so "Cancelled" counts too; a state that matches neither
            // value is not counted but still feeds the dates.
            if(it.simplified_state.equals("cancelled",true)){
                cancelConut += 1
            }
            if(it.simplified_state.equals("finished",true)){
                completionCount += 1
            }

            // The running value starts as "" and is passed back in as the second argument; a null
            // result from pickDateByOrder resets it to "" for the next step.
            firstTransfer = AppUtils.pickDateByOrder(it.created,firstTransfer,false) ?: ""
            lastTransfer = AppUtils.pickDateByOrder(it.created,lastTransfer,true) ?: ""
        }

        Timber.d("completionCount: $completionCount cancelConut: $cancelConut \n " +
                "firstTransfer: $firstTransfer  lastTransfer: $lastTransfer")
        // All four values are non-null strings, so none of these properties is removed.
        val customerData = mapOf("number_of_completion_tx" to completionCount.toString()
            ,"number_of_cancel_tx" to cancelConut.toString()
            ,"first_transaction" to firstTransfer
            ,"last_transaction" to lastTransfer)
        Timber.d("$customerData")
        customerData.keys.forEach {
            FirebaseAnalytics.getInstance(context).setUserProperty(it, customerData[it])
        }
    }
    /**
     * payout_currency is taken from dest_amount.currency, while every other destination field
     * comes from transfer.dest.
     */
    override fun trackTransferResend(transfer: Transfer){
        FirebaseAnalytics.getInstance(context).logEvent("resend_transfer", Bundle().apply {
            putString("sku",transferKey(transfer))
            putString("status",transfer.simplified_state)
            putString("transfer_id",transfer.id)
            putString("payin_country",transfer.source.country.lowercase(Locale.getDefault()))
            putString("payout_country",transfer.dest.country.lowercase(Locale.getDefault()))
            putString("payin_currency",transfer.source.currency.lowercase(Locale.getDefault()))
            // Lowercased with the default locale, like the other transfer fields.
            putString("payout_currency",transfer.dest_amount.currency.lowercase(Locale.getDefault()))
            //payout methods
            putString("payout_method",transfer.dest.type.lowercase(Locale.getDefault()))
            // payout_partner
            putString("payout_partner",transfer.dest.partner.lowercase(Locale.getDefault()))
            // payin_method
            putString("payin_method",transfer.source.type.lowercase(Locale.getDefault()))
        })
    }
    /**
     * Sends the same fields as "resend_transfer" plus the reason, which is passed as given.
     */
    override fun onTransferCancelled(transfer: Transfer,reason:String){
        FirebaseAnalytics.getInstance(context).logEvent("cancel_transfer", Bundle().apply {
            putString("sku",transferKey(transfer))
            putString("status",transfer.simplified_state)
            putString("transfer_id",transfer.id)
            putString("payin_country",transfer.source.country.lowercase(Locale.getDefault()))
            putString("payout_country",transfer.dest.country.lowercase(Locale.getDefault()))
            putString("payin_currency",transfer.source.currency.lowercase(Locale.getDefault()))
            putString("payout_currency",transfer.dest_amount.currency.lowercase(Locale.getDefault()))
            //payout methods
            putString("payout_method",transfer.dest.type.lowercase(Locale.getDefault()))
            // payout_partner
            putString("payout_partner",transfer.dest.partner.lowercase(Locale.getDefault()))
            // payin_method
            putString("payin_method",transfer.source.type.lowercase(Locale.getDefault()))
            // reason
            putString("cancel_reason",reason)
        })
    }
    /**
     * Sends the transfer fields without an sku, unlike the resend and cancel events.
     */
    override fun trackTransferDetail(transfer: Transfer){
        FirebaseAnalytics.getInstance(context).logEvent("check_transfer_status", Bundle().apply {
            putString("status",transfer.simplified_state)
            putString("transfer_id",transfer.id)
            putString("payin_country",transfer.source.country.lowercase(Locale.getDefault()))
            putString("payout_country",transfer.dest.country.lowercase(Locale.getDefault()))
            putString("payin_currency",transfer.source.currency.lowercase(Locale.getDefault()))
            putString("payout_currency",transfer.dest_amount.currency.lowercase(Locale.getDefault()))
            //payout methods
            putString("payout_method",transfer.dest.type.lowercase(Locale.getDefault()))
            // payout_partner
            putString("payout_partner",transfer.dest.partner.lowercase(Locale.getDefault()))
            // payin_method
            putString("payin_method",transfer.source.type.lowercase(Locale.getDefault()))
        })
    }
    /**
     * Parses the source amount, logs a Facebook initiated-checkout event, and then logs two
     * Firebase events, "begin_checkout" and "ecommerce_purchase", with identical bundles.
     */
    override fun showCalculationFor(transferId:String,calculateResult: CalculateResult,sendMoneyModel: SendMoneyState){
        // Strips thousands separators so BigDecimal can parse the text, e.g. "1,234.50" becomes
        // "1234.50" and then 1234.5; an empty or non-numeric amount makes BigDecimal throw
        // NumberFormatException before any event is logged.
        val amount = calculateResult.source_amount.replace(",","")
        val decimalAmount = BigDecimal(amount).toDouble()
        val corridor = sendMoneyModel.selectedCorridor
        val quoteResult = sendMoneyModel.quoteResult
        val logger:AppEventsLogger = AppEventsLogger.newLogger(context)
        val currency = corridor.source.currency
        val data = Bundle().apply {
            putString("fb_content_id",transferId)
            putString("fb_content_type",corridorTypeKey(corridor))
            // The Facebook currency is sent as given, while the Firebase events below lowercase
            // it.
            putString("fb_currency",currency)
        }
        // The amount is passed as the event's value to sum, not as a bundle entry.
        logger.logEvent("fb_mobile_initiated_checkout",decimalAmount,data)


        FirebaseAnalytics.getInstance(context).logEvent("begin_checkout", Bundle().apply {
            //membership_level
            val customer = EmqApplication.getInstance()?.customer
            if (customer != null) {
                val mrsData = MembershipHelper.getMrsData(
                    EmqApplication.getInstance()!!.applicationContext,
                    customer.rewardPoint
                )
                putString("membership_level",mrsData?.currentLevel?.key?:"")
                putInt("membership_point",customer.rewardPoint)
            }

            putString("payin_country",corridor.source.country.lowercase(Locale.getDefault()))
            putString("payout_country",corridor.dest.country.lowercase(Locale.getDefault()))
            putString("payin_currency",corridor.source.currency.lowercase(Locale.getDefault()))
            putString("payout_currency",corridor.dest.currency.lowercase(Locale.getDefault()))
            putString("payin_method",corridor.source.type.lowercase(Locale.getDefault()))
            putString("payout_method",corridor.dest.type.lowercase(Locale.getDefault()))
            putString("payout_partner",corridor.dest.partner.lowercase(Locale.getDefault()))

            putString("sku",corridorTypeKey(corridor))
            putString("transfer_id",transferId)
            putDouble("amount",decimalAmount)
            putString("amount_type",sendMoneyModel.payoutMethod)
            putDouble("fee",payoutFee(quoteResult))
            //kyc_tier
            putInt("kyc_tier",1)
            putString("corridor",corridorKey(corridor))
            // The label comes from the first fee whose type is "free_transfer"; with fee types
            // ["service","free_transfer","free_transfer"] the loop stops at index 1, and with no
            // match the label is "".
            putString("coupon_label", quoteResult.quote.quote.fees.let { fees ->
                var label = ""
                for(i in fees.indices){
                    // Reads through quoteResult again, but this is the same list as fees.
                    val fee = quoteResult.quote.quote.fees[i]
                    if(fee.type == "free_transfer"){
                        label = fee.label
                        break
                    }
                }
                label
            })
        })


        // Built field by field like "begin_checkout", so any change to one of these two bundles
        // must be repeated in the other.
        FirebaseAnalytics.getInstance(context).logEvent("ecommerce_purchase", Bundle().apply {
            //membership_level
            val customer = EmqApplication.getInstance()?.customer
            if (customer != null) {
                val mrsData = MembershipHelper.getMrsData(
                    EmqApplication.getInstance()!!.applicationContext,
                    customer.rewardPoint
                )
                putString("membership_level",mrsData?.currentLevel?.key?:"")
                putInt("membership_point",customer.rewardPoint)
            }

            putString("payin_country",corridor.source.country.lowercase(Locale.getDefault()))
            putString("payout_country",corridor.dest.country.lowercase(Locale.getDefault()))
            putString("payin_currency",corridor.source.currency.lowercase(Locale.getDefault()))
            putString("payout_currency",corridor.dest.currency.lowercase(Locale.getDefault()))
            putString("payin_method",corridor.source.type.lowercase(Locale.getDefault()))
            putString("payout_method",corridor.dest.type.lowercase(Locale.getDefault()))
            putString("payout_partner",corridor.dest.partner.lowercase(Locale.getDefault()))

            putString("sku",corridorTypeKey(corridor))
            putString("transfer_id",transferId)
            putDouble("amount",decimalAmount)
            putString("amount_type",sendMoneyModel.payoutMethod)
            putDouble("fee",payoutFee(quoteResult))
            //kyc_tier
            putInt("kyc_tier",1)
            putString("corridor",corridorKey(corridor))
            // Same first-match rule as in "begin_checkout", with "" when no free transfer fee is
            // present.
            putString("coupon_label", quoteResult.quote.quote.fees.let { fees ->
                var label = ""
                for(i in fees.indices){
                    val fee = quoteResult.quote.quote.fees[i]
                    if(fee.type == "free_transfer"){
                        label = fee.label
                        break
                    }
                }
                label
            })
        })
    }
    override fun trackLimitChoice(action:String){
        // Logs "pay_over_amount" with the action string as given.
        FirebaseAnalytics.getInstance(context).logEvent("pay_over_amount", Bundle().apply {
            putString("action",action)
        })
    }
}
