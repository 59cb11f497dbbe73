/*
 * Assigns the activity's back button and title views by looking up each required id in the given
 * root and casting it to ImageButton and TextView. The activity passes its window's decor view as
 * the root, and unbind clears nothing.
 */
package com.fenritro.emqapp2.ui.kyc;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenritro.emqapp.R;

import butterknife.internal.Utils;

public class DataCollectActivity_ViewBinding implements Unbinder {
  public DataCollectActivity_ViewBinding(DataCollectActivity target, View source) {
    target.backBtn = Utils.castView(Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn'"), R.id.backBtn, "field 'backBtn'", ImageButton.class);
    target.titleTv = Utils.castView(Utils.findRequiredView(source, R.id.titleTv, "field 'titleTv'"), R.id.titleTv, "field 'titleTv'", TextView.class);
  }
  @Override
  public void unbind() {
  }
}
