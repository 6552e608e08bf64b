package com.lorrerel.profinanceapi.connection;

import com.lorrerel.profinanceapi.protocol.handler.DataHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The nodes of the current session by id, and its news nodes.
 */
public final class NodesPool {
    private final Map<Integer, ConnectionNode> nodes = new ConcurrentHashMap<>();
    private final List<NewsNode> newsNodes = new CopyOnWriteArrayList<>();

    public ConnectionNode getNode(int id) {
        return nodes.get(id);
    }

    public ConnectionNode findNode(int id) {
        return nodes.get(id);
    }

    /** The node whose handler carries the given node id, or null. */
    public ConnectionNode findNodeForHandler(int handlerId) {
        return nodes.get(handlerId);
    }

    public boolean containsNode(int id) {
        return nodes.containsKey(id);
    }

    public void putNode(Integer id, ConnectionNode node) {
        nodes.put(id, node);
    }

    public void addNewsNode(NewsNode node) {
        newsNodes.add(node);
    }

    public List<NewsNode> getNewsNodes() {
        return newsNodes;
    }

    public List<ConnectionNode> getTradingNodes() {
        List<ConnectionNode> list = new ArrayList<>();
        for (ConnectionNode node : nodes.values()) {
            if (node instanceof AccountNode) {
                list.add(node);
            }
        }
        return list;
    }

    public List<ConnectionNode> getQuoteNodes() {
        List<ConnectionNode> list = new ArrayList<>();
        for (ConnectionNode node : nodes.values()) {
            if (node instanceof PriceNode) {
                list.add(node);
            }
        }
        return list;
    }

    /** True when every trading node is connected and there is at least one. */
    public boolean isConnected() {
        List<ConnectionNode> trading = getTradingNodes();
        for (ConnectionNode node : trading) {
            if (!node.getHandler().isConnected()) {
                return false;
            }
        }
        return !trading.isEmpty();
    }

    /** Marks every connected node active again after a verification pause. */
    public void resume() {
        for (ConnectionNode node : nodes.values()) {
            DataHandler handler = node.getHandler();
            node.setActive(handler.isConnected());
        }
    }

    public void closeAll() {
        for (ConnectionNode node : nodes.values()) {
            node.getHandler().close();
        }
        for (NewsNode node : newsNodes) {
            node.getHandler().close();
        }
    }

    public void clear() {
        nodes.clear();
        newsNodes.clear();
    }

    /** The history (news) node of the session, or null. */
    public NewsNode getNewsNode() {
        return newsNodes.isEmpty() ? null : newsNodes.get(0);
    }
}
