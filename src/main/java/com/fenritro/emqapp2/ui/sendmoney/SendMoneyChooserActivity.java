/*
 * Hosts the send-money chooser screens in one container. The chooser_type extra decides whether a
 * CountryChooserFragment or a RecipientChooserFragment is added first, and later screens are
 * pushed onto the fragment back stack. Back presses pop that stack before falling back to the
 * default handling. The options menu opens the customer-service ticket list, and permission
 * results are routed through permissionHelper.
 */
package com.fenritro.emqapp2.ui.sendmoney;

import app.permission.helper.request.PermissionResultHandler;
import androidx.fragment.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import app.sendmoney.base.ProgressActivity;
import app.core.sendmoney.SendMoneyState;
import app.lazy.CameraPermissionHelper;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;

import androidx.fragment.app.FragmentManager;

public class SendMoneyChooserActivity extends ProgressActivity {

    public SendMoneyChooserActivity.ChooserCallback callback;
    public CameraPermissionHelper permissionHelper;

    public int chooserType;
    public boolean initialized = false;
    /**
     * Set by ConfirmationFragment when the commit asked for a fund-source document.
     */
    public boolean needsUpload = false;

    @Override
    public void onBackPressed() {
        // When a country_dest extra is present, finish() is called, yet the method still goes on
        // to the back-stack step below.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("country_dest"))) {
            finish();
        }

        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_money_chooser);

        // 0 chooses the country, 1 chooses the recipient
        chooserType = getIntent().getIntExtra("chooser_type", 0);

        // Runs only on first creation; after a re-creation the FragmentManager restores the
        // existing fragment, and adding another would duplicate it.
        if (savedInstanceState == null) {
            Fragment fragment = null;
            // Any other chooser_type leaves fragment null, so nothing is added and the container
            // stays empty.
            if (chooserType == 0) {
                String destCountry = getIntent().getStringExtra("country_dest");
                String destCurrency = getIntent().getStringExtra("country_dest_currency");

                fragment = new CountryChooserFragment();

                Bundle b = new Bundle();
                b.putString("country_dest", destCountry);
                b.putString("country_dest_currency", destCurrency);

                fragment.setArguments(b);
            } else if (chooserType == 1) {
                // Only the send_money state is forwarded; RecipientChooserFragment reads it back
                // from its arguments.
                SendMoneyState state = getIntent().getParcelableExtra("send_money");
                fragment = new RecipientChooserFragment();

                Bundle b = new Bundle();
                b.putParcelable("send_money", state);
                fragment.setArguments(b);

            }

            if (fragment != null) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.send_money_chooser_container_fragment, fragment, fragment.getClass().getSimpleName());
                ft.commit();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.customer_service, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.customerService) {
            // Returning true consumes the selection, so the base handling below does not run for
            // this item.
            EmqApplication.instance.openTicketList(this, searchQuery, false);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The pending request handler sees the result first, then permissions are checked again,
        // and only then does the default handling run.
        // The helper is made with the first request, so a result after a re-creation finds none.
        if (permissionHelper == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        PermissionResultHandler handler = permissionHelper.permissionRequest;
        if (handler != null) {
            handler.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        permissionHelper.checkPermissions();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Declares no methods; the callback field is only typed by it.
     */
    public interface ChooserCallback {
    }
}
