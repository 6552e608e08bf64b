package com.lorrerel.view.main.alert;

import androidx.annotation.NonNull;

import com.lorrerel.core.items.ViewObject;
import com.lorrerel.view.main.market.operations.OrderEntryAdapter;

import java.util.List;

/**
 * The alert form's field list: its cells are drawn as the order ticket's (OrderEntryAdapter).
 */
public final class AlertListAdapter extends OrderEntryAdapter {
    public AlertListAdapter(@NonNull List<? extends ViewObject<?>> items) {
        super(items);
    }
}
