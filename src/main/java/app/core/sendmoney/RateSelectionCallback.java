/*
 * Callback contract for reporting either a chosen corridor rate or a chosen method type and
 * channel.
 */
package app.core.sendmoney;

import com.fenritro.emqapp2.data.api.in.CorridorRate;

public interface RateSelectionCallback {

    void onRateSelected(final CorridorRate rate);

    void onMethodSelected(final String type, final String channel);
}
