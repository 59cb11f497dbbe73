/*
 * Sorts Country objects ascending by code; the parameter names are swapped, so c2 is the first
 * argument and "AA" sorts before "BB".
 */
package app.corridor.rate;

import com.fenritro.emqapp2.data.api.in.Country;

import java.util.Comparator;

public final class DestCountryComparator implements Comparator
{
    public static final DestCountryComparator instance = new DestCountryComparator();

    @Override public int compare(Object o2, Object o1)
    {
        Country c1 = (Country)o1;
        Country c2 = (Country)o2;
        return c2.code.compareTo(c1.code);
    }
}
