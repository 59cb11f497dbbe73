/*
 * Kotlin one-argument function that takes the corridor rate a user picked. When that rate is new,
 * the fragment stores it, saves it as the previous corridor in shared preferences, displays it and
 * passes it to the presenter.
 */
package app.core.sendmoney;

import app.util.SharePrefsUtil;

import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.ui.sendmoney.SendMoneyFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Part of SendMoneyFragment
public final class CorridorRateChangeHandler implements Function1 {
    public final SendMoneyFragment fragment;

    public CorridorRateChangeHandler(SendMoneyFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public Object invoke(Object _value) {
        CorridorRate selectedRate = (CorridorRate) _value;

        // Picking the rate already selected skips every step, so no preference write or presenter
        // call is repeated.
        if (!selectedRate.equals(fragment.corridorRate)) {
            fragment.corridorRate = (CorridorRate) _value;
            SharePrefsUtil.getInstance(fragment.getActivity()).setPrevCorridor(fragment.corridorRate);
            fragment.showCorridorRate(fragment.corridorRate);
            fragment.presenter.selectCorridor(fragment.corridorRate);
        }

        return Unit.INSTANCE;
    }
}
