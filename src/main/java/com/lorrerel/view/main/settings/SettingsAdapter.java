/*
 * RecyclerView adapter for a mixed list of setting rows. getItemViewType maps each ViewObject
 * subtype to a fixed integer, and that integer selects an AdapterDelegate from a map that
 * ViewHolderFactoryMap builds on first use. The delegate then creates the row's holder, binds it
 * and follows its attach and detach. The item list is kept by reference, so changes made to it
 * elsewhere appear after a notifyDataSetChanged.
 */
package com.lorrerel.view.main.settings;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.items.ViewObject;
import com.lorrerel.utils.adapter.AdapterDelegate;

import java.util.List;
import java.util.Map;

public final class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final Companion Companion = new Companion(null);
    /**
     * Built on the first create, bind, attach or detach call; the delegates it builds hold a
     * reference back to this adapter.
     */
    private final Lazy factoriesLazy;
    private final List<ViewObject<?>> items;

    private final Map<Integer, AdapterDelegate> getViewHolderFactories() {
        return (Map) this.factoriesLazy.getValue();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // An item whose type has no delegate, such as an unknown subtype that returns -1, is left
        // unbound instead of failing.
        AdapterDelegate delegate = getViewHolderFactories().get(Integer.valueOf(getItemViewType(position)));
        if (delegate != null) {
            delegate.bindViewHolder(holder, this.items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        // SettingsFragment turns on stable ids, and an item's id is its hashCode widened to long,
        // so items with equal hash codes get the same id.
        return (long) this.items.get(position).hashCode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        AdapterDelegate delegate = getViewHolderFactories().get(Integer.valueOf(viewType));
        // Unlike binding, creation requires a delegate, so an unmapped view type such as -1 throws
        // here.
        Intrinsics.checkNotNull(delegate);
        return delegate.createViewHolder(parent);
    }

    /**
     * The checks run in order and the first match wins. Each number must match a key in
     * ViewHolderFactoryMap; for example, ColorPickObject gives 4, which maps to ColorPickDelegate.
     * Any other subtype gives -1.
     */
    @Override
    public int getItemViewType(int position) {
        ViewObject item = this.items.get(position);
        if (item instanceof ViewObject.CheckObject) {
            return 0;
        }
        if (item instanceof ViewObject.TextObject) {
            return 1;
        }
        if (item instanceof ViewObject.ListObject) {
            return 2;
        }
        if (item instanceof ViewObject.InputObject) {
            return 3;
        }
        if (item instanceof ViewObject.ColorPickObject) {
            return 4;
        }
        if (item instanceof ViewObject.ListWithCheckObject) {
            return 5;
        }
        if (item instanceof ViewObject.EyeObject) {
            return 6;
        }
        return item instanceof ViewObject.FragmentObject ? 7 : -1;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        AdapterDelegate delegate = getViewHolderFactories().get(Integer.valueOf(getItemViewType(holder.getAdapterPosition())));
        if (delegate != null) {
            delegate.onViewAttached(holder);
        }
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // A holder with a negative adapter position (RecyclerView.NO_POSITION) is detached without
        // notifying any delegate, because items.get would fail on that index.
        if (holder.getAdapterPosition() >= 0) {
            AdapterDelegate delegate = getViewHolderFactories().get(Integer.valueOf(getItemViewType(holder.getAdapterPosition())));
            if (delegate != null) {
                delegate.onViewDetached(holder);
            }
        }
        super.onViewDetachedFromWindow(holder);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public SettingsAdapter(FragmentManager fm, List<? extends ViewObject<?>> items) {
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(items, "items");
        // Stores the caller's list itself, not a copy.
        this.items = (List<ViewObject<?>>) (List) items;
        this.factoriesLazy = LazyKt.lazy(new ViewHolderFactoryMap(fm, this));
    }
}
