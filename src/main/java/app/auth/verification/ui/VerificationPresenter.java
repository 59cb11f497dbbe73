/*
 * Declares no members; listeners reach the VerificationView through getView, inherited from
 * WeakViewHolder.
 */
package app.auth.verification.ui;

import app.ui.base.WeakViewHolder;

public class VerificationPresenter extends WeakViewHolder<VerificationView> {}
