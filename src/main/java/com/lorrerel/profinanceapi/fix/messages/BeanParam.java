package com.lorrerel.profinanceapi.fix.messages;

import java.util.List;

import java.util.Collections;

import com.lorrerel.profinanceapi.b.format.QuoteLevel;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.protocol.fields.BeanGroup;
import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element of a BeansRequest: one symbol and the quote level to stream for it. The route
 * field may be set apart from the symbol, to quote it on another route.
 */
public final class BeanParam extends BeanGroup {
    public BeanParam() {
        super(763);
    }

    public BeanParam(SymbolId symbolId, QuoteLevel level) {
        this();
        setFieldValue(FieldId.FIELD_ROUTE_ID, symbolId.getRouteId());
        setFieldValue(FieldId.FIELD_SYMBOL_ID, symbolId.getInstrumentId());
        setFieldValue(FieldId.FIELD_LEVEL_KEY, (byte) level.getKey());
    }

    @Override
    public FieldElement newInstance() {
        return new BeanParam();
    }

    public final SymbolId getSymbolId() {
        return new SymbolId(getUnnecessaryFieldValue(FieldId.FIELD_ROUTE_ID, (Number) 0).intValue(),
                getUnnecessaryFieldValue(FieldId.FIELD_SYMBOL_ID, (Number) 0).longValue());
    }

    public final QuoteLevel getLevel() {
        return QuoteLevel.Companion.fromKey(getFieldValue(FieldId.FIELD_LEVEL_KEY));
    }

    public final Long getId() {
        Number id = getFieldValue(FieldId.FIELD_SYMBOL_ID);
        return id == null ? null : id.longValue();
    }

    public final String getExchange() {
        return getFieldValue(FieldId.FIELD_EXCHANGE);
    }

    public final void setDataSource(boolean value) {
        setFieldValue(FieldId.FIELD_DATA_SOURCE, value);
    }

    public final void setRouteId(int routeId) {
        setFieldValue(FieldId.FIELD_ROUTE_ID, routeId);
    }

    /** The routes to quote on: the parameter's route. */
    public final List<Integer> getRoutes() {
        return Collections.singletonList(getUnnecessaryFieldValue(FieldId.FIELD_ROUTE_ID, (Number) 0).intValue());
    }
}
