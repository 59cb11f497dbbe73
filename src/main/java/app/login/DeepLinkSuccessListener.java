/*
 * Reads the pending dynamic link for the entry activity and stores its referral query parameter in
 * shared preferences under key_referral_code.
 */
package app.login;

import android.net.Uri;

import app.util.SharePrefsUtil;

import com.fenritro.emqapp2.ui.tutorial.EntryActivity2;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import timber.log.Timber;

public final class DeepLinkSuccessListener implements OnSuccessListener<PendingDynamicLinkData> {
    public final EntryActivity2 activity;

    @Override
    public final void onSuccess(PendingDynamicLinkData data) {
        EntryActivity2 activity = this.activity;
        // Nothing is stored when there is no pending link data or the link inside it is null.
        if (data != null) {
            Uri deepLink = data.getLink();
            if (deepLink == null) {
                return;
            }
            // Logs the host, then the full link.
            Timber.d("deepLink: Host: " + deepLink.getHost());
            Timber.d("deepLink: " + deepLink);
            // A link without a referral parameter yields null here, which is passed to putString
            // as it is.
            String referralCode = deepLink.getQueryParameter("referral");
            SharePrefsUtil.getInstance(activity).preferences.edit().putString("key_referral_code", referralCode).apply();
        }
    }

    public DeepLinkSuccessListener(EntryActivity2 entryActivity2) {
        this.activity = entryActivity2;
    }
}
