/*
 * Fills and clears the four HeadsUpNotificationView fields that make, show and showWithAction use,
 * binding from the view handed over by ButterKnife.bind in onFinishInflate.
 */
package com.fenritro.emqapp2.ui.widget.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritro.emqapp.R;

public class HeadsUpNotificationView_ViewBinding implements Unbinder {
    public HeadsUpNotificationView target;

    /**
     * Fills the four fields that show and showWithAction rely on. closeBtn and closeLayout stay plain
     * View because only click listeners are set on them. Any missing id fails at bind time.
     */
    public HeadsUpNotificationView_ViewBinding(HeadsUpNotificationView headsUpNotificationView,View view) {
        this.target = headsUpNotificationView;
        // castView also checks the view's type, so msgTv must be a TextView and container a
        // LinearLayout, or binding throws with the quoted field name.
        headsUpNotificationView.msgTv = Utils.castView(Utils.findRequiredView(view,R.id.headsup_notification_tv_msg,"field 'msgTv'"),R.id.headsup_notification_tv_msg,"field 'msgTv'",TextView.class);
        headsUpNotificationView.closeBtn = Utils.findRequiredView(view,R.id.headsup_notification_btn_close,"field 'closeBtn'");
        headsUpNotificationView.closeLayout = Utils.findRequiredView(view,R.id.headsup_notification_layout_close,"field 'closeLayout'");
        headsUpNotificationView.container = Utils.castView(Utils.findRequiredView(view,R.id.headsup_notification_layout,"field 'container'"),R.id.headsup_notification_layout,"field 'container'",LinearLayout.class);
    }

    @Override
    public void unbind() {
        HeadsUpNotificationView target = this.target;
        // Clearing target first makes a second unbind throw; after unbind the banner's methods
        // would meet null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.msgTv = null;
        target.closeBtn = null;
        target.closeLayout = null;
        target.container = null;
    }
}
