/*
 * Try-again handler on the error state of the rates page; asks the host fragment to reload
 * corridor rates for the selected country's code.
 */
package app.login;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final TutorialPagerAdapter adapter;

    public RetryClickListener(TutorialPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.host.loadCorridorRates(this.adapter.selectedCountry.code);
    }
}
