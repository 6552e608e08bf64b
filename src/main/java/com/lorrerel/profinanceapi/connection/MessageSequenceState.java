/*
 * Routes each request to the node found under its handler id, sending only while that node's
 * handler is active, and keeps a per-id tally of requests sent until reset.
 */
package com.lorrerel.profinanceapi.connection;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.c.assets.Request;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Counts the requests a session sent to each node and sends them to that node's handler.
 */
public final class MessageSequenceState {
    private final Map<Integer, Integer> sentByNode = new ConcurrentHashMap<>();

    public void dispatch(Request message, int handlerId) {
        ConnectionNode node = ServerApi.Instance.getRepositoryManager().getDataCache().getNodesPool().findNode(handlerId);
        if (node != null && node.getHandler().isActive()) {
            node.getHandler().send(message);
            // Counted only after send returns; merge starts an unseen id at 1.
            sentByNode.merge(handlerId, 1, Integer::sum);
        }
    }

    public int getSentCount(int handlerId) {
        Integer count = sentByNode.get(handlerId);
        // Ids never sent to read as 0.
        return count == null ? 0 : count;
    }

    public void reset() {
        sentByNode.clear();
    }
}
