/*
 * Defines the per-row open/closed state that a list keeps, with shared logic in SwipeStateHelper
 * and a Factory that picks the implementation. Implementations hold two maps keyed by adapter
 * position, views and states, which the helper reads and writes directly, and they supply expand
 * and collapse for the visual change. attachView re-keys a recycled view to its new position and
 * applies that position's state. open, close and toggle change a state and restyle the attached
 * view.
 */
package com.lorrerel.utils.adapter;

import android.view.View;

import com.lorrerel.utils.enums.ItemAction;
import com.lorrerel.utils.extension.ViewExtensionsKt;

import java.util.Collection;
import java.util.Map;

public interface SwipeStateStore
{
    Factory FACTORY = Factory.INSTANCE;

    Map<Integer, View> getViews();

    Map<Integer, ItemAction> getStates();

    void setEnabled(boolean value);

    boolean isEnabled();

    boolean isSwipeEnabled();

    boolean isOpen(int position);

    void toggle(int position);

    void open(int position);

    void close(int position);

    void expand(View mainContainer);

    void collapse(View mainContainer);

    void attachView(View view, int position);

    void closeOthers(int exceptPosition, View exceptView);

    void clearAll();

    /** At most one item is open or selected at a time. */
    void setSingleSelection(boolean value);

    final class Factory
    {
        static final Factory INSTANCE = new Factory();

        private Factory() {}

        /**
         * Returns SelectedSwipeState when ViewExtensionsKt.isSwipeEnabled() is true and
         * LayoutSwipeState otherwise; each call creates a new store with empty maps.
         */
        public final SwipeStateStore create()
        {
            return ViewExtensionsKt.isSwipeEnabled() ? new SelectedSwipeState() : new LayoutSwipeState();
        }
    };

    final class SwipeStateHelper
    {
        /**
         * Counts the positions marked STATE_OPEN; closeOthers uses the count to act only once two
         * or more rows are open.
         */
        private static int countOpen(SwipeStateStore store)
        {
            int count = 0;
            for(ItemAction state : store.getStates().values())
            {
                if(state == ItemAction.STATE_OPEN) count++;
            }
            return count;
        }

        public static boolean isOpen(SwipeStateStore store, int position)
        {
            return store.getStates().containsKey(position) && store.getStates().get(position) == ItemAction.STATE_OPEN;
        }

        public static void open(SwipeStateStore store, int position)
        {
            // The state is recorded even when no view is attached, so attachView expands the row
            // once a view is bound later. closeOthers runs only when the store is enabled and a
            // view is attached.
            store.getStates().put(position, ItemAction.STATE_OPEN);
            if(store.getViews().containsKey(position))
            {
                View view = store.getViews().get(position);
                if(view != null) store.expand(view);
            }
            if(store.isEnabled())
            {
                View view = store.getViews().get(position);
                if(view != null) store.closeOthers(position, view);
            }
        }

        public static void close(SwipeStateStore store, int position)
        {
            store.getStates().put(position, ItemAction.STATE_CLOSE);
            if(store.getViews().containsKey(position))
            {
                View view = store.getViews().get(position);
                if(view != null) store.collapse(view);
            }
        }

        public static void toggle(SwipeStateStore store, int position)
        {
            // A position with no state is left unchanged, so toggling it before attachView does
            // nothing.
            if(store.getStates().get(position) == ItemAction.STATE_CLOSE)
            {
                store.open(position);
            }
            else if(store.getStates().get(position) == ItemAction.STATE_OPEN)
            {
                store.close(position);
            }
        }

        public static void attachView(SwipeStateStore store, View view, int position)
        {
            // Removes one mapping to this view from whatever position it was bound to, so a
            // recycled view is keyed only under its new position. A position seen for the first
            // time then starts as STATE_CLOSE and collapsed.
            Collection<View> views = store.getViews().values();
            views.remove(view);
            store.getViews().put(position, view);

            if(store.getStates().containsKey(position))
            {
                if(store.getStates().get(position) != ItemAction.STATE_CLOSE)
                {
                    store.expand(view);
                }
                else
                {
                    store.collapse(view);
                }
            }
            else
            {
                store.getStates().put(position, ItemAction.STATE_CLOSE);
                store.collapse(view);
            }
        }

        public static void closeOthers(SwipeStateStore store, int exceptPosition, View exceptView)
        {
            // Collapse every other item once more than one is open, or when no view is kept open
            if(countOpen(store) > 1 || exceptView == null)
            {
                // Example: row 2 is open and row 5 is opened while enabled, so countOpen is 2. Row
                // 2's state becomes closed and every view except row 5's collapses. Keys are
                // unboxed and compared by value; views are compared by reference.
                for(Map.Entry<Integer, ItemAction> entry : store.getStates().entrySet())
                {
                    if(entry.getKey() != exceptPosition) entry.setValue(ItemAction.STATE_CLOSE);
                }
                for(View view : store.getViews().values())
                {
                    if(view != exceptView) store.collapse(view);
                }
            }
        }

        public static boolean isSwipeEnabled(SwipeStateStore store)
        {
            // Ignores the store and reads only the global swipe setting.
            return ViewExtensionsKt.isSwipeEnabled();
        }

        public static void clearAll(SwipeStateStore store)
        {
            store.getViews().clear();
            store.getStates().clear();
        }

        public static void removeState(SwipeStateStore store, int position)
        {
            store.getViews().remove(position);
            store.getStates().remove(position);
        }
    }
}
