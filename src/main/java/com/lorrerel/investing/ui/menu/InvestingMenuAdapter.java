package com.lorrerel.investing.ui.menu;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.core.menu.items.MenuEntry;
import com.lorrerel.investing.menu.MenuItemAdapter;
import com.lorrerel.view.adapter.menu.ExternalLinkMenuDelegate;
import com.lorrerel.view.adapter.menu.SliderMenuDelegate;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * The investing activity's horizontal menu. It shows the menu presenter's visible entries (the
 * same list, which the presenter refills in place) through MenuItemAdapter; a tap goes to the
 * click handler, and a selectable menu redraws then, so the selected entry's tint follows. A selection entry (the
 * "Active trading | Investing" switch) shows as a slider, a link entry as the side menu's link row.
 */
public final class InvestingMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<MenuEntry> items;
    private final MenuItemAdapter delegate;
    private final SliderMenuDelegate sliderDelegate = new SliderMenuDelegate();
    private final ExternalLinkMenuDelegate linkDelegate;
    private boolean selectable;

    public InvestingMenuAdapter(List<MenuEntry> items, Function1<? super MenuEntry, Unit> onMenuItemClick) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(onMenuItemClick, "onMenuItemClick");
        this.items = items;
        this.delegate = new MenuItemAdapter(item -> {
            onMenuItemClick.invoke(item);
            if (selectable) {
                notifyDataSetChanged();
            }
            return Unit.INSTANCE;
        });
        this.linkDelegate = new ExternalLinkMenuDelegate(onMenuItemClick, () -> Unit.INSTANCE);
    }

    public final void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /** The presenter changed the entries (or their selection): redraw them all. */
    public final void updateItems() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        MenuEntry item = items.get(position);
        return item instanceof MenuEntry.SelectionEntry ? 1 : item instanceof MenuEntry.LinkEntry ? 2 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 1 ? sliderDelegate.createViewHolder(parent)
                : viewType == 2 ? linkDelegate.createViewHolder(parent) : delegate.onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            sliderDelegate.bindViewHolder(holder, items.get(position));
        } else if (getItemViewType(position) == 2) {
            linkDelegate.bindViewHolder(holder, items.get(position));
        } else {
            delegate.bind(holder, items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
