package com.lorrerel.profinanceapi.protocol.fields;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorrerel.profinanceapi.c.assets.Message;
import com.lorrerel.profinanceapi.c.assets.Request;
import com.lorrerel.profinanceapi.fix.fields.FieldSet;
import com.lorrerel.profinanceapi.protocol.core.FieldGroup;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class FieldCodecTest {

    static class Param extends FieldGroup {
        Param() {
            super(77);
        }

        @Override
        public Element2 newInstance() {
            return new Param();
        }
    }

    private static FieldSet roundTrip(Element2 message, int sequence) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        FieldId.codec.writeMessage(new DataOutputStream(bytes), message, sequence);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        assertEquals(bytes.size() - 4, in.readInt());
        return FieldId.codec.readMessage(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
    }

    @Test
    public void everyFieldKindComesBackWithItsValue() throws IOException {
        Message message = new Message(86);
        message.setFieldValue(FieldId.FIELD_ORDER_TYPE, (byte) -3);
        message.setFieldValue(FieldId.TYPE, (short) 4000);
        message.setFieldValue(FieldId.FIELD_ACCOUNT_ID, 123456);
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
        assertNull(read.getFieldValue(FieldId.FIELD_LABEL));
        assertEquals("x", read.getUnnecessaryFieldValue(FieldId.FIELD_LABEL, "x"));
    }

    @Test
    public void aValueIsWrittenInItsFieldsKind() throws IOException {
        Message message = new Message(1);
        message.setFieldValue(FieldId.FIELD_ORDER_ID, 5);
        assertEquals(Long.valueOf(5), roundTrip(message, 0).getFieldValue(FieldId.FIELD_ORDER_ID));
    }

    @Test
    public void groupElementsComeBackNumberedByTypeAndBuiltFromTheirPrototype() throws IOException {
        FieldId.codec.registerElement(new Param());
        Request request = new Request(42);
        Param first = new Param();
        first.setFieldValue(FieldId.FIELD_KEY, "a");
        Param second = new Param();
        second.setFieldValue(FieldId.FIELD_KEY, "b");
        FieldGroup other = new FieldGroup(11);
        other.setFieldValue(FieldId.FIELD_VALUE, "v");
        second.addElement(other);
        request.addParam(first);
        request.addParam(second);

        FieldSet read = roundTrip(request, 1);

        List<Element2> params = read.getGroups(77);
        assertEquals(2, params.size());
        assertTrue(params.get(0) instanceof Param);
        assertEquals("a", params.get(0).getFieldValue(FieldId.FIELD_KEY));
        assertEquals("b", params.get(1).getFieldValue(FieldId.FIELD_KEY));
        List<Element2> nested = params.get(1).getGroups(11);
        assertTrue(nested.get(0) instanceof FieldSet);
        assertEquals("v", nested.get(0).getFieldValue(FieldId.FIELD_VALUE));
        assertNull(read.getGroups(11));
    }
}
