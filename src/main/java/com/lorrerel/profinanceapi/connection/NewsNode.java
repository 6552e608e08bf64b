package com.lorrerel.profinanceapi.connection;

import com.lorrerel.profinanceapi.fix.messages.Subscription;

import javax.net.SocketFactory;

/**
 * A news node.
 */
public final class NewsNode extends ConnectionNode {
    public NewsNode(Subscription subscription, SocketFactory socketFactory, boolean secure, boolean sslEnabled) {
        super(3, subscription, socketFactory, secure, sslEnabled);
    }

    /**
     * Whether this node serves bars of the unit as they are, one unit per bar, aligned to time:
     * grouped bars (barsCount above 1) are built by the app.
     */
    public boolean isAligned(com.lorrerel.profinanceapi.model.format.CalendarEventType type, com.lorrerel.profinanceapi.model.trading.BarUnit unit, int barsCount) {
        return type == com.lorrerel.profinanceapi.model.format.CalendarEventType.TIME && barsCount == 1;
    }
}
