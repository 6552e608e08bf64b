/*
 * Round-trips messages through FieldId.codec. Each test writes a message to bytes and reads it
 * back, checking that every value keeps its Java type and that a value is converted to the kind
 * its field takes. It also checks that group elements come back as their own classes. The helper
 * also checks the frame's length prefix.
 */
package com.lorrerel.profinanceapi.protocol.fields;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorrerel.profinanceapi.c.assets.Message;
import com.lorrerel.profinanceapi.c.assets.LogonMessage;
import com.lorrerel.profinanceapi.fix.fields.FieldSet;
import com.lorrerel.profinanceapi.fix.messages.ConnectionInfo;
import com.lorrerel.profinanceapi.fix.messages.Subscription;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class FieldCodecTest {

    /**
     * The first int of the frame must be its length without the four bytes of that int, so a
     * 30-byte frame starts with 26.
     */
    private static FieldSet roundTrip(FieldElement message, int sequence) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        FieldId.codec.writeMessage(new DataOutputStream(bytes), message, sequence);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        assertEquals(bytes.size() - 4, in.readInt());
        // Decodes from a new stream over the same bytes, since the first one has already consumed
        // the length prefix that readMessage reads itself.
        return FieldId.codec.readMessage(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
    }

    @Test
    public void everyFieldKindComesBackWithItsValue() throws IOException {
        Message message = new Message(86);
        // One field per value kind: byte, short, int, long, double, boolean, a string with
        // non-ASCII characters, and null.
        message.setFieldValue(FieldId.FIELD_ORDER_TYPE, (byte) -3);
        message.setFieldValue(FieldId.TYPE, (short) 4000);
        message.setFieldValue(FieldId.FIELD_ACCOUNT_ID, 123456);
        // 1L << 40 does not fit in an int, so a long narrowed on the way would fail here.
        message.setFieldValue(FieldId.FIELD_ORDER_ID, 1L << 40);
        message.setFieldValue(FieldId.FIELD_PRICE, 1.2345);
        message.setFieldValue(FieldId.FIELD_IS_OPEN, true);
        message.setFieldValue(FieldId.FIELD_COMMENT, "über 1€");
        message.setFieldValue(FieldId.FIELD_LABEL, null);

        FieldSet read = roundTrip(message, 9);

        assertEquals(86, read.getMessageType());
        assertEquals(9, read.getSequence());
        assertEquals(Byte.valueOf((byte) -3), read.getFieldValue(FieldId.FIELD_ORDER_TYPE));
        assertEquals(Short.valueOf((short) 4000), read.getFieldValue(FieldId.TYPE));
        assertEquals(Integer.valueOf(123456), read.getFieldValue(FieldId.FIELD_ACCOUNT_ID));
        assertEquals(Long.valueOf(1L << 40), read.getFieldValue(FieldId.FIELD_ORDER_ID));
        assertEquals(Double.valueOf(1.2345), read.getFieldValue(FieldId.FIELD_PRICE));
        assertEquals(Boolean.TRUE, read.getFieldValue(FieldId.FIELD_IS_OPEN));
        assertEquals("über 1€", read.getFieldValue(FieldId.FIELD_COMMENT));
        // A field set to null reads as null, and getUnnecessaryFieldValue then gives the default
        // passed in.
        assertNull(read.getFieldValue(FieldId.FIELD_LABEL));
        assertEquals("x", read.getUnnecessaryFieldValue(FieldId.FIELD_LABEL, "x"));
    }

    @Test
    public void aValueIsWrittenInItsFieldsKind() throws IOException {
        Message message = new Message(1);
        // The int 5 is set on a long field and read back as Long 5, so the codec writes by the
        // field's kind, not by the value's Java type.
        message.setFieldValue(FieldId.FIELD_ORDER_ID, 5);
        assertEquals(Long.valueOf(5), roundTrip(message, 0).getFieldValue(FieldId.FIELD_ORDER_ID));
    }

    @Test
    public void groupElementsComeBackAsTheirClassesInTheirGroup() throws IOException {
        LogonMessage reply = new LogonMessage();
        reply.setUserId(7);
        // Two subscriptions with ids 1 and 2, each with its own ConnectionInfo, so the second
        // element can be told apart from the first.
        for (int id = 1; id <= 2; id++) {
            Subscription subscription = new Subscription();
            subscription.setId(id);
            subscription.setType(3);
            ConnectionInfo info = new ConnectionInfo();
            info.setAddress("127.0.0.1:900" + id);
            info.setConnectionType(ConnectionInfo.ConnectionType.PFIX);
            subscription.setConnectionInfo(info);
            reply.addElement(subscription);
        }

        FieldSet read = roundTrip(reply, 1);

        // Group 30 holds the subscriptions in the order they were added.
        List<Object> nodes = read.getGroups(30);
        assertEquals(2, nodes.size());
        Subscription second = (Subscription) nodes.get(1);
        assertEquals(2, second.getId());
        // The type 3 set above reads back as trading and quotes but not news.
        assertTrue(second.hasTrading() && second.hasQuotes() && !second.hasNews());
        // The address string comes back split into host and port.
        assertEquals("127.0.0.1", second.getConnectionInfo().getHost());
        assertEquals(9002, second.getConnectionInfo().getPort());
        assertEquals(ConnectionInfo.ConnectionType.PFIX, second.getConnectionInfo().getConnectionType());
        // A group the message never had gives null, not an empty list.
        assertNull(read.getGroups(11));
    }
}
