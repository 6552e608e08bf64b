/*
 * Keeps the session password and the trade-permission flag, and routes password messages between
 * the account service, the connection manager and the event listener. One-time challenges are
 * answered using the stored password. A password change stores the encoded new password and sets
 * pending before the request goes out. The status reply clears pending and, on success, hands that
 * encoded value to the connection manager. Both send paths choose a data handler the same way: the
 * connector's entry handler, otherwise the current node's handler if it is connected, otherwise
 * null. verifyPassword runs a connect-and-logon sequence on its own thread.
 */
package com.lorrerel.profinanceapi.cache;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.core.events.ChangePasswordEvent;
import com.lorrerel.profinanceapi.model.events.ConnectionEvent;
import com.lorrerel.profinanceapi.model.events.ConnectionState;
import com.lorrerel.profinanceapi.core.format.ResponseStatus;
import com.lorrerel.profinanceapi.c.assets.ChangePasswordRequest;
import com.lorrerel.profinanceapi.c.assets.EmptyRequest;
import com.lorrerel.profinanceapi.fix.assets.UnlockMessageResponse;
import com.lorrerel.profinanceapi.connection.ConnectionNode;
import com.lorrerel.profinanceapi.connection.PFixConnector;
import com.lorrerel.profinanceapi.pfix.errors.ProtocolException;
import com.lorrerel.profinanceapi.protocol.handler.DataHandler;
import com.lorrerel.profinanceapi.utils.SequenceCounter;
import com.lorrerel.profinanceapi.utils.crypto.EncryptionUtil;
import com.lorrerel.profinanceapi.utils.encoding.KeyEncoder;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

public final class PasswordManager {

    /**
     * Written either directly by setTradeAllowed or from an unlock reply in onUnlockResponse.
     */
    private boolean tradeAllowed;
    private String password = "";
    /**
     * Volatile so a value written on the thread that handles replies is visible to threads polling
     * isPending.
     */
    private volatile boolean pending;
    /**
     * Set by sendPasswordChange and only passed on to the connection manager when a later status
     * reply is STATUS_OK.
     */
    private String newPasswordEncoded = "";

    /**
     * The reply reuses the challenge's sequence number, and its payload is derived from the
     * challenge text, that sequence and whatever password setPassword last stored.
     */
    public final void onOneTimeMessage(EmptyRequest emptyRequest) {
        Intrinsics.checkNotNullParameter(emptyRequest, "oneTimeMessage");
        long sequence = emptyRequest.getSequence();
        String message = emptyRequest.getMessage();
        message = EncryptionUtil.INSTANCE.encrypt(this.password, message, sequence);
        ServerApi.Instance.getAccountService().sendOneTimeResponse(message, sequence);
    }

    public final void onStatusMessage(ChangePasswordRequest changePasswordRequest) {
        Intrinsics.checkNotNullParameter(changePasswordRequest, "message");
        // Cleared before the status check, so pending also ends when the change fails.
        this.pending = false;
        if (changePasswordRequest.getStatus() == ResponseStatus.STATUS_OK) {
            ServerApi.Instance.getSettingManager().onPasswordChanged();
            ServerApi.Instance.getConnectionManager().updatePassword(this.newPasswordEncoded);
        }
        // Listeners get the event for every status, and only after settings and the connection
        // manager have been updated on success.
        ServerApi.Instance.getEventListener().onEvent(new ChangePasswordEvent(changePasswordRequest));
    }

    public final void onUnlockResponse(UnlockMessageResponse unlockMessageResponse) {
        Intrinsics.checkNotNullParameter(unlockMessageResponse, "unlockMessageResponse");
        this.tradeAllowed = unlockMessageResponse.isTradeAllowed();
        // The event is always TRADE_ALLOWED, even when the reply says trading is not allowed, so
        // listeners must read isTradeAllowed for the actual value.
        ConnectionEvent connectionEvent = new ConnectionEvent(ConnectionState.TRADE_ALLOWED);
        ServerApi.Instance.getEventListener().onEvent(connectionEvent);
    }

    public final void setPassword(String password) {
        Intrinsics.checkNotNullParameter(password, "password");
        this.password = password;
        // The new password is stored before the account service is shut down.
        ServerApi.Instance.getAccountService().shutdown();
    }

    public final void changePassword(String newPassword, String oldPassword) {
        Intrinsics.checkNotNullParameter(newPassword, "newPassword");
        Intrinsics.checkNotNullParameter(oldPassword, "oldPassword");
        // A null third argument means no extra security password is sent.
        sendPasswordChange(newPassword, oldPassword, null);
    }

    public final void changePasswordVerified(String newPassword, String oldPassword, String verificationPassword) {
        Intrinsics.checkNotNullParameter(newPassword, "newPassword");
        Intrinsics.checkNotNullParameter(oldPassword, "oldPassword");
        Intrinsics.checkNotNullParameter(verificationPassword, "verificationPassword");
        sendPasswordChange(newPassword, oldPassword, verificationPassword);
    }

    public final void setTradeAllowed(boolean tradeAllowed) {
        this.tradeAllowed = tradeAllowed;
    }

    public final boolean isPending() {
        return this.pending;
    }

    /**
     * Unlike sendPasswordChange, this leaves pending and newPasswordEncoded unchanged, so the
     * status handling above has nothing new to forward from this call.
     */
    public final void requestPasswordChange(String oldPassword, String newPassword) {
        Intrinsics.checkNotNullParameter(oldPassword, "oldPassword");
        Intrinsics.checkNotNullParameter(newPassword, "newPassword");
        PFixConnector connectionNode = ServerApi.Instance.getConnectionManager().getConnector();
        DataHandler aMTDataHandler = connectionNode != null ? connectionNode.getEntryHandler() : null;
        if (aMTDataHandler == null) {
            // fall back to the current node's handler, but only if it is connected
            connectionNode = ServerApi.Instance.getConnectionManager().getConnector();
            ConnectionNode currentNode = connectionNode != null ? connectionNode.getCurrentNode() : null;
            aMTDataHandler = currentNode != null ? currentNode.getDataHandler() : null;
            // A handler that exists but is not connected is discarded, and the account service
            // then receives null.
            if (!(aMTDataHandler != null && aMTDataHandler.isConnected())) {
                aMTDataHandler = null;
            }
        }
        ServerApi.Instance.getAccountService().requestPasswordChange(aMTDataHandler, oldPassword, newPassword);

    }

    public final void sendPasswordChange(String newPassword, String oldPassword, String secPassword) {
        Intrinsics.checkNotNullParameter(newPassword, "newPassword");
        Intrinsics.checkNotNullParameter(oldPassword, "oldPassword");
        // Both fields are set before the request is sent, so a reply that arrives quickly already
        // finds them in place.
        this.newPasswordEncoded = KeyEncoder.encode(newPassword);
        this.pending = true;
        PFixConnector connector = ServerApi.Instance.getConnectionManager().getConnector();
        ConnectionNode currentNode;
        DataHandler aMTDataHandler = connector != null ? connector.getEntryHandler() : null;
        if (aMTDataHandler == null) {
            // fall back to the current node's handler, but only if it is connected
            connector = ServerApi.Instance.getConnectionManager().getConnector();
            currentNode = connector != null ? connector.getCurrentNode() : null;
            aMTDataHandler = currentNode != null ? currentNode.getDataHandler() : null;
            if (!(aMTDataHandler != null && aMTDataHandler.isConnected())) {
                aMTDataHandler = null;
            }
        }
        // The login comes from the connection manager and the sequence from the shared
        // SequenceCounter. The security password may be null.
        ServerApi.Instance.getAccountService().changePassword(aMTDataHandler, ServerApi.Instance.getConnectionManager().getLogin(), oldPassword, newPassword, secPassword, SequenceCounter.Companion.getCounter());
    }

    /**
     * Sends the typed trade password (an ext-resource request carrying it); the unlock reply
     * (onUnlockResponse) sets tradeAllowed and announces TRADE_ALLOWED.
     */
    public final void submitPassword(String password) {
        Intrinsics.checkNotNullParameter(password, "password");
        // A fixed sequence of zero is sent here, while sendPasswordChange draws its sequence from
        // SequenceCounter.
        ServerApi.Instance.getAccountService().sendLogin(password, 0L);
    }

    public final boolean isTradeAllowed() {
        return this.tradeAllowed;
    }

    /**
     * The connector is captured on the calling thread, and the connect and logon work runs on a
     * new thread so the caller is not blocked. confirmation may be null.
     */
    public final void verifyPassword(String verPassword, String confirmation) {
        Intrinsics.checkNotNullParameter(verPassword, "verPassword");
        new Thread(new PasswordChangeTask(ServerApi.Instance.getConnectionManager().getConnector(), verPassword, confirmation)).start();
    }

    private static final class PasswordChangeTask implements Runnable {
        private String verPassword;
        /**
         * A weak reference, so a pending task does not keep the connector reachable. If it has
         * been collected by the time run starts, the task does nothing.
         */
        private WeakReference<PFixConnector> connectionRef;
        private String confirmation;

        public PasswordChangeTask(PFixConnector connection, String verPassword, String confirmation) {
            Intrinsics.checkNotNullParameter(verPassword, "verPassword");
            this.verPassword = verPassword;
            this.confirmation = confirmation;
            connectionRef = new WeakReference<PFixConnector>(connection);
        }

        public final String getVerPassword() {
            return verPassword;
        }

        public final String getConfirmation() {
            return confirmation;
        }

        @Override
        public void run() {
            PFixConnector connection = this.connectionRef.get();
            if (connection != null) {
                DataHandler entryHandler = null;

                // The session id is set before any handler connects, and before the auth type is
                // parsed, so a bad confirmation does not skip it.
                connection.setPendingSessionId(getVerPassword());

                try {
                    String confirmation = getConfirmation();
                    // The value must parse as a byte in the range -128 to 127. Input such as "200"
                    // or "abc" is logged, and the auth type stays unchanged while the task goes on
                    // to connect.
                    if (confirmation != null)
                        connection.setAuthType(Byte.parseByte(confirmation));
                } catch (Exception e) {
                    ServerApi.Instance.getLogger().error("PFixConnector", e);
                }

                try {
                    // the exception comes from Kotlin code without a throws clause; this keeps the catch below legal
                    if (false) {
                        throw (ProtocolException) null;
                    }
                    entryHandler = connection.getActiveHandler();

                    if (entryHandler != null) {
                        entryHandler.connect();
                    }

                    // The active handler is read again after connect, so the logon goes to
                    // whichever handler is active at that point, not necessarily the one that was
                    // connected.
                    DataHandler activeHandler = connection.getActiveHandler();

                    if (activeHandler != null) {
                        ServerApi.Instance.getAccountService().sendLogon(activeHandler);
                    }
                } catch (ProtocolException exception) {
                    // Only ProtocolException is caught here. It is logged and the connection is
                    // dropped, while other exceptions end the thread.
                    ServerApi.Instance.getLogger().error("PFixConnector", exception);
                    connection.disconnect();
                }
            }
        }
    }

}
