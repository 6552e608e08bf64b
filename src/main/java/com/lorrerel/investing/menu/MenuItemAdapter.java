/*
 * Displays MenuEntry.ActionEntry items in rows inflated from ElementMenuBinding. Selected entries
 * are colored with the theme's primary color and all others with its secondary color. Each bind
 * installs a fresh click listener that captures the bound entry and forwards it to
 * onMenuItemClick. Theme colors are read from ThemeManager at bind time, so a theme change appears
 * only on rows that rebind.
 */
package com.lorrerel.investing.menu;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.ElementMenuBinding;
import com.lorrerel.core.menu.items.MenuEntry;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.theme.ThemeManager;

import java.util.List;

public final class MenuItemAdapter implements AdapterDelegate {

    /**
     * Receives the entry of a tapped row. Each row's listener reads it through its getter.
     */
    private final Function1<MenuEntry, Unit> onMenuItemClick;

    public MenuItemAdapter(Function1<? super MenuEntry, Unit> onMenuItemClick) {
        Intrinsics.checkNotNullParameter(onMenuItemClick, "onMenuItemClick");
        this.onMenuItemClick = (Function1<MenuEntry, Unit>) onMenuItemClick;
    }

    public final Function1<MenuEntry, Unit> getOnMenuItemClick() {
        return this.onMenuItemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated without attaching, because RecyclerView adds the row to the parent.
        ElementMenuBinding inflate = ElementMenuBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        return new MenuItemViewHolder(inflate);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Recycle and detach fall back to the defaults in AdapterDelegate.
        AdapterDelegate.DefaultImpls.onViewRecycled(this, holder);
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, Object item) {
        // Items must be MenuEntry.ActionEntry, or the cast throws ClassCastException.
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        ((MenuItemViewHolder) holder).bind((MenuEntry.ActionEntry) item);
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
        // The payload variant repeats the full bind, since the holder has no partial update path.
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        ((MenuItemViewHolder) holder).bind((MenuEntry.ActionEntry) item);
    }

    @Override
    public void onViewDetached(RecyclerView.ViewHolder holder) {
        AdapterDelegate.DefaultImpls.onViewDetached(this, holder);
    }

    public final class MenuItemViewHolder extends RecyclerView.ViewHolder {

        private final ElementMenuBinding binding;

        public MenuItemViewHolder(ElementMenuBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        /**
         * Each tint helper applies one theme color to both the title text and the icon. One of
         * them runs on every bind, so the colors a recycled row held are always overwritten.
         */
        private final void applyPrimaryTint() {
            this.binding.title.setTextColor(ThemeManager.instance.getColorTheme().getPrimaryColor());
            ImageView imageView = this.binding.icon;
            Intrinsics.checkNotNullExpressionValue(imageView, "binding.imgIcon");
            ContextUtilsKt.setTint(imageView, ThemeManager.instance.getColorTheme().getPrimaryColor());
        }

        private final void applySecondaryTint() {
            this.binding.title.setTextColor(ThemeManager.instance.getColorTheme().getSecondaryColor());
            ImageView imageView = this.binding.icon;
            Intrinsics.checkNotNullExpressionValue(imageView, "binding.imgIcon");
            ContextUtilsKt.setTint(imageView, ThemeManager.instance.getColorTheme().getSecondaryColor());
        }

        public final void bind(final MenuEntry.ActionEntry item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // The layout's view id is replaced with the entry's id on every bind.
            this.binding.layout.setId(item.getId());
            this.binding.title.setText(ResourceStrings.instance.getString(item.getTitleRes()));
            // an entry without an icon (-1, e.g. the password changes) shows none
            this.binding.icon.setImageDrawable(item.getIconRes() == -1 ? null : AppCompatResources.getDrawable(this.binding.layout.getContext(), item.getIconRes()));
            // Selection alone decides the color scheme: selected rows get the primary color and
            // every other row gets the secondary color.
            if (item.isSelected()) {
                applyPrimaryTint();
            } else {
                applySecondaryTint();
            }
            // A non-null disabled reason dims the row to half opacity. Otherwise full opacity is
            // restored for recycled rows.
            if (item.getDisabledReason().invoke() != null) {
                this.binding.layout.setAlpha(0.5f);
            } else {
                this.binding.layout.setAlpha(1.0f);
            }
            ConstraintLayout constraintLayout = this.binding.layout;
            final MenuItemAdapter menuItemAdapter = MenuItemAdapter.this;
            // The listener is replaced on each bind and captures this call's item, so a recycled
            // row never reports the entry it showed before.
            constraintLayout.setOnClickListener(view -> menuItemAdapter.getOnMenuItemClick().invoke(item));
        }
    }
}
