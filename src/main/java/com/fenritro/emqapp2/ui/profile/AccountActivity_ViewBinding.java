/*
 * Fills AccountActivity's four view fields from its inflated layout. ButterKnife.bind in onCreate
 * finds this class by its name and runs the constructor with the activity and its decor view, so
 * the fields are set before the tab and pager setup reads them.
 */
package com.fenritro.emqapp2.ui.profile;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.widget.view.CustomTabLayout;

import butterknife.internal.Utils;

public class AccountActivity_ViewBinding implements Unbinder {
    @SuppressWarnings("UnusedParameters")
    public AccountActivity_ViewBinding(AccountActivity target, View source) {
        // Each line finds the view by id under source and casts it to the field's type, throwing
        // with the quoted field name if either step fails.
        target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.account_toolbar, "field 'toolbar'"), R.id.account_toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarNaviImg = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_img_navi, "field 'toolbarNaviImg'"), R.id.toolbar_img_navi, "field 'toolbarNaviImg'", ImageView.class);
        target.tabLayout = Utils.castView(Utils.findRequiredView(source, R.id.account_layout_tab, "field 'tabLayout'"), R.id.account_layout_tab, "field 'tabLayout'", CustomTabLayout.class);
        target.viewPager = Utils.castView(Utils.findRequiredView(source, R.id.account_viewpager, "field 'viewPager'"), R.id.account_viewpager, "field 'viewPager'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
    }
}
