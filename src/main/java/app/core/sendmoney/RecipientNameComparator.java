/*
 * Orders recipients alphabetically, ignoring case, by the display name AppUtils builds for each
 * one. The shared INSTANCE holds no state, so one copy serves every sort.
 */
package app.core.sendmoney;

import com.fenritro.emqapp2.data.api.in.RecipientDataInV4;
import com.fenritro.emqapp2.ui.sendmoney.RecipientChooserFragment;

import app.common.utils.AppUtils;

import java.util.Comparator;

public final class RecipientNameComparator implements Comparator {
    public static final RecipientNameComparator INSTANCE = new RecipientNameComparator();

    public final int compare(Object obj, Object obj2) {
        RecipientDataInV4 recipientDataInV4 = (RecipientDataInV4) obj;
        RecipientDataInV4 recipientDataInV42 = (RecipientDataInV4) obj2;
        int i = RecipientChooserFragment.sortType;
        // Names that differ only in case compare as 0, so their relative order is whatever the
        // sort does with equal elements.
        return AppUtils.getRecipientV4Name(recipientDataInV4).compareToIgnoreCase(AppUtils.getRecipientV4Name(recipientDataInV42));
    }
}
