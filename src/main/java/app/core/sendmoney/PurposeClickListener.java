/*
 * Click handler for the confirmation screen's purpose field. It copies the names of the loaded
 * purposes into a full-width dialog list. A tap on a row writes that name to the field and stores
 * the matching Purpose on the send-money data. Row position is the only link between the name and
 * the Purpose, so both lists must share one order.
 */
package app.core.sendmoney;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.data.api.in.Purpose;
import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;

import java.util.ArrayList;

/**
 * Opens the list of transfer purposes; a pick is shown in the purpose field and stored as the
 * purpose of the transfer.
 */
public final class PurposeClickListener implements View.OnClickListener {
    public final ConfirmationFragment fragment;

    public PurposeClickListener(ConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        final ConfirmationFragment fragment = this.fragment;
        // A tap does nothing until the purposes are loaded.
        if (fragment.purposeList != null) {
            // Names are added in purposeList order, so one position indexes both lists. For
            // example, tapping row 2 shows list.get(2) and stores purposeList.get(2).
            final ArrayList<String> list = new ArrayList<>();
            for (Purpose purpose : fragment.purposeList) {
                list.add(purpose.name);
            }
            final Dialog dialog = new Dialog(fragment.getActivity(), R.style.FullScreenDialog);
            dialog.setContentView(R.layout.dialog_listview);
            // Set after setContentView: width fills the screen and height wraps the list.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // The field's current text goes to the adapter together with the names, and the
            // payout-method row layout is reused for each purpose.
            PayoutMethodAdapter adapter = new PayoutMethodAdapter(fragment.getActivity(),
                    list, fragment.purposeSpinnerLayout.getDataText(), R.layout.method_chooser_payout);
            ListView listView = (ListView) dialog.findViewById(R.id.dialog_listview);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                    fragment.purposeSpinnerLayout.setDataText(list.get(position));
                    dialog.dismiss();
                    // Reads purposeList when the row is tapped, so it must still hold the list the
                    // names were copied from.
                    fragment.sendMoneyData.purposeOfTransfer = fragment.purposeList.get(position);
                }
            });
            dialog.show();
        }
    }
}
