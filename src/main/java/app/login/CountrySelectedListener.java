/*
 * Selection callback for the country picker dialog that keeps the tutorial pager adapter it was
 * built for.
 */
package app.login;

import app.ui.ratechange.ListDialog;

public final class CountrySelectedListener implements ListDialog.ListDialogBuilder.SelectionCallback {
    public final TutorialPagerAdapter adapter;

    public CountrySelectedListener(TutorialPagerAdapter adapter) {
        this.adapter = adapter;
    }
}
