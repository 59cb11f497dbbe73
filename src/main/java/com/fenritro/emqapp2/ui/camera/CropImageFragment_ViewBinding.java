/*
 * Assigns CropImageFragment's four view fields from the inflated layout by resource id. It checks
 * that each required view exists and that the crop view and text views have the expected types.
 * ButterKnife.bind in the fragment constructs this class.
 */
package com.fenritro.emqapp2.ui.camera;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenritro.emqapp.R;
import com.yalantis.ucrop.view.UCropView;

import butterknife.internal.Utils;

public class CropImageFragment_ViewBinding implements Unbinder {
  public CropImageFragment_ViewBinding(CropImageFragment target, View source) {
    target.uCropView = Utils.castView(Utils.findRequiredView(source, R.id.crop_image_ucrop, "field 'uCropView'"), R.id.crop_image_ucrop, "field 'uCropView'", UCropView.class);
    target.cropBtn = Utils.findRequiredView(source, R.id.crop_image_btn_crop, "field 'cropBtn'");
    target.titleTv = Utils.castView(Utils.findRequiredView(source, R.id.crop_image_tv_title, "field 'titleTv'"), R.id.crop_image_tv_title, "field 'titleTv'", TextView.class);
    target.frameHintTv = Utils.castView(Utils.findRequiredView(source, R.id.crop_image_tv_frame_hint, "field 'frameHintTv'"), R.id.crop_image_tv_frame_hint, "field 'frameHintTv'", TextView.class);
  }
  /**
   * unbind leaves the bound fields set and releases nothing.
   */
  @Override
  public void unbind() {
  }
}
