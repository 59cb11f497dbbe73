/*
 * Generated ButterKnife binder that fills the eight toolbar fields of ToolbarActivity from the
 * root view that ButterKnife.bind passes in during that activity's onCreate, which subclasses
 * inherit.
 */
package com.fenritro.emqapp2.ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.fenritro.emqapp.R;
import com.mikhaellopez.circularimageview.CircularImageView;

import butterknife.internal.Utils;

public class ToolbarActivity_ViewBinding implements Unbinder {
  /**
   * A missing id throws from findRequiredView with the field name in the message, and castView
   * rejects a view of the wrong type. mMenuBadgeImg is stored as a plain View without a cast.
   */
  public ToolbarActivity_ViewBinding(ToolbarActivity toolbarActivity, View view) {
    toolbarActivity.mMenuBtn = Utils.castView(Utils.findRequiredView(view, R.id.toolbar_img_menu, "field 'mMenuBtn'"), R.id.toolbar_img_menu, "field 'mMenuBtn'", ImageView.class);
    toolbarActivity.mMenuBadgeImg = Utils.findRequiredView(view, R.id.toolbar_img_menu_badge, "field 'mMenuBadgeImg'");
    toolbarActivity.mToolbarTitle = Utils.castView(Utils.findRequiredView(view, R.id.toolbar_title, "field 'mToolbarTitle'"), R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    toolbarActivity.mToolbar = Utils.castView(Utils.findRequiredView(view, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    toolbarActivity.avatarLayout = Utils.castView(Utils.findRequiredView(view, R.id.toolbar_avatar_container, "field 'avatarLayout'"), R.id.toolbar_avatar_container, "field 'avatarLayout'", ViewGroup.class);
    toolbarActivity.avatarImg = Utils.castView(Utils.findRequiredView(view, R.id.toolbar_img_avatar, "field 'avatarImg'"), R.id.toolbar_img_avatar, "field 'avatarImg'", CircularImageView.class);
    toolbarActivity.avatarDefaultImg = Utils.castView(Utils.findRequiredView(view, R.id.toolbar_img_avatar_placeholder, "field 'avatarDefaultImg'"), R.id.toolbar_img_avatar_placeholder, "field 'avatarDefaultImg'", ImageView.class);
    toolbarActivity.nameTv = Utils.castView(Utils.findRequiredView(view, R.id.toolbar_text_name, "field 'nameTv'"), R.id.toolbar_text_name, "field 'nameTv'", TextView.class);
  }

  /**
   * Calling unbind changes nothing, so the fields keep their views.
   */
  @Override
  public void unbind() {
    // Bound views are left in place.
  }
}
