package com.fenritro.emqapp2.ui.profile;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.sendmoney.base.SessionAwareActivity;
import app.kyc.document.AccountCloseListener;
import app.kyc.document.IdentityPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.ui.widget.view.CustomTabLayout;

/**
 * Account details screen with identity and security tabs.
 */
public class AccountActivity extends SessionAwareActivity {

    @BindView(R.id.account_toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_img_navi)
    public ImageView toolbarNaviImg;
    @BindView(R.id.account_layout_tab)
    public CustomTabLayout tabLayout;
    @BindView(R.id.account_viewpager)
    public ViewPager viewPager;

    /**
     * The unselect and reselect callbacks do nothing. Only a selection moves the pager, to the
     * tab's position.
     */
    public TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            viewPager.setCurrentItem(tab.getPosition());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);


        ButterKnife.bind(this, getWindow().getDecorView());
        // An empty title set before setSupportActionBar keeps the toolbar from showing the
        // activity label.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
       toolbarNaviImg.setOnClickListener(new AccountCloseListener(this));

        /* Setup tab */
        TabLayout.Tab identityTab = tabLayout.newTab();
        identityTab.setText(R.string.profile_account_detail_identity_title);
        tabLayout.addTab(identityTab, 0, true);
        TabLayout.Tab securityTab = tabLayout.newTab();
        securityTab.setText(R.string.profile_account_detail_security_title);
        tabLayout.addTab(securityTab, 1, tabLayout.getTabCount() == 0);

        /* Setup pager */
        IdentityPagerAdapter adapter = new IdentityPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        /* Setup listener for tablayout to change pager */
        // The listener is added only when the tab layout does not already hold it, so repeated
        // setup registers it at most once.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);


        // A missing intent or a missing extra leaves the pager on its first page. This must run
        // after setAdapter, because ViewPager ignores setCurrentItem while it has no adapter. Page
        // 1 is the second page of IdentityPagerAdapter.
        if (getIntent() != null && getIntent().getBooleanExtra("EXTRA_LAUNCH_FROM_TRANSACTION_WIDGET", false))
            viewPager.setCurrentItem(1);

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.customer_service, menu);
        // Returning true lets the customer service menu appear.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement

        if (id == R.id.customerService) {
            // Returning true marks the click as handled. Every other item falls through to the
            // superclass.
            EmqApplication.instance.openTicketList(this, searchQuery, false);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
