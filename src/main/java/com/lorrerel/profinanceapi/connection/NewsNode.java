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
}
