package com.lorrerel.investing.ui.options.chain.model.node;

import com.lorrerel.investing.ui.options.model.OptionItem;
import com.lorrerel.investing.ui.options.model.OptionItemBase;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * A lookup row that groups other rows (a section, an option underlier or an option series). Its
 * children come from its provider each time it is matched; a child keeps the selection of the
 * child with the same hash from the previous matching. An active group is collapsed: it shows
 * only itself.
 */
public interface OptionItemOps extends OptionItem {

    Map<Integer, OptionItem> getItemsById();

    void setItemsById(Map<Integer, OptionItem> map);

    boolean isActive();

    void setActive(boolean value);

    LinkedHashSet<OptionItem> getChildren();

    Function0<List<OptionItem>> getChildrenProvider();

    boolean isEnabled();

    void sortChildren(String filterText);

    void applyFilter(String filterText);

    LinkedHashSet<OptionItem> flatten();

    /** The shared bodies the groups hand their OptionItem steps to. */
    final class Defaults {
        private Defaults() {
        }

        /** Rebuilds the children from the provider, keeping each known child's selection. */
        public static void reloadChildren(OptionItemOps group) {
            List<OptionItem> fresh = group.getChildrenProvider().invoke();
            Map<Integer, OptionItem> known = group.getItemsById();
            group.getChildren().clear();
            for (OptionItem child : fresh) {
                OptionItem previous = known.get(child.hashCode());
                if (previous != null && previous != child) {
                    child.copySelectionFrom(previous);
                }
                known.put(child.hashCode(), child);
                group.getChildren().add(child);
            }
        }

        /**
         * Nothing when the group is hidden or none of its children matches; else the group, followed
         * by the matching rows of its children unless it is collapsed (active).
         */
        public static List<OptionItem> getMatchingChildren(OptionItemOps group, String filterText) {
            List<OptionItem> result = new ArrayList<>();
            if (!group.getVisibilityCondition().invoke()) {
                return result;
            }
            reloadChildren(group);
            group.sortChildren(filterText);
            List<OptionItem> matching = new ArrayList<>();
            for (OptionItem child : group.getChildren()) {
                matching.addAll(child.getMatchingChildren(filterText));
            }
            if (matching.isEmpty()) {
                return result;
            }
            result.add(group);
            if (!group.isActive()) {
                result.addAll(matching);
            }
            return result;
        }

        public static void clearFilter(OptionItemOps group, String filterText) {
            for (OptionItem child : group.getChildren()) {
                child.clearFilter(filterText);
            }
        }

        public static void applyFilterToChildren(OptionItemOps group, String filterText) {
            for (OptionItem child : group.getChildren()) {
                if (child instanceof OptionItemOps) {
                    ((OptionItemOps) child).applyFilter(filterText);
                } else if (child instanceof OptionItemBase) {
                    ((OptionItemBase) child).applyFilter(filterText);
                }
            }
        }

        /**
         * Keeps the other group's selection, its collapsed state and its known children, so that its
         * children, built anew, keep theirs too.
         */
        public static void copySelectionFrom(OptionItemOps group, OptionItem other) {
            group.setSelected(other.isSelected());
            if (other instanceof OptionItemOps) {
                group.setActive(((OptionItemOps) other).isActive());
                group.setItemsById(((OptionItemOps) other).getItemsById());
            }
        }

        /** Children keep the provider's order. */
        public static void sortChildren(OptionItemOps group, String filterText) {
        }

        /** The group and every row below it, depth first. */
        public static LinkedHashSet<OptionItem> flatten(OptionItemOps group) {
            LinkedHashSet<OptionItem> all = new LinkedHashSet<>();
            all.add(group);
            for (OptionItem child : group.getChildren()) {
                if (child instanceof OptionItemOps) {
                    all.addAll(((OptionItemOps) child).flatten());
                } else {
                    all.add(child);
                }
            }
            return all;
        }
    }
}
