/*
 * Each instance is a one-argument Kotlin function that takes a CorridorRate and returns a field of
 * its source or its destination, picked by kind. The three shared constants cover each branch, so
 * callers can pass SOURCE_TYPE, DEST_TYPE or DEST_PARTNER wherever a Function1 is expected.
 */
package unnamed;

import com.fenritro.emqapp2.data.api.in.CorridorDest;
import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.data.api.in.CorridorSource;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

/**
 * Извлечь из {@link CorridorRate} тип источника (0),
 * тип назначения (1) или партнёра назначения (2).
 */
public final class CorridorRateMapper extends Lambda implements Function1 {
    /**
     * Set once in the constructor and read on every invoke call; only 0, 1 and 2 have a branch.
     */
    public final int kind;
    public static final CorridorRateMapper SOURCE_TYPE = new CorridorRateMapper(0);

    public CorridorRateMapper(final int kind) {
        // Arity 1 tells the Kotlin Lambda base class that invoke takes one argument.
        super(1);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                value = (CorridorRate) value;
                // A null rate is rejected before any getter runs; a rate whose source is null
                // fails the check after getSource instead of returning null.
                Intrinsics.checkNotNullParameter(value, "it");
                final CorridorSource source = ((CorridorRate) value).getSource();
                Intrinsics.checkNotNullExpressionValue(source, "it.source");
                return source.getType();
            case 1:
                value = (CorridorRate) value;
                Intrinsics.checkNotNullParameter(value, "it");
                final CorridorDest dest = ((CorridorRate) value).getDest();
                Intrinsics.checkNotNullExpressionValue(dest, "it.dest");
                return dest.getType();
            case 2:
                value = (CorridorRate) value;
                Intrinsics.checkNotNullParameter(value, "it");
                final CorridorDest destination = ((CorridorRate) value).getDest();
                Intrinsics.checkNotNullExpressionValue(destination, "it.dest");
                // The partner value itself is returned without a null check, unlike the
                // destination that holds it.
                return destination.getPartner();
            default:
                // Any other kind ends in a NullPointerException from throwing null.
                throw null;
        }
    }

    public static final CorridorRateMapper DEST_TYPE = new CorridorRateMapper(1);
    public static final CorridorRateMapper DEST_PARTNER = new CorridorRateMapper(2);
}
