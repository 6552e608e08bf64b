package com.lorrerel.view.adapter.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.binding.MenuMoreBinding;
import com.lorrerel.core.menu.items.MenuEntry;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.MainMenuAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Shows a link entry of the main menu with the title and icon it brings; pressing it hands the
 * entry on, unless the menu is disabled. Link entries carry no badge.
 */
public final class ExternalLinkMenuDelegate implements AdapterDelegate {
    private final Function1<? super MenuEntry, Unit> onClick;
    private final Function0<Unit> onRepeatClick;

    public ExternalLinkMenuDelegate(Function1<? super MenuEntry, Unit> onClick, Function0<Unit> onRepeatClick) {
        this.onClick = onClick;
        this.onRepeatClick = onRepeatClick;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new Holder(MenuMoreBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), StaticMenuDelegate.across(parent));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        MenuMoreBinding binding = ((Holder) holder).binding;
        boolean across = ((Holder) holder).across;
        MenuEntry.LinkEntry entry = (MenuEntry.LinkEntry) item;
        boolean selected = entry.getStableId() == MainMenuAdapter.getSelectedItemId();
        binding.rootLayout.setMinHeight(MainMenuAdapter.getMinItemHeight());
        // across a phone's strip an entry takes the width the adapter gives it, a share of the strip
        if (across) binding.rootLayout.getLayoutParams().width = MainMenuAdapter.getItemWidth();
        binding.txtTitle.setText(entry.getTitle());
        // a link the server sends without an image shows a placeholder, by its id one of two, so neighbours differ
        if (entry.getIcon() != null) binding.imgIcon.setImageBitmap(entry.getIcon());
        else binding.imgIcon.setImageResource(entry.getStableId() % 2 == 0 ? R.drawable.ic_menu_link_even : R.drawable.ic_menu_link_odd);
        binding.badge.setVisibility(View.GONE);
        binding.rootLayout.setSelected(selected);
        binding.rootLayout.setEnabled(MainMenuAdapter.isMenuEnabled());
        binding.rootLayout.setOnClickListener(v -> {
            if (!MainMenuAdapter.isMenuEnabled()) {
                return;
            }
            if (selected) {
                onRepeatClick.invoke();
            } else {
                onClick.invoke(entry);
            }
        });
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final MenuMoreBinding binding;
        final boolean across;

        Holder(MenuMoreBinding binding, boolean across) {
            super(binding.getRoot());
            this.binding = binding;
            this.across = across;
        }
    }
}
