/*
 * Tells DiffUtil how two recipient lists differ: rows are matched by id, and a matched row counts
 * as unchanged when its display name is equal ignoring case. Both lists are read by position and
 * must not change while the diff runs.
 */
package app.recipient.list;

import androidx.recyclerview.widget.DiffUtil;

import app.common.utils.AppUtils;
import com.fenritro.emqapp2.data.api.in.RecipientDataInV4;

import java.util.List;

public class RecipientDiffCallback extends DiffUtil.Callback {
    public List<RecipientDataInV4> oldList;
    public List<RecipientDataInV4> newList;

    public RecipientDiffCallback(List<RecipientDataInV4> oldList, List<RecipientDataInV4> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Only the name is compared, so "Ann Lee" and "ann lee" count as unchanged, and a change
        // to any other field triggers no rebind.
        return AppUtils.getRecipientV4Name(oldList.get(oldItemPosition)).equalsIgnoreCase(AppUtils.getRecipientV4Name(newList.get(newItemPosition)));
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity is the id alone, so a renamed recipient with the same id shows as an updated
        // row rather than a removal plus insert.
        return oldList.get(oldItemPosition).id.equals(newList.get(newItemPosition).id);
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }
}
