/*
 * Handles a country picked in the country picker for the identity fragment. When the chosen code
 * differs from the fragment's current one, it stores that code as pending and builds a
 * TermsVersionChecker for it as the pay-in country, with the fragment as listener. The checker
 * then decides whether a terms page must be shown first. Only when no terms page is opened does it
 * ask the fragment to reload pay-in capability straight away.
 */
package app.kyc.document;

import android.text.TextUtils;

import com.fenritro.emqapp2.data.api.in.Country;
import com.fenritro.emqapp2.ui.profile.IdentityFragment;

import app.util.TermsVersionChecker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CountrySelectedCallback2 implements Function1<Object, Unit> {
    public final IdentityFragment fragment;

    public CountrySelectedCallback2(IdentityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(final Object o) {
        Country country = (Country) o;
        // The comparison ignores case, so picking the active country again does nothing;
        // countryCode must be non-null here.
        if (!fragment.countryCode.equalsIgnoreCase(country.code)) {
            fragment.pendingCountryCode = country.code;
            TermsVersionChecker checker = new TermsVersionChecker(fragment.getActivity());
            checker.setPayinCountry(country.code);
            checker.listener = fragment;
            boolean empty = TextUtils.isEmpty(checker.getSavedTermVersion());
            boolean proceed = true;
            // With no saved agreed version, the pending version from the second source decides; if
            // that is also null, the terms page opens and the reload waits.
            if (empty) {
                String pending = checker.getFirebaseTermVersion();
                if (pending != null) {
                    proceed = checker.checkFirebaseVersion(pending);
                } else {
                    checker.openTermsWebView(true, true);
                    proceed = false;
                }
            } else {
                String agreed = checker.getSavedTermVersion();
                // a newer terms version than the agreed one must be accepted first
                if (agreed == null || TermsVersionChecker.compareVersions(checker.getRemoteTermVersion(), agreed) > 0) {
                    checker.openTermsWebView(true, true);
                    proceed = false;
                }
            }
            if (proceed) {
                fragment.reloadPayinCapability();
            }
        }
        return Unit.INSTANCE;
    }
}
