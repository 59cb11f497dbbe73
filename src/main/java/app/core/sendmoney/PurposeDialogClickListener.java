/*
 * Shows the fragment's relationship purposes as a full-screen list dialog of their names. The
 * current spinner text is given to the adapter. Taps go to PurposeItemClickListener2, which maps
 * the tapped position back to relationshipPurposes.
 */
package app.core.sendmoney;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.data.api.in.Purpose;
import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;

import java.util.ArrayList;

public final class PurposeDialogClickListener implements View.OnClickListener {
    public final ConfirmationFragment fragment;

    public PurposeDialogClickListener(final ConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(final View view) {
        ConfirmationFragment fragment = this.fragment;
        // While relationshipPurposes is null, a click does nothing and no dialog opens.
        if (fragment.relationshipPurposes != null) {
            // Names are added in the order of relationshipPurposes, so row index i in the dialog
            // is purpose i.
            ArrayList<String> list = new ArrayList<>();
            for (Purpose purpose : fragment.relationshipPurposes) {
                list.add(purpose.name);
            }
            Dialog dialog = new Dialog(fragment.getActivity(), R.style.FullScreenDialog);
            dialog.setContentView(R.layout.dialog_listview);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height sized to
            // the list.
            dialog.getWindow().setLayout(-1, -2);
            PayoutMethodAdapter adapter = new PayoutMethodAdapter(fragment.getActivity(), list,
                    fragment.relationshipSpinnerLayout.getDataText(), R.layout.method_chooser_payout);
            ListView listView = (ListView) dialog.findViewById(R.id.dialog_listview);
            listView.setAdapter(adapter);
            // The names list and the dialog are passed along so the item handler can read the
            // tapped name and close this dialog.
            listView.setOnItemClickListener(new PurposeItemClickListener2(fragment, list, dialog));
            dialog.show();
        }
    }
}
