package app.lazy;

/**
 * Shared instance created on first use (holder idiom). MembershipFragment touches it so that it is
 * created early; nothing else is read from it.
 */
public final class LazyHolder {

    private LazyHolder() {
    }

    public static LazyHolder getLazyInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final LazyHolder INSTANCE = new LazyHolder();
    }
}
