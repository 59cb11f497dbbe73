// Stand-in for a sectioned RecyclerView adapter library (the app's copy is renamed past knowing and
// none is served here): only the members this app calls. Each section is a header, its items and a
// footer, laid out one after another.
package sectioned;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    public abstract int getSectionCount();

    public abstract int getItemCountForSection(int section);

    public abstract HeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract FooterViewHolder onCreateSectionFooterViewHolder(ViewGroup parent);

    public abstract ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    /** position is the header's place in the whole list. */
    public abstract void onBindSectionHeaderViewHolder(HeaderViewHolder holder, int section, int position);

    public void onBindSectionFooterViewHolder(FooterViewHolder holder, int section) {
    }

    /** relativePosition counts from the section's first item, absolutePosition over all rows. */
    public abstract void onBindItemViewHolder(ItemViewHolder holder, int section, int relativePosition, int absolutePosition);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += getItemCountForSection(section) + 2;
        }
        return count;
    }

    /** {section, offset in section} where offset 0 is the header and count + 1 the footer. */
    private int[] locate(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int size = getItemCountForSection(section) + 2;
            if (position < start + size) {
                return new int[]{section, position - start};
            }
            start += size;
        }
        throw new IndexOutOfBoundsException("No row " + position);
    }

    @Override
    public int getItemViewType(int position) {
        int[] place = locate(position);
        if (place[1] == 0) {
            return TYPE_SECTION_HEADER;
        }
        return place[1] == getItemCountForSection(place[0]) + 1 ? TYPE_SECTION_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        }
        if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] place = locate(position);
        if (holder instanceof HeaderViewHolder) {
            onBindSectionHeaderViewHolder((HeaderViewHolder) holder, place[0], position);
        } else if (holder instanceof FooterViewHolder) {
            onBindSectionFooterViewHolder((FooterViewHolder) holder, place[0]);
        } else {
            onBindItemViewHolder((ItemViewHolder) holder, place[0], place[1] - 1, position);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
