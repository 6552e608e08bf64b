/*
 * A lookup section node that keeps a title, a section type, an id and a provider function that
 * builds its child rows. Filtering, sorting, reloading, flattening and copying selection are all
 * handed to OptionItemOps.Defaults with this header passed in, so those helpers work on its
 * children set, its itemsById map and its provider. The refresh method reloads first and filters
 * second, so the search text acts on freshly built rows. Equality looks only at section type and
 * id, never at the title.
 */
package com.lorrerel.investing.ui.options.model;

import com.lorrerel.investing.ui.lookup.SectionType;
import com.lorrerel.investing.ui.options.chain.model.node.OptionItemOps;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * A section of the lookup list (all instruments, common, already added): a title row followed by
 * the rows its provider builds. Sections start expanded.
 */
public final class HeaderItem extends OptionItemBase implements OptionItemOps {
    private final String title;
    private final SectionType sectionType;
    private final int id;
    /**
     * The default gives an empty list, so a header whose provider was never set builds no rows
     * instead of failing on a null provider.
     */
    private Function0<? extends List<? extends OptionItem>> childrenProvider = Collections::emptyList;
    /**
     * Not final, unlike children: setItemsById swaps in a whole new map.
     */
    private Map<Integer, OptionItem> itemsById = new LinkedHashMap<>();
    /**
     * A LinkedHashSet keeps the rows in insertion order and keeps rows that are equal only once,
     * for example two ContentItems with the same symbol id.
     */
    private final LinkedHashSet<OptionItem> children = new LinkedHashSet<>();
    private boolean active;

    public HeaderItem(String title, SectionType sectionType, int id) {
        super(null);
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(sectionType, "sectionType");
        this.title = title;
        this.sectionType = sectionType;
        this.id = id;
    }

    public final String getTitle() {
        return title;
    }

    public final SectionType getSectionType() {
        return sectionType;
    }

    public final int getId() {
        return id;
    }

    @Override
    public String getName() {
        return title;
    }

    public final void setChildrenProvider(Function0<? extends List<? extends OptionItem>> provider) {
        Intrinsics.checkNotNullParameter(provider, "provider");
        this.childrenProvider = provider;
    }

    /** The already-added section's name for setChildrenProvider. */
    public final void setItemsProvider(Function0<? extends List<? extends OptionItem>> provider) {
        setChildrenProvider(provider);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Function0<List<OptionItem>> getChildrenProvider() {
        // Generics are erased at runtime, so this cast checks nothing and returns the same
        // provider object. Its list may be of a narrower row type, so callers should only read
        // from it.
        return (Function0<List<OptionItem>>) (Function0<?>) childrenProvider;
    }

    @Override
    public Map<Integer, OptionItem> getItemsById() {
        return itemsById;
    }

    @Override
    public void setItemsById(Map<Integer, OptionItem> map) {
        Intrinsics.checkNotNullParameter(map, "<set-?>");
        this.itemsById = map;
    }

    @Override
    public LinkedHashSet<OptionItem> getChildren() {
        return children;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void setActive(boolean value) {
        this.active = value;
    }

    @Override
    public boolean isEnabled() {
        // Section titles can always be pressed, whatever their rows' state.
        return true;
    }

    @Override
    public List<OptionItem> getMatchingChildren(String filterText) {
        return OptionItemOps.Defaults.getMatchingChildren(this, filterText);
    }

    /** The rows this section shows for the search text (none given: no text). */
    public final List<OptionItem> createItems(String searchText) {
        // A null search text becomes an empty one, so the matcher always gets a non-null string.
        return getMatchingChildren(searchText != null ? searchText : "");
    }

    /** Rebuilds the rows from the provider, as after new quotes. */
    public final void refresh(String searchText) {
        OptionItemOps.Defaults.reloadChildren(this);
        // With a null text, the rows are reloaded but no filter is applied, so whatever the reload
        // leaves stays shown.
        if (searchText != null) {
            applyFilter(searchText);
        }
    }

    @Override
    public void clearFilter(String filterText) {
        OptionItemOps.Defaults.clearFilter(this, filterText);
    }

    @Override
    public void applyFilter(String filterText) {
        OptionItemOps.Defaults.applyFilterToChildren(this, filterText);
    }

    @Override
    public void sortChildren(String filterText) {
        OptionItemOps.Defaults.sortChildren(this, filterText);
    }

    @Override
    public void copySelectionFrom(OptionItem other) {
        OptionItemOps.Defaults.copySelectionFrom(this, other);
    }

    @Override
    public LinkedHashSet<OptionItem> flatten() {
        return OptionItemOps.Defaults.flatten(this);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof HeaderItem && ((HeaderItem) other).sectionType == sectionType && ((HeaderItem) other).id == id;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal headers hash alike. For example, id 2 gives
        // sectionType.hashCode() * 31 + 2.
        return sectionType.hashCode() * 31 + id;
    }

    @Override
    public String toString() {
        return "HeaderItem(title=" + title + ", sectionType=" + sectionType + ", id=" + id + ")";
    }
}
