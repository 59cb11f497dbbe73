/*
 * Tap handler for a recipient form field that opens a chooser. The item's key decides between the
 * activity's branch chooser and its city chooser, and the stored text, input, label, position and
 * item are handed over so the result lands in the right field.
 */
package app.recipient.addedit.callbacks;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenritro.emqapp2.ui.recipient2.addEdit.AddEditRecipientActivity2;
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.RecipientDataItem;

import java.util.Objects;

public final class BranchCityTapListener implements View.OnClickListener {

    public final AddEditRecipientActivity2 activity;
    public final RecipientDataItem item;
    public final String str;
    public final EditText input;
    public final TextView label;
    public final int position;

    @Override
    public final void onClick(View view) {
        AddEditRecipientActivity2 activity = this.activity;
        RecipientDataItem item = this.item;
        String str = this.str;
        EditText tv = this.input;
        TextView label = this.label;
        int position = this.position;
        Objects.requireNonNull(activity);
        // Keys other than "branch" and "address_city" leave the tap without effect, and a null key
        // from getKey throws on equals.
        if (item.getKey().equals("branch")) {
            activity.openBranchChooser(str, tv, label, position, item);
        } else if (item.getKey().equals("address_city")) {
            activity.openCityChooser(str, tv, label, position, item);
        }
    }
    public BranchCityTapListener(AddEditRecipientActivity2 activity2, RecipientDataItem item2, String str,
                                   EditText tv, TextView label, int position) {
        this.activity = activity2;
        this.item = item2;
        this.str = str;
        this.input = tv;
        this.label = label;
        this.position = position;
    }
}
