/*
 * Encodes FieldElement trees into length-prefixed frames and decodes them back. writeMessage
 * builds the type, sequence and body in memory so that the int length written first is exact,
 * while readMessage reads that header and passes on to readBody. A body is recursive: a count of
 * fields, each a short id with a value encoded by the field's Kind, then a count of group
 * elements, each its short type followed by its own body. On reading, elementTypes, filled by the
 * constructor and registerElement, picks the class to build for each group type.
 */
package com.lorrerel.profinanceapi.protocol.fields;

import com.lorrerel.profinanceapi.fix.fields.FieldSet;
import com.lorrerel.profinanceapi.fix.messages.BeanParam;
import com.lorrerel.profinanceapi.fix.messages.CommissionEntry;
import com.lorrerel.profinanceapi.fix.messages.ConnectionInfo;
import com.lorrerel.profinanceapi.fix.messages.CurrencyRateMessage;
import com.lorrerel.profinanceapi.fix.messages.IdSubscription;
import com.lorrerel.profinanceapi.fix.messages.InstrumentSubscription;
import com.lorrerel.profinanceapi.fix.messages.LeverageMessage;
import com.lorrerel.profinanceapi.fix.messages.MarketDataRequest;
import com.lorrerel.profinanceapi.fix.messages.NewsRecord;
import com.lorrerel.profinanceapi.fix.messages.Message4;
import com.lorrerel.profinanceapi.fix.messages.Message5;
import com.lorrerel.profinanceapi.fix.messages.DividendEntry;
import com.lorrerel.profinanceapi.fix.messages.MarkupEntry;
import com.lorrerel.profinanceapi.fix.messages.PriceLevelDto;
import com.lorrerel.profinanceapi.fix.messages.PriceMessage;
import com.lorrerel.profinanceapi.fix.messages.QuoteMessage;
import com.lorrerel.profinanceapi.fix.messages.StatusMessage;
import com.lorrerel.profinanceapi.fix.messages.Subscription;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Writes and reads framed messages on Data streams; the layout is described on {@link FieldId}.
 * Both ends of a connection use it.
 */
public final class FieldCodec {
    /**
     * Prototypes keyed by message type; a ConcurrentHashMap, so registering while another thread
     * decodes is allowed, and a second prototype of the same type replaces the first.
     */
    private final Map<Integer, FieldElement> elementTypes = new ConcurrentHashMap<>();

    public FieldCodec() {
        for (FieldElement prototype : new FieldElement[] {
                new Subscription(), new ConnectionInfo(), new MarketDataRequest(), new InstrumentSubscription(),
                new IdSubscription(), new DividendEntry(), new Message4(), new Message5(), new PriceMessage(),
                new QuoteMessage(), new LeverageMessage(), new StatusMessage(), new CurrencyRateMessage(),
                new MarkupEntry(), new CommissionEntry(), new PriceLevelDto(), new NewsRecord(), new NewsTextPart(), new BeanParam(),
                new com.lorrerel.profinanceapi.fix.messages.OrderMessage(), new com.lorrerel.profinanceapi.fix.messages.CommissionItem()}) {
            registerElement(prototype);
        }
    }

    /** Received group elements of the prototype's type are built with its newInstance(). */
    public void registerElement(FieldElement prototype) {
        elementTypes.put(prototype.getMessageType(), prototype);
    }

    public void writeShort(DataOutputStream out, short value) throws IOException {
        out.writeShort(value);
    }

    /** Writes one frame: length, type, sequence and body. */
    public void writeMessage(DataOutputStream out, FieldElement message, int sequence) throws IOException {
        // The frame is built in a buffer because its length must be written before it and is known
        // only afterwards.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream frame = new DataOutputStream(bytes);
        writeShort(frame, (short) message.getMessageType());
        frame.writeInt(sequence);
        writeBody(frame, message);
        frame.flush();
        // The length counts the type (2 bytes), sequence (4) and body, not the length itself; an
        // element with no fields or groups gives 2 + 4 + 2 + 2 = 10.
        out.writeInt(bytes.size());
        bytes.writeTo(out);
        out.flush();
    }

    /** Reads one frame into a FieldSet carrying the frame's type and sequence. */
    public FieldSet readMessage(DataInputStream in) throws IOException {
        int length = in.readInt();
        // Rejects lengths, negative ones included, that are too short for the 2-byte type and the
        // 4-byte sequence.
        if (length < 6) {
            throw new IOException("Bad frame length " + length);
        }
        FieldSet message = new FieldSet();
        message.setMessageType(in.readShort());
        message.setSequence(in.readInt());
        readBody(in, message);
        return message;
    }

    public void writeBody(DataOutputStream out, FieldElement element) throws IOException {
        // FieldElement keeps its fields in a LinkedHashMap, so they are written in insertion
        // order.
        Map<FieldId, Object> fields = element.getFields();
        // Counts are written as shorts and read back unsigned, so up to 65535 fields or groups
        // round-trip.
        out.writeShort(fields.size());
        for (Map.Entry<FieldId, Object> entry : fields.entrySet()) {
            out.writeShort(entry.getKey().getId());
            // The encoding follows the FieldId's Kind, not the value's Java type: an Integer under
            // a LONG field is widened to 8 bytes.
            writeValue(out, entry.getKey().getKind(), entry.getValue());
        }
        out.writeShort(element.getGroups().size());
        for (FieldElement child : element.getGroups()) {
            out.writeShort(child.getMessageType());
            writeBody(out, child);
        }
    }

    public void readBody(DataInputStream in, FieldElement element) throws IOException {
        int count = in.readUnsignedShort();
        for (int i = 0; i < count; i++) {
            int id = in.readUnsignedShort();
            FieldId field = FieldId.fromId(id);
            // Decoding stops here because without the field's Kind the value's length cannot be
            // known.
            if (field == null) {
                throw new IOException("Unknown field " + id);
            }
            // readValue never returns null, so each read field is kept; a repeated id keeps the
            // last value.
            element.setFieldValue(field, readValue(in, field.getKind()));
        }
        int elements = in.readUnsignedShort();
        for (int i = 0; i < elements; i++) {
            int type = in.readShort();
            FieldElement prototype = elementTypes.get(type);
            // Unregistered types still decode, as a generic FieldSet.
            FieldElement child = prototype != null ? prototype.newInstance() : new FieldSet();
            child.setMessageType(type);
            readBody(in, child);
            element.addElement(child);
        }
    }

    private static void writeValue(DataOutputStream out, FieldId.Kind kind, Object value) throws IOException {
        switch (kind) {
            // Numbers are narrowed to the Kind's width: 300 under a BYTE field is written as 44.
            case BYTE: out.writeByte(((Number) value).byteValue()); break;
            case SHORT: out.writeShort(((Number) value).shortValue()); break;
            case INT: out.writeInt(((Number) value).intValue()); break;
            case LONG: out.writeLong(((Number) value).longValue()); break;
            case DOUBLE: out.writeDouble(((Number) value).doubleValue()); break;
            case BOOLEAN: out.writeByte(((Boolean) value) ? 1 : 0); break;
            // Any value is turned to text with toString and sent as UTF-8 with a byte count, so
            // "é" goes with length 2.
            case STRING: writeBytes(out, value.toString().getBytes(StandardCharsets.UTF_8)); break;
            default: writeBytes(out, (byte[]) value); break;
        }
    }

    private static void writeBytes(DataOutputStream out, byte[] bytes) throws IOException {
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    private static Object readValue(DataInputStream in, FieldId.Kind kind) throws IOException {
        switch (kind) {
            case BYTE: return in.readByte();
            case SHORT: return in.readShort();
            case INT: return in.readInt();
            case LONG: return in.readLong();
            case DOUBLE: return in.readDouble();
            case BOOLEAN: return in.readByte() != 0;
            case STRING: return new String(readBytes(in), StandardCharsets.UTF_8);
            default: return readBytes(in);
        }
    }

    private static byte[] readBytes(DataInputStream in) throws IOException {
        int remaining = in.readInt();
        if (remaining < 0) {
            throw new IOException("Bad field length " + remaining);
        }
        // Buffers start at no more than 8192 bytes and grow as data arrives, so a large declared
        // length is not allocated up front.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(Math.min(remaining, 8192));
        byte[] chunk = new byte[Math.min(remaining, 8192)];
        while (remaining > 0) {
            // For 20000 bytes the loop reads 8192, 8192, then 3616; a zero length reads nothing
            // and returns an empty array.
            int n = Math.min(remaining, chunk.length);
            in.readFully(chunk, 0, n);
            bytes.write(chunk, 0, n);
            remaining -= n;
        }
        return bytes.toByteArray();
    }
}
