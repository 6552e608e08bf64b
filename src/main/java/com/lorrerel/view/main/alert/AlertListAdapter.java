/*
 * Extends the order ticket's adapter and takes over four view types. For these types, view
 * creation and binding go to delegates built once per adapter; every other item falls back to
 * OrderEntryAdapter. The same item list goes to the superclass, so positions mean the same in
 * both.
 */
package com.lorrerel.view.main.alert;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.core.items.ViewObject;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.velocity.R;
import com.lorrerel.view.items.ListItemDelegate;
import com.lorrerel.view.main.market.operations.OrderEntryAdapter;

import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * The alert form's field list: the list, input and list-with-info cells are drawn as the order
 * ticket's (OrderEntryAdapter); the cells only the alert form has get their own delegates: 10 the
 * button rows (symbol, expiration, order parameters), 11 the message, 12 the alert count, and 13
 * the notification channels' multiple choice, drawn as the settings screen draws it.
 */
public final class AlertListAdapter extends OrderEntryAdapter {
    /**
     * The same list instance passed to super, so an item at a position is the same for the
     * delegates and for OrderEntryAdapter.
     */
    private final List<? extends ViewObject<?>> items;
    /**
     * Keys must match the numbers getItemViewType returns. A key listed here takes that type away
     * from OrderEntryAdapter for both creating and binding views.
     */
    private final Map<Integer, AdapterDelegate> alertRows = MapsKt.mapOf(
            TuplesKt.to(10, new AlertButtonRowDelegate(R.layout.element_simple_market_operation_list)),
            TuplesKt.to(11, new AlertMessageRowDelegate(R.layout.element_simple_market_operation_input_text)),
            TuplesKt.to(12, new AlertCountRowDelegate(R.layout.element_setting_header)),
            TuplesKt.to(13, new ListItemDelegate(R.layout.element_settings_list_check)));

    public AlertListAdapter(@NonNull List<? extends ViewObject<?>> items) {
        super(items);
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        ViewObject<?> item = items.get(position);
        // Checks run in order and the first match wins. All three button kinds share delegate 10.
        if (item instanceof ViewObject.ButtonObject || item instanceof ViewObject.ButtonWithInfoObject || item instanceof ViewObject.ButtonOEWithInfoObject) {
            return 10;
        } else if (item instanceof ViewObject.MessageObject) {
            return 11;
        } else if (item instanceof AlertOperationPresenter.AlertCountObject) {
            return 12;
        } else if (item instanceof ViewObject.ListWithCheckObject) {
            return 13;
        }
        // Every other item keeps OrderEntryAdapter's own view type.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A view type with no entry in the map is created by OrderEntryAdapter.
        AdapterDelegate delegate = alertRows.get(viewType);
        return delegate != null ? delegate.createViewHolder(parent) : super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position, so binding uses the same delegate that created
        // the holder.
        AdapterDelegate delegate = alertRows.get(getItemViewType(position));
        if (delegate != null) {
            delegate.bindViewHolder(holder, items.get(position));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Partial rebinds with payloads are routed the same way as full binds.
        AdapterDelegate delegate = alertRows.get(getItemViewType(position));
        if (delegate != null) {
            delegate.bindPayloads(holder, items.get(position), payloads);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }
}
