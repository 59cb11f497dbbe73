// Stand-in for Firebase Dynamic Links' received link (not served here): only the members this app
// calls.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {
    private final Uri link;
    private final long clickTimestamp;

    PendingDynamicLinkData(Uri link, long clickTimestamp) {
        this.link = link;
        this.clickTimestamp = clickTimestamp;
    }

    public Uri getLink() {
        return link;
    }

    public long getClickTimestamp() {
        return clickTimestamp;
    }
}
