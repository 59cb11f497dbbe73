/*
 * Refuses every text selection action mode. onCreateActionMode returns false, which makes the
 * framework abandon the mode, so the other callbacks have no menu to prepare or handle.
 */
package app.ui.ratechange;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.fenritro.emqapp2.ui.widget.view.VerificationCodeView;

/**
 * Keeps the text selection menu (copy, paste, ...) from opening on the verification code field.
 */
public final class NoSelectionActionModeCallback implements ActionMode.Callback {
    public final VerificationCodeView view;

    public NoSelectionActionModeCallback(VerificationCodeView verificationCodeView) {
        this.view = verificationCodeView;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning false here is what cancels the mode before any menu is shown.
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
