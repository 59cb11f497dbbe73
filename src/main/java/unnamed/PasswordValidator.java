/*
 * Kind 0 checks the password field against the user name, and kind 1 checks the confirmation
 * against the password. The fragment supplies the other field's current text, and errorView
 * receives the message to show. When that first check passes, the stored password rule decides the
 * result, which tells the caller whether the input is acceptable.
 */
package unnamed;

import app.onboarding.register.RegisterFragment;
import app.util.SharePrefsUtil;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.ui.kyc.IconInputView;

import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Проверить пароль при регистрации: 0 — пароль не должен совпадать с логином,
 * 1 — подтверждение должно совпадать с паролем; затем пароль проверяется по текущему правилу.
 */
public final class PasswordValidator extends Lambda<Boolean> implements Function1<String, Boolean> {
    public final int kind;

    public final Object fragment;
    public final Object errorView;

    /**
     * errorView comes before fragment in the parameter list, unlike the field order.
     */
    public PasswordValidator(final int kind, final Object errorView, final Object fragment) {
        super(1);
        this.kind = kind;
        this.fragment = fragment;
        this.errorView = errorView;
    }

    @Override
    public final Boolean invoke(final String value) {
        final boolean valid;
        switch (this.kind) {
            case 0:
                String password = (String) value;
                Intrinsics.checkNotNullParameter(password, "it");
                // RegisterFragment
                if (StringsKt.equals(((IconInputView) ((RegisterFragment) this.fragment).requireView().findViewById(R.id.userNameEdtext)).getText(), password, false)) {
                    ((IconInputView) this.errorView).setErrorDescText(R.string.register_error_password_same_as_username);
                    valid = false;
                } else {
                    ((IconInputView) this.errorView)
                        .setErrorDescText(R.string.register_password_rule2_hint);

                    valid = this.isPasswordValid(password);
                }
                return valid;
            case 1:
                password = (String) value;
                Intrinsics.checkNotNullParameter(password, "it");
                // Kind 1 reads the password field, so a confirmation that differs in any
                // character, case included, is rejected.
                if (!StringsKt.equals(((IconInputView) ((RegisterFragment) this.fragment).requireView().findViewById(R.id.passwordEdText)).getText(), password, false)) {
                    ((IconInputView) this.errorView)
                        .setErrorDescText(R.string.register_error_password_not_match);
                    valid = false;
                } else {
                    ((IconInputView) this.errorView)
                            .setErrorDescText(R.string.register_password_rule2_hint);

                    valid = this.isPasswordValid(password);
                }
                return valid;
            default:
                throw null;
        }
    }

    /**
     * Правило rule_1 — ровно шесть цифр, иначе 8–20 символов из латинских букв и цифр.
     */
    private boolean isPasswordValid(String password) {
        boolean valid;
        // The rule is read from shared preferences on each call, so a changed rule applies to the
        // next check.
        if ("rule_1".equals(SharePrefsUtil.getInstance(EmqApplication.instance).getPasswordRule())) {
            // Under rule_1 "123456" passes, while "12345a" and "1234567" fail.
            Pattern pattern = Pattern.compile("^[0-9]{6}$");
            valid = pattern.matcher(password).matches();
        }
        else {
            // The lookaheads require a digit and a Latin letter and forbid non-word characters and
            // underscores, which leaves only letters and digits, 8 to 20 long: "abc12345" passes,
            // "abcdefgh" lacks a digit and "abc_1234" has an underscore.
            Pattern pattern = Pattern.compile("^(?=.*[0-9])(?=.*[a-zA-Z])(?!.*[\\W])(?!.*[_]).{8,20}$");
            valid = pattern.matcher(password).matches();
        }
        return valid;
    }
}
