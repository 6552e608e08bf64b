package com.lorrerel.view.adapter.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.binding.MenuBinding;
import com.lorrerel.core.menu.items.MenuEntry;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.view.main.MainMenuAdapter;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Shows an action entry of the main menu: its icon, title and badge count, marked while it is the
 * selected entry. Pressing it selects it; pressing the selected entry again repeats it. Nothing is
 * pressed while the menu or the entry is disabled. A payload rebinds only the badge.
 */
public final class StaticMenuDelegate implements AdapterDelegate {
    private final Function1<? super MenuEntry, Unit> onClick;
    private final Function0<Unit> onRepeatClick;

    public StaticMenuDelegate(Function1<? super MenuEntry, Unit> onClick, Function0<Unit> onRepeatClick) {
        this.onClick = onClick;
        this.onRepeatClick = onRepeatClick;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new Holder(MenuBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), across(parent));
    }

    /** Whether the list lays its entries across (a phone's menu strip), not down (a side menu, the investing More list). */
    static boolean across(ViewGroup parent) {
        return parent instanceof RecyclerView && ((RecyclerView) parent).getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) ((RecyclerView) parent).getLayoutManager()).getOrientation() == RecyclerView.HORIZONTAL;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        MenuBinding binding = ((Holder) holder).binding;
        boolean across = ((Holder) holder).across;
        MenuEntry.ActionEntry entry = (MenuEntry.ActionEntry) item;
        boolean selected = entry.getStableId() == MainMenuAdapter.getSelectedItemId();
        boolean enabled = MainMenuAdapter.isMenuEnabled() && entry.isEnabled();
        binding.rootLayout.setId(entry.getItemId());
        binding.rootLayout.setMinHeight(MainMenuAdapter.getMinItemHeight());
        // across a phone's strip an entry takes the width the adapter gives it, a share of the strip
        if (across) binding.rootLayout.getLayoutParams().width = MainMenuAdapter.getItemWidth();
        binding.txtTitle.setText(entry.getTitleRes());
        // Entries without an icon (-1: the trade password, close account and close-all entries) show none
        if (entry.getIconRes() == -1) binding.imgIcon.setImageDrawable(null); else binding.imgIcon.setImageResource(entry.getIconRes());
        binding.rootLayout.setSelected(selected);
        binding.imgGradient.setVisibility(selected || entry.isHighlighted() ? View.VISIBLE : View.INVISIBLE);
        binding.line.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        binding.rootLayout.setEnabled(enabled);
        binding.rootLayout.setAlpha(enabled ? 1f : 0.5f);
        bindBadge(binding, entry);
        binding.rootLayout.setOnClickListener(v -> {
            if (!enabled) {
                return;
            }
            if (selected) {
                onRepeatClick.invoke();
            } else {
                onClick.invoke(entry);
            }
        });
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
        bindBadge(((Holder) holder).binding, (MenuEntry.ActionEntry) item);
    }

    private static void bindBadge(MenuBinding binding, MenuEntry.ActionEntry entry) {
        int count = entry.getCountProvider().invoke();
        binding.badge.setCount(count);
        binding.badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final MenuBinding binding;
        final boolean across;

        Holder(MenuBinding binding, boolean across) {
            super(binding.getRoot());
            this.binding = binding;
            this.across = across;
        }
    }
}
