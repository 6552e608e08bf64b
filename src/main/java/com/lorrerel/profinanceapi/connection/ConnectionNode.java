package com.lorrerel.profinanceapi.connection;

import com.lorrerel.profinanceapi.fix.messages.ConnectionInfo;
import com.lorrerel.profinanceapi.fix.messages.Subscription;
import com.lorrerel.profinanceapi.protocol.connection.HandlerNode;
import com.lorrerel.profinanceapi.protocol.handler.DataHandler;
import com.lorrerel.profinanceapi.trading.ConnectionSettings;

import javax.net.SocketFactory;

/**
 * A node the entry point named in its logon reply (group 30): its address comes from the
 * subscription's ConnectionInfo. Node types: 1 quotes, 2 trading, 3 news.
 */
public class ConnectionNode extends HandlerNode {
    private final Subscription subscription;
    private final SocketFactory socketFactory;
    private final boolean secure;
    private final boolean sslEnabled;

    protected ConnectionNode(int nodeType, Subscription subscription, SocketFactory socketFactory, boolean secure, boolean sslEnabled) {
        super(subscription.getId(), new DataHandler(subscription.getId(), null, null));
        getHandler().setNodeType(nodeType);
        this.subscription = subscription;
        this.socketFactory = socketFactory;
        this.secure = secure;
        this.sslEnabled = sslEnabled;
    }

    public final Subscription getSubscription() {
        return subscription;
    }

    /** Prepares the handler for the node's address; registering the handler connects it. */
    public final void open() {
        ConnectionInfo info = subscription.getConnectionInfo();
        boolean tls = info.getConnectionType() == ConnectionInfo.ConnectionType.PFIXS;
        ConnectionSettings settings = new ConnectionSettings("node" + getId(), info.getAddress(), tls, false);
        getHandler().configure(settings, socketFactory, "node" + getId(), sslEnabled && secure && tls);
    }
}
