/*
 * Group element of type 705 holding a node address string and a connection type code. getHost and
 * getPort split the address at its last colon, and the type code maps to ConnectionType by
 * ordinal.
 */
package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element of a Subscription: the node address "host:port" and how to connect to it.
 */
public final class ConnectionInfo extends FieldElement {
    public ConnectionInfo() {
        setMessageType(705);
    }

    @Override
    public FieldElement newInstance() {
        return new ConnectionInfo();
    }

    public final String getAddress() {
        return getFieldValue(FieldId.FIELD_ADDRESS);
    }

    public final void setAddress(String value) {
        setFieldValue(FieldId.FIELD_ADDRESS, value);
    }

    public final byte getConnectionTypeCode() {
        return getUnnecessaryFieldValue(FieldId.FIELD_CONNECTION_TYPE_CODE, (Number) 0).byteValue();
    }

    public final void setConnectionTypeCode(byte value) {
        setFieldValue(FieldId.FIELD_CONNECTION_TYPE_CODE, value);
    }

    public final ConnectionType getConnectionType() {
        // The code indexes values() directly, so 0 is PFIX, 1 is PFIXS, and any other code throws
        // ArrayIndexOutOfBoundsException.
        return ConnectionType.values()[getConnectionTypeCode()];
    }

    public final void setConnectionType(ConnectionType type) {
        setConnectionTypeCode((byte) type.ordinal());
    }

    public final String getHost() {
        String address = getAddress();
        // Splitting at the last colon keeps earlier colons in the host, so "a:b:443" gives host
        // "a:b".
        int colon = address.lastIndexOf(':');
        return colon < 0 ? address : address.substring(0, colon);
    }

    public final int getPort() {
        String address = getAddress();
        int colon = address.lastIndexOf(':');
        // With no colon the port is -1; non-numeric text after the colon makes parseInt throw.
        return colon < 0 ? -1 : Integer.parseInt(address.substring(colon + 1));
    }

    /** Plain socket or TLS. */
    public enum ConnectionType {
        PFIX,
        PFIXS
    }
}
