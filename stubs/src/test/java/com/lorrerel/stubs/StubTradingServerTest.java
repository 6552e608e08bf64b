// Stand-in for the trading server (stubs/): the test that proves sign-in against it.
package com.lorrerel.stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrerel.profinanceapi.b.format.SessionEvent;
import com.lorrerel.profinanceapi.c.assets.LogonMessage;
import com.lorrerel.profinanceapi.c.assets.SessionControlMessage;
import com.lorrerel.profinanceapi.c.assets.SessionRequest;
import com.lorrerel.profinanceapi.c.assets.SubscribeMessage;
import com.lorrerel.profinanceapi.fix.fields.FieldSet;
import com.lorrerel.profinanceapi.fix.messages.Subscription;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import com.lorrerel.profinanceapi.utils.crypto.EncryptionUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/** Sign-in against the stand-in server, spoken through the codec as the app's connector does. */
public class StubTradingServerTest {
    private static StubTradingServer server;

    @BeforeClass
    public static void start() throws IOException {
        server = StubTradingServer.start(0);
    }

    @AfterClass
    public static void stop() throws IOException {
        server.close();
    }

    private static FieldSet logon(Socket socket, String login, String password) throws IOException {
        return logon(socket, login, password, null, null);
    }

    /** Connects, reads the session message and logs on with the password encrypted for its seed and time. */
    private static FieldSet logon(Socket socket, String login, String password, String token, String code) throws IOException {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        SessionRequest session = StubProtocol.read(new SessionRequest(), FieldId.codec.readMessage(in));
        LogonMessage logon = new LogonMessage();
        logon.setLogin(login);
        logon.setVerificationToken(token);
        logon.setSessionId(code);
        logon.setPassword(EncryptionUtil.INSTANCE.encrypt(password, session.getEncryptionSeed(), session.getSendingTime()));
        logon.setSendingTime(session.getSendingTime());
        FieldId.codec.writeMessage(new DataOutputStream(socket.getOutputStream()), logon, 1);
        return FieldId.codec.readMessage(in);
    }

    @Test
    public void signInHandsOutLoopbackNodesAndTheTradingNodeSendsTheAccountsThenFinishes() throws IOException {
        String address;
        try (Socket entry = new Socket("127.0.0.1", server.getPort())) {
            FieldSet reply = logon(entry, "demo", "demo1234");
            assertEquals(42, reply.getMessageType());
            List<Subscription> subscriptions = reply.getGroups(30);
            assertEquals(3, subscriptions.size());
            assertTrue(subscriptions.get(0).hasTrading());
            address = subscriptions.get(0).getConnectionInfo().getAddress();
            assertTrue(address.startsWith("127.0.0.1:"));
        }
        try (Socket node = new Socket("127.0.0.1", Integer.parseInt(address.substring(10)))) {
            assertEquals(42, logon(node, "demo", "demo1234").getMessageType());
            // the connector answers the node's logon with its subscription, as PFixConnector does
            FieldId.codec.writeMessage(new DataOutputStream(node.getOutputStream()), new SubscribeMessage(), 2);
            DataInputStream in = new DataInputStream(node.getInputStream());
            List<Integer> accounts = new ArrayList<>();
            FieldSet message;
            while (!"finishblocktransfer".equals((message = FieldId.codec.readMessage(in)).getFieldValue(FieldId.FIELD_KEY))) {
                if (message.getMessageType() == 88) accounts.add(message.getFieldValue(FieldId.FIELD_ACCOUNT_ID));
            }
            assertEquals(68, message.getMessageType());
            assertEquals(List.of(1001, 1002), accounts);
        }
    }

    @Test
    public void wrongPasswordEndsTheSessionWithReasonNine() throws IOException {
        try (Socket entry = new Socket("127.0.0.1", server.getPort())) {
            SessionControlMessage reply = StubProtocol.read(new SessionControlMessage(), logon(entry, "demo", "wrong"));
            assertEquals(SessionEvent.LOGOUT, reply.getEvent());
            assertEquals(9, reply.getReason());
        }
    }

    @Test
    public void secondFactorIsAskedForThenTheCodeSentAsSessionIdSignsIn() throws IOException {
        LogonMessage asked;
        try (Socket entry = new Socket("127.0.0.1", server.getPort())) {
            asked = StubProtocol.read(new LogonMessage(), logon(entry, "secure", "secure1234"));
            assertTrue(asked.isVerificationRequired());
        }
        try (Socket entry = new Socket("127.0.0.1", server.getPort())) {
            LogonMessage reply = StubProtocol.read(new LogonMessage(),
                    logon(entry, "secure", "secure1234", asked.getVerificationToken(), "246810"));
            assertEquals(Integer.valueOf(4), reply.getUserId());
        }
    }
}
