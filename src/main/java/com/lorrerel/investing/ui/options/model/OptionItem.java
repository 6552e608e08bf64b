/*
 * Declares the node contract shared by option chain items. OptionItemDefaults holds the behaviour
 * that OptionItemBase forwards to: selecting on click, copying selection, and the one-item
 * matching step.
 */
package com.lorrerel.investing.ui.options.model;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public interface OptionItem {

    final class OptionItemDefaults {

        public static Object computeValue(OptionItem item) {
            // Selection is set before the provider runs, so the item stays selected even if the
            // provider throws.
            item.setSelected(true);
            return item.getValueProvider().invoke();
        }

        public static void copySelectionFrom(OptionItem item, OptionItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            // OR with false leaves the other item's flag unchanged, so this copies it, including
            // false.
            item.setSelected(other.isSelected() | false);
        }

        public static void clearFilter(OptionItem item, String filterText) {
        }

        public static void applyFilter(OptionItem item, String filterText) {
            // empty for subclasses
        }

        /**
         * The filter text is unused: the result is this item alone when its visibility condition
         * holds, otherwise an empty list.
         */
        public static List<OptionItem> getMatchingChildren(OptionItem item, String filterText) {
            List<OptionItem> array = new ArrayList<>();
            boolean visible = item.getVisibilityCondition().invoke();
            if (visible) {
                item.setSelected(item.getSelectionCondition().invoke() | item.isSelected());
                array.add(item);
            }
            return array;
        }
    }

    String getName();

    boolean isSelected();

    void setSelected(boolean selected);

    Function0<Boolean> getVisibilityCondition();

    Function0<Boolean> getSelectionCondition();

    Function0<Object> getValueProvider();

    void copySelectionFrom(OptionItem other);

    void clearFilter(String filterText);

    List<OptionItem> getMatchingChildren(String filterText);
}
