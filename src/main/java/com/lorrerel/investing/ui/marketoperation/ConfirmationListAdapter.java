/*
 * The constructor flattens the given ViewObjects into a private list and expands each ItemsObject
 * into one KeyItemObject per entry its list holds at that moment. Later changes to the source list
 * are not seen. Positions map onto that list, and with dividers on, odd positions are dividers.
 * Each bind finds txtTitle and txtValue and records their first colour and sizes. Those are
 * restored whenever an item leaves colour or size unset, so a recycled row does not keep another
 * item's style. A tap hands the item to onItemClick, if there is one.
 */
package com.lorrerel.investing.ui.marketoperation;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.cells.OrderField;
import com.lorrerel.core.items.ViewObject;
import com.lorrerel.velocity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the order confirmation sheet: each KeyItemObject (and each field of an ItemsObject) shows its field's title and value
 * (the value in the item's colour, else the field's), with a divider row between two items when
 * dividers are on. The sheet sets the row and divider layouts through the two configs.
 */
public final class ConfirmationListAdapter extends RecyclerView.Adapter<ConfirmationListAdapter.RowHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_DIVIDER = 1;

    private final List<? extends ViewObject<?>> items;
    private final Function1<? super ViewObject<?>, Unit> onItemClick;
    private final LayoutConfig itemConfig = new LayoutConfig();
    private final LayoutConfig dividerConfig = new LayoutConfig();
    /**
     * Starts false: one row per item, no dividers.
     */
    private boolean showDividers;

    public ConfirmationListAdapter(List<? extends ViewObject<?>> items, Function1<? super ViewObject<?>, Unit> onItemClick) {
        Intrinsics.checkNotNullParameter(items, "items");
        List<ViewObject<?>> rows = new ArrayList<>();
        for (ViewObject<?> item : items) {
            // The OrderField cast runs inside the lambda, so an entry of another type only shows
            // up when its row is bound.
            if (!(item instanceof ViewObject.ItemsObject)) rows.add(item);
            else for (Object field : ((ViewObject.ItemsObject<?>) item).getItemList().invoke()) rows.add(new ViewObject.KeyItemObject(0, () -> (OrderField) field, null, false, null, false, null));
        }
        this.items = rows;
        this.onItemClick = onItemClick;
    }

    /** The layout a kind of row is inflated from. */
    public static final class LayoutConfig {
        private int layoutRes;

        public final int getLayoutRes() {
            return this.layoutRes;
        }

        public final void setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
        }
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        private ColorStateList defaultValueColor;
        private float defaultTitleSize;
        private float defaultValueSize;

        public RowHolder(View view) {
            super(view);
        }
    }

    public final LayoutConfig getItemConfig() {
        return this.itemConfig;
    }

    public final LayoutConfig getDividerConfig() {
        return this.dividerConfig;
    }

    public final boolean getShowDividers() {
        return this.showDividers;
    }

    public final void setShowDividers(boolean showDividers) {
        this.showDividers = showDividers;
        // Turning dividers on or off changes the row count and shifts every position, so the whole
        // list is redrawn.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items.isEmpty()) {
            return 0;
        }
        // Three items with dividers give 5 rows: item, divider, item, divider, item. The empty
        // check keeps 0 items from giving -1.
        return showDividers ? items.size() * 2 - 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showDividers && position % 2 == 1 ? TYPE_DIVIDER : TYPE_ITEM;
    }

    private ViewObject<?> itemAt(int position) {
        // With dividers, position 4 maps to item 2 and position 2 to item 1.
        return items.get(showDividers ? position / 2 : position);
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts must be set before the first row is created, and an item layout must hold
        // txtTitle and txtValue.
        int layoutRes = viewType == TYPE_DIVIDER ? dividerConfig.getLayoutRes() : itemConfig.getLayoutRes();
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        // Divider rows carry no data.
        if (getItemViewType(position) == TYPE_DIVIDER) {
            return;
        }
        ViewObject<?> item = itemAt(position);
        TextView title = holder.itemView.findViewById(R.id.txtTitle);
        TextView value = holder.itemView.findViewById(R.id.txtValue);
        // A null colour means this holder has never been bound, so its inflated defaults are
        // recorded once.
        if (holder.defaultValueColor == null) {
            holder.defaultValueColor = value.getTextColors();
            holder.defaultTitleSize = title.getTextSize();
            holder.defaultValueSize = value.getTextSize();
        }
        if (item instanceof ViewObject.KeyItemObject) {
            ViewObject.KeyItemObject keyItem = (ViewObject.KeyItemObject) item;
            OrderField field = keyItem.getKeyItem().invoke();
            title.setText(field != null ? field.getTitle() : null);
            value.setText(field != null ? field.getValue() : null);
            // Order of precedence: the item's colour, then the field's colour when it is non-zero,
            // else the recorded default. For example, a null item colour and a field colour of 0
            // give the default.
            if (keyItem.getColor() != null) {
                value.setTextColor(keyItem.getColor().intValue());
            } else if (field != null && field.getValueColor() != 0) {
                value.setTextColor(field.getValueColor());
            } else {
                value.setTextColor(holder.defaultValueColor);
            }
            if (keyItem.getKeySize() != null) {
                // Item sizes are in sp; defaults are restored in px because getTextSize reports
                // pixels.
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, keyItem.getKeySize().intValue());
            } else {
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultTitleSize);
            }
            if (keyItem.getValueSize() != null) {
                value.setTextSize(TypedValue.COMPLEX_UNIT_SP, keyItem.getValueSize().intValue());
            } else {
                value.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultValueSize);
            }
            title.setTypeface(null, keyItem.isKeyBolt() ? Typeface.BOLD : Typeface.NORMAL);
            value.setTypeface(null, keyItem.isValueBolt() ? Typeface.BOLD : Typeface.NORMAL);
        } else {
            // Items that are not KeyItemObjects show an empty row.
            title.setText(null);
            value.setText(null);
        }
        // A null handler also clears a listener left by an earlier bind.
        holder.itemView.setOnClickListener(onItemClick == null ? null : view -> onItemClick.invoke(item));
    }
}
