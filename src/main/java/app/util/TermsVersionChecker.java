package app.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.fenritro.emqapp2.data.api.in.Version;
import com.fenritro.emqapp2.firebase.FirebaseManager;
import com.fenritro.emqapp2.ui.base.BaseWebViewActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Compares the terms version the user agreed to for a pay-in country with the current one, and
 * opens the terms page (BaseWebViewActivity type 7, request 8026) when a newer one must be
 * accepted. The current version is the version JSON's "term_version_<country>" field; the agreed
 * one is kept in the preferences and in the Firebase user data.
 */
public class TermsVersionChecker {
    public final Activity activity;
    /**
     * Passed to the terms page as EXTRA_BLOCK_BACK_KEY, so it can only be left by accepting.
     */
    public boolean blockBackKey = false;
    /**
     * When set, the terms page is started from this fragment, so its result comes back there.
     */
    public Fragment listener;
    public String payinCountry;

    public TermsVersionChecker(Activity activity) {
        this.activity = activity;
        payinCountry = SharePrefsUtil.getInstance(activity).getPayinCountryCode();
        if (TextUtils.isEmpty(payinCountry)) {
            payinCountry = CountryCurrencyMap.defaultCountry;
        }
    }

    public void setPayinCountry(String payinCountry) {
        this.payinCountry = payinCountry;
    }

    private String key() {
        return payinCountry.toLowerCase();
    }

    /**
     * The terms version the user last agreed to on this device, or null.
     */
    public String getSavedTermVersion() {
        return SharePrefsUtil.getInstance(activity).preferences.getString("key_term_version_" + key(), null);
    }

    /**
     * The current terms version from the saved version JSON, or "" when it has none.
     */
    public String getRemoteTermVersion() {
        Version version = SharePrefsUtil.getInstance(activity).getVersion();
        if (version == null) {
            return "";
        }
        try {
            Object value = version.getClass().getField("term_version_" + key()).get(version);
            return value instanceof String ? (String) value : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The version agreed to as stored in the Firebase user data, or null.
     */
    public String getFirebaseTermVersion() {
        Map<String, String> versions = FirebaseManager.Companion.getInstance().getTermVersion();
        return versions == null ? null : versions.get(key());
    }

    /**
     * Keeps a version agreed to on another device. Returns false when the current version is newer
     * and the terms page was opened instead.
     */
    public boolean checkFirebaseVersion(String version) {
        if (compareVersions(getRemoteTermVersion(), version) > 0) {
            openTermsWebView(blockBackKey, true);
            return false;
        }
        SharePrefsUtil.getInstance(activity).preferences.edit().putString("key_term_version_" + key(), version).apply();
        return true;
    }

    /**
     * AppHelper.compareVersions, in text order where a part is not a number (an empty version).
     */
    public static int compareVersions(String a, String b) {
        try {
            return AppHelper.compareVersions(a, b);
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    /**
     * Records the current version as agreed, locally and in the Firebase user data.
     */
    public void saveRemoteTermVersion() {
        String version = getRemoteTermVersion();
        SharePrefsUtil.getInstance(activity).preferences.edit().putString("key_term_version_" + key(), version).apply();
        FirebaseManager manager = FirebaseManager.Companion.getInstance();
        Map<String, String> versions = new HashMap<>();
        if (manager.getTermVersion() != null) {
            versions.putAll(manager.getTermVersion());
        }
        versions.put(key(), version);
        manager.setTermVersion(versions);
    }

    /**
     * Opens the terms page, which saves the new version and logs the agreement once accepted.
     */
    public void openTermsWebView(boolean blockBackKey, boolean showUpdateDialog) {
        Intent intent = new Intent(activity, BaseWebViewActivity.class);
        intent.putExtra("webview_type", 7);
        intent.putExtra("payin_country", key());
        intent.putExtra("EXTRA_BLOCK_BACK_KEY", blockBackKey);
        intent.putExtra("EXTRA_SHOW_TERMS_UPDATE_DIALOG", showUpdateDialog);
        intent.putExtra("EXTRA_SAVE_TERMS_VERSION_AFTER_NEXT", true);
        if (listener != null) {
            listener.startActivityForResult(intent, 8026);
        } else {
            activity.startActivityForResult(intent, 8026);
        }
    }
}
