// Stand-in for Firebase Dynamic Links' link builder (not served here): only the members this app
// calls. The long link is the domain prefix with the parameters as query values.
package com.google.firebase.dynamiclinks;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.TreeMap;

/**
 * Builds long links locally as the domain prefix with every parameter as a query value in key
 * order, and short links as a hash-based code recorded in the FirebaseDynamicLinks map, so a short
 * link resolves only within this process.
 */
public class DynamicLink {
    private final Uri uri;

    DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static class Builder {
        private final FirebaseDynamicLinks links;
        private final Bundle params = new Bundle();
        private String domainUriPrefix;

        Builder(FirebaseDynamicLinks links) {
            this.links = links;
        }

        public Builder setLink(Uri link) {
            params.putParcelable("link", link);
            return this;
        }

        public Uri getLink() {
            return params.getParcelable("link");
        }

        public Builder setDomainUriPrefix(String prefix) {
            this.domainUriPrefix = prefix;
            return this;
        }

        public String getDomainUriPrefix() {
            return domainUriPrefix;
        }

        public Builder setAndroidParameters(AndroidParameters parameters) {
            params.putAll(parameters.bundle);
            return this;
        }

        public Builder setIosParameters(IosParameters parameters) {
            params.putAll(parameters.bundle);
            return this;
        }

        public Builder setGoogleAnalyticsParameters(GoogleAnalyticsParameters parameters) {
            params.putAll(parameters.bundle);
            return this;
        }

        public Builder setNavigationInfoParameters(NavigationInfoParameters parameters) {
            params.putAll(parameters.bundle);
            return this;
        }

        public DynamicLink buildDynamicLink() {
            if (domainUriPrefix == null || domainUriPrefix.isEmpty()) {
                throw new IllegalArgumentException("FDL domain is missing. Set with setDomainUriPrefix().");
            }
            Uri.Builder uri = Uri.parse(domainUriPrefix).buildUpon();
            TreeMap<String, String> sorted = new TreeMap<>();
            for (String key : params.keySet()) {
                sorted.put(key, String.valueOf(params.get(key)));
            }
            for (String key : sorted.keySet()) {
                uri.appendQueryParameter(key, sorted.get(key));
            }
            return new DynamicLink(uri.build());
        }

        /** Keeps the long link under a short path made from its text and returns the short link. */
        public Task<ShortDynamicLink> buildShortDynamicLink(int suffix) {
            final Uri longLink;
            try {
                longLink = buildDynamicLink().getUri();
            } catch (IllegalArgumentException e) {
                return Tasks.forException(e);
            }
            // Firebase asks its link server for the suffix and fails without a network; here the
            // suffix comes from the base-36 hash of the long link's text, so equal long links
            // always get the same short link.
            String code = Long.toString(Math.abs((long) longLink.toString().hashCode()), 36);
            if (suffix == ShortDynamicLink.Suffix.UNGUESSABLE) {
                code = code + Long.toString(Math.abs(longLink.toString().hashCode() * 31L + 17L), 36);
                while (code.length() < 17) {
                    code = code + "0";
                }
                code = code.substring(0, 17);
            }
            String prefix = domainUriPrefix.endsWith("/") ? domainUriPrefix : domainUriPrefix + "/";
            Uri shortLink = Uri.parse(prefix + code);
            synchronized (links.shortLinks) {
                links.shortLinks.put(shortLink.toString(), longLink);
            }
            // Firebase's preview link is the short link with d=1 added; this stub adds d=1 to the
            // long link instead.
            Uri preview = longLink.buildUpon().appendQueryParameter("d", "1").build();
            return Tasks.forResult(new ShortDynamicLink(shortLink, preview));
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            return buildShortDynamicLink(ShortDynamicLink.Suffix.UNGUESSABLE);
        }
    }

    public static final class AndroidParameters {
        final Bundle bundle;

        AndroidParameters(Bundle bundle) {
            this.bundle = bundle;
        }

        public static final class Builder {
            private final Bundle bundle = new Bundle();

            public Builder(String packageName) {
                bundle.putString("apn", packageName);
            }

            public Builder setMinimumVersion(int versionCode) {
                bundle.putInt("amv", versionCode);
                return this;
            }

            public Builder setFallbackUrl(Uri fallbackUrl) {
                bundle.putParcelable("afl", fallbackUrl);
                return this;
            }

            public AndroidParameters build() {
                return new AndroidParameters(bundle);
            }
        }
    }

    public static final class IosParameters {
        final Bundle bundle;

        IosParameters(Bundle bundle) {
            this.bundle = bundle;
        }

        public static final class Builder {
            private final Bundle bundle = new Bundle();

            public Builder(String bundleId) {
                bundle.putString("ibi", bundleId);
            }

            public Builder setAppStoreId(String appStoreId) {
                bundle.putString("isi", appStoreId);
                return this;
            }

            public IosParameters build() {
                return new IosParameters(bundle);
            }
        }
    }

    public static final class GoogleAnalyticsParameters {
        final Bundle bundle;

        GoogleAnalyticsParameters(Bundle bundle) {
            this.bundle = bundle;
        }

        public static final class Builder {
            private final Bundle bundle = new Bundle();

            public Builder() {
            }

            public Builder(String source, String medium, String campaign) {
                setSource(source).setMedium(medium).setCampaign(campaign);
            }

            public Builder setSource(String source) {
                bundle.putString("utm_source", source);
                return this;
            }

            public Builder setMedium(String medium) {
                bundle.putString("utm_medium", medium);
                return this;
            }

            public Builder setCampaign(String campaign) {
                bundle.putString("utm_campaign", campaign);
                return this;
            }

            public GoogleAnalyticsParameters build() {
                return new GoogleAnalyticsParameters(bundle);
            }
        }
    }

    public static final class NavigationInfoParameters {
        final Bundle bundle;

        NavigationInfoParameters(Bundle bundle) {
            this.bundle = bundle;
        }

        public static final class Builder {
            private final Bundle bundle = new Bundle();

            public Builder setForcedRedirectEnabled(boolean forcedRedirectEnabled) {
                bundle.putInt("efr", forcedRedirectEnabled ? 1 : 0);
                return this;
            }

            public NavigationInfoParameters build() {
                return new NavigationInfoParameters(bundle);
            }
        }
    }
}
