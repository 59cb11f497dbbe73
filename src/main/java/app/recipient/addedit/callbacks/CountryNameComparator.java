/*
 * Orders countries by name, ignoring case, through one shared stateless instance.
 */
package app.recipient.addedit.callbacks;

import com.fenritro.emqapp2.data.api.in.Country;

import java.util.Comparator;

public final class CountryNameComparator implements Comparator<Country> {

    public static final CountryNameComparator INSTANCE = new CountryNameComparator();

    @Override
    public final int compare(Country lhs, Country rhs) {
        // A null name on either side throws NullPointerException.
        return lhs.name.compareToIgnoreCase(rhs.name);
    }
}
