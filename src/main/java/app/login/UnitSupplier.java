package app.login;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A stateless shared instance. Every call to invoke returns the same Unit object.
 */
public final class UnitSupplier implements Function0<Unit> {
    public static final UnitSupplier INSTANCE = new UnitSupplier();

    public UnitSupplier() {
    }

    @Override
    public final Unit invoke() {
        return Unit.INSTANCE;
    }
}
