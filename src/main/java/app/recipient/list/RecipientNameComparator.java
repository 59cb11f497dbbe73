/*
 * Orders recipients alphabetically by display name, ignoring case, through one shared instance.
 */
package app.recipient.list;

import app.common.utils.AppUtils;
import com.fenritro.emqapp2.data.api.in.RecipientDataInV4;

import java.util.Comparator;

public final class RecipientNameComparator implements Comparator {
    public static final RecipientNameComparator INSTANCE = new RecipientNameComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        RecipientDataInV4 recipientDataInV4 = (RecipientDataInV4) obj;
        RecipientDataInV4 recipientDataInV42 = (RecipientDataInV4) obj2;
        // For example, "alice" sorts before "Bob" because case is ignored; elements that are not
        // recipients make the casts throw.
        return AppUtils.getRecipientV4Name(recipientDataInV4).compareToIgnoreCase(AppUtils.getRecipientV4Name(recipientDataInV42));
    }
}
