package com.lorrerel.profinanceapi.connection;

import com.lorrerel.profinanceapi.trading.Account;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Logon state of the data cache: whether the initial data is in, the account it is for, and the
 * nodes routes may use with their weights (lower is preferred).
 */
public final class Buffer {
    private volatile boolean loaded;
    private Account account;
    private final List<Node> nodes = new CopyOnWriteArrayList<>();

    public final boolean isLoaded() {
        return loaded;
    }

    public final void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public final Account getAccount() {
        return account;
    }

    public final void setAccount(Account account) {
        this.account = account;
    }

    public final List<Node> getNodes() {
        return nodes;
    }

    public final Node getNode(int nodeId) {
        for (Node node : nodes) {
            if (node.getNodeId() == nodeId) {
                return node;
            }
        }
        return null;
    }

    /** A node id and its weight. */
    public static final class Node {
        private final int nodeId;
        private final int weight;

        public Node(int nodeId, int weight) {
            this.nodeId = nodeId;
            this.weight = weight;
        }

        public final int getNodeId() {
            return nodeId;
        }

        public final int getWeight() {
            return weight;
        }
    }

    private volatile ConnectionNode connectionNode;

    /** The node requests of this session go to first. */
    public final ConnectionNode getConnectionNode() {
        return connectionNode;
    }

    public final void setConnectionNode(ConnectionNode connectionNode) {
        this.connectionNode = connectionNode;
    }
}
