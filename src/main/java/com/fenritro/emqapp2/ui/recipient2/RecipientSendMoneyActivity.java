/*
 * Hosts a send-money flow whose screens are fragments in fragment_container. On a first launch it
 * starts with RecipientChooseTransferMethodFragment, built from the intent extras. updateToolbar
 * sets toolbar visibility, title and back handling from whichever fragment fills the container. A
 * BackStackListener is registered before any fragment is added. The close menu item is hidden on
 * every menu preparation, and permission results go to the CameraPermissionHelper when one exists.
 */
package com.fenritro.emqapp2.ui.recipient2;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.lazy.CameraPermissionHelper;
import app.recipient.BackClickListener;
import app.recipient.BackStackListener;
import app.core.sendmoney.TransferCreatedFragment;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.ui.base.ToolbarActivity;
import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;
import com.fenritro.emqapp2.ui.sendmoney.RecipientChooseTransferMethodFragment;
import com.fenritro.emqapp2.ui.sendmoney.SendMoneyFragment;

public class RecipientSendMoneyActivity extends ToolbarActivity {
    public boolean optionsHandled = false;
    public Fragment currentFragment;
    public MenuItem closeMenuItem;
    public CameraPermissionHelper permissionHelper;
    public boolean needsUpload = false;
    public RecipientSendMoneyCallback listener;

    public interface RecipientSendMoneyCallback {
    }

    @Override
    public int getMenuIconResource() {
        return R.drawable.vector_ic_arrow_back_white_24dp;
    }

    @Override
    public View.OnClickListener getMenuClickListener() {
        return null;
    }

    public void updateToolbar() {
        // Read fresh on each call, so currentFragment follows the container rather than a value
        // cached from an earlier transaction.
        currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        // Reset to visible first, so that moving from a confirmation or created screen back to
        // another one shows the toolbar again; without this the GONE set below would stick.
        mToolbar.setVisibility(View.VISIBLE);
        if (currentFragment instanceof ConfirmationFragment || currentFragment instanceof TransferCreatedFragment) {
            mToolbar.setVisibility(View.GONE);
        } else if (currentFragment instanceof SendMoneyFragment) {
            // keep title unchanged
        } else if (currentFragment instanceof RecipientChooseTransferMethodFragment) {
            setToolbarTitle(R.string.method_chooser_title);
        }
        // Makes the system rebuild the menu, which runs onPrepareOptionsMenu and hides the close
        // item again.
        invalidateOptionsMenu();
        mMenuBtn.setOnClickListener(new BackClickListener(this));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        fm.addOnBackStackChangedListener(new BackStackListener(this, savedInstanceState));
        // On a first launch the commit below has not run yet, as commits are asynchronous, so the
        // container is empty and the toolbar is just made visible; after a re-creation the
        // restored fragment is found here.
        updateToolbar();


        // Only on a first launch: after a re-creation the fragment manager restores its own
        // fragments, and adding another would stack a duplicate in the container.
        if (savedInstanceState == null) {
            Fragment fragment = new RecipientChooseTransferMethodFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment, RecipientChooseTransferMethodFragment.class.getSimpleName())
                    .commit();
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.send_money_via_recipient, menu);
        // Kept so onPrepareOptionsMenu can change it; the system creates the menu before preparing
        // it, so the field is set by then.
        closeMenuItem = menu.findItem(R.id.send_money_close);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.send_money_close) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.send_money_about) {
            EmqApplication.instance.openTicketList(this, searchQuery, false);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        closeMenuItem.setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result goes to the pending request, if any, before permissions are checked again.
        // The helper is made with the first request, so a result after a re-creation finds none.
        if (permissionHelper == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        if (permissionHelper.permissionRequest != null) {
            permissionHelper.permissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        permissionHelper.checkPermissions();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }
}
