/*
 * Renders menu action entries as rows that cycle through a color list supplied by the caller,
 * picking one color per adapter position. onCreateViewHolder inflates the layout given at
 * construction into a ColorListViewHolder and installs one click listener on its root. Both bind
 * overloads cast the item to MenuEntry.ActionEntry and hand it to the holder, which stores it and
 * then sets the title, icon, opacity and colors. The click listener reads the stored entry at tap
 * time, so a press reports the entry bound last, and a press before the first bind throws from
 * getItem.
 */
package com.lorrerel.investing.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.card.MaterialCardView;
import com.lorrerel.core.menu.items.MenuEntry;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.velocity.R;

import java.util.List;

public final class ColorListAdapter implements AdapterDelegate {

    /**
     * Layout inflated for every row. It must contain txtTitle, imgIcon and container views, while
     * iconContainer is optional.
     */
    private final int layoutRes;

    /**
     * Row colors are indexed by adapter position modulo the list size, so the list must not be
     * empty or binding divides by zero.
     */
    private final List<Integer> colors;

    /**
     * Receives the entry of a pressed row. It is invoked from the listener installed in
     * onCreateViewHolder.
     */
    private final Function1<MenuEntry, Unit> onItemPress;

    public ColorListAdapter(int layoutRes, List<Integer> colors, Function1<? super MenuEntry, Unit> onItemPress) {
        Intrinsics.checkNotNullParameter(colors, "colors");
        Intrinsics.checkNotNullParameter(onItemPress, "onItemPress");
        this.layoutRes = layoutRes;
        this.colors = colors;
        this.onItemPress = (Function1<MenuEntry, Unit>) onItemPress;
    }

    public final int getLayoutRes() {
        return this.layoutRes;
    }

    public final List<Integer> getColors() {
        return this.colors;
    }

    @Override // com.lorrerel.utils.adapter.AdapterDelegate
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        final ColorListViewHolder colorListViewHolder = new ColorListViewHolder(parent);
        // The listener is installed once per holder rather than on each bind. getItem resolves the
        // current entry when the row is tapped, so a recycled holder reports its new entry.
        colorListViewHolder.getRoot().setOnClickListener(view -> this.onItemPress.invoke(colorListViewHolder.getItem()));
        return colorListViewHolder;
    }

    @Override // com.lorrerel.utils.adapter.AdapterDelegate
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Recycle and detach fall through to the default implementations in AdapterDelegate.
        AdapterDelegate.DefaultImpls.onViewRecycled(this, holder);
    }

    @Override // com.lorrerel.utils.adapter.AdapterDelegate
    public void bind(RecyclerView.ViewHolder holder, Object item) {
        // Items routed to this delegate must be MenuEntry.ActionEntry, or the cast fails with
        // ClassCastException.
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        ((ColorListViewHolder) holder).bind((MenuEntry.ActionEntry) item);
    }

    @Override // com.lorrerel.utils.adapter.AdapterDelegate
    public void bind(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
        // Payloads are not consulted, so a partial update rebinds the whole row the same way as
        // the two-argument bind.
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        ((ColorListViewHolder) holder).bind((MenuEntry.ActionEntry) item);
    }

    @Override // com.lorrerel.utils.adapter.AdapterDelegate
    public void onViewDetached(RecyclerView.ViewHolder holder) {
        AdapterDelegate.DefaultImpls.onViewDetached(this, holder);
    }

    public final class ColorListViewHolder extends RecyclerView.ViewHolder {

        // absent from some layouts
        private final MaterialCardView iconContainer;

        private final ImageView iconView;

        private final ConstraintLayout containerLayout;

        private final ViewGroup parent;

        private final TextView titleView;

        public MenuEntry item;

        public ColorListViewHolder(ViewGroup parent) {
            // Inflates the outer adapter's layoutRes without attaching it, because RecyclerView
            // adds the row to the parent itself.
            super(LayoutInflater.from(parent.getContext()).inflate(getLayoutRes(), parent, false));
            Intrinsics.checkNotNullParameter(parent, "parent");
            this.parent = parent;
            // The three required views fail the non-null checks and throw if the layout lacks
            // them.
            View findViewById = this.itemView.findViewById(R.id.txtTitle);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.txtTitle)");
            this.titleView = (TextView) findViewById;
            View findViewById2 = this.itemView.findViewById(R.id.imgIcon);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.imgIcon)");
            this.iconView = (ImageView) findViewById2;
            View findViewById3 = this.itemView.findViewById(R.id.container);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.container)");
            this.containerLayout = (ConstraintLayout) findViewById3;
            // This lookup may yield null, and bind tests for that to choose between its two
            // coloring schemes.
            this.iconContainer = (MaterialCardView) this.itemView.findViewById(R.id.iconContainer);
        }

        /**
         * Throws UninitializedPropertyAccessException until bind has stored an entry, and the
         * click listener depends on that order.
         */
        public final MenuEntry getItem() {
            MenuEntry menuEntry = this.item;
            if (menuEntry != null) {
                return menuEntry;
            }
            Intrinsics.throwUninitializedPropertyAccessException("item");
            return null;
        }

        public final void setItem(MenuEntry menuEntry) {
            Intrinsics.checkNotNullParameter(menuEntry, "<set-?>");
            this.item = menuEntry;
        }

        public final void bind(MenuEntry.ActionEntry item) {
            Intrinsics.checkNotNullParameter(item, "item");
            setItem(item);
            // The root's view id is reassigned on every bind, so it always follows the current
            // entry's id.
            this.containerLayout.setId(item.getId());
            // For example, with three colors, position 4 picks index 4 % 3 = 1 and position 6
            // picks index 0, so the colors repeat every three rows.
            int intValue = getColors().get(getAdapterPosition() % getColors().size()).intValue();
            this.titleView.setText(ResourceStrings.instance.getString(item.getTitleRes()));
            this.iconView.setImageDrawable(AppCompatResources.getDrawable(this.containerLayout.getContext(), item.getIconRes()));
            // Any non-null disabled reason dims the whole row to half opacity. The else branch
            // restores full opacity on recycled rows.
            if (item.getDisabledReason().invoke() != null) {
                this.containerLayout.setAlpha(0.5f);
            } else {
                this.containerLayout.setAlpha(1.0f);
            }
            MaterialCardView materialCardView = this.iconContainer;
            // With an icon card present, the card takes the row color and the icon gets the fixed
            // investing_color_3 tint. The title's text color is not touched on this path.
            if (materialCardView != null) {
                materialCardView.setCardBackgroundColor(intValue);
                ImageView imageView = this.iconView;
                ContextUtilsKt.setTint(imageView, ContextCompat.getColor(imageView.getContext(), R.color.investing_color_3));
                return;
            }
            // Without the card, both the icon tint and the title text use the row color.
            ImageView imageView2 = this.iconView;
            ContextUtilsKt.setTint(imageView2, intValue);
            this.titleView.setTextColor(intValue);
        }

        public final ConstraintLayout getRoot() {
            return this.containerLayout;
        }
    }
}
