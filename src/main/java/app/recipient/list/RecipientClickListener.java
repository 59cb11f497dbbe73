/*
 * Opens a recipient's info screen when a recipient row is tapped. The row's recipient data and
 * account index are read from view tags, packed into a new send-money state, and sent to the info
 * activity as the "send_money" extra.
 */
package app.recipient.list;

import android.content.Intent;
import android.view.View;

import app.core.sendmoney.SendMoneyState;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.data.api.in.RecipientDataInV4;
import com.fenritro.emqapp2.ui.recipient2.info.RecipientInfoActivity;
import com.fenritro.emqapp2.ui.recipient2.list.RecipientListFragment;

public final class RecipientClickListener implements View.OnClickListener {
    public final RecipientListFragment fragment;

    public RecipientClickListener(RecipientListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        RecipientListFragment recipientListFragment = this.fragment;
        RecipientDataInV4 recipientDataInV4 = (RecipientDataInV4) view.getTag(R.id.view_tag_recipient);
        // The view must carry this tag; without it the cast yields null and unboxing throws.
        int intValue = ((Integer) view.getTag(R.id.view_tag_account_index)).intValue();
        Intent intent = new Intent(recipientListFragment.getActivity(), RecipientInfoActivity.class);
        SendMoneyState sendMoneyParams = new SendMoneyState();
        sendMoneyParams.quoteIndex = 1101;
        sendMoneyParams.recipientData = recipientDataInV4;
        sendMoneyParams.recipientIndex = intValue;
        intent.putExtra("send_money", sendMoneyParams);
        // Started from the fragment, so the fragment's own onActivityResult receives the result
        // for request code 8009.
        recipientListFragment.startActivityForResult(intent, 8009);
    }
}
