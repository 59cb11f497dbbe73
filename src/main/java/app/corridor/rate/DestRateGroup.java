/*
 * Rate group read from the destination side: getCorridorType returns a CorridorDest, so
 * isSourceBased is false and rates are keyed by destination currency and payment type.
 */
package app.corridor.rate;

import com.fenritro.emqapp2.data.api.in.BaseCorridor;
import com.fenritro.emqapp2.data.api.in.CorridorDest;
import com.fenritro.emqapp2.data.api.in.CorridorRate;

import java.util.List;

public class DestRateGroup extends CorridorRateGroup
{
    public DestRateGroup(List<CorridorRate> rates) {
        super(rates);
    }

    @Override
    public BaseCorridor getCorridorType() {
        return new CorridorDest();
    }
}
