/*
 * Runnable that passes the fragment's current corridor rate to the presenter's selectCorridor,
 * reading the field when it runs rather than when it is created.
 */
package app.core.sendmoney;

import com.fenritro.emqapp2.ui.sendmoney.SendMoneyFragment;

// Part of SendMoneyFragment
public final class PostRateUpdateRunnable implements Runnable {
    public final SendMoneyFragment fragment;

    public PostRateUpdateRunnable(SendMoneyFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void run() {
        fragment.presenter.selectCorridor(fragment.corridorRate);
    }
}
