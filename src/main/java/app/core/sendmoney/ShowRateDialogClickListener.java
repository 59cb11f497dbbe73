/*
 * Opens a corridor bottom-sheet dialog from the send-money form, giving it a new
 * CorridorRateChangeHandler bound to the same fragment as its rate callback.
 */
package app.core.sendmoney;

import android.view.View;

import com.fenritro.emqapp2.ui.sendmoney.SendMoneyFragment;

import java.util.Objects;

public final class ShowRateDialogClickListener implements View.OnClickListener {
    public final SendMoneyFragment fragment;

    public ShowRateDialogClickListener(SendMoneyFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onClick(final View _view) {
        Objects.requireNonNull(fragment);
        (new CorridorBottomSheetDialog(fragment.getActivity(), new CorridorRateChangeHandler(fragment))).show();
    }
}
