package app.login;

/**
 * The single stateless instance only logs the failure, so no referral code is stored.
 */
public final class DeepLinkFailureListener implements b.i.a.c.p.e {
    public static final DeepLinkFailureListener INSTANCE = new DeepLinkFailureListener();

    @Override
    public final void d(Exception e) {
        y.a.a.d("deepLink: getDynamicLink:onFailure", e);
    }
}
