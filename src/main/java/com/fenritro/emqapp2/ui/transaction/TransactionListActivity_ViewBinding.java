/*
 * Assigns the two toolbar views of TransactionListActivity by id under the given source view,
 * checking that they are an ImageView and a TextView, and throws IllegalStateException naming the
 * field when one is missing or of another class.
 */
package com.fenritro.emqapp2.ui.transaction;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritro.emqapp.R;

public class TransactionListActivity_ViewBinding implements Unbinder {
  /**
   * TransactionListActivity passes its window's decor view as source, so these ids may sit
   * anywhere in the window.
   */
  public TransactionListActivity_ViewBinding(TransactionListActivity target, View source) {
    target.toolbarNaviImg = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_img_navi, "field 'toolbarNaviImg'"), R.id.toolbar_img_navi, "field 'toolbarNaviImg'", ImageView.class);
    target.toolbarTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_tv_title, "field 'toolbarTitleTv'"), R.id.toolbar_tv_title, "field 'toolbarTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
