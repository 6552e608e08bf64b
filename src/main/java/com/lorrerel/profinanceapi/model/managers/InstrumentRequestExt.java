package com.lorrerel.profinanceapi.model.managers;

import com.lorrerel.profinanceapi.cache.InstrumentManager;
import com.lorrerel.profinanceapi.c.assets.Message;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Instrument requests of screens that wait for no answer of their own: the request goes out under
 * id 0 when the caller gives none.
 */
public final class InstrumentRequestExt {
    private InstrumentRequestExt() {
    }

    /** Requests limit instruments from the instrument id fromId (the option chain's, for its expiries). */
    public static void requestInstruments(InstrumentManager manager, Long requestId, Integer fromId, Integer limit, Function1<? super Message, Unit> callback) {
        manager.requestInstruments(requestId == null ? 0L : requestId, fromId, limit, callback);
    }
}
