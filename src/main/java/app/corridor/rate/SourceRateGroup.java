/*
 * Rate group read from the source side: getCorridorType returns a CorridorSource, which is what
 * isSourceBased tests for, so rates are keyed by source currency and payment type.
 */
package app.corridor.rate;

import com.fenritro.emqapp2.data.api.in.BaseCorridor;
import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.data.api.in.CorridorSource;

import java.util.List;

public class SourceRateGroup extends CorridorRateGroup
{
    public SourceRateGroup(List<CorridorRate> rates) {
        super(rates);
    }

    @Override
    public BaseCorridor getCorridorType() {
        return new CorridorSource();
    }
}
