/*
 * Inflates one MenuBinding row per side-menu entry and fills it from a ChartSideObject, whose
 * value supplies the icon, title and view id and whose flag gives the selected state. The full
 * bind also sets a click listener that passes the entry's value to the callback given at
 * construction. The payload bind only updates the selected state.
 */
package com.lorrerel.view.delegates;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.lorrerel.binding.MenuBinding;
import com.lorrerel.utils.enums.ChartSideMenuItem;
import com.lorrerel.utils.enums.ChartSideObject;

import java.util.List;

/**
 * Binds a row of the chart's side menu: the entry's icon and title, selected while it is the
 * chosen one; a tap hands the entry to onClick.
 */
public final class SideMenuItemBinder {
    private final Function1<ChartSideMenuItem, Unit> onClick;

    public SideMenuItemBinder(Function1<ChartSideMenuItem, Unit> onClick) {
        this.onClick = onClick;
    }

    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new ItemHolder(MenuBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public final void bind(RecyclerView.ViewHolder holder, final ChartSideObject item) {
        // The holder must come from createViewHolder, or the cast fails.
        MenuBinding binding = ((ItemHolder) holder).binding;
        binding.imgIcon.setImageResource(item.getValue().getIconResId());
        binding.txtTitle.setText(item.getValue().getTitleResId());
        // The row's view id becomes the entry's menu id, so the rows can be found by that id.
        binding.getRoot().setId(item.getValue().getMenuId());
        binding.getRoot().setSelected(item.getSelected());
        // The listener holds the item from this bind; a payload rebind leaves it in place.
        binding.getRoot().setOnClickListener(view -> onClick.invoke(item.getValue()));
    }

    /** A partial rebind changes only the selection. */
    public final void bind(RecyclerView.ViewHolder holder, ChartSideObject item, List<Object> payloads) {
        ((ItemHolder) holder).binding.getRoot().setSelected(item.getSelected());
    }

    private static final class ItemHolder extends RecyclerView.ViewHolder {
        final MenuBinding binding;

        ItemHolder(MenuBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
