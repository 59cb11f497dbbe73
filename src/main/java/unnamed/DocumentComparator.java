/*
 * Both branches sort in descending order by passing the second item before the first: documents by
 * created time, newest first, or kotlin Pair items by their Integer second value, highest first.
 */
package unnamed;

import com.fenritro.emqapp2.data.api.in.Customer;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

/**
 * Сравнить документы по дате создания в обратном порядке (0)
 * или пары по второму значению в обратном порядке (1).
 */
public final class DocumentComparator<T> implements Comparator<T> {
    public final int order;

    public DocumentComparator(final int order) {
        this.order = order;
    }

    @Override
    public final int compare(final T first, final T second) {
        switch (this.order) {
            case 0:
                return ComparisonsKt.compareValues(((Customer.Document) second).created, ((Customer.Document) first).created);
            case 1:
                // For (a, 3) and (b, 7) compareValues(7, 3) is positive, so (b, 7) sorts ahead; a
                // pair whose second value is null sorts last.
                return ComparisonsKt.compareValues((Integer) ((kotlin.Pair) second).getSecond(), (Integer) ((kotlin.Pair) first).getSecond());
            default:
                throw null;
        }
    }
}
