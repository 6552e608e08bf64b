package com.lorrerel.investing.ui.menu;

import com.lorrerel.core.menu.items.MenuEntry;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/** The menu's section of the main entries that the bottom bar has no room for; shown while one of them is. */
public final class SectionGroup extends MenuEntry.GroupEntry {
    private List<MenuEntry> items;

    public SectionGroup(List<MenuEntry> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
    }

    /** Bit 0 of mask: the items keep their default, an empty list. */
    public SectionGroup(List<MenuEntry> items, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? new ArrayList<>() : items);
    }

    public final List<MenuEntry> getItems() {
        return this.items;
    }

    public final void setItems(List<MenuEntry> items) {
        Intrinsics.checkNotNullParameter(items, "<set-?>");
        this.items = items;
    }

    @Override
    public int getItemId() {
        return 0;
    }

    @Override
    public long getStableId() {
        return 2L;
    }

    @Override
    public boolean isVisible() {
        for (MenuEntry item : this.items) {
            if (item.isVisible()) {
                return true;
            }
        }
        return false;
    }
}
