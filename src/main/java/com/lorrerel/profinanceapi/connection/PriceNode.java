/*
 * A ConnectionNode subclass that fixes the constructor's first argument at 1, where the news node
 * passes 3, and adds no behaviour.
 */
package com.lorrerel.profinanceapi.connection;

import com.lorrerel.profinanceapi.fix.messages.Subscription;

import javax.net.SocketFactory;

/**
 * A quote node.
 */
public final class PriceNode extends ConnectionNode {
    public PriceNode(Subscription subscription, SocketFactory socketFactory, boolean secure, boolean sslEnabled) {
        super(1, subscription, socketFactory, secure, sslEnabled);
    }
}
