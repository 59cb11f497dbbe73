package app.core.sendmoney;

import com.fenritro.emqapp2.ui.sendmoney.SendMoneyFragment;

/**
 * Stateless, so one shared INSTANCE serves every caller.
 */
public final class UnitResultFunction implements q.t.b.a {
    public static final UnitResultFunction INSTANCE = new UnitResultFunction();

    @Override
    public final Object invoke() {
        int i = SendMoneyFragment.defaultCode;
        return q.n_2.a;
    }
}
