/*
 * Stand-in start-up helper (test/start code only): starts the backend stand-ins (HTTP stand-in with its
 * https tunnel, RPS PK socket stand-in) on this machine and points the app's settings at them, so no run
 * or test reaches a fixed address of the code.
 */
package stub.server;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Usage (tests): {@code StubServers.start();} in a @BeforeClass, before the Application builds its HTTP client (idempotent, one instance a JVM), then
 * {@code StubServers.store()} to read what the stand-in recorded, {@code StubServers.reset()} to start
 * again from the seed, {@code StubServers.smsCode(phone)} for the last SMS code sent.
 */
public final class StubServers {

    private static StubStore store;
    private static StubHttpServer http;
    private static StubPkServer pk;
    private static int httpsPort;

    private StubServers() {
    }

    /** Starts both stand-ins on free ports (once) and sets the settings; returns the store. */
    public static synchronized StubStore start() {
        return start(0, 0);
    }

    /** As {@link #start()}, on given ports (0 = free port). */
    public static synchronized StubStore start(int httpPort, int socketPort) {
        if (store != null) {
            apply();
            return store;
        }
        try {
            store = new StubStore();
            http = new StubHttpServer(store);
            http.start(httpPort);
            try {
                httpsPort = http.startHttpsTunnel();
            } catch (Exception e) {
                System.err.println("stand-in: https tunnel not started: " + e);
                httpsPort = 0;
            }
            pk = new StubPkServer(store);
            pk.start(socketPort);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in failed to start", e);
        }
        apply();
        System.out.println("stand-in: http proxy 127.0.0.1:" + http.port() + ", https tunnel 127.0.0.1:" + httpsPort
                + ", RPS PK socket 127.0.0.1:" + pk.port());
        return store;
    }

    /** Sets the JVM settings that send the app's traffic to the stand-ins. */
    private static void apply() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(http.port()));
        if (httpsPort != 0) {
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(httpsPort));
            System.setProperty("javax.net.ssl.trustStore", http.trustStore().getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        System.setProperty("torbeto.socket.host", "127.0.0.1");
        System.setProperty("torbeto.socket.port", String.valueOf(pk.port()));
    }

    /** Throws the store away and starts again from the seed (same servers, same ports). */
    public static synchronized StubStore reset() {
        if (store == null) {
            return start();
        }
        StubStore fresh = new StubStore();
        store = fresh;
        http.setStore(fresh);
        pk.setStore(fresh);
        apply();
        return fresh;
    }

    public static synchronized StubStore store() {
        return store;
    }

    public static int httpPort() {
        return http.port();
    }

    public static int httpsPort() {
        return httpsPort;
    }

    public static int socketPort() {
        return pk.port();
    }

    /** The last SMS code the stand-in sent to this phone number, or null. */
    public static String smsCode(String phone) {
        return store.smsCodes.get(phone);
    }

    /** The calls made to one endpoint ({"api":..., "params":{...}}), oldest first. */
    public static List<JsonObject> calls(String name) {
        return store.calls(name);
    }

    /** Stops everything (end of a JVM run; tests normally keep it running). */
    public static synchronized void stop() {
        if (http != null) {
            http.stop();
        }
        if (pk != null) {
            pk.stop();
        }
        store = null;
    }

    /** Start command: runs the stand-ins until killed. Args: [httpPort [socketPort]]. */
    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        Thread.currentThread().join();
    }
}
