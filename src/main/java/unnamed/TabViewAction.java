/*
 * Runs one of two actions for the tab screen, chosen by kind. Kind 0 opens the password-change
 * screen. Kind 1 asks the API manager to extend the password and hands it a LogoutListener built
 * on the same activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import app.kyc.common.LogoutListener;

import com.fenritro.emqapp2.data.api.ApiManager;
import com.fenritro.emqapp2.ui.auth.changePassword.ChangePasswordActivity;
import com.fenritro.emqapp2.ui.tabview.TabViewActivity;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

/**
 * Действия экрана вкладок: 0 — открыть экран смены пароля,
 * 1 — продлить срок действия пароля.
 */
public final class TabViewAction extends Lambda<Unit> implements Function0<Unit> {
    public final int kind;
    /**
     * Held as Object and cast to TabViewActivity in each branch, so any other type fails with a
     * ClassCastException.
     */
    public final Object activity;

    public TabViewAction(final int kind, final Object activity) {
        // Arity 0 matches an invoke that takes no arguments.
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                final Context context = (TabViewActivity) this.activity;
                Intrinsics.checkNotNullParameter(context, "context");
                context.startActivity(new Intent(context, ChangePasswordActivity.class));
                return Unit.INSTANCE;
            case 1:
                final TabViewActivity tabView = (TabViewActivity) this.activity;
                int defaultTabIndex = TabViewActivity.DEFAULT_TAB_INDEX;
                // A null activity stops here with a NullPointerException before the request is
                // sent.
                Objects.requireNonNull(tabView);
                ApiManager.getInstance().extendPassword(new LogoutListener(tabView));
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
