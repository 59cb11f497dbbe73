package app.login;

/**
 * A stateless shared instance. Every call to invoke returns the same q.n_2.a object.
 */
public final class UnitSupplier implements q.t.b.a {
    public static final UnitSupplier INSTANCE = new UnitSupplier();

    public UnitSupplier() {
    }

    @Override
    public final Object invoke() {
        return q.n_2.a;
    }
}
