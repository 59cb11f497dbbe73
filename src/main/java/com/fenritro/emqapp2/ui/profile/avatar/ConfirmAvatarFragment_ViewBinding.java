/*
 * Binds the six ConfirmAvatarFragment fields from the inflated layout when ButterKnife.bind runs
 * in onCreateView. Each id is required, so a layout lacking one makes findRequiredView throw.
 */
package com.fenritro.emqapp2.ui.profile.avatar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressView;
import com.mikhaellopez.circularimageview.CircularImageView;

import butterknife.internal.Utils;

public class ConfirmAvatarFragment_ViewBinding implements Unbinder {
  public ConfirmAvatarFragment_ViewBinding(ConfirmAvatarFragment target, View source) {
    // circularImgLayout and sendBtn are plain View fields, so they skip the castView type check.
    target.circularImgLayout = Utils.findRequiredView(source, R.id.confirm_avatar_layout_circular_img, "field 'circularImgLayout'");
    // castView fails unless the view is a CircularImageView, the type that setImageURI is later
    // called on.
    target.avatarImg = Utils.castView(Utils.findRequiredView(source, R.id.confirm_avatar_img, "field 'avatarImg'"), R.id.confirm_avatar_img, "field 'avatarImg'", CircularImageView.class);
    target.sendBtn = Utils.findRequiredView(source, R.id.confirm_avatar_btn_send, "field 'sendBtn'");
    target.mSendButtonText = Utils.castView(Utils.findRequiredView(source, R.id.confirm_avatar_tv_send, "field 'mSendButtonText'"), R.id.confirm_avatar_tv_send, "field 'mSendButtonText'", TextView.class);
    target.titleTv = Utils.castView(Utils.findRequiredView(source, R.id.confirm_avatar_tv_title, "field 'titleTv'"), R.id.confirm_avatar_tv_title, "field 'titleTv'", TextView.class);
    // The loading_progress id must resolve to a LoadingProgressView, because onActivityCreated
    // assigns this field as the fragment's loading controller.
    target.mLoadingProgressView = Utils.castView(Utils.findRequiredView(source, R.id.loading_progress, "field 'mLoadingProgressView'"), R.id.loading_progress, "field 'mLoadingProgressView'", LoadingProgressView.class);
  }
  @Override
  public void unbind() {
  }
}
