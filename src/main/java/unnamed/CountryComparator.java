/*
 * Orders Country objects by name, ascending or descending, by swapping the arguments passed to
 * compareValues.
 */
package unnamed;

import com.fenritro.emqapp2.data.api.in.Country;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

/**
 * Сравнить страны по названию: 0 — в прямом порядке, 1 — в обратном.
 */
public final class CountryComparator<T> implements Comparator<T> {
    public final int order;

    public CountryComparator(final int order) {
        this.order = order;
    }

    @Override
    public final int compare(final T first, final T second) {
        switch (this.order) {
            case 0:
                // compareValues puts a null name before any non-null one, so nulls come first here
                // and last below; "Austria" against "Brazil" is negative here and positive below.
                return ComparisonsKt.compareValues(((Country) first).name, ((Country) second).name);
            case 1:
                return ComparisonsKt.compareValues(((Country) second).name, ((Country) first).name);
            default:
                throw null;
        }
    }
}
