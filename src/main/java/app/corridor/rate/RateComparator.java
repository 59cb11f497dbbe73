package app.corridor.rate;

import com.fenritro.emqapp2.data.api.in.CorridorRate;

import java.util.Comparator;

/**
 * Comparator to sort rates :
 *
 * <ul>
 *     <li>First by rate amount, highest first, else</li>
 *     <li>By rate key (payment channel + partner + country)</li>
 * </ul>
 */
public final class RateComparator implements Comparator
{
    public final CorridorRateGroup group;

    public RateComparator(CorridorRateGroup group) {
        this.group = group;
    }

    /**
     * Highest rate sorts first; equal rates fall back to the rate key, so ties are ordered by the
     * owning group's side (source or destination).
     */
    @Override public int compare(Object o1, Object o2)
    {
        CorridorRate r1 = (CorridorRate)o1;
        CorridorRate r2 = (CorridorRate)o2;

        // Rates arrive as strings; a non-numeric value throws NumberFormatException and aborts the
        // whole sort.
        Float f1 = Float.parseFloat(r1.getRate());
        Float f2 = Float.parseFloat(r2.getRate());

        if (Float.compare(f1, f2) < 0) {
            return 1;
        }
        else if (Float.compare(f1, f2) == 0) {
            return group.rateKey(r1).compareTo(group.rateKey(r2));
        }
        else {
            return -1;
        }
    }
}
