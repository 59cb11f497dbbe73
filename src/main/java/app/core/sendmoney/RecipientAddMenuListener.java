/*
 * Toolbar listener for the recipient chooser that opens the recipient form, passing no recipient.
 */
package app.core.sendmoney;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.fenritro.emqapp2.ui.sendmoney.RecipientChooserFragment;

/**
 * The toolbar's add item opens the form for a new recipient.
 */
public final class RecipientAddMenuListener implements Toolbar.OnMenuItemClickListener {
    public final RecipientChooserFragment fragment;

    public RecipientAddMenuListener(RecipientChooserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The tapped item is not checked, so every menu item takes this path. Returning true marks
        // the click as handled.
        fragment.openAddEditRecipient(null);
        return true;
    }
}
