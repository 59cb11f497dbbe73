/*
 * Gathers helpers used across the app: logging under a shared tag prefix, resource lookups that
 * build string, drawable and flag names at run time, KYC and document status scoring, parsing and
 * formatting of server dates in yyyy-MM-dd'T'HH:mm:ss form, bitmap decoding and shaping, and
 * dialog building. Most label helpers rely on getStringResId returning 0 for a missing name. They
 * try a specific name first, then a more general one, then a raw fallback value. getKycStatus adds
 * up getDocCategoryStatus results, and getDocCategoryStatus uses filterActiveDocuments. The only
 * mutable state is listener, which each list dialog replaces before it shows. Many helpers read
 * resources through EmqApplication.instance, so the application object must exist before they are
 * called.
 */
package app.common.utils

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.InputType
import android.text.TextUtils
import android.text.format.DateFormat
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.util.Pair
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView

import app.core.sendmoney.MethodChooserAdapter
import app.core.sendmoney.PayoutMethodClickListener
import app.core.sendmoney.RateSelectListener
import app.core.sendmoney.RateSelectionCallback
import app.util.AppHelper
import app.util.ImageFileHelper

import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.facebook.FacebookSdk
import com.facebook.appevents.codeless.internal.ViewHierarchy
import com.facebook.internal.Utility
import com.facebook.internal.Validate
import com.github.ybq.android.spinkit.style.ThreeBounce
import com.google.android.datatransport.runtime.retries.Function
import com.google.android.datatransport.runtime.retries.Retries
import com.google.android.datatransport.runtime.retries.RetryStrategy

import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.`in`.Bank
import com.fenritro.emqapp2.data.api.`in`.CorridorRate
import com.fenritro.emqapp2.data.api.`in`.CorridorSource
import com.fenritro.emqapp2.data.api.`in`.Country
import com.fenritro.emqapp2.data.api.`in`.Customer
import com.fenritro.emqapp2.data.api.`in`.PayinCapability
import com.fenritro.emqapp2.data.api.`in`.RecipientDataInV4
import com.fenritro.emqapp2.data.api.`in`.Transfer
import com.fenritro.emqapp2.data.api.`in`.TransferRecipient
import com.fenritro.emqapp2.data.api.`in`.TransferSource
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocCategory
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.Method
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.RecipientDataItem
import com.mikhaellopez.circularimageview.CircularImageView

import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * A utility class used to store utility functions
 */
object AppUtils {

    /**
     * Formats message with String.format using every vararg, then logs at debug level under the
     * prefixed tag from getLogTag.
     */
    @JvmStatic
    fun logDebugFormat(tag: String, message: String, vararg parameter: Any) {
        Log.d(getLogTag(tag), String.format(message, *parameter))
    }

    /**
     * Takes exactly one format argument, so a message with two placeholders throws a
     * MissingFormatArgumentException inside String.format.
     */
    @JvmStatic
    fun logDebug(tag: String, message: String, parameter: Any) {
        Log.d(getLogTag(tag), String.format(message, parameter))
    }

    /**
     * Logs message as given at info level; no formatting is applied, so a literal % is safe here.
     */
    @JvmStatic
    fun logInfo(tag: String, message: String) {
        Log.i(getLogTag(tag), message)
    }

    /**
     * Logs at error level with the throwable attached, so its stack trace appears with the
     * message.
     */
    @JvmStatic
    fun logError(tag: String, message: String, th: Throwable) {
        Log.e(getLogTag(tag), message, th)
    }

    /**
     * Calls [function] and, while the response reports a redirect, calls it again
     * with the redirected request, up to [maxAttempts] times.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <TInput, TResult, TException : Throwable> retryWithRedirects(
            maxAttempts: Int,
            input: TInput,
            function: Function<TInput, TResult, TException>,
            retryStrategy: RetryStrategy<TInput, TResult>): TResult {
        // At most maxAttempts calls are made; retryStrategy gives the next request, or null.
        return Retries.retry(maxAttempts, input, function, retryStrategy)
    }

    /**
     * Gives a transfer read from the server an empty state where the server sent none, so the
     * state can be compared.
     */
    @JvmStatic
    fun checkTransfer(transfer: Transfer) {
        // Only a null state is replaced; an existing state, including an empty one, is left as it
        // is.
        if (transfer.state == null) {
            transfer.state = ""
        }
    }

    /**
     * Looks up a drawable by its lowercased name in the app package, so "TWN" and "twn" find the
     * same resource. getIdentifier yields 0 when nothing matches. A null name throws on the !! and
     * is caught, which also gives 0.
     */
    @JvmStatic
    fun getDrawableResId(fileName: String?): Int {
        return try {
            EmqApplication.instance.resources
                    .getIdentifier(fileName!!.toLowerCase(), "drawable",
                            EmqApplication.instance.applicationContext.packageName)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }

    }

    /**
     * The country's short_code is used as the drawable name, so each flag resource must be named
     * after that code in lowercase.
     */
    @JvmStatic
    fun getFlagResId(country: Country): Int {
        return getDrawableResId(country.short_code)
    }

    /**
     * Returns 0 without any resource lookup when the basic data has no country for the code.
     * Callers therefore see "no flag" the same way as for a missing drawable.
     */
    @JvmStatic
    fun getFlagResIdByCountryCode(countryCode: String): Int {
        val country = EmqApplication.instance.basicData.getCountryByCode(countryCode)
        return if (country == null) 0 else getDrawableResId(country.short_code)
    }

    /**
     * Builds "bg_payin_" or "bg_payout_" plus the lowercased code. For example, isPayin true with
     * code "AB" looks up bg_payin_ab. A null code or a missing resource gives 0.
     */
    @JvmStatic
    fun getBackgroundResId(countryCode: String?, isPayin: Boolean): Int {
        return try {
            val type = if (isPayin) "bg_payin_" else "bg_payout_"
            EmqApplication.instance.resources
                    .getIdentifier(type + countryCode!!.toLowerCase(), "drawable",
                            EmqApplication.instance.applicationContext.packageName)
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }

    }

    /**
     * Returns 0 when no string resource has this exact name; every label helper below treats 0 as
     * the cue to try its next fallback.
     */
    @JvmStatic
    fun getStringResId(resName: String): Int {
        val context = EmqApplication.instance
        return context.resources.getIdentifier(resName, "string", context.packageName)
    }

    @JvmStatic
    fun isValidTextInput(view: View): Boolean {
        if (view is TextView) {
            view.let {
                var include = false
                // Compared with ==, so this matches only when inputType holds exactly this
                // variation value; a field combining it with TYPE_CLASS_TEXT does not match here.
                // The password transformation check below covers that case.
                if (it.inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                    include = true
                }

                if (it.transformationMethod is PasswordTransformationMethod) {
                    include = true
                }

                if (!include) {
                    // Whitespace is stripped first, so "4111 1111 1111 1111" is checked as the 16
                    // digits alone.
                    val number = ViewHierarchy.getTextOfView(it).replace("\\s".toRegex(), "")
                    include = isValidCreditCard(number)
                }

                // Reached with include still false only for fields that failed the password and
                // card checks. Name, address and phone types skip to the else branch and are
                // accepted.
                if (!include && it.inputType != InputType.TYPE_TEXT_VARIATION_PERSON_NAME
                        && it.inputType != InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
                        && it.inputType != InputType.TYPE_CLASS_PHONE) {
                    if (it.inputType == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
                        include = true
                    } else {
                        val email = ViewHierarchy.getTextOfView(it)
                        include = !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()
                    }
                } else {
                    include = true
                }

                if (!include) return false
            }

            return true
        }
        return false

    }

    /**
     * Applies the Luhn checksum to 12 to 19 digits, where any non-digit returns false. Digits are
     * read from the right, and every second one is doubled; a doubled value above 9 becomes n % 10
     * + 1, so 8 gives 16, which becomes 7. For "4111111111111111" the doubled 4 gives 8, seven
     * doubled 1s give 14 and eight plain 1s give 8, for a sum of 30, which is divisible by 10, so
     * the number is accepted.
     */
    private fun isValidCreditCard(number: String): Boolean {
        if (number.length < 12 || number.length > 19) return false

        var sum = 0
        var alternate = false
        for (i in number.length - 1 downTo 0) {
            val digit = number[i]
            if (digit < '0' || digit > '9') return false
            var n = digit - '0'
            if (alternate) {
                n *= 2
                if (n > 9) {
                    n = n % 10 + 1
                }
            }
            sum += n
            alternate = !alternate
        }
        return sum % 10 == 0
    }

    /**
     * Maps a payout type key to its icon, with -1 for an unknown type. This differs from
     * getTransferStatusIcon, which uses 0, so callers must test for the right sentinel.
     */
    @JvmStatic
    fun getPaymentTypeIcon(paymentType: String): Int {
        return when (paymentType) {
            "cash_pickup" -> R.drawable.vector_ic_cash_24dp
            "visa" -> R.drawable.vector_ic_emq_visa_24px
            "bank_account" -> R.drawable.vector_ic_bank_24dp
            "local_bank_account" -> R.drawable.vector_ic_bank_24dp
            "ewallet" -> R.drawable.vector_ic_wallet_white_24dp
            "cash_delivery" -> R.drawable.vector_ic_cash_deliivery_24px
            else -> -1
        }
    }

    /**
     * "payout" and "sent" share the in-transit icon; any other status gives 0.
     */
    @JvmStatic
    fun getTransferStatusIcon(transferStatus: String): Int {
        return when (transferStatus) {
            "payin" -> R.drawable.vector_ic_deposit_money_24dp
            "review" -> R.drawable.vector_ic_review_24px
            "payout", "sent" -> R.drawable.vector_ic_in_transit_24dp
            "finished" -> R.drawable.vector_ic_check_white_24dp
            else -> 0
        }
    }

    /**
     * Every log helper here passes its tag through this function, so all their output carries the
     * "TransportRuntime." prefix.
     */
    @JvmStatic
    fun getLogTag(tag: String): String {
        return "TransportRuntime." + tag
    }

    /**
     * getLocationOnScreen fills x at index 0 and y at index 1, so this returns the view's top edge
     * in screen pixels.
     */
    @JvmStatic
    fun getViewTop(view: View): Int {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return location[1]
    }

    /**
     * Adds the view's height to its on-screen top. For example, a view at y 900 with height 120
     * gives 1020. getBottomButtonTranslation uses this value.
     */
    @JvmStatic
    fun getViewBottom(view: View): Int {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return location[1] + view.height
    }

    /**
     * Interleaves the two given strings including the extra char in the longer string
     * at the end.

     * @param lefty One of the strings
     * *
     * @param righty The other string
     * *
     * @return A string resulting from interleaving both strings
     */
    @JvmStatic
    fun interleaveChars(lefty: String, righty: String): String {
        // lefty must be the same length as righty or exactly one character longer; any other
        // difference throws IllegalArgumentException.
        val lengthDiff = lefty.length - righty.length
        if (lengthDiff < 0 || lengthDiff > 1) {
            throw IllegalArgumentException("Invalid input received")
        }

        val resultLength = lefty.length + righty.length
        val builder = StringBuilder(resultLength)

        // Walks lefty and appends righty's character at the same index while one exists, so "ace"
        // and "bd" give "abcde", and "ab" and "cd" give "acbd".
        for (i in lefty.indices) {
            builder.append(lefty[i])
            if (righty.length > i) {
                builder.append(righty[i])
            }
        }

        return builder.toString()
    }

    /**
     * Returns 0.0 when the text holds no digits or the matched text cannot be parsed, so a real
     * zero and a failure look the same.
     */
    @JvmStatic
    fun parseLocalizedNumber(localizedNumber: String): Double {
        var parsedNumber = 0.0
        try {
            // The pattern takes the first run of optional signs, digits and comma- or
            // dot-separated digit groups. "Total: 1,234.56 USD" yields "1,234.56", and any text
            // around it is ignored.
            val matcher = Pattern.compile("[-+]*\\d+([\\,\\.]\\d+)*([\\.\\,]\\d+)?", Pattern.MULTILINE).matcher(localizedNumber)
            if (matcher.find()) {
                val numberString = matcher.group(0)
                // How commas and dots are read depends on the locale returned by Utility.getCurrentLocale(). With
                // comma grouping, "1,234.56" becomes 1234.56.
                parsedNumber = NumberFormat.getNumberInstance(Utility.getCurrentLocale()).parse(numberString).toDouble()
            }
        } catch (e: ParseException) {
        }
        return parsedNumber
    }

    /**
     * Joins first and last name with a space. For CHN or JPN recipients it uses the native names
     * instead, but only when both native parts are present. If one part is empty, the other is
     * returned alone, with no space.
     */
    @JvmStatic
    fun getRecipientLegalName(recipient: TransferRecipient): String {
        var firstName = recipient.legal_name_first
        var lastName = recipient.legal_name_last
        // Country codes are compared ignoring case, so "chn" and "CHN" both pick the native-name
        // branch.
        if ((recipient.country.equals(Country.CODE_CHN, true)
                        || recipient.country.equals(Country.CODE_JPN, true))
                && !TextUtils.isEmpty(recipient.native_legal_name_first)
                && !TextUtils.isEmpty(recipient.native_legal_name_last)) {
            firstName = recipient.native_legal_name_first
            lastName = recipient.native_legal_name_last
        }
        return when {
            TextUtils.isEmpty(firstName) -> lastName
            TextUtils.isEmpty(lastName) -> firstName
            else -> "$firstName $lastName"
        }
    }

    /**
     * A null recipient gives "". A recipient with no country gives full_name. Unlike
     * getRecipientLegalName, the native names come out as last name, a space, then first name.
     */
    @JvmStatic
    fun getTransferRecipientName(recipient: TransferRecipient?): String {
        recipient ?: return ""
        return when {
            TextUtils.isEmpty(recipient.country) -> recipient.full_name
            ((recipient.country.equals(Country.CODE_CHN, true)
                    || recipient.country.equals(Country.CODE_JPN, true))
                    && !TextUtils.isEmpty(recipient.native_legal_name_first)
                    && !TextUtils.isEmpty(recipient.native_legal_name_last)) -> recipient.native_legal_name_last + " " + recipient.native_legal_name_first
            else -> recipient.full_name
        }
    }

    /**
     * Uses the same native-name rule as getTransferRecipientName, for the V4 recipient shape.
     * There is no null or empty-country guard, so a recipient that does not qualify falls to
     * full_name.
     */
    @JvmStatic
    fun getRecipientV4Name(v: RecipientDataInV4): String {
        return if ((v.country.equals(Country.CODE_CHN, true) || v.country.equals(Country.CODE_JPN, true)) && !TextUtils.isEmpty(v.native_legal_name_first) && !TextUtils.isEmpty(v.native_legal_name_last)) {
            v.native_legal_name_last + " " + v.native_legal_name_first
        } else v.full_name
    }

    /**
     * Returns "" when both dates are empty, and returns the other date when only one is empty.
     * Otherwise it parses both as yyyy-MM-dd'T'HH:mm:ss in the device time zone. If either fails
     * to parse, the result is "".
     */
    @JvmStatic
    fun pickDateByOrder(date1: String?, date2: String?, returnLatest: Boolean): String? {
        if (TextUtils.isEmpty(date1) && TextUtils.isEmpty(date2)) {
            return ""
        }
        if (TextUtils.isEmpty(date1)) {
            return date2
        }
        if (TextUtils.isEmpty(date2)) {
            return date1
        }
        var calendarDate1 = date1
        var calendarDate2 = date2
        val inFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        try {
            // When the two times are equal, after is false, so no swap happens. The function then
            // returns date2 for returnLatest and date1 otherwise.
            val isDate1Latest = inFormat.parse(date1).after(inFormat.parse(date2))
            if (isDate1Latest) {
                calendarDate1 = date2
                calendarDate2 = date1
            }
            return if (returnLatest) calendarDate2 else calendarDate1
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * Reads the default display's size through WindowManager, so the result is in pixels for the
     * current orientation.
     */
    @JvmStatic
    fun getScreenSize(context: Context): Point {
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay
        val outPoint = Point()
        display.getSize(outPoint)
        return outPoint
    }

    /**
     * Shows the placeholder as the view background first, so something is visible while Glide
     * loads. A null URL also clears any earlier image.
     */
    @JvmStatic
    fun loadAvatar(avatar: CircularImageView, avatarUrl: String?) {
        avatar.setBackgroundResource(R.drawable.emq_avatar_36px)

        if (avatarUrl != null) {
            Glide.with(EmqApplication.instance.applicationContext)
                    .asDrawable()
                    .load(avatarUrl)
                    .listener(object : RequestListener<Drawable> {
                        // Returning false lets Glide handle the failure itself; the placeholder
                        // background stays in place.
                        override fun onLoadFailed(e: GlideException?, model: Any?,
                                              target: Target<Drawable>,
                                              isFirstResource: Boolean): Boolean {
                            return false
                        }

                        // Clears the placeholder background once the image is ready. Returning
                        // false lets Glide still put the drawable into the view.
                        override fun onResourceReady(resource: Drawable, model: Any,
                                       target: Target<Drawable>,
                                       dataSource: DataSource,
                                       isFirstResource: Boolean
                        ): Boolean {
                            avatar.setBackgroundResource(0)
                            return false
                        }
                    }).into(avatar)

        } else {
            avatar.setImageBitmap(null)
        }
    }

    /**
     * Scores one document category as 0, 1 or 2. It gives 2 straight away when the category names
     * an identification that payin capability does not list as missing. Otherwise it matches each
     * active document against the category's doc_list by set and type, ignoring case. When a
     * doc_list entry restricts countries, the document's country must be among them. A match whose
     * review_status is true marks a review; a null review_status marks that an update is needed. A
     * false review_status marks neither.
     */
    @JvmStatic
    fun getDocCategoryStatus(category: DocCategory?, customer: Customer, payingCapability: PayinCapability): Int {
        val requiredDocs = payingCapability.missing.orEmpty()
        val hasIdentification = !TextUtils.isEmpty(category?.identification)
        if (hasIdentification && !requiredDocs.contains(category?.identification)) {
            return 2
        }
        var isRequestingReview = false
        var isUpdateNeeded = false
        val allDocs = AppUtils.filterActiveDocuments(customer.documents)

        // With no active documents the score is 0, even if the category has no identification.
        if (allDocs.size == 0) {
            return 0
        }
        for (doc in allDocs) {
            for (docDetail in category?.doc_list.orEmpty()) {
                if (doc.set.equals(docDetail.set, true) && doc.type.equals(docDetail.type, true)) {
                    if (docDetail.country_restrict == null || docDetail.country_restrict!!.size <= 0) {
                        isRequestingReview = if (doc.review_status != null && doc.review_status) true else isRequestingReview
                        isUpdateNeeded = if (doc.review_status == null) true else isUpdateNeeded
                    } else {
                        for (countryCode in docDetail.country_restrict!!) {
                            if (countryCode.equals(doc.country, true)) {
                                isRequestingReview = if (doc.review_status != null && doc.review_status) true else isRequestingReview
                                isUpdateNeeded = if (doc.review_status == null) true else isUpdateNeeded
                            }
                        }
                    }
                }
            }
        }


        // A category without identification scores 2 on a review, else 1 when an update is needed,
        // else 0. A category whose identification is still missing cannot reach 2 here: it gets
        // only 1 or 0. A null category reaches here with no matches and scores 0.
        if (!hasIdentification) {
            if (isRequestingReview) return 2
            return if (isUpdateNeeded) 1 else 0
        } else {
            return if (isUpdateNeeded) 1 else 0
        }
    }

    /**
     * Returns 0 when the customer has no KYC data. Otherwise each profile field scores 0 when
     * empty and 2 when filled. The required categories come from the document settings for the two
     * nationalities; the !! throws if no setting is found.
     */
    @JvmStatic
    fun getKycStatus(customerNationality: String, customer: Customer, payingCapability: PayinCapability): Int {
        val kyc = customer.kyc ?: return 0
        val kycNationality = if (!TextUtils.isEmpty(kyc.nationality)) customer.kyc.nationality!! else ""

        val requiredCategoryList = EmqApplication.instance.docSettings
                .getDocNationality(customerNationality, kycNationality)!!.category_list
        val extraDocCategory = EmqApplication.instance.docSettings.getPoaDocCategory()

        val nameState = if (TextUtils.isEmpty(kyc.legal_name_first)) 0 else 2
        val nationalityState = if (TextUtils.isEmpty(kyc.nationality)) 0 else 2
        val jobState = if (TextUtils.isEmpty(kyc.occupation)) 0 else 2
        val addressLineState = if (TextUtils.isEmpty(kyc.address_line)) 0 else 2
        val addressCityState = if (TextUtils.isEmpty(kyc.address_city)) 0 else 2
        val addressCountryState = if (TextUtils.isEmpty(kyc.address_country_code)) 0 else 2

        var docRequiredCount = 0
        // The sum reaches size * 2 only when every category scores 2. Three categories scoring 2,
        // 2 and 1 sum to 5, not 6, so docState is 1. An empty category list sums to 0, which
        // equals 0 * 2, so docState is 2.
        for (docCategory in requiredCategoryList) {
            docRequiredCount += getDocCategoryStatus(docCategory, customer, payingCapability)
        }
        val docState = when {
            docRequiredCount == requiredCategoryList.size * 2 -> 2
            docRequiredCount != 0 -> 1
            else -> 0
        }

        val poaState = getDocCategoryStatus(extraDocCategory, customer, payingCapability)

        // A result of 2 means the profile fields and required documents are all complete and the
        // proof-of-address category scores 0. Any other proof-of-address score turns the same case
        // into 3.
        if (docState == 2
                && nameState == 2
                && nationalityState == 2
                && jobState == 2
                && addressLineState == 2
                && addressCityState == 2
                && addressCountryState == 2) {
            return if (poaState == 0) 2 else 3
        }
        // Any empty field, or documents scoring 0 in total, gives 0. A mix of complete and partial
        // items falls through to 1.
        if (docState == 0
                || nameState == 0
                || nationalityState == 0
                || jobState == 0
                || addressLineState == 0
                || addressCityState == 0
                || addressCountryState == 0) {
            return 0
        }
        return 1
    }

    /**
     * Draws the given resource as a circular bitmap.
     */
    @JvmStatic
    fun toRoundedBitmap(context: Context, resourceId: Int): Bitmap {
        // Passes null as the bitmap, so the resource is decoded from its raw stream.
        return toRoundedBitmapWithSource(context, resourceId, null)
    }

    /**
     * Draws the given bitmap, or the resource when no bitmap is given, as a circular bitmap.
     */
    @JvmStatic
    fun toRoundedBitmapWithSource(context: Context, resourceId: Int, bitmapSource: Bitmap?): Bitmap {
        // A given bitmap takes precedence, and resourceId is ignored when bitmapSource is not
        // null.
        val bitmap = bitmapSource
                ?: BitmapFactory.decodeStream(context.resources.openRawResource(resourceId))

        val roundedDrawable = RoundedBitmapDrawableFactory.create(context.resources, bitmap)
        roundedDrawable.setAntiAlias(true)
        roundedDrawable.isCircular = true

        // An opacity of -1 selects RGB_565, which has no alpha channel. Any other opacity keeps
        // ARGB_8888, so the corners outside the circle can stay transparent.
        val config = if (roundedDrawable.opacity != -1)
            Bitmap.Config.ARGB_8888
        else
            Bitmap.Config.RGB_565
        // The output is 4 px larger than the bitmap in each dimension, and the drawing starts 2 px
        // in from the top left.
        val result = Bitmap.createBitmap(roundedDrawable.intrinsicWidth + 4,
                roundedDrawable.intrinsicHeight + 4, config)

        val c = Canvas(result)
        // The bounds end at the intrinsic size, not at size plus 2. A 100x100 source therefore
        // gives a 104x104 bitmap with the circle drawn from 2 to 100 on each axis.
        roundedDrawable.setBounds(2, 2, roundedDrawable.intrinsicWidth, roundedDrawable.intrinsicHeight)
        roundedDrawable.draw(c)

        return result
    }

    /**
     * Uses the localized agent name when a matching resource exists, otherwise the item's own
     * content.
     */
    @JvmStatic
    fun getMethodDisplayName(recipientData: RecipientDataItem, partnerCountry: String): String {
        val displayName = getPaymentAgentName(recipientData.getMethodType(),
                recipientData.getMethodPartner(), partnerCountry)
        return if (TextUtils.isEmpty(displayName)) recipientData.getContent() else displayName
    }

    /**
     * Tries recipient_method_data_<type>_<partner>_<key> first, then recipient_method_data_<key>,
     * then the item's label. For type "bank_account", partner "p1" and key "branch", the first
     * name is recipient_method_data_bank_account_p1_branch.
     */
    @JvmStatic
    fun getRecipientMethodLabel(recipientData: RecipientDataItem): String? {
        var sb = StringBuilder()
        sb.append("recipient_method_data_")
        sb.append(recipientData.getMethodType())
        sb.append("_")
        sb.append(recipientData.getMethodPartner())
        sb.append("_")
        sb.append(recipientData.getKey())

        val name = sb.toString()
        var resId = getStringResId(name)
        Timber.d("resName: $name ,resId: $resId")
        if (resId != 0) {
            return EmqApplication.instance.getString(resId)
        } else {
            sb = StringBuilder()
            sb.append("recipient_method_data_")
            sb.append(recipientData.getKey())
            val keyName = sb.toString()
            resId = getStringResId(keyName)
            Timber.d("resName: $keyName ,resId: $resId")
            return if (resId != 0) {
                EmqApplication.instance.getString(resId)
            } else {
                recipientData.getLabel()
            }
        }
    }

    @JvmStatic
    fun getRecipientDataLabel(recipientData: RecipientDataItem, country: String): String? {
        return getRecipientDataLabelByKey(recipientData.getKey(), country, recipientData.getLabel())
    }

    /**
     * Tries recipient_data_<key>_<lowercase country> first, then recipient_data_<key>, then
     * defaultLabel. A null key is appended as the text "null", so the lookups miss and
     * defaultLabel is returned.
     */
    @JvmStatic
    fun getRecipientDataLabelByKey(key: String?, country: String, defaultLabel: String?): String? {
        var sb = StringBuilder()
        sb.append("recipient_data_")
        sb.append(key)
        sb.append("_")
        sb.append(country.toLowerCase())

        var name = sb.toString()
        val resId = getStringResId(name)

        if (resId != 0) {
            return EmqApplication.instance.getString(resId)
        } else {
            sb = StringBuilder()
            sb.append("recipient_data_")
            sb.append(key)

            name = sb.toString()
            val res2Id = getStringResId(name)
            Timber.d("resName: $name ,resId: $res2Id")

            return if (res2Id != 0) {
                EmqApplication.instance.getString(res2Id)
            } else {
                defaultLabel
            }
        }
    }

    /**
     * Builds payment_method_<type>_<lowercase country>_agent_name_<agent>. For example,
     * "cash_pickup", "a1" and "XY" give payment_method_cash_pickup_xy_agent_name_a1. It returns ""
     * when no such string exists, and callers test for that empty value.
     */
    @JvmStatic
    fun getPaymentAgentName(paymentType: String?, agentId: String?, country: String): String {
        var sb = StringBuilder()
        sb.append("payment_method_")
        sb.append(paymentType)
        sb.append("_")
        sb.append(country.toLowerCase())
        sb.append("_agent_name")
        sb.append("_")
        sb.append(agentId)

        val name = sb.toString()
        val resId = getStringResId(name)

        Timber.d("resName: $name ,resId: $resId")
        return if (resId == 0) {
            ""
        } else {
            EmqApplication.instance.getString(resId)
        }
    }

    /**
     * When an agent name is found, both parts are placed into the payou_option_with_agent_name
     * format string. Otherwise only the method label is returned.
     */
    @JvmStatic
    fun getPaymentOptionLabel(paymentType: String, agentId: String, country: String): String {
        val labelInfo = getPaymentMethodLabelAndAgent(paymentType, agentId, country)
        return if (TextUtils.isEmpty(labelInfo.second)) {
            labelInfo.first
        } else EmqApplication.instance.getString(
                R.string.payou_option_with_agent_name,
                labelInfo.first,
                labelInfo.second
        )
    }

    @JvmStatic
    fun getCorridorSourceLabel(source: CorridorSource): Pair<String, Boolean> {
        return getPaymentMethodLabel(source.getType())
    }

    @JvmStatic
    fun getTransferSourceLabel(source: TransferSource): Pair<String, Boolean> {
        return getPaymentMethodLabel(source.type)
    }

    @JvmStatic
    fun getMethodLabel(destinationMethod: Method, country: String): Pair<String, Boolean> {
        return resolvePaymentMethodName(destinationMethod.getType(), destinationMethod.getPartner(), country)
    }

    /**
     * Passes empty agent and country, so the first name tried is payment_method_<source>__ with
     * two trailing underscores. In practice the lookup falls back to payment_method_<source>.
     */
    @JvmStatic
    fun getPaymentMethodLabel(source: String): Pair<String, Boolean> {
        return resolvePaymentMethodName(source, "", "")
    }

    /**
     * Adds an agent name only for cash_pickup, ewallet and cash_delivery, compared ignoring case.
     * It does so only when the label came from the generic fallback, because a specific
     * country-and-agent label already names the agent.
     */
    @JvmStatic
    fun getPaymentMethodLabelAndAgent(paymentType: String, agentId: String, country: String): Pair<String, String> {
        val result = resolvePaymentMethodName(paymentType, agentId, country)
        val paymentOption = result.first
        val isGeneric = result.second

        var agentName = ""
        if (paymentType.equals("cash_pickup", true)
                || paymentType.equals("ewallet", true)
                || paymentType.equals("cash_delivery", true)) {
            if (isGeneric) {
                agentName = getPaymentAgentName(paymentType, agentId, country)
            }
        }
        return Pair(paymentOption, agentName)
    }

    /**
     * Returns the label together with a flag that is true only when the country-and-agent specific
     * name was missing and a fallback resource was found. When nothing is found, the raw payment
     * type comes back as the label, with the flag false.
     */
    @JvmStatic
    fun resolvePaymentMethodName(paymentType: String, agentId: String, country: String): Pair<String, Boolean> {
        var sb = StringBuilder()
        sb.append("payment_method_")
        sb.append(paymentType)
        sb.append("_")
        sb.append(country.toLowerCase())
        sb.append("_")
        sb.append(agentId)

        val name = sb.toString()
        var resId = getStringResId(name)

        var usingGenericName = false

        if (resId == 0) {
            sb = StringBuilder()
            sb.append("payment_method_")
            sb.append(paymentType)

            val genericName = sb.toString()
            resId = getStringResId(genericName)

            // These payment types get fixed string resources. Each assignment replaces whatever
            // the generic lookup above returned for that type.
            when (paymentType) {
                "tsb-family-mart-payin" -> resId = R.string.payment_method_familymart
                "scsb-virtual-account" -> resId = R.string.payment_method_scsb_virtual_account
                "cash-payin" -> resId = R.string.payment_method_cash_payin
                "ibon-payin" -> resId = R.string.payment_method_ibon
                "hilife-payin" -> resId = R.string.payment_method_hilife
                "jetco-hkg" -> resId = R.string.payment_method_jetco
            }

            usingGenericName = resId != 0
        }

        return if (resId == 0) {
            Pair(paymentType, usingGenericName)
        } else {
            Pair(EmqApplication.instance.getString(resId), usingGenericName)
        }
    }

    /**
     * Replaces each value in the map returned by getDataList with the string named
     * recipient_data_<key>_<source>_<lowercase map key>, when that string exists. It then returns
     * that same map.
     */
    @JvmStatic
    fun localizeRecipientData(recipientData: RecipientDataItem): MutableMap<String, String> {
        val localizedMap = recipientData.getDataList()
        for (key in localizedMap.keys) {
            var value = localizedMap[key]

            val name = "recipient_data_" + recipientData.getKey() + "_" +
                    recipientData.getSource() + "_" + key.toLowerCase()
            val resId = getStringResId(name)

            Timber.d("resName: $name ,resId: $resId")

            if (resId != 0) {
                value = EmqApplication.instance.getString(resId)
                Timber.d("string: $value")
            }

            localizedMap[key] = value!!
        }
        return localizedMap
    }

    /**
     * Changes the transfer's dest.partner from "emq_partner_metro" to "cash_pickup_anywhere"
     * before the lookup, and the change stays on the caller's object. Only the first collected
     * entry is returned: the agent name if found, else the bank name, else the masked account
     * number, else "".
     */
    @JvmStatic
    fun getTransferDestinationSummary(transfer: Transfer, bankList: List<Bank>): String {

        if (transfer.dest.partner.equals("emq_partner_metro", true)) {
            transfer.dest.partner = "cash_pickup_anywhere"
        }

        val destinationInfo = ArrayList<String>()

        val destinationName = getPaymentAgentName(
                transfer.dest.type,
                transfer.dest.partner,
                transfer.dest.country)
        if (!TextUtils.isEmpty(destinationName)) {
            destinationInfo.add(destinationName)
        }

        transfer.dest.recipient_data.let {
            if (!TextUtils.isEmpty(it.bank_name)) {
                destinationInfo.add(it.bank_name)
            } else if (!TextUtils.isEmpty(it.bank) && !bankList.isEmpty()) {
                destinationInfo.add(Bank.getBankName(bankList, it.bank))
            }

            if (!TextUtils.isEmpty(it.account_number)) {
                destinationInfo.add(AppHelper.maskString(it.account_number))
            }
        }

        return if (destinationInfo.isEmpty()) "" else destinationInfo[0]
    }

    /**
     * Returns 1002 when a step scheme exists and its first step is anything other than "payin". A
     * missing scheme, or one starting with payin, gives 1001.
     */
    @JvmStatic
    fun getTransferFlowCode(transfer: Transfer): Int {
        var flowCode = 1001
        if (transfer.step_scheme != null && transfer.step_scheme!![0] != "payin") {
            flowCode = 1002
        }

        return flowCode
    }

    /**
     * The dialog cannot be dismissed by back or outside taps, so the caller must dismiss it. Its
     * window spans the full width, and its height wraps the content.
     */
    @JvmStatic
    fun createDialog(context: Context, view: View): Dialog {
        val dialog = Dialog(context, R.style.FullScreenDialog)
        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return dialog
    }

    /**
     * Uses a ThreeBounce drawable as the indeterminate animation inside the shared dialog frame.
     */
    @JvmStatic
    fun createLoadingDialog(context: Context): Dialog {
        val progressBar = ProgressBar(context)
        progressBar.isIndeterminate = true
        progressBar.indeterminateDrawable = ThreeBounce()

        return createDialog(context, progressBar)
    }

    @JvmStatic
    fun createSavingProgressDialog(context: Context): Dialog {
        @SuppressLint("InflateParams")
        val lineLayout = LayoutInflater.from(context).inflate(R.layout.layout_saving_progress_dialog, null)

        // Tints the layout's progress drawable opaque white with SRC_ATOP, so only its drawn
        // pixels are recolored.
        val drawable = lineLayout.findViewById<ProgressBar>(R.id.loading_progressbar).indeterminateDrawable
        drawable.setColorFilter(0xFFFFFFFF.toInt(), PorterDuff.Mode.SRC_ATOP)

        return createDialog(context, lineLayout)
    }

    @JvmStatic
    fun startAllAnimators(vararg animators: android.graphics.drawable.Animatable) {
        for (iconAnimation in animators) {
            iconAnimation.start()
        }
    }

    @JvmStatic
    fun stopAllAnimators(vararg animators: android.graphics.drawable.Animatable) {
        for (iconAnimation in animators) {
            iconAnimation.stop()
        }
    }

    /**
     * Stops at the first running animator; no arguments gives false.
     */
    @JvmStatic
    fun isAnyAnimatorRunning(vararg animators: android.graphics.drawable.Animatable): Boolean {
        for (iconAnimation in animators) {
            if (iconAnimation.isRunning) {
                return true
            }
        }
        return false
    }

    /**
     * Each byte becomes two lowercase hex digits. A negative byte is formatted as its unsigned
     * value, so bytes 10 and -1 give "0aff".
     */
    @JvmStatic
    fun bytesToHex(bytes: ByteArray): String {
        val sb = StringBuffer()
        bytes.indices.forEach { i ->
            sb.append(String.format("%02x", bytes[i]))
        }
        return sb.toString()
    }

    @JvmStatic
    @SuppressLint("SimpleDateFormat")
    fun filterActiveDocuments(documents: List<Customer.Document>): List<Customer.Document> {
        val validDocs = ArrayList<Customer.Document>()
        for (document in documents) {
            if (!document.is_archived) {
                validDocs.add(document)
            }
        }
        return validDocs
    }

    @JvmStatic
    @SuppressLint("SimpleDateFormat")
    fun isExpiredAfterDays(date: String?, justInDays: Int): Boolean {
        if (TextUtils.isEmpty(date)) return false
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        format.timeZone = TimeZone.getTimeZone("UTC")

        var currentTime = Date()
        if (justInDays > 0) {
            val calendar = Calendar.getInstance()
            calendar.time = currentTime
            calendar.add(Calendar.DAY_OF_MONTH, justInDays)
            currentTime = calendar.time
        }

        try {
            val expirationDate = format.parse(date)
            return !currentTime.before(expirationDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return false
    }

    @JvmStatic
    @SuppressLint("SimpleDateFormat")
    fun isExpired(date: String?): Boolean {
        return isExpiredAfterDays(date, 0)
    }

    /**
     * Parses the bounds and the current Taipei clock time with the same time-only format, so all
     * three fall on the same base day and compare by time of day alone. Both bounds are exclusive:
     * exactly 09:00:00 gives false. A parse failure also gives false.
     */
    @JvmStatic
    fun isInOfficeHour(): Boolean {
        try {
            val timeZonePattern = "HH:mm:ss"
            val dfTaipei = SimpleDateFormat(timeZonePattern)
            dfTaipei.timeZone = TimeZone.getTimeZone("Asia/Taipei")

            val morningTime = "09:00:00"
            val afternoonTime = "18:00:00"
            val d1 = dfTaipei.parse(morningTime)
            val d2 = dfTaipei.parse(afternoonTime)

            val currentTime = dfTaipei.format(Calendar.getInstance().time)
            Timber.d("inOfficeHour currentTime: $currentTime")
            val d3 = dfTaipei.parse(currentTime)

            return d1.time < d3.time && d3.time < d2.time
        } catch (e: ParseException) {
        }

        return false
    }

    /**
     * Returns how many pixels to shift a view up so its bottom sits the required gap above the
     * keyboard. viewHeight is the keyboard's height, and 0 means no shift. With a screen height of
     * 2000, viewHeight 800, view bottom 1150 and a gap of 100, keyboardTop is 1200 and the gap is
     * 50, so the result is -50. Both branches give the gap minus the required gap.
     */
    @JvmStatic
    fun getBottomButtonTranslation(view: View, viewHeight: Int): Int {
        // Despite the name top, this holds the view's bottom edge on screen.
        val top = getViewBottom(view)
        val screenHeight = getScreenSize(EmqApplication.instance.applicationContext).y
        val keyboardTop = screenHeight - viewHeight

        val requiredGap = EmqApplication.instance
                .resources.getDimensionPixelSize(R.dimen.register_btn_margin_bottom_after_translation)

        val gapBetweenTwo = keyboardTop - top

        if (gapBetweenTwo >= requiredGap) return 0
        return if (keyboardTop > top) {
            val topLimit = top + requiredGap

            -(topLimit - keyboardTop)
        } else {
            gapBetweenTwo - requiredGap
        }

    }

    /**
     * Returns null when the URI's bytes cannot be read; otherwise the bytes are decoded with
     * downsampling.
     */
    @JvmStatic
    fun loadBitmapFromUri(context: Context, imageUri: Uri?): Bitmap? {
        val byteArray: ByteArray = ImageFileHelper.readUriBytes(context, imageUri) ?: return null
        return decodeSampledBitmap(byteArray)
    }

    /**
     * A null array throws on the !! and is caught, so it returns null, just as an undecodable
     * image does. RGB_565 uses half the memory per pixel of ARGB_8888 but drops alpha.
     */
    @JvmStatic
    fun decodeSampledBitmap(byteArray: ByteArray?): Bitmap? {
        return try {
            val options = BitmapFactory.Options()
            options.inSampleSize = AppUtils.calculateSampleSize(byteArray!!) //sampleRatio
            options.inPreferredConfig = Bitmap.Config.RGB_565
            BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size, options)
        } catch (e: Exception) {
            null
        }
        // BitmapFactory was not able to decode it
    }

    /**
     * Decodes only the bounds, so no pixel memory is allocated. Any side over 2500 gives a factor
     * of 2, halving both sides: 4000x3000 decodes as 2000x1500.
     */
    @JvmStatic
    fun calculateSampleSize(imageBuffer: ByteArray): Int {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeByteArray(imageBuffer, 0, imageBuffer.size, options)
        val imgWidth = options.outWidth
        val imgHeight = options.outHeight
        Timber.d("imgWidthHeight: $imgWidth $imgHeight")

        return if (imgWidth > 2500 || imgHeight > 2500) 2 else 1
    }

    /**
     * Reads the platform's status bar dimension; when the identifier is not found, the result is
     * 0.
     */
    @JvmStatic
    fun getStatusBarHeight(): Int {
        var result = 0
        val resourceId = EmqApplication.instance.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = EmqApplication.instance.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * Returns a new bitmap rotated about the origin with filtering. A 90-degree turn swaps width
     * and height, so 400x300 becomes 300x400.
     */
    @JvmStatic
    fun rotateBitmap(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height,
                matrix, true)
    }

    @JvmStatic
    fun getAppVersionName(): String{
        // The SDK must already be initialized, because the context comes from it. A missing
        // package gives "".
        Validate.sdkInitialized()
        val context = FacebookSdk.getApplicationContext()

        return try {
            context.packageManager.getPackageInfo(context.packageName, 0)
                    .versionName
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    /**
     * A keyIndex of -1 selects the country-aware data label; any other index selects the method
     * label.
     */
    @JvmStatic
    fun setRecipientDataText(infoText: TextView, dataItem: RecipientDataItem, keyIndex: Int, country: String) {
        if(keyIndex == -1){
            infoText.text = AppUtils.getRecipientDataLabelByKey(dataItem.getKey(), country, dataItem.getLabel())
        }else{
            infoText.text = AppUtils.getRecipientMethodLabel(dataItem)
        }
    }

    /**
     * Parses the input as UTC and formats it as a medium-length date in the default locale and
     * time zone. Unparseable input is returned unchanged, so a null input comes back as null.
     */
    @JvmStatic
    fun formatDateForDisplay(context: Context, isoDate: String?): String? {
        val inputDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        inputDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        var date: Date? = null
        try {
            date = inputDateFormat.parse(isoDate ?: "")
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        if (date == null) return isoDate

        // Create a new format depending on the device's system settings
        DateFormat.getDateFormat(context)
        val outputDateFormat = java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM)
        // Return formatted date
        return outputDateFormat.format(date)
    }

    /**
     * Parses the input as UTC and formats it in the device time zone with the caller's pattern.
     * Unparseable input is returned unchanged.
     */
    @JvmStatic
    fun formatUtcDate(utcDate: String, outputPattern: String): String {
        val inputDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        inputDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        var date: Date? = null
        try {
            date = inputDateFormat.parse(utcDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        if (date == null) return utcDate

        val outputDateFormat = SimpleDateFormat(outputPattern)
        // Return formatted date
        return outputDateFormat.format(date)
    }

    @JvmStatic
    fun formatTimestamp(utcDate: String): String {
        return formatUtcDate(utcDate, getKycDatePattern())
    }

    /**
     * IDN and VNM nationalities get a day-first pattern, and all others a year-first one. A
     * NullPointerException while reading the nationality falls back to the year-first pattern.
     */
    @JvmStatic
    fun getKycDatePattern(): String {
        try {
            val kycNationality = EmqApplication.instance.customer.getKycNationality()

            if (kycNationality.equals(Country.CODE_IDN, true)) {
                return "dd/MM/yyyy HH:mm:ss"
            } else if (kycNationality.equals(Country.CODE_VNM, true)) {
                return "dd/MM/yyyy HH:mm:ss"
            }
        } catch (ignored: NullPointerException) {
        }

        return "yyyy/MM/dd HH:mm:ss"
    }

    /**
     * Plays the shake animation and moves focus to the view, so the field that failed is also
     * focused.
     */
    @JvmStatic
    fun shakeView(context: Context, view: View) {
        val shake = AnimationUtils.loadAnimation(context, R.anim.shake)
        view.startAnimation(shake)
        view.requestFocus()
    }

    /**
     * Does nothing for a null view. Otherwise it asks the input method manager to hide the
     * keyboard for that view's window.
     */
    @JvmStatic
    fun hideKeyboard(context: Context, view: View?) {
        view?.let {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /** A copy to iterate while the original may change; null gives an empty list. */
    @JvmStatic
    fun <T> toArrayList(list: List<T>?): ArrayList<T> = ArrayList(list ?: emptyList())

    /** The later of two server dates (the earlier when newest is false); a null date loses. */
    @JvmStatic
    fun latestDate(date: String?, other: String?, newest: Boolean): String? {
        // When one date is null, the other is returned, and both null gives null. For equal dates
        // the comparison is false, so the result is other, whether newest is true or false.
        if (date == null || other == null) return date ?: other
        // server dates share one format (yyyy-MM-dd'T'HH:mm:ss), so they compare as text
        return if ((date > other) == newest) date else other
    }

    /** A server date (UTC) in the device's time zone, as yyyy/MM/dd HH:mm; "" for none. */
    @JvmStatic
    fun formatDate(isoDate: String?): String {
        val input = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        input.timeZone = TimeZone.getTimeZone("UTC")
        // A null, empty or unparseable date becomes "" instead of being returned unchanged as in
        // formatUtcDate.
        val date = try { input.parse(isoDate ?: "") } catch (e: ParseException) { null } ?: return ""
        return SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(date)
    }

    @JvmStatic
    fun formatDate(year: Int, month: Int, day: Int): String {
        // Pads month and day to two digits, so month 3 and day 7 come out as -03-07. The month is
        // written exactly as passed, with no shift from Calendar's zero-based months.
        return String.format("%d-%02d-%02d", year, month, day)
    }

    /**
     * Holds one callback for the list dialogs below. Each call to showCorridorRateDialog or
     * showStringListDialog overwrites it, so only the latest dialog's callback is kept.
     */
    @JvmField
    var listener: RateSelectionCallback? = null

    /**
     * Stores the callback, then shows a full-width list of corridor rates with selectedIndex
     * passed to both the adapter and the click listener. The dialog is handed to
     * RateSelectListener along with the list.
     */
    @JvmStatic
    fun showCorridorRateDialog(
            context: Context,
            corridor:List<CorridorRate>,
            selectedIndex:Int,
            label:String,
            defaultText:String,
            countryCode:String,
            listener: RateSelectionCallback?){

        this.listener = listener

        val dialog = Dialog(context, R.style.FullScreenDialog)
        dialog.setContentView(R.layout.dialog_listview)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val adapter = MethodChooserAdapter(context, corridor
                ,selectedIndex, label, defaultText, countryCode)

        val listView = dialog.findViewById<ListView>(R.id.dialog_listview)
        listView.adapter = adapter
        listView.onItemClickListener = RateSelectListener(corridor, selectedIndex, dialog)

        dialog.show()
    }

    /**
     * Stores the callback and shows the strings in the same dialog layout as
     * showCorridorRateDialog. No selected index is passed, and clicks go to
     * PayoutMethodClickListener with the list and the dialog.
     */
    @JvmStatic
    fun showStringListDialog(
            context: Context,
            stringList: List<String>,
            label: String,
            defaultText:String,
            countryCode:String,
            listener: RateSelectionCallback?
    ) {
        this.listener = listener

        val dialog = Dialog(context, R.style.FullScreenDialog)
        dialog.setContentView(R.layout.dialog_listview)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val adapter = MethodChooserAdapter(context, stringList, label, defaultText, countryCode)

        val listView = dialog.findViewById<ListView>(R.id.dialog_listview)
        listView.adapter = adapter
        listView.onItemClickListener = PayoutMethodClickListener(stringList, dialog)

        dialog.show()
    }
}
