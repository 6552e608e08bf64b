/*
 * Connection node whose handler is set to node type 2 (trading); address and socket options come
 * from the arguments passed to the parent.
 */
package com.lorrerel.profinanceapi.connection;

import com.lorrerel.profinanceapi.fix.messages.Subscription;

import javax.net.SocketFactory;

/**
 * A trading node.
 */
public final class AccountNode extends ConnectionNode {
    public AccountNode(Subscription subscription, SocketFactory socketFactory, boolean secure, boolean sslEnabled) {
        super(2, subscription, socketFactory, secure, sslEnabled);
    }
}
