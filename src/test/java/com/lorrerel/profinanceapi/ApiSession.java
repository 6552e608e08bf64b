package com.lorrerel.profinanceapi;

import static com.lorrerel.Waiting.waitFor;
import static org.junit.Assert.assertTrue;

import com.lorrerel.profinanceapi.b.format.Broker;
import com.lorrerel.profinanceapi.listeners.session.DemoSessionConfig;
import com.lorrerel.profinanceapi.listeners.session.SessionConfig;
import com.lorrerel.profinanceapi.model.format.ClientType;
import com.lorrerel.profinanceapi.trading.ConnectionSettings;
import com.lorrerel.stubs.StubTradingServer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import kotlin.Unit;

/** The tests below the screens: ServerApi set up against a stand-in server on 127.0.0.1 and demo signed in. */
public final class ApiSession {
    private ApiSession() {
    }

    /** Demo signed in to the server, until connected with its session's account known. */
    public static void signIn(StubTradingServer server) throws Exception {
        SessionConfig settings = localSettings(server);
        ServerApi.Instance.init(ClientType.ANDROID, builder -> {
            builder.setSettingManager(settings);
            builder.setEventListener(event -> { });
            return Unit.INSTANCE;
        });
        ServerApi.Instance.getConnectionManager().login("demo", "demo1234", Broker.NONE, "", false, null);
        assertTrue(waitFor(() -> ServerApi.Instance.getConnectionManager().isConnected()
                && ServerApi.Instance.getExecutor().getSession().getId() != null));
    }

    /** The default settings' answers, but for the server: the stand-in on this machine. */
    public static SessionConfig localSettings(StubTradingServer server) {
        ConnectionSettings local = new ConnectionSettings("live|127.0.0.1:" + server.getPort() + "|false|false");
        DemoSessionConfig defaults = new DemoSessionConfig();
        // the settings point at this machine; everything else keeps the default settings' answers
        return (SessionConfig) Proxy.newProxyInstance(SessionConfig.class.getClassLoader(),
                new Class<?>[]{SessionConfig.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getLiveServer") || method.getName().equals("getServerInfo")) {
                        return local;
                    }
                    try {
                        return method.invoke(defaults, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }
}
