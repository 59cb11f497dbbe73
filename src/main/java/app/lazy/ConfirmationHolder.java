/*
 * Holds the Rx subscriber of the permission dialog, so the button's click handler can emit into
 * it.
 */
package app.lazy;

import rx.Subscriber;

public final class ConfirmationHolder implements CameraPermissionHelper.Confirmation
{
    public final Subscriber<? super Object> subject;

    public ConfirmationHolder(Subscriber<? super Object> subject)
    {
        this.subject = subject;
    }
}
