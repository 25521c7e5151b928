/*
 * Flattens two lists of expandable parent items into one RecyclerView row sequence. Each primary
 * parent row is followed by its child rows, and then each secondary parent row follows with its
 * children. Subclasses supply the child lists and create and bind the two holder kinds. The
 * adapter turns each flat row position back into a parent index, a child index and a section.
 * Every lookup walks the rows from the start, so its cost grows with the number of parents and
 * children.
 */
package app.channel.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.model.CheckableItem;
import app.ui.widget.ChannelRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows two lists as one row sequence: each main item is followed by its sub items,
 * the primary items come first, then the secondary ones.
 * View type 0 is a main row, 1 a sub row.
 */
public abstract class MultiLevelAdapter<LIST_MAIN_INFO_1 extends CheckableItem,
        LIST_MAIN_INFO_2 extends CheckableItem,
        LIST_SUB_INFO extends CheckableItem,
        MAIN extends RecyclerView.ViewHolder,
        SUB extends RecyclerView.ViewHolder> extends ChannelRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * Public, so callers may replace these lists; getItemCount counts a null list as empty.
     */
    public List<LIST_MAIN_INFO_1> primaryItems = new ArrayList<>();
    public List<LIST_MAIN_INFO_2> secondaryItems = new ArrayList<>();

    /**
     * Copies the contents into the adapter's existing lists rather than keeping the caller's
     * lists, so later changes to the arguments don't reach the adapter; both arguments must be
     * non-null, since ArrayList.addAll throws on null.
     */
    public void setData(List<LIST_MAIN_INFO_1> primaryItems, List<LIST_MAIN_INFO_2> secondaryItems) {
        this.primaryItems.clear();
        this.primaryItems.addAll(primaryItems);
        this.secondaryItems.clear();
        this.secondaryItems.addAll(secondaryItems);
    }

    @Override
    public int getItemCount() {
        if (primaryItems == null && secondaryItems == null) {
            return 0;
        }

        // Each parent gives one row plus one per child. For example, primary parents with 2 and 1
        // children and one secondary parent with none give 3 + 2 + 1 = 6 rows.
        int itemCount = 0;

        if (primaryItems != null) {
            itemCount += primaryItems.size();
            for (int index = 0; index < primaryItems.size(); index++) {
                int subCount = getPrimarySubCount(index);
                itemCount += subCount;
            }
        }

        if (secondaryItems != null) {
            itemCount += secondaryItems.size();
            for (int index = 0; index < secondaryItems.size(); index++) {
                int subCount = getSecondarySubCount(index);
                itemCount += subCount;
            }
        }

        return itemCount;
    }

    public abstract MAIN createMainHolder(LayoutInflater mInflater);

    /**
     * Only reached from onCreateViewHolder for view types other than 0 and 1, which
     * getItemViewType never returns itself; it builds a child holder whatever the type.
     */
    public RecyclerView.ViewHolder createHolder(LayoutInflater mInflater, int viewType) {
        return createSubHolder(mInflater);
    }

    public abstract void bindMainHolder(MAIN holder, int position, boolean isPrimary);

    public abstract void bindSubHolder(SUB holder, int parentPosition, int subPositionIndex, boolean isPrimary);

    @Override
    public int getItemViewType(int position) {
        return isMainPosition(position) ? 0 : 1;
    }

    public abstract SUB createSubHolder(LayoutInflater mInflater);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 0:
                return createMainHolder(mInflater);
            case 1:
                return createSubHolder(mInflater);
            default:
                return createHolder(mInflater, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Switches on the holder's own type instead of recomputing it from the position; the casts
        // are unchecked, so createMainHolder and createSubHolder must return the MAIN and SUB
        // types.
        switch (holder.getItemViewType()) {
            case 0:
                // findMainPosition gives an index within the section's own list, so
                // isPrimaryPosition tells the subclass whether to read primaryItems or
                // secondaryItems.
                bindMainHolder((MAIN) holder, findMainPosition(position), isPrimaryPosition(position));
                break;
            case 1:
                bindSubHolder((SUB) holder, findMainPosition(position), findSubPosition(position), isPrimaryPosition(position));
                break;
        }
    }

    // Index of the main item (within its own list) that the row belongs to.
    public int findMainPosition(int position) {
        // count ends each step at the row of the parent's last child, so position <= count means
        // the row is that parent or one of its children. With parents of 2 and 1 children on rows
        // 0–2 and 3–4, row 4 fails at count 2, then count becomes 3 and then 4, and index 1 is
        // returned.
        int count = 0;
        for (int index = 0; index < primaryItems.size(); index++) {
            int size = getPrimarySubCount(index);
            count += size;
            if (position <= count) {
                return index;
            }
            count++;
        }

        // count carries on from the primary loop, so secondary rows are matched after all primary
        // rows, but the returned index restarts at 0 for the secondary list; rows past the end
        // yield 0.
        for (int index = 0; index < secondaryItems.size(); index++) {
            int size = getSecondarySubCount(index);
            count += size;
            if (position <= count) {
                return index;
            }
            count++;
        }
        return 0;
    }

    // Index of the row among its main item's sub items.
    public int findSubPosition(int position) {
        // count steps once over each parent row before walking its children, so a match yields the
        // child's index. With parents of 2 and 1 children, row 4 passes rows 0–3 and matches
        // subIndex 0 of the second parent.
        int count = 0;
        for (int index = 0; index < primaryItems.size(); index++) {
            count++;
            int size = getPrimarySubCount(index);
            for (int subIndex = 0; subIndex < size; subIndex++) {
                if (position == count) {
                    return subIndex;
                }
                count++;
            }
        }

        for (int index = 0; index < secondaryItems.size(); index++) {
            count++;
            int size = getSecondarySubCount(index);
            for (int subIndex = 0; subIndex < size; subIndex++) {
                if (position == count) {
                    return subIndex;
                }
                count++;
            }
        }

        // Parent rows and rows past the end never match a child, and then the position is returned
        // unchanged.
        return position;
    }

    public abstract List<LIST_SUB_INFO> getPrimarySubItems(int position);

    /**
     * A null child list counts as zero children. Every count and lookup goes through this method,
     * so getPrimarySubItems must give consistent sizes between calls, or row counts and lookups
     * disagree.
     */
    public final int getPrimarySubCount(int position) {
        int index = 0;

        List<LIST_SUB_INFO> subItems = getPrimarySubItems(position);
        if (subItems != null) {
            index += subItems.size();
        }

        return index;
    }

    public abstract List<LIST_SUB_INFO> getSecondarySubItems(int position);

    /**
     * Same rule as getPrimarySubCount, for the secondary section.
     */
    public final int getSecondarySubCount(int position) {
        int index = 0;

        List<LIST_SUB_INFO> subItems = getSecondarySubItems(position);
        if (subItems != null) {
            index += subItems.size();
        }

        return index;
    }

    // True when the row lies in the primary section.
    public boolean isPrimaryPosition(int position) {
        // Uses the same running count as findMainPosition but stops after the primary parents, so
        // any later row, including rows beyond the end, counts as secondary.
        int count = 0;
        for (int index = 0; index < primaryItems.size(); index++) {
            int size = getPrimarySubCount(index);
            count += size;
            if (position <= count) {
                return true;
            }
            count++;
        }

        return false;
    }

    /**
     * Walks rows in the same order as getItemCount: a parent row, then its children, primary
     * before secondary.
     */
    public boolean isMainPosition(int position) {
        int count = 0;
        for (int index = 0; index < primaryItems.size(); index++) {
            if (position == count) {
                return true;
            }
            count++;

            int size = getPrimarySubCount(index);
            for (int subIndex = 0; subIndex < size; subIndex++) {
                if (position == count) {
                    return false;
                }
                count++;
            }
        }

        for (int index = 0; index < secondaryItems.size(); index++) {
            if (position == count) {
                return true;
            }
            count++;

            int size = getSecondarySubCount(index);
            for (int subIndex = 0; subIndex < size; subIndex++) {
                if (position == count) {
                    return false;
                }
                count++;
            }
        }

        // Positions past the last row are reported as parent rows.
        return true;
    }
}
