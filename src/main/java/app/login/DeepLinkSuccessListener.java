package app.login;

import android.net.Uri;

import app.util.SharePrefsUtil;

import common.text.StringUtils;

import com.fenritro.emqapp2.ui.tutorial.EntryActivity2;

/**
 * Stores the "referral" query parameter of a resolved dynamic link under "key_referral_code".
 */
public final class DeepLinkSuccessListener implements b.i.a.c.p.f {
    public final EntryActivity2 activity;

    @Override
    public final void onSuccess(Object object) {
        EntryActivity2 activity = this.activity;
        b.i.d.q.g data = (b.i.d.q.g) object;
        if (data != null) {
            Uri deepLink;
            b.i.d.q.i.a linkData = data.a;
            String link;
            if (linkData != null && (link = linkData.h) != null) {
                deepLink = Uri.parse(link);
            } else {
                deepLink = null;
            }
            // With no link, nothing is written and any stored referral code is kept.
            if (deepLink == null) {
                return;
            }
            linkData = data.a;
            // This parses the same link again and gives the same Uri as above.
            deepLink = linkData == null || linkData.h == null ? null : Uri.parse(linkData.h);
            String message = StringUtils.newBuilder("deepLink: Host: ").append(deepLink.getHost()).toString();
            Object[] objArr = new Object[0];
            y.a.a.b_2 tree = y.a.a.c;
            // Logs the host, then the full link.
            tree.a(StringUtils.logAndNewBuilder(tree, message, objArr, "deepLink: Host: ").append(deepLink.toString()).toString());
            // This is null when the link has no referral parameter, and that null is passed on to
            // putString.
            String referralCode = deepLink.getQueryParameter("referral");
            StringUtils.putString(SharePrefsUtil.getInstance(activity).preferences, "key_referral_code", referralCode);
        }
    }

    public DeepLinkSuccessListener(EntryActivity2 entryActivity2) {
        this.activity = entryActivity2;
    }
}
