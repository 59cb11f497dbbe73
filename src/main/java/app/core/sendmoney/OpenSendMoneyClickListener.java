/*
 * Opens the send-money form on top of the recipient method chooser. On click it copies the chosen
 * rate into the fragment's send-money state and passes that state as a parcelable argument under
 * "send_money" to a new SendMoneyFragment. It then adds that fragment to the fragment container.
 * The transaction goes on the back stack, so pressing back returns to the chooser.
 */
package app.core.sendmoney;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.sendmoney.RecipientChooseTransferMethodFragment;
import com.fenritro.emqapp2.ui.sendmoney.SendMoneyFragment;

import java.util.Objects;

public final class OpenSendMoneyClickListener implements View.OnClickListener {
    public final RecipientChooseTransferMethodFragment fragment;

    public OpenSendMoneyClickListener(RecipientChooseTransferMethodFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onClick(final View _view) {
        Objects.requireNonNull(fragment);
        Fragment sendMoneyFragment = new SendMoneyFragment();
        Bundle arguments = new Bundle();
        SendMoneyState params = fragment.sendMoneyData;
        // The state object belongs to the chooser fragment and is changed in place, so the
        // chooser's own state also holds the new selected corridor.
        params.selectedCorridor = fragment.currentRate;
        arguments.putParcelable("send_money", params);
        sendMoneyFragment.setArguments(arguments);
        FragmentManager fragmentManager = fragment.getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, sendMoneyFragment, null);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
