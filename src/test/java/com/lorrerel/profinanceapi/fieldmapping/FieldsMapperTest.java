/*
 * Checks that the field factories turn decoded frames into typed messages. A Message is filled
 * with fields, written and read back through FieldId.codec, and the resulting FieldSet is passed
 * to BalanceFactory or OrderFactory. The balance case also pins down what fields missing from the
 * frame come back as.
 */
package com.lorrerel.profinanceapi.fieldmapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorrerel.profinanceapi.b.format.OrderSide;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.c.assets.BalanceMessage;
import com.lorrerel.profinanceapi.c.assets.Message;
import com.lorrerel.profinanceapi.c.assets.OrderMessage;
import com.lorrerel.profinanceapi.fix.fields.FieldSet;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** Frames as the server writes them become the app's messages through the field mappers. */
public class FieldsMapperTest {

    /**
     * Writes the message with sequence 1 into a byte buffer and decodes those bytes. The factories
     * then see a FieldSet as readMessage yields it, not the Message built in the test.
     */
    private static FieldSet received(Message sent) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        FieldId.codec.writeMessage(new DataOutputStream(bytes), sent, 1);
        return FieldId.codec.readMessage(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
    }

    @Test
    public void aBalanceFrameGivesItsValuesAndDefaultsForAbsentFields() throws IOException {
        Message frame = new Message(86);
        frame.setFieldValue(FieldId.FIELD_ACCOUNT_ID, 7);
        frame.setFieldValue(FieldId.FIELD_AVAILABLE_FUNDS, 1500.5);

        BalanceMessage balance = (BalanceMessage) new BalanceFactory().create(received(frame));

        assertEquals(7, balance.getAccountId());
        assertEquals(1500.5, balance.getAvailableFunds(), 0.0);
        // Fields never set read as defaults: 0.0 for the maintenance margin and -1 for the
        // sequence id.
        assertEquals(0.0, balance.getMaintenanceMargin(), 0.0);
        assertEquals(-1L, balance.getSequenceId());
    }

    @Test
    public void anOrderReportFrameFillsTheOrderMessage() throws IOException {
        Message frame = new Message(27);
        frame.setFieldValue(FieldId.FIELD_ORDER_ID, 42L);
        frame.setFieldValue(FieldId.FIELD_ACCOUNT_ID, 7);
        frame.setFieldValue(FieldId.FIELD_PRICE, 1.25);
        frame.setFieldValue(FieldId.FIELD_QUANTITY, 10.0);
        // Order type, side and product type go in as bytes, and the product type as the enum's
        // ordinal.
        frame.setFieldValue(FieldId.FIELD_ORDER_TYPE, (byte) 2);
        frame.setFieldValue(FieldId.FIELD_SIDE, (byte) 1);
        frame.setFieldValue(FieldId.FIELD_PRODUCT_TYPE, (byte) ProductType.DELIVERY.ordinal());

        OrderMessage order = (OrderMessage) new OrderFactory().create(received(frame));

        assertEquals(27, order.messageCode());
        assertEquals(Long.valueOf(42), order.getOrderId());
        assertEquals(Integer.valueOf(7), order.getAccountId());
        assertEquals(1.25, order.getPrice(), 0.0);
        assertEquals(10.0, order.getQuantity(), 0.0);
        assertEquals(Integer.valueOf(2), order.getOrderType());
        // The side byte 1 comes back as the OrderSide at that ordinal, and the product type byte
        // comes back as DELIVERY.
        assertEquals(OrderSide.values()[1], order.getOrderSide());
        assertEquals(ProductType.DELIVERY, order.getProductType());
        // No stop price was sent, so the getter gives null rather than a zero.
        assertNull(order.getStopPrice());
    }
}
