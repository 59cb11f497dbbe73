/*
 * Retry action for the country chooser. The click reloads the corridor rates for the fragment's
 * source country through the shared ApiManager instance.
 */
package app.core.sendmoney;

import android.view.View;

import com.fenritro.emqapp2.data.api.ApiManager;
import com.fenritro.emqapp2.ui.sendmoney.CountryChooserFragment;

public final class ShowCorridorsClickListener implements View.OnClickListener {
    /**
     * Supplies the error row, the source country code and the target that the reply listener
     * fills.
     */
    public final CountryChooserFragment fragment;

    public ShowCorridorsClickListener(final CountryChooserFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(final View view) {
        CountryChooserFragment fragment = this.fragment;
        // Hides the error row (GONE) before refetching; CountryChooserDataListener handles the rates for
        // the source country.
        fragment.errorFieldLayout.setVisibility(View.GONE);
        ApiManager.getInstance().getCorridorsRate(fragment.sourceCountryCode, new CountryChooserDataListener(fragment));
    }
}
