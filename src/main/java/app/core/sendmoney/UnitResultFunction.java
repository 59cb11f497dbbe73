/*
 * Kotlin no-argument function singleton whose invoke reads SendMoneyFragment.defaultCode into a
 * local and returns Unit.
 */
package app.core.sendmoney;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import com.fenritro.emqapp2.ui.sendmoney.SendMoneyFragment;

public final class UnitResultFunction implements Function0<Unit> {
    public static final UnitResultFunction INSTANCE = new UnitResultFunction();

    @Override
    public final Unit invoke() {
        int i = SendMoneyFragment.defaultCode;
        return Unit.INSTANCE;
    }
}
