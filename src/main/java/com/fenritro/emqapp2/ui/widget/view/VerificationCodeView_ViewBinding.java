/*
 * Looks up each child view of VerificationCodeView by its resource id in the source view, checks
 * its type and stores it in the matching public field of the target. The constructor does all the
 * work, so every field is set as soon as it returns. unbind has an empty body, so the fields keep
 * their views.
 */
package com.fenritro.emqapp2.ui.widget.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenritro.emqapp.R;

import butterknife.internal.Utils;

public class VerificationCodeView_ViewBinding implements Unbinder {
    @Override
    public void unbind() {
    }

    public VerificationCodeView_ViewBinding(VerificationCodeView target, View source) {
        // findRequiredView raises an error naming the quoted field when the id is absent, and
        // castView raises one when the view is not of the given class, so a layout missing any of
        // these ids stops construction.
        target.hintTv = Utils.castView(Utils.findRequiredView(source, R.id.verification_code_tv_hint, "field \'hintTv\'"),
                R.id.verification_code_tv_hint, "field \'hintTv\'", TextView.class);
        target.hideEdText = Utils.castView(Utils.findRequiredView(source, R.id.verification_code_edtext_hide, "field \'hideEdText\'"),
                R.id.verification_code_edtext_hide, "field \'hideEdText\'", EditText.class);
        // Typed as ViewGroup, so any layout container with this id passes the cast.
        target.codeLayout = Utils.castView(Utils.findRequiredView(source, R.id.verification_code_layout, "field " +
                "\'codeLayout\'"), R.id.verification_code_layout, "field " +
                "\'codeLayout\'", ViewGroup.class);
        // The six cells are bound in the same order in which VerificationCodeView adds them to
        // codeViews, text 1 through text 6.
        target.codeEdText1 = Utils.castView(Utils.findRequiredView(source, R.id.verification_code_text_1, "field " +
                "\'codeEdText1\'"), R.id.verification_code_text_1, "field " +
                "\'codeEdText1\'", TextView.class);
        target.codeEdText2 = Utils.castView(Utils.findRequiredView(source, R.id.verification_code_text_2, "field " +
                "\'codeEdText2\'"), R.id.verification_code_text_2, "field " +
                "\'codeEdText2\'", TextView.class);
        target.codeEdText3 = Utils.castView(Utils.findRequiredView(source, R.id.verification_code_text_3, "field " +
                "\'codeEdText3\'"), R.id.verification_code_text_3, "field " +
                "\'codeEdText3\'", TextView.class);
        target.codeEdText4 = Utils.castView(Utils.findRequiredView(source, R.id.verification_code_text_4, "field " +
                "\'codeEdText4\'"), R.id.verification_code_text_4, "field " +
                "\'codeEdText4\'", TextView.class);
        target.codeEdText5 = Utils.castView(Utils.findRequiredView(source, R.id.verification_code_text_5, "field " +
                "\'codeEdText5\'"), R.id.verification_code_text_5, "field " +
                "\'codeEdText5\'", TextView.class);
        target.codeEdText6 = Utils.castView(Utils.findRequiredView(source, R.id.verification_code_text_6, "field " +
                "\'codeEdText6\'"), R.id.verification_code_text_6, "field " +
                "\'codeEdText6\'", TextView.class);
    }
}
