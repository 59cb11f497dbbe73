/*
 * Typed accessors over one private SharedPreferences file, each bound to a fixed key. Objects and
 * maps are stored as Gson JSON strings and parsed back on every read, except basicData, which is
 * cached in memory after the first read. Every write uses commit, which saves synchronously on the
 * calling thread. getInstance hands out one process-wide instance; a constructor call makes a
 * separate wrapper over the same file.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.kyc.common.TutorialRecord;
import com.fenritro.emqapp2.data.api.in.BasicData;
import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.data.api.in.Customer;
import com.fenritro.emqapp2.data.api.in.Version;
import com.fenritro.emqapp2.firebase.FirebaseUserData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class SharePrefsUtil {

    public SharedPreferences preferences = null;
    public Customer customer = null;
    /**
     * In-memory copy of the stored basic data, filled by getBasicData and replaced by
     * setBasicData.
     */
    public BasicData basicData = null;

    public static SharePrefsUtil instance;

    public SharePrefsUtil(Context context) {
        preferences = context.getSharedPreferences("EmqSharedPrefs", Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context is used to open the file; later calls return the cached
     * instance and ignore their argument.
     */
    public static SharePrefsUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SharePrefsUtil(context);
        }
        return instance;
    }

    public void setProxyData(String data) {

        preferences.edit().putString("key_proxy_data", data).commit();
    }

    public void setScreenshotEnabled(boolean enable) {

        preferences.edit().putBoolean("key_screenshot_enable", enable).commit();
    }

    public boolean isScreenshotEnabled() {

        return preferences.getBoolean("key_screenshot_enable", false);
    }

    public boolean isAppWidgetEnabled() {

        return preferences.getBoolean("key_show_app_widget_enable", false);
    }

    public void setAppWidgetEnabled(boolean enable) {

        preferences.edit().putBoolean("key_show_app_widget_enable", enable).commit();
    }

    /**
     * Builds a key per widget id, so widget 7 uses "rate_widget_7". Setting and removing go
     * through this method so both reach the same entry.
     */
    public final String getRateWidgetKey(int appWidgetId) {

        return String.format("rate_widget_%s", appWidgetId);
    }

    /** The selected currency of a rate widget is kept in its state under getRateWidgetKey. */
    public void setRateWidgetSelectedCurrency(int appWidgetId, String value) {
        preferences.edit().putString(getRateWidgetKey(appWidgetId), value).commit();
    }

    public void removeWidgetSelectedCurrency(int appWidgetId) {
        preferences.edit().remove(getRateWidgetKey(appWidgetId)).commit();
    }

    public void setTutorialRecord(TutorialRecord record) {
        preferences.edit().putString("key_tutorial_record", new Gson().toJson(record)).commit();
    }

    public void setTransactionListUpdate(boolean updatable) {
        preferences.edit().putBoolean("key_update_transaction_list", updatable).commit();
    }

    public boolean isTransactionListUpdate() {
        return preferences.getBoolean("key_update_transaction_list", false);
    }

    /**
     * A missing or empty value gives a new TutorialRecord rather than null.
     */
    public TutorialRecord getTutorialRecord() {
        String value = preferences.getString("key_tutorial_record", "");
        if (TextUtils.isEmpty(value)) {
            return new TutorialRecord();
        }
        return new Gson().fromJson(value, TutorialRecord.class);
    }

    /**
     * Returns null when nothing is stored; setBarcodeCache(null) stores "", so null round-trips.
     * The anonymous TypeToken keeps the generic Map type so Gson can rebuild String[] values.
     */
    public Map<String, String[]> getBarcodeCache() {
        String storedCacheJson = preferences.getString("key_barcode_cache", "");
        if (storedCacheJson.isEmpty())
            return null;
        else {
            Type type = new TypeToken<Map<String, String[]>>() {
            }.getType();
            return new Gson().fromJson(storedCacheJson, type);
        }
    }

    public void setBarcodeCache(Map<String, String[]> barcodeCache) {

        String barcodeCacheJson;
        if (barcodeCache != null)
            barcodeCacheJson = new Gson().toJson(barcodeCache);
        else
            barcodeCacheJson = "";
        preferences.edit().putString("key_barcode_cache", barcodeCacheJson).commit();
    }

    /**
     * Once a non-null result is cached, later calls skip preferences, so only setBasicData changes
     * what is returned.
     */
    public BasicData getBasicData() {
        if (basicData == null) {
            String json = preferences.getString("key_basic_data", "");
            basicData = new Gson().fromJson(json, BasicData.class);
        }
        return basicData;
    }

    /**
     * Updates the cache and the store together, keeping both in step.
     */
    public void setBasicData(BasicData data) {
        basicData = data;
        preferences.edit().putString("key_basic_data", new Gson().toJson(data)).commit();
    }

    public CorridorRate getPrevCorridor() {

        String json = preferences.getString("key_prev_corridor", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, CorridorRate.class);
    }

    /**
     * Serializes and delegates, so both setters write the same key.
     */
    public void setPrevCorridor(CorridorRate corr) {

        setPrevCorridorJson(new Gson().toJson(corr));
    }

    public void setPrevCorridorJson(String json) {
        preferences.edit().putString("key_prev_corridor", json).commit();
    }

    public String getCustomerCode() {

        return preferences.getString("key_customer_code", "");
    }

    public void setCustomerCode(String code) {

        preferences.edit().putString("key_customer_code", code).commit();
    }

    /**
     * Same null and empty-string convention as getBarcodeCache, used for a map of flags.
     */
    public Map<String, Boolean> getFeaturePromo() {

        String featurePromoJson = preferences.getString("key_feature_promo", "");
        if (featurePromoJson.isEmpty())
            return null;
        else {
            Type type = new TypeToken<Map<String, Boolean>>() {
            }.getType();
            return new Gson().fromJson(featurePromoJson, type);
        }
    }

    public void setFeaturePromo(Map<String, Boolean> featurePromoMap) {

        String json;
        if (featurePromoMap != null)
            json = new Gson().toJson(featurePromoMap);
        else
            json = "";
        preferences.edit().putString("key_feature_promo", json).commit();
    }

    public String getGcmToken() {
        return preferences.getString("key_gcm_token", "");
    }

    public void setGcmToken(String token) {
        preferences.edit().putString("key_gcm_token", token).commit();
    }

    public String getPayinCountryCode() {

        return preferences.getString("key_payin_country_code", "");
    }

    public void setPayinCountryCode(String code) {

        preferences.edit().putString("key_payin_country_code", code).commit();
    }

    /**
     * Parses without an empty check, unlike getPrevCorridor.
     */
    public Version getVersion() {
        String json = preferences.getString("key_version_json", "");
        return new Gson().fromJson(json, Version.class);
    }

    public void setPasswordExpired(boolean isExpired) {
        preferences.edit().putBoolean("key_password_expired", isExpired).commit();
    }

    public void setPatternLockSetting(String setting) {
        preferences.edit().putString("key_pattern_lock_enable", setting).commit();
    }

    public void setFirestoreUserData(FirebaseUserData firestoreUserData) {
        preferences.edit().putString("key_firestore_userdata", new Gson().toJson(firestoreUserData)).commit();
    }

    public String getPatternLockSetting() {
        return preferences.getString("key_pattern_lock_enable", "");
    }

    public boolean getFingerprintV2Enabled() {
        return preferences.getBoolean("key_fingerprint_v2_enable", false);
    }

    public void setFingerprintV2Enabled(boolean enable) {
        preferences.edit().putBoolean("key_fingerprint_v2_enable", enable).commit();
    }

    /**
     * Falls back to "rule_1" when no rule has been stored.
     */
    public String getPasswordRule() {
        return preferences.getString("key_password_rule", "rule_1");
    }

    public void setReferralCode(String code) {
        preferences.edit().putString("key_referral_code", code).commit();
    }

    /**
     * The generic accessors below read and write any key in the same file.
     */
    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void saveInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
