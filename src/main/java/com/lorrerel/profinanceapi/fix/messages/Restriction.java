package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.Element2;

/**
 * Group element, type 734.
 */
public final class Restriction extends Element2 {

    public Restriction() {
        setMessageType(734);
    }

    @Override
    public Element2 newInstance() {
        return new Restriction();
    }
}
