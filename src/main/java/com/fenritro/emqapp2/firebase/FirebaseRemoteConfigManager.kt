/*
 * Wraps the Firebase Remote Config singleton. fetchData sets a minimum fetch interval and bundled
 * defaults, then starts an asynchronous fetch and activation. The five JSON getters read a string
 * by key and parse it with Gson into a typed object or nested map. Each of them blocks the calling
 * thread, rechecking every 200 ms, until the key returns a non-empty string. The two retry getters
 * read their strings once and convert them with toInt.
 */
package com.fenritro.emqapp2.firebase

import com.fenritro.emqapp.R
import com.fenritro.emqapp2.data.api.`in`.EtaRule
import com.fenritro.emqapp2.data.api.`in`.RushHours
import com.fenritro.emqapp2.data.api.`in`.TicketForm
import com.fenritro.emqapp2.data.api.`in`.Version
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

object FirebaseRemoteConfigManager {

    private val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    private const val KEY_RUSH_HOURS = "rush_hours"
    private const val KEY_VERSION = "version"
    private const val KEY_PAYOUT_ETA = "payout_eta_info"
    private const val KEY_PROMO_REMINDER = "promo_reminder"
    private const val KEY_ZENDESK_PREFILL_FORM = "zendesk_prefill_form"

    /**
     * The returned Tasks are not awaited, so getters called soon afterwards may still see the
     * defaults or empty values.
     */
    fun fetchData() {
        // With 600 s, a cached config younger than ten minutes is reused instead of being fetched
        // again.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(600)
            .build()
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_default)
        firebaseRemoteConfig.fetchAndActivate()
    }

    /**
     * Every parameter has a default, so Kotlin generates a no-argument constructor that Gson uses;
     * fields missing from the JSON stay as empty strings.
     */
    data class PromoReminder(
        val content: String = "",
        val start_at: String = "",
        val end_at: String = "",
        val action: String = ""
    )

    fun getTicketForm(): TicketForm {
        var json = firebaseRemoteConfig.getString(KEY_ZENDESK_PREFILL_FORM)
        // Poll until the remote value is available
        while (json.isEmpty()) {
            // Sleeps on the caller's thread between rechecks.
            Thread.sleep(200)
            json = firebaseRemoteConfig.getString(KEY_ZENDESK_PREFILL_FORM)
        }
        return Gson().fromJson(json, TicketForm::class.java)
    }

    fun getRushHours(): Map<String, RushHours> {
        var json = firebaseRemoteConfig.getString(KEY_RUSH_HOURS)
        while (json.isEmpty()) {
            Thread.sleep(200)
            json = firebaseRemoteConfig.getString(KEY_RUSH_HOURS)
        }
        // TypeToken keeps the generic Map type, which a plain Class object cannot carry for Gson.
        val type: Type = object : TypeToken<Map<String, RushHours>>() {}.type
        return Gson().fromJson(json, type)
    }

    fun getVersion(): Version {
        var json = firebaseRemoteConfig.getString(KEY_VERSION)
        while (json.isEmpty()) {
            Thread.sleep(200)
            json = firebaseRemoteConfig.getString(KEY_VERSION)
        }
        return Gson().fromJson(json, Version::class.java)
    }

    /**
     * Three levels of string-keyed maps that end in a list of EtaRule, matching the nesting of the
     * JSON.
     */
    fun getPayoutEtaMap(): Map<String, Map<String, Map<String, List<EtaRule>>>> {
        var json = firebaseRemoteConfig.getString(KEY_PAYOUT_ETA)
        while (json.isEmpty()) {
            Thread.sleep(200)
            json = firebaseRemoteConfig.getString(KEY_PAYOUT_ETA)
        }
        val type: Type = object : TypeToken<Map<String, Map<String, Map<String, List<EtaRule>>>>>() {}.type
        return Gson().fromJson(json, type)

    }

    fun getPromoReminderMap(): Map<String, PromoReminder> {
        var json = firebaseRemoteConfig.getString(KEY_PROMO_REMINDER)
        while (json.isEmpty()) {
            Thread.sleep(200)
            json = firebaseRemoteConfig.getString(KEY_PROMO_REMINDER)
        }
        val type: Type = object : TypeToken<Map<String, PromoReminder>>() {}.type
        return Gson().fromJson(json, type)
    }

    /**
     * These read the value only once, with no polling; toInt throws NumberFormatException if the
     * string is empty or not an integer.
     */
    fun getUploadImageRetryInterval() = firebaseRemoteConfig.getString("upload_image_retry_interval").toInt()
    fun getUploadImageRetryMax() = firebaseRemoteConfig.getString("upload_image_retry_max").toInt()
}
