/*
 * Binds AvatarUploadActivity's back button from the decor view passed to ButterKnife.bind,
 * throwing if the id is missing and checking that the view is an ImageButton.
 */
package com.fenritro.emqapp2.ui.profile.avatar;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;

import com.fenritro.emqapp.R;

import butterknife.internal.Utils;

public class AvatarUploadActivity_ViewBinding implements Unbinder {
  public AvatarUploadActivity_ViewBinding(AvatarUploadActivity target, View source) {
    target.backBtn = Utils.castView(Utils.findRequiredView(source, R.id.document_upload_btn_back, "field 'backBtn'"), R.id.document_upload_btn_back, "field 'backBtn'", ImageButton.class);
  }
  @Override
  public void unbind() {
  }
}
