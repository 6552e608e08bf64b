package com.lorrerel.profinanceapi.utils.helpers;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.fix.messages.OrderMessage;
import com.lorrerel.profinanceapi.trading.MarketOperation;
import com.lorrerel.profinanceapi.trading.Order;

import java.util.List;

/**
 * The server's order check for a market operation: the answer of its own side among the order
 * messages the data cache holds under the operation's request id (RequestFactory.newOrderPairRequest
 * asks with Long.hashCode of the position id). Null while no answer is held.
 */
public final class OrderMessageFactory {

    private OrderMessageFactory() {
    }

    public static OrderMessage create(MarketOperation marketOperation) {
        long key = marketOperation instanceof Order ? ((Order) marketOperation).getPositionId() : marketOperation.getOrderId();
        List<OrderMessage> answers = ServerApi.Instance.getExecutor().getDataCache().getLedgerGroups().get(Long.hashCode(key));
        if (answers == null) {
            return null;
        }
        // Operation type 0 is buy, every other side is sent as 1 (OrderMessage.fillFromOrder).
        byte side = (byte) (marketOperation.getSide() == 0 ? 0 : 1);
        for (OrderMessage answer : answers) {
            if (answer.getOperationType() == side) {
                return answer;
            }
        }
        return null;
    }
}
