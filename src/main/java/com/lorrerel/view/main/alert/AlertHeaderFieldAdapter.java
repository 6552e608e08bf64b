/*
 * Shows a horizontal row of OrderField items in a RecyclerView, drawing each one with a
 * HeaderFieldRenderer. The renderer comes from a map that is built lazily and keyed by view type.
 * Every position reports the ALERT_HEADER_FIELD view type, so creating, binding and payload
 * binding all go through that one renderer. Item ids come from each field's getId.
 */
package com.lorrerel.view.main.alert;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.cells.OrderField;
import com.lorrerel.utils.enums.ViewType;
import com.lorrerel.view.adapters.delegates.HeaderFieldRenderer;

import java.util.List;
import java.util.Map;

public final class AlertHeaderFieldAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final Companion Companion = new Companion(null);

    /**
     * Holds the caller's list itself, not a copy, so the caller's changes show up here after a
     * notify call.
     */
    private final List<OrderField> symbols;
    /**
     * Built on first use by HeaderFieldMapInitializer, which maps the ALERT_HEADER_FIELD key to a
     * HeaderFieldRenderer.
     */
    private final Lazy fieldMap;

    public AlertHeaderFieldAdapter(List<OrderField> symbolInformationList) {
        Intrinsics.checkNotNullParameter(symbolInformationList, "symbolInformationList");

        this.symbols = symbolInformationList;
        this.fieldMap = LazyKt.lazy((Function0) HeaderFieldMapInitializer.INSTANCE);
    }

    private Map<Integer, HeaderFieldRenderer> createFieldMap() {
        return (Map) fieldMap.getValue();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // The lookup uses getItemViewType, so it always asks for the ALERT_HEADER_FIELD key.
        // checkNotNull throws if the map has no renderer for it.
        Object obj = createFieldMap().get(getItemViewType(position));
        Intrinsics.checkNotNull(obj);
        ((HeaderFieldRenderer) obj).bind(viewHolder, symbols.get(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // With no payloads this does a full bind. With payloads, it does a partial bind only when
        // the first payload equals the integer 0. Any other first payload does nothing, and the
        // holder keeps its old content.
        if (!payloads.isEmpty())
            if (Intrinsics.areEqual(payloads.get(0), 0)) {
                HeaderFieldRenderer renderer = createFieldMap().get(getItemViewType(position));
                if (renderer != null) {
                    renderer.bindPayloads(viewHolder, symbols.get(position), payloads);
                }
            }
            else
                return;
        else
            onBindViewHolder(viewHolder, position);
    }

    @Override
    public int getItemCount() {
        return symbols.size();
    }

    @Override
    public long getItemId(int i) {
        // These ids stay stable only when the setHasStableIds(true) set by the fragment is backed
        // by unique getId values.
        return symbols.get(i).getId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        Object obj = createFieldMap().get(viewType);
        Intrinsics.checkNotNull(obj);
        return ((HeaderFieldRenderer) obj).createViewHolder(viewGroup);
    }

    @Override
    public int getItemViewType(int i) {
        return ViewType.ALERT_HEADER_FIELD.getKey();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
