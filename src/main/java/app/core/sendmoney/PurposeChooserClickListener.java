/*
 * When clicked, opens a full-screen list dialog of the fragment's source-of-fund purpose names,
 * then hands item clicks to SourceOfFundItemClickListener with the same fragment, name list and
 * dialog. If the purposes list is null, the click does nothing.
 */
package app.core.sendmoney;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.data.api.in.Purpose;
import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;

import java.util.ArrayList;

public final class PurposeChooserClickListener implements View.OnClickListener {
    public final ConfirmationFragment fragment;

    @Override
    public final void onClick(View view) {
        ConfirmationFragment confirmationFragment = this.fragment;

        if (confirmationFragment.sourceOfFundPurposes != null) {
            ArrayList<String> list = new ArrayList<>();
            // The names keep the order of sourceOfFundPurposes, so a list position maps back to
            // the purpose at the same index.
            for (Purpose purpose : confirmationFragment.sourceOfFundPurposes) {
                list.add(purpose.name);
            }

            final Dialog dialog = new Dialog(confirmationFragment.getActivity(), R.style.FullScreenDialog);

            dialog.setContentView(R.layout.dialog_listview);

            // set layout dimension of the dialog
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            // Besides the names and the row layout, the adapter also receives the spinner layout's
            // current data text.
            PayoutMethodAdapter payoutMethodAdapter = new PayoutMethodAdapter(confirmationFragment.getActivity(),
                    list, confirmationFragment.sourceOfFundSpinnerLayout.getDataText(), R.layout.method_chooser_payout);

            ListView listView = (ListView) dialog.findViewById(R.id.dialog_listview);
            listView.setAdapter(payoutMethodAdapter);
            // The item listener is given the name list rather than the Purpose objects, so it
            // works from names and positions.
            listView.setOnItemClickListener(new SourceOfFundItemClickListener(confirmationFragment, list, dialog));
            dialog.show();
        }

    }

    public PurposeChooserClickListener(ConfirmationFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
