/*
 * Typed accessors over a type 42 logon message that holds credentials, device and client details,
 * several kinds of token, session data, server settings, a ping interval and a node id. Each
 * getter reads the same FieldId that its setter writes, except that getText has no setter and
 * setBroker has no getter. Getters with a primitive return type read through
 * getUnnecessaryFieldValue with a fallback of 0 or false, so they never return null, while the
 * String and Integer getters can return null.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.b.format.Broker;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Logon (code 42): the client sends its credentials, the server answers with the session data and, from the entry point, the nodes to log on to (group 30).
 */
public final class LogonMessage extends Request {
    public LogonMessage() {
        setMessageType(42);
    }

    public final String getLogin() {
        return getFieldValue(FieldId.FIELD_LOGIN);
    }

    public final void setLogin(String value) {
        // Overwrites any login already in the field; the setters in this class do not validate
        // their input.
        setFieldValue(FieldId.FIELD_LOGIN, value);
    }

    public final String getExternalAccount() {
        return getFieldValue(FieldId.FIELD_EXTERNAL_ACCOUNT);
    }

    public final void setExternalAccount(String value) {
        setFieldValue(FieldId.FIELD_EXTERNAL_ACCOUNT, value);
    }

    public final boolean isWebLogon() {
        return getUnnecessaryFieldValue(FieldId.FIELD_WEB_LOGON, false);
    }

    public final void setWebLogon(boolean value) {
        setFieldValue(FieldId.FIELD_WEB_LOGON, value);
    }

    public final byte getClientType() {
        // The (Number) cast lets the stored field be any numeric wrapper, and byteValue keeps the
        // low 8 bits, so a stored 300 reads as 44.
        return getUnnecessaryFieldValue(FieldId.FIELD_CLIENT_TYPE, (Number) 0).byteValue();
    }

    public final void setClientType(byte value) {
        // The value is stored as a byte, so getClientType reads back exactly what was set here.
        setFieldValue(FieldId.FIELD_CLIENT_TYPE, value);
    }

    public final boolean isReconnect() {
        // Reads with false as the fallback; isWebLogon, isVerificationRequired and
        // isPasswordChangeRequired follow the same pattern.
        return getUnnecessaryFieldValue(FieldId.FIELD_RECONNECT, false);
    }

    public final void setReconnect(boolean value) {
        setFieldValue(FieldId.FIELD_RECONNECT, value);
    }

    public final String getLogMessage() {
        return getFieldValue(FieldId.FIELD_LOG_MESSAGE);
    }

    public final void setLogMessage(String value) {
        setFieldValue(FieldId.FIELD_LOG_MESSAGE, value);
    }

    /** The server's text for the client, e.g. the reason a second factor is asked for. */
    public final String getText() {
        // Only reads FIELD_TEXT; nothing in this class writes it.
        return getFieldValue(FieldId.FIELD_TEXT);
    }

    public final String getBuildDate() {
        return getFieldValue(FieldId.FIELD_BUILD_DATE);
    }

    public final void setBuildDate(String value) {
        // The build date is kept as a String, with no parsing or format check here.
        setFieldValue(FieldId.FIELD_BUILD_DATE, value);
    }

    public final int getConnectionType() {
        // intValue narrows the stored number, and 0 is passed as the fallback to
        // getUnnecessaryFieldValue.
        return getUnnecessaryFieldValue(FieldId.FIELD_CONNECTION_TYPE, (Number) 0).intValue();
    }

    public final void setConnectionType(int value) {
        setFieldValue(FieldId.FIELD_CONNECTION_TYPE, value);
    }

    public final String getDeviceId() {
        return getFieldValue(FieldId.FIELD_DEVICE_ID);
    }

    public final void setDeviceId(String value) {
        setFieldValue(FieldId.FIELD_DEVICE_ID, value);
    }

    public final String getCarrierCode() {
        return getFieldValue(FieldId.FIELD_CARRIER_CODE);
    }

    public final void setCarrierCode(String value) {
        setFieldValue(FieldId.FIELD_CARRIER_CODE, value);
    }

    public final String getFingerprint() {
        return getFieldValue(FieldId.FIELD_FINGERPRINT);
    }

    public final void setFingerprint(String value) {
        setFieldValue(FieldId.FIELD_FINGERPRINT, value);
    }

    public final String getBrandingKey() {
        return getFieldValue(FieldId.FIELD_BRANDING_KEY);
    }

    public final void setBrandingKey(String value) {
        setFieldValue(FieldId.FIELD_BRANDING_KEY, value);
    }

    public final String getPushToken() {
        return getFieldValue(FieldId.FIELD_PUSH_TOKEN);
    }

    public final void setPushToken(String value) {
        setFieldValue(FieldId.FIELD_PUSH_TOKEN, value);
    }

    public final String getPassword() {
        // Held as a plain String field like the rest of the message, with no transformation in
        // this class.
        return getFieldValue(FieldId.FIELD_PASSWORD);
    }

    public final void setPassword(String value) {
        setFieldValue(FieldId.FIELD_PASSWORD, value);
    }

    public final long getSendingTime() {
        // The field is read as a Number and converted by longValue, so a time stored as the
        // Integer 1000 comes back as 1000L.
        return getUnnecessaryFieldValue(FieldId.FIELD_SENDING_TIME, (Number) 0).longValue();
    }

    public final void setSendingTime(long value) {
        // Stored as a long, which matches the longValue read in getSendingTime.
        setFieldValue(FieldId.FIELD_SENDING_TIME, value);
    }

    public final String getSessionQualifier() {
        return getFieldValue(FieldId.FIELD_SESSION_QUALIFIER);
    }

    public final void setSessionQualifier(String value) {
        setFieldValue(FieldId.FIELD_SESSION_QUALIFIER, value);
    }

    public final String getSessionId() {
        // A String here, whereas KeyValueRequest writes a long under the same FIELD_SESSION_ID.
        return getFieldValue(FieldId.FIELD_SESSION_ID);
    }

    public final void setSessionId(String value) {
        setFieldValue(FieldId.FIELD_SESSION_ID, value);
    }

    public final byte getAuthType() {
        // Uses the same byte narrowing and 0 fallback as getClientType.
        return getUnnecessaryFieldValue(FieldId.FIELD_AUTH_TYPE, (Number) 0).byteValue();
    }

    public final void setAuthType(byte value) {
        setFieldValue(FieldId.FIELD_AUTH_TYPE, value);
    }

    public final String getVerificationToken() {
        return getFieldValue(FieldId.FIELD_VERIFICATION_TOKEN);
    }

    public final void setVerificationToken(String value) {
        setFieldValue(FieldId.FIELD_VERIFICATION_TOKEN, value);
    }

    public final String getVerificationCode() {
        return getFieldValue(FieldId.FIELD_VERIFICATION_CODE);
    }

    public final void setVerificationCode(String value) {
        setFieldValue(FieldId.FIELD_VERIFICATION_CODE, value);
    }

    public final String getToken() {
        // getToken, getAuthToken, getRefreshToken and getVerificationToken each read a different
        // FieldId, so setting one leaves the others unchanged.
        return getFieldValue(FieldId.FIELD_TOKEN);
    }

    public final void setToken(String value) {
        setFieldValue(FieldId.FIELD_TOKEN, value);
    }

    public final byte getTokenLogon() {
        // Byte-valued like getAuthType, with 0 as its fallback.
        return getUnnecessaryFieldValue(FieldId.FIELD_TOKEN_LOGON, (Number) 0).byteValue();
    }

    public final void setTokenLogon(byte value) {
        setFieldValue(FieldId.FIELD_TOKEN_LOGON, value);
    }

    public final String getMessageId() {
        return getFieldValue(FieldId.FIELD_MESSAGE_ID);
    }

    public final void setMessageId(String value) {
        // The message id is a String field, separate from the message type set in the constructor.
        setFieldValue(FieldId.FIELD_MESSAGE_ID, value);
    }

    public final Integer getUserId() {
        // Unlike the primitive getters, this one keeps null when the field yields null and
        // converts any other number with intValue.
        Number value = getFieldValue(FieldId.FIELD_USER_ID);
        return value == null ? null : value.intValue();
    }

    public final void setUserId(Integer value) {
        setFieldValue(FieldId.FIELD_USER_ID, value);
    }

    public final String getTimeZoneId() {
        return getFieldValue(FieldId.FIELD_TIME_ZONE_ID);
    }

    public final void setTimeZoneId(String value) {
        // The time zone id is stored exactly as given; nothing here checks it against known zones.
        setFieldValue(FieldId.FIELD_TIME_ZONE_ID, value);
    }

    public final String getAuthToken() {
        return getFieldValue(FieldId.FIELD_AUTH_TOKEN);
    }

    public final void setAuthToken(String value) {
        setFieldValue(FieldId.FIELD_AUTH_TOKEN, value);
    }

    public final String getRefreshToken() {
        return getFieldValue(FieldId.FIELD_REFRESH_TOKEN);
    }

    public final void setRefreshToken(String value) {
        setFieldValue(FieldId.FIELD_REFRESH_TOKEN, value);
    }

    public final long getTokenLifetime() {
        // Read as a long with 0 as the fallback; this class does not fix the unit of the lifetime.
        return getUnnecessaryFieldValue(FieldId.FIELD_TOKEN_LIFETIME, (Number) 0).longValue();
    }

    public final void setTokenLifetime(long value) {
        setFieldValue(FieldId.FIELD_TOKEN_LIFETIME, value);
    }

    public final String getTokenType() {
        return getFieldValue(FieldId.FIELD_TOKEN_TYPE);
    }

    public final void setTokenType(String value) {
        setFieldValue(FieldId.FIELD_TOKEN_TYPE, value);
    }

    public final String getServerSettings() {
        // Returned as the raw string; this class does not parse the settings.
        return getFieldValue(FieldId.FIELD_SERVER_SETTINGS);
    }

    public final void setServerSettings(String value) {
        setFieldValue(FieldId.FIELD_SERVER_SETTINGS, value);
    }

    public final String getAccountName() {
        return getFieldValue(FieldId.FIELD_ACCOUNT_NAME);
    }

    public final void setAccountName(String value) {
        setFieldValue(FieldId.FIELD_ACCOUNT_NAME, value);
    }

    public final boolean isVerificationRequired() {
        return getUnnecessaryFieldValue(FieldId.FIELD_VERIFICATION_REQUIRED, false);
    }

    public final void setVerificationRequired(boolean value) {
        setFieldValue(FieldId.FIELD_VERIFICATION_REQUIRED, value);
    }

    public final boolean isPasswordChangeRequired() {
        return getUnnecessaryFieldValue(FieldId.FIELD_PASSWORD_CHANGE_REQUIRED, false);
    }

    public final void setPasswordChangeRequired(boolean value) {
        setFieldValue(FieldId.FIELD_PASSWORD_CHANGE_REQUIRED, value);
    }

    public final int getPingInterval() {
        // 0 is the fallback, so a stored 0 and the fallback read the same.
        return getUnnecessaryFieldValue(FieldId.FIELD_PING_INTERVAL, (Number) 0).intValue();
    }

    public final void setPingInterval(int value) {
        setFieldValue(FieldId.FIELD_PING_INTERVAL, value);
    }

    public final int getNodeId() {
        // Follows the same pattern for the node id: int narrowing with 0 as the fallback.
        return getUnnecessaryFieldValue(FieldId.FIELD_NODE_ID, (Number) 0).intValue();
    }

    public final void setNodeId(int value) {
        setFieldValue(FieldId.FIELD_NODE_ID, value);
    }

    public final void setBroker(Broker broker) {
        // The broker's key is narrowed to a byte before it is stored, so keys above 127 wrap (200
        // becomes -56). A null broker throws NullPointerException at getKey.
        setFieldValue(FieldId.FIELD_BROKER, (byte) broker.getKey());
    }
}
