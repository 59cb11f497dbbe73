/*
 * Next-button listener for the recipient method chooser. It reloads corridor rates for the source
 * and destination countries when the state holder's code is 11236, then clears errors and checks
 * whether to go on.
 */
package app.core.sendmoney;

import android.view.View;

import com.fenritro.emqapp2.ui.sendmoney.RecipientChooseTransferMethodFragment;

public final class RecipientNextClickListener implements View.OnClickListener {
    public final RecipientChooseTransferMethodFragment fragment;

    public RecipientNextClickListener(RecipientChooseTransferMethodFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onClick(final View _view) {
        if (fragment.stateHolder.code == 11236) {
            fragment.loadCorridorRates(fragment.sourceCountry, fragment.destCountry);
        }

        fragment.clearErrorAndCheckNext();

        // Because the code is reset to -1 here, a later click reloads rates only if the code has
        // been set to 11236 again.
        fragment.stateHolder.code = -1;
    }
}
