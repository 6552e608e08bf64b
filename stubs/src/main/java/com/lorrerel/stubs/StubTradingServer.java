// Stand-in for the trading server (stubs/): listens on 127.0.0.1, speaks the app's own protocol through
// the api part's codec (FieldId / FieldElement / FieldCodec) and serves the state of stub-server.json.
// Standalone: mvn -B -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.lorrerel.stubs.StubTradingServer
// Port: system property stub.server.port (default 16001); data file: stub.server.data (default the bundled one).
package com.lorrerel.stubs;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubTradingServer implements AutoCloseable {
    public static final String PORT_SETTING = "stub.server.port";
    public static final int DEFAULT_PORT = 16001;
    /** Roles of the listening sockets: the entry point, and the trading, quote and news nodes it hands out. */
    static final int ENTRY = 0, TRADING = 1, QUOTES = 2, NEWS = 4;
    private static StubTradingServer shared;

    final StubServerData data;
    final StubMarket market;
    final StubBook book;
    final StubVideoPages videoPages;
    private final ServerSocket entry, trading, quotes, news;
    private ServerSocket tlsEntry;
    final List<StubSession> sessions = new CopyOnWriteArrayList<>();
    /** The session tokens handed out at sign-in, with the user each signs in again without a password. */
    final Map<String, String> sessionTokens = new ConcurrentHashMap<>();
    final long startTime = System.currentTimeMillis();
    private volatile boolean running = true;

    private StubTradingServer(int port) throws IOException {
        data = StubServerData.load();
        market = new StubMarket(data);
        book = new StubBook(data, market);
        videoPages = new StubVideoPages(data);
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        entry = new ServerSocket(port, 50, loopback);
        trading = new ServerSocket(0, 50, loopback);
        quotes = new ServerSocket(0, 50, loopback);
        news = new ServerSocket(0, 50, loopback);
        accept(entry, ENTRY);
        accept(trading, TRADING);
        accept(quotes, QUOTES);
        accept(news, NEWS);
        Thread ticker = new Thread(this::tick, "stub-server-ticker");
        ticker.setDaemon(true);
        ticker.start();
    }

    /** Starts a server on 127.0.0.1 at the given port (0: any free one). */
    public static StubTradingServer start(int port) throws IOException {
        return new StubTradingServer(port);
    }

    /** The one server of this JVM at the port the setting names, started on first use; tests share it. */
    public static synchronized StubTradingServer shared() throws IOException {
        if (shared == null) shared = start(Integer.getInteger(PORT_SETTING, DEFAULT_PORT));
        return shared;
    }

    public int getPort() {
        return entry.getLocalPort();
    }

    /**
     * A second entry point behind TLS, started on the first call: its certificate is self-signed, made for this run by the
     * JDK's keytool into a temporary keystore, so a client's default trust refuses it. Its nodes are the plain ones.
     */
    public synchronized int tlsPort() throws IOException {
        if (tlsEntry == null) {
            Path keystore = Files.createTempDirectory("stub-tls").resolve("entry.p12");
            try {
                Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                        "-genkeypair", "-alias", "entry", "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-validity", "2",
                        "-storetype", "PKCS12", "-keystore", keystore.toString(), "-storepass", "stand-in")
                        .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                if (keytool.waitFor() != 0) throw new IOException("keytool failed: " + keytool.exitValue());
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = Files.newInputStream(keystore)) {
                    keys.load(in, "stand-in".toCharArray());
                }
                Files.delete(keystore);
                Files.delete(keystore.getParent());
                KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagers.init(keys, "stand-in".toCharArray());
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(keyManagers.getKeyManagers(), null, null);
                tlsEntry = context.getServerSocketFactory().createServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            } catch (InterruptedException | GeneralSecurityException e) {
                throw new IOException(e);
            }
            accept(tlsEntry, ENTRY);
        }
        return tlsEntry.getLocalPort();
    }

    int portOf(int role) {
        return role == TRADING ? trading.getLocalPort() : role == QUOTES ? quotes.getLocalPort() : news.getLocalPort();
    }

    public StubBook getBook() {
        return book;
    }

    public StubMarket getMarket() {
        return market;
    }

    private void accept(ServerSocket server, int role) {
        Thread thread = new Thread(() -> {
            while (running) {
                try {
                    Socket socket = server.accept();
                    socket.setTcpNoDelay(true);
                    StubSession session = new StubSession(this, socket, role);
                    sessions.add(session);
                    session.start();
                } catch (IOException e) {
                    if (running) System.err.println("stand-in server: accept failed: " + e);
                }
            }
        }, "stub-server-accept-" + role);
        thread.setDaemon(true);
        thread.start();
    }

    /** Once a second: the book reacts to the new prices, and each session streams what its client subscribed to. */
    private void tick() {
        while (running) {
            try {
                Thread.sleep(1000);
                long now = System.currentTimeMillis();
                book.tick(now);
                for (StubSession session : sessions) session.tick(now);
            } catch (InterruptedException e) {
                return;
            } catch (RuntimeException e) {
                System.err.println("stand-in server: tick failed: " + e);
            }
        }
    }

    /** The minimum app build the branding asks for (the data file's 0: none); only a test's own call sets it. */
    public void setMinBuildNumber(int build) {
        data.branding.put("minBuildNumber", String.valueOf(build));
    }

    /** The server ends the user's sessions: each connection the user signed in on is told of a logout. */
    public void endSessions(String login) {
        for (StubSession session : sessions) {
            if (session.user != null && session.user.login.equals(login)) StubProtocol.endSession(session);
        }
    }

    /** The user's connections break off without a word, as a lost network does; the app may connect again. */
    public void dropConnections(String login) {
        for (StubSession session : sessions) {
            if (session.user != null && session.user.login.equals(login)) session.close();
        }
    }

    @Override
    public void close() throws IOException {
        running = false;
        for (StubSession session : sessions) session.close();
        entry.close();
        trading.close();
        quotes.close();
        news.close();
        if (tlsEntry != null) tlsEntry.close();
        videoPages.close();
    }

    public static void main(String[] args) throws Exception {
        StubTradingServer server = start(Integer.getInteger(PORT_SETTING, DEFAULT_PORT));
        System.out.println("stand-in trading server on 127.0.0.1:" + server.getPort() + " (nodes " + server.portOf(TRADING)
                + ", " + server.portOf(QUOTES) + ", " + server.portOf(NEWS) + "); users:");
        for (StubServerData.User user : server.data.users) System.out.println("  " + user.login + " / " + user.password);
        Thread.currentThread().join();
    }
}
