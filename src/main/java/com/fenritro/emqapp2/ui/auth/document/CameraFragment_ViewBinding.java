/*
 * Binds CameraFragment's views from the layout inflated in onCreateView, assigning each by id;
 * ButterKnife throws if a view is missing or has the wrong type.
 */
package com.fenritro.emqapp2.ui.auth.document;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.camera.CameraPreview;
import com.fenritro.emqapp2.ui.widget.view.MaskView;

public class CameraFragment_ViewBinding implements Unbinder {
  /**
   * No click handlers are bound here; CameraFragment sets all its listeners itself in
   * onActivityCreated.
   */
  public CameraFragment_ViewBinding(CameraFragment target, View source) {
    target.cameraPreview = Utils.castView(Utils.findRequiredView(source, R.id.camera_textureview, "field 'cameraPreview'"), R.id.camera_textureview, "field 'cameraPreview'", CameraPreview.class);
    target.cameraSwitchBtn = Utils.castView(Utils.findRequiredView(source, R.id.camera_btn_switch, "field 'cameraSwitchBtn'"), R.id.camera_btn_switch, "field 'cameraSwitchBtn'", ImageView.class);
    // shutterBtn and albumBtn are plain View fields, so no cast is needed and any view type with
    // these ids satisfies them.
    target.shutterBtn = Utils.findRequiredView(source, R.id.camera_btn_shutter, "field 'shutterBtn'");
    target.albumBtn = Utils.findRequiredView(source, R.id.camera_btn_album, "field 'albumBtn'");
    target.maskView = Utils.castView(Utils.findRequiredView(source, R.id.camera_view_mask, "field 'maskView'"), R.id.camera_view_mask, "field 'maskView'", MaskView.class);
    // The stub is bound before it is inflated; CameraFragment later inflates it once with a layout
    // chosen per document category.
    target.frameViewStub = Utils.castView(Utils.findRequiredView(source, R.id.camera_viewstub_frame, "field 'frameViewStub'"), R.id.camera_viewstub_frame, "field 'frameViewStub'", ViewStub.class);
    target.hintTv = Utils.castView(Utils.findRequiredView(source, R.id.camera_tv_hint, "field 'hintTv'"), R.id.camera_tv_hint, "field 'hintTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // No references are kept, so there is nothing to release.
  }
}
