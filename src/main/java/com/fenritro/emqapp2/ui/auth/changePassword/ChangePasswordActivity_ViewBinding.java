/*
 * Does the view lookups that ButterKnife.bind triggers for ChangePasswordActivity. The constructor
 * finds each required view by id in the given root, casts it to the field's type and assigns it,
 * then wires the send button's click to sendOnClick. A missing view or one of the wrong type makes
 * the lookup throw with the field named in the message, so layout ids and field types must stay in
 * step with the activity.
 */
package com.fenritro.emqapp2.ui.auth.changePassword;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.change_password_toolbar, "field 'toolbar'"), R.id.change_password_toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarNaviImg = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_img_navi, "field 'toolbarNaviImg'"), R.id.toolbar_img_navi, "field 'toolbarNaviImg'", ImageView.class);
    target.currentPasswordLayout = Utils.castView(Utils.findRequiredView(source, R.id.wrapper1, "field 'currentPasswordLayout'"), R.id.wrapper1, "field 'currentPasswordLayout'", ViewGroup.class);
    target.currentPasswordTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.current_password_section_title, "field 'currentPasswordTitleTv'"), R.id.current_password_section_title, "field 'currentPasswordTitleTv'", TextView.class);
    target.currentPassword = Utils.castView(Utils.findRequiredView(source, R.id.change_password_current_password_edit_text, "field 'currentPassword'"), R.id.change_password_current_password_edit_text, "field 'currentPassword'", EditText.class);
    target.newPassword = Utils.castView(Utils.findRequiredView(source, R.id.change_password_new_password_edit_text, "field 'newPassword'"), R.id.change_password_new_password_edit_text, "field 'newPassword'", EditText.class);
    target.confirmPassword = Utils.castView(Utils.findRequiredView(source, R.id.change_password_confirm_new_password_edit_text, "field 'confirmPassword'"), R.id.change_password_confirm_new_password_edit_text, "field 'confirmPassword'", EditText.class);
    View view;
    // One lookup serves both the field and the click handler, so its description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.change_password_send_button, "field 'mLoadingProgressButton' and method 'sendOnClick'");
    target.mLoadingProgressButton = Utils.castView(view, R.id.change_password_send_button, "field 'mLoadingProgressButton'", LoadingProgressButton.class);
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap does not start two password-change requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    // No references are kept, so there is nothing to release.
  }
}
