/*
 * Generated ButterKnife binder that ButterKnife.bind, called in VerificationActivity.onCreate,
 * uses to fill the activity's seven @BindView fields from the given root view.
 */
package com.fenritro.emqapp2.ui.auth.verification;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton;
import com.fenritro.emqapp2.ui.widget.view.VerificationCodeView;

import butterknife.internal.Utils;

public class VerificationActivity_ViewBinding implements Unbinder {
  /**
   * Each field is found by id with findRequiredView, which throws with the field's name in the
   * message if the id is absent. castView then checks the view against the field's type. resendBtn
   * is assigned without a cast because its field is a plain View.
   */
  public VerificationActivity_ViewBinding(VerificationActivity verificationActivity, View view) {
    verificationActivity.titleTv = Utils.castView(Utils.findRequiredView(view, R.id.verification_text_title, "field 'titleTv'"), R.id.verification_text_title, "field 'titleTv'", TextView.class);
    verificationActivity.introTv = Utils.castView(Utils.findRequiredView(view, R.id.verification_text_intro, "field 'introTv'"), R.id.verification_text_intro, "field 'introTv'", TextView.class);
    verificationActivity.inputLayout = Utils.castView(Utils.findRequiredView(view, R.id.verification_layout_input, "field 'inputLayout'"), R.id.verification_layout_input, "field 'inputLayout'", RelativeLayout.class);
    verificationActivity.resendBtn = Utils.findRequiredView(view, R.id.verification_btn_resend, "field 'resendBtn'");
    verificationActivity.backBtn = Utils.castView(Utils.findRequiredView(view, R.id.verification_btn_back, "field 'backBtn'"), R.id.verification_btn_back, "field 'backBtn'", ImageButton.class);
    verificationActivity.codeView = Utils.castView(Utils.findRequiredView(view, R.id.verification_layout_code, "field 'codeView'"), R.id.verification_layout_code, "field 'codeView'", VerificationCodeView.class);
    verificationActivity.mLoadingProgressButton = Utils.castView(Utils.findRequiredView(view, R.id.verification_btn_next, "field 'mLoadingProgressButton'"), R.id.verification_btn_next, "field 'mLoadingProgressButton'", LoadingProgressButton.class);
  }

  /**
   * Calling unbind any number of times has no effect.
   */
  @Override
  public void unbind() {
    // Bound views are left in place.
  }
}
