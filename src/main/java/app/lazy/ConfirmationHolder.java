package app.lazy;

import w.n_2;

/**
 * Carries the subscriber passed to PermissionDialogShower so the dialog button can later reach it.
 */
public final class ConfirmationHolder implements CameraPermissionHelper.Confirmation
{
    public final n_2 subject;

    public ConfirmationHolder(n_2 subject)
    {
        this.subject = subject;
    }
}
