/*
 * Click listener that makes a button in the country chooser act like the system back key, by
 * calling onBackPressed on the fragment's host activity.
 */
package app.core.sendmoney;

import android.view.View;

import com.fenritro.emqapp2.ui.sendmoney.CountryChooserFragment;

public final class BackPressClickListener implements View.OnClickListener {
    public final CountryChooserFragment fragment;

    public BackPressClickListener(final CountryChooserFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(final View view) {
        fragment.getActivity().onBackPressed();
    }
}
