/*
 * Assigns each view field of EntryActivity2 from the given root view by resource id. The field
 * names are passed so a missing view reports which field failed, and castView checks the TextView
 * and ImageButton types. unbind leaves all fields set.
 */
package com.fenritro.emqapp2.ui.tutorial;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenritro.emqapp.R;

import butterknife.internal.Utils;

public class EntryActivity2_ViewBinding implements Unbinder {

    public EntryActivity2_ViewBinding(EntryActivity2 target, View view) {
        target.launchLayout = Utils.findRequiredView(view, R.id.tutorial_layout_launch_screen, "field 'launchLayout'");
        target.launchLogoImg = Utils.findRequiredView(view, R.id.tutorial_img_launch_logo, "field 'launchLogoImg'");
        target.loginLogoImg = Utils.findRequiredView(view, R.id.tutorial_img_login_logo, "field 'loginLogoImg'");
        // castView checks the found view against TextView before assigning it, with the same id
        // and field name for the error.
        target.subTitleTv = Utils.castView(Utils.findRequiredView(view, R.id.tutorial_tv_login_subtitle, "field 'subTitleTv'"), R.id.tutorial_tv_login_subtitle, "field 'subTitleTv'", TextView.class);
        target.devTv = Utils.findRequiredView(view, R.id.tutorial_tv_dev, "field 'devTv'");
        target.mainLayout = Utils.findRequiredView(view, R.id.tutorial_layout_main, "field 'mainLayout'");
        target.fragmentContainer = Utils.findRequiredView(view, R.id.tutorial_container_fragment, "field 'fragmentContainer'");
        target.ccsBtn = Utils.castView(Utils.findRequiredView(view, R.id.ccsBtn, "field 'ccsBtn'"), R.id.ccsBtn, "field 'ccsBtn'", ImageButton.class);
    }

    @Override
    public void unbind() {
        // Bound views are left in place.
    }
}
