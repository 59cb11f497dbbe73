// Stand-in for Firebase Dynamic Links (served only as 18.0.0, whose short links and pending links
// need Google's link server and Play services): only the members this app calls. Links are built
// from their parameters, and short links are kept in memory so that opening one resolves it.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDynamicLinks {
    private static FirebaseDynamicLinks instance;

    /** Short link -> long link, for every short link built in this process. */
    final Map<String, Uri> shortLinks = new HashMap<>();

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks();
        }
        return instance;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder(this);
    }

    /** The deep link carried by the intent's data, or null data when it holds none. */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null) {
            return Tasks.forResult(null);
        }
        return getDynamicLink(data);
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Uri dynamicLinkUri) {
        Uri longLink;
        synchronized (shortLinks) {
            longLink = shortLinks.get(dynamicLinkUri.toString());
        }
        if (longLink == null) {
            longLink = dynamicLinkUri;
        }
        String deepLink = longLink.isHierarchical() ? longLink.getQueryParameter("link") : null;
        if (deepLink == null) {
            return Tasks.forResult(null);
        }
        return Tasks.forResult(new PendingDynamicLinkData(Uri.parse(deepLink), System.currentTimeMillis()));
    }
}
