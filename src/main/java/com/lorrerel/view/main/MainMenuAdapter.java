/*
 * Shows the menu entries in a RecyclerView and hands each row to one of three delegates chosen
 * from the entry's runtime type. The delegate map is built on first use, and the constructor's
 * click callbacks go to the static and link delegates. The selected id, the enabled flag and the
 * item height and width are static, so every instance shares them, and the Companion exposes them.
 * Changing the selection or the enabled flag rebinds the whole list. Creating each view holder
 * resets the sizes from dimension resources, then queues measure callbacks that may only enlarge
 * them from the parent's measured size.
 */
package com.lorrerel.view.main;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.TuplesKt;

import com.lorrerel.core.menu.items.MenuEntry;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.utils.enums.ViewType;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.adapter.menu.ExternalLinkMenuDelegate;
import com.lorrerel.view.adapter.menu.SliderMenuDelegate;
import com.lorrerel.view.adapter.menu.StaticMenuDelegate;

import java.util.List;
import java.util.Map;

public final class MainMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the delegate map, which is built once on the first getMenus call and reused for every
     * create and bind after that.
     */
    private final Lazy menusLazy;
    private final List<MenuEntry> items;

    /**
     * Static, so every adapter instance reads and writes the same values.
     */
    private static int minItemHeight;
    private static int itemWidth;

    private Map<Integer, AdapterDelegate> getMenus() {
        return (Map<Integer, AdapterDelegate>) this.menusLazy.getValue();
    }

    public MainMenuAdapter(List<MenuEntry> items, Function1<? super MenuEntry, Unit> onMenuItemClick, Function0<Unit> onMenuItemRepeatClick) {

        this.items = items;
        // The delegate map is built inside this Function0 and keyed by ViewType key.
        this.menusLazy = LazyKt.lazy(new Function0<Map<Integer, AdapterDelegate>>() {

            public final Map<Integer, AdapterDelegate> createMenus() {
                Function1<MenuEntry, Unit> clickAction = (Function1<MenuEntry, Unit>) onMenuItemClick;
                Function0<Unit> repeatClickAction = onMenuItemRepeatClick;

                // SliderMenuDelegate is built without either callback, so slider rows never call
                // onMenuItemClick or onMenuItemRepeatClick through this map.
                return MapsKt.mapOf(
                        TuplesKt.to(ViewType.STATIC_MENU.getKey(), new StaticMenuDelegate(clickAction, repeatClickAction)),
                        TuplesKt.to(ViewType.EXTERNAL_LINK_MENU.getKey(), new ExternalLinkMenuDelegate(clickAction, repeatClickAction)),
                        TuplesKt.to(ViewType.SLIDER_MENU.getKey(), new SliderMenuDelegate())
                );
            }

            @Override
            public Map<Integer, AdapterDelegate> invoke() {
                return this.createMenus();
            }
        });
    }

    /**
     * Sets the shared static selection, so a second adapter reading selectedItemId sees the same
     * value.
     */
    public final void updateSelection(MenuEntry item) {

        // Starts with the requested id, so a match needs no further assignment and only the
        // fallback below can replace it.
        long itId = item.getStableId();
        boolean found = false;

        for (MenuEntry other : (Iterable<MenuEntry>)this.items) {
            if (other.getStableId() == item.getStableId()) {
                found = true;
                break;
            }
        }

        // Fall back to the last entry, or keep the current selection when the list is empty
        if (!found) {

            MenuEntry last = CollectionsKt.lastOrNull(this.items);
            itId = last != null ? last.getStableId() : selectedItemId;
        }

        selectedItemId = itId;
        // Rebinds every row rather than only the old and new selected rows.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // A null delegate can only come from a key missing from the map; the row is then left
        // unbound rather than throwing.
        AdapterDelegate delegate = getMenus().get(this.getItemViewType(position));
        if (delegate != null) {
            delegate.bind(holder, this.items.get(position));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {

        // A partial bind happens only when the first payload equals the boxed Integer 0 (a Long 0
        // does not match); any other non-empty payload list leaves the holder untouched.
        if (!payloads.isEmpty()) {
            if (Intrinsics.areEqual(payloads.get(0), 0)) {
                AdapterDelegate delegate = getMenus().get(this.getItemViewType(position));
                if (delegate != null) {
                    delegate.bind(holder, this.items.get(position), payloads);
                }
            }
        } else {

            // No payloads means a full rebind through the two-argument overload.
            this.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the entry's hashCode, not getStableId, so two entries with equal hash
        // codes get the same id.
        return (long)this.items.get(position).hashCode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every view holder creation resets both sizes from resources, discarding any growth from
        // earlier measure callbacks before the new callbacks run.
        minItemHeight = parent.getContext().getResources().getDimensionPixelSize(R.dimen.main_menu_min_height);
        itemWidth = parent.getContext().getResources().getDimensionPixelSize(R.dimen.main_menu_width);

        // Height takes the larger of the current value and the parent's full height, and width the
        // larger of the current value and the parent's width split evenly across items; for
        // example, a 1080 px parent with 4 items gives 270, so a 300 px resource width stays 300.
        ViewExtensionsKt.postMeasure(new Function0<Unit>() {

            private void updateSizes() {
                setMinItemHeight(Math.max(getMinItemHeight(), parent.getMeasuredHeight()));
                setItemWidth(
                        Math.max(
                                getItemWidth(),
                                parent.getMeasuredWidth() / getItems(MainMenuAdapter.this).size()
                        )
                );
            }

            @Override
            public Unit invoke() {
                this.updateSizes();
                return Unit.INSTANCE;
            }
        });

        // The reverse split: width takes the parent's full width and height is divided across
        // items, so a 1200 px parent with 5 items offers 240 per item.
        ViewExtensionsKt.postMeasureReversed(new Function0<Unit>() {

            private void updateSizesReversed() {
                setItemWidth(Math.max(getItemWidth(), parent.getMeasuredWidth()));
                setMinItemHeight(
                        Math.max(
                                getMinItemHeight(),
                                parent.getMeasuredHeight() / getItems(MainMenuAdapter.this).size()
                        )
                );
            }

            @Override
            public Unit invoke() {
                this.updateSizesReversed();
                return Unit.INSTANCE;
            }
        });

        // checkNotNull throws if the view type has no delegate; getItemViewType only returns the
        // three keys the map holds.
        AdapterDelegate viewHolder = getMenus().get(viewType);
        Intrinsics.checkNotNull(viewHolder);
        return viewHolder.createViewHolder(parent);
    }

    /**
     * Static flag, so disabling the menu here affects every instance, followed by a full rebind.
     */
    public final void setMenuEnabled(boolean enable) {
        menuEnabled = enable;
        this.notifyDataSetChanged();
    }

    /**
     * Unlike updateSelection, this sets the id without checking the list or notifying, so rows
     * only show it at their next bind.
     */
    public static void setSelectedItemId(long itemId) {
        selectedItemId = itemId;
    }

    public static void setItemWidth(int width) {
        itemWidth = width;
    }

    /**
     * Static accessor that the measure callbacks use to reach the item list for the per-item
     * split.
     */
    private static List<MenuEntry> getItems(MainMenuAdapter adapter) {
        return adapter.items;
    }

    /**
     * ActionEntry maps to STATIC_MENU, LinkEntry to EXTERNAL_LINK_MENU and a selection entry to SLIDER_MENU.
     */
    @Override
    public int getItemViewType(int position) {

        // Get the menu item from the list using the specified index
        return this.items.get(position) instanceof MenuEntry.ActionEntry
                ? ViewType.STATIC_MENU.getKey() :
                this.items.get(position) instanceof MenuEntry.LinkEntry
                ? ViewType.EXTERNAL_LINK_MENU.getKey() : ViewType.SLIDER_MENU.getKey();
    }

    // Extra accessors
    public static int getMinItemHeight() {
        return minItemHeight;
    }

    public static void setMinItemHeight(int height) {
        minItemHeight = height;
    }

    public static int getItemWidth() {
        return itemWidth;
    }

    public static long getSelectedItemId() {
        return selectedItemId;
    }

    public static boolean isMenuEnabled() {
        return menuEnabled;
    }

    /**
     * Starts at -1 until a selection is set, and the menu starts enabled.
     */
    private static long selectedItemId = -1L;
    private static boolean menuEnabled = true;
    public static final MainMenuAdapter.Companion Companion = new MainMenuAdapter.Companion((DefaultConstructorMarker)null);

    /**
     * Forwards to the static members; menuEnabled has a getter here but can only be changed
     * through an instance's setMenuEnabled.
     */
    public static final class Companion {

        public final int getMinItemHeight() {
            return MainMenuAdapter.getMinItemHeight();
        }

        public final void setMinItemHeight(int height) {
            MainMenuAdapter.setMinItemHeight(height);
        }

        public final int getItemWidth() {
            return MainMenuAdapter.getItemWidth();
        }

        public final void setItemWidth(int width) {
            MainMenuAdapter.setItemWidth(width);
        }

        public final long getSelectedItemId() {
            return MainMenuAdapter.getSelectedItemId();
        }

        public final void setSelectedItemId(long id) {
            MainMenuAdapter.setSelectedItemId(id);
        }

        public final boolean isMenuEnabled() {
            return MainMenuAdapter.isMenuEnabled();
        }

        private Companion() {
        }

        /**
         * The marker argument is ignored and construction is passed to the private constructor.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
