/*
 * Sorts CorridorRate objects ascending by destination currency; the parameter names are swapped,
 * so r2 is the first argument. Any other element type fails the cast with ClassCastException.
 */
package app.corridor.rate;

import com.fenritro.emqapp2.data.api.in.CorridorRate;

import java.util.Comparator;

public final class DestCurrencyComparator implements Comparator
{
    public static final DestCurrencyComparator instance = new DestCurrencyComparator();

    @Override public int compare(Object o2, Object o1)
    {
        CorridorRate r1 = (CorridorRate)o1;
        CorridorRate r2 = (CorridorRate)o2;
        return r2.getDest().getCurrency().compareTo(r1.getDest().getCurrency());
    }
}
