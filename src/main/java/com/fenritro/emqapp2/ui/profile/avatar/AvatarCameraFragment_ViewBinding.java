/*
 * Binds AvatarCameraFragment's views. ButterKnife.bind locates this class by name, and the
 * constructor looks up each required id in the inflated view and assigns the result to the
 * fragment's public fields. findRequiredView throws when an id is missing from the layout, and
 * castView checks that the view has the field's type.
 */
package com.fenritro.emqapp2.ui.profile.avatar;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.camera.CameraPreview;
import com.fenritro.emqapp2.ui.widget.view.MaskView;

import butterknife.internal.Utils;

public class AvatarCameraFragment_ViewBinding implements Unbinder {
  public AvatarCameraFragment_ViewBinding(AvatarCameraFragment target, View source) {
    target.cameraPreview = Utils.castView(Utils.findRequiredView(source, R.id.camera_textureview, "field 'cameraPreview'"), R.id.camera_textureview, "field 'cameraPreview'", CameraPreview.class);
    target.cameraSwitchBtn = Utils.castView(Utils.findRequiredView(source, R.id.camera_btn_switch, "field 'cameraSwitchBtn'"), R.id.camera_btn_switch, "field 'cameraSwitchBtn'", ImageView.class);
    // shutterBtn and albumBtn are plain View fields, so no cast is needed.
    target.shutterBtn = Utils.findRequiredView(source, R.id.camera_btn_shutter, "field 'shutterBtn'");
    target.albumBtn = Utils.findRequiredView(source, R.id.camera_btn_album, "field 'albumBtn'");
    target.maskView = Utils.castView(Utils.findRequiredView(source, R.id.camera_view_mask, "field 'maskView'"), R.id.camera_view_mask, "field 'maskView'", MaskView.class);
    target.frameViewStub = Utils.castView(Utils.findRequiredView(source, R.id.camera_viewstub_frame, "field 'frameViewStub'"), R.id.camera_viewstub_frame, "field 'frameViewStub'", ViewStub.class);
  }
  @Override
  public void unbind() {
  }
}
