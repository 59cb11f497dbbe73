/*
 * Hosts a TransactionListFragment in one of two modes, chosen from the launching intent. A
 * recipient parcel selects display_mode 1 and passes that recipient's id. Otherwise an action
 * extra equal to get_Transfer_data, ignoring case, selects display_mode 2. Each mode gives the
 * toolbar its own navigation listener and title; with neither extra, or any other action, no
 * fragment is added and the toolbar stays as inflated.
 */
package com.fenritro.emqapp2.ui.transaction;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.common.utils.AppUtils;
import app.sendmoney.base.SessionAwareActivity;
import app.transaction.TransactionListBackClickListener;
import app.transaction.TransactionListCloseClickListener;
import app.transaction.TransactionListFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.data.api.in.RecipientDataInV4;

import kotlin.text.StringsKt;

public class TransactionListActivity extends SessionAwareActivity {

    @BindView(R.id.toolbar_img_navi)
    public ImageView toolbarNaviImg;
    @BindView(R.id.toolbar_tv_title)
    public TextView toolbarTitleTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_list);
        // Binding must follow setContentView so the toolbar views exist; ButterKnife looks them up
        // under the decor view through TransactionListActivity_ViewBinding.
        ButterKnife.bind(this, getWindow().getDecorView());

        // The recipient extra is checked first, so an intent carrying both extras opens in
        // recipient mode.
        if (getIntent().hasExtra("recipient")) {
            RecipientDataInV4 recipientDataInV4 = getIntent().getExtras().getParcelable("recipient");
            int recipientId = recipientDataInV4.id;
            Fragment fr = new TransactionListFragment();
            Bundle args = new Bundle();
            // Mode 1 carries the recipient's id with it, while mode 2 sends no id.
            args.putInt("display_mode", 1);
            args.putInt("recipient_id", recipientId);
            fr.setArguments(args);
            // The fragment is tagged with its simple class name so it can be found again by tag.
            // On re-creation the fragment manager brings the list back itself.
            if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.framelayout_containter,fr, TransactionListFragment.class.getSimpleName()).commit();
            // The listener and title sit outside the savedInstanceState check, because a
            // re-created activity inflates fresh toolbar views that need them again.
            toolbarNaviImg.setOnClickListener(new TransactionListBackClickListener(this));
            // The title resource is formatted with the recipient's display name from
            // AppUtils.getRecipientV4Name.
            toolbarTitleTv.setText(getString(R.string.recipient_detail_transaction_list_title, AppUtils.getRecipientV4Name(recipientDataInV4)));
        } else if (getIntent().hasExtra("action")) {
            String action = getIntent().getStringExtra("action");
            if (action.equalsIgnoreCase("get_Transfer_data")) {
                Fragment fr = new TransactionListFragment();
                Bundle args = new Bundle();
                if (StringsKt.equals(action, "get_Transfer_data", true)) {
                    args.putInt("display_mode", 2);
                }
                fr.setArguments(args);
                if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.framelayout_containter,fr, TransactionListFragment.class.getSimpleName()).commit();
                // This mode uses the close listener rather than the back listener used for a
                // recipient's list.
                toolbarNaviImg.setOnClickListener(new TransactionListCloseClickListener(this));
                toolbarTitleTv.setText(getString(R.string.help_center_title_select_transaction));
            }
        }

    }
}
