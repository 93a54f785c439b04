/*
 * Stand-in for every HTTP host the app names (all placeholders): the JSON API (…/api/<X>A/<Name>), the
 * Retrofit calls, the old web service (/WebService/<Name>), WeChat's OAuth web API (sns/oauth2/access_token,
 * sns/userinfo), the image hosts and the quiz background. Reached as the JVM's HTTP proxy
 * (http.proxyHost/http.proxyPort), so it answers by path whatever host a request names; the one https URL
 * reaches it through a CONNECT tunnel that ends TLS with a self-signed certificate the test JVM trusts.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/** The HTTP stand-in (plain proxy-style HTTP server plus an https CONNECT tunnel). */
public class StubHttpServer implements HttpHandler {

    private volatile StubStore store;
    private volatile StubApi api;
    private volatile StubWebService webService;
    private HttpServer server;
    private ServerSocket tunnel;
    private SSLContext serverTls;
    private File serverKeys;
    private File trustStore;
    private static byte[] png;

    public StubHttpServer(StubStore store) {
        setStore(store);
    }

    /** Answers from another store from now on (reset to the seed). */
    public void setStore(StubStore store) {
        this.store = store;
        this.api = new StubApi(store);
        this.webService = new StubWebService(store);
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        server.createContext("/", this);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public StubApi api() {
        return api;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
        if (tunnel != null) {
            try {
                tunnel.close();
            } catch (IOException ignored) {
            }
        }
    }

    // ---------------------------------------------------------------- plain HTTP

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path == null) {
                path = "/";
            }
            String lower = path.toLowerCase();
            byte[] body = readAll(ex.getRequestBody());
            String text = new String(body, StandardCharsets.UTF_8);
            Map<String, String> params = params(ex.getRequestURI().getRawQuery(), text,
                    ex.getRequestHeaders().getFirst("Content-Type"));
            if (lower.contains("/api/")) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                send(ex, 200, "application/json; charset=utf-8", api.answer(name, params));
            } else if (lower.contains("/webservice/")) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                send(ex, 200, "application/json; charset=utf-8", webService.answer(name, text));
            } else if (lower.contains("/sns/oauth2/access_token")) {
                send(ex, 200, "application/json; charset=utf-8", wechatToken(params));
            } else if (lower.contains("/sns/userinfo")) {
                send(ex, 200, "application/json; charset=utf-8", wechatUser(params));
            } else if (lower.endsWith(".html") || lower.endsWith(".htm") || lower.contains("/oauth/index")) {
                send(ex, 200, "text/html; charset=utf-8", "<html><body>stand-in page</body></html>");
            } else {
                // any image path (Glide, UIL, the quiz background): a small placeholder PNG
                ex.getResponseHeaders().set("Content-Type", "image/png");
                // Unlike a real host, which answers an unknown path with 404, every path not
                // matched above gets status 200 and the same PNG, whatever file type the request
                // names.
                byte[] img = placeholderPng();
                ex.sendResponseHeaders(200, img.length);
                ex.getResponseBody().write(img);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /**
     * Unlike WeChat's access_token endpoint, the stub reads only the code. The appid, secret and
     * grant_type are never checked, and the same code gives the same token every time it is sent,
     * whereas WeChat accepts a code once.
     */
    private String wechatToken(Map<String, String> p) {
        record("sns/oauth2/access_token", p);
        JsonObject o = new JsonObject();
        JsonObject w = wechatSeed(p.get("code"));
        if (!w.has("openid")) {
            return w.toString();
        }
        o.addProperty("access_token", "stub-access-token-" + p.get("code"));
        o.addProperty("expires_in", 7200);
        o.addProperty("refresh_token", "stub-refresh-token");
        o.addProperty("openid", w.get("openid").getAsString());
        o.addProperty("scope", "snsapi_userinfo");
        o.addProperty("unionid", w.get("unionid").getAsString());
        return o.toString();
    }

    private String wechatUser(Map<String, String> p) {
        record("sns/userinfo", p);
        String token = p.get("access_token");
        // WeChat checks the access token together with the openid parameter. Here openid is
        // ignored, and the profile is looked up by the code recovered from the token text, so any
        // string of the form stub-access-token-<code> passes.
        return wechatSeed(token == null ? null : token.replace("stub-access-token-", "")).toString();
    }

    /** The WeChat profile of the user a sign-in code was issued for (the access token carries the code). */
    private JsonObject wechatSeed(String code) {
        JsonElement w = store.setting("wechatUsers");
        if (w == null || code == null || !w.getAsJsonObject().has(code)) {
            JsonObject e = new JsonObject();
            e.addProperty("errcode", 40029);
            e.addProperty("errmsg", "invalid code");
            return e;
        }
        return w.getAsJsonObject().getAsJsonObject(code);
    }

    private void record(String name, Map<String, String> p) {
        JsonObject c = new JsonObject();
        c.addProperty("api", name);
        c.add("params", new Gson().toJsonTree(p));
        store.calls.add(c);
    }

    static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        ex.getResponseBody().write(b);
    }

    /** Query and body parameters (JSON object body or form body), keys compared case-insensitively. */
    static Map<String, String> params(String rawQuery, String body, String contentType) {
        Map<String, String> m = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        addForm(m, rawQuery);
        String t = body.trim();
        if (t.startsWith("{")) {
            try {
                JsonObject o = new JsonParser().parse(t).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    JsonElement v = e.getValue();
                    m.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } catch (Exception ignored) {
            }
        } else if (contentType != null && contentType.contains("x-www-form-urlencoded")) {
            addForm(m, t);
        }
        return m;
    }

    private static void addForm(Map<String, String> m, String q) {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8");
                m.put(k, v);
            } catch (Exception ignored) {
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A 64x64 grey PNG drawn once. */
    public static synchronized byte[] placeholderPng() {
        if (png == null) {
            try {
                BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = img.createGraphics();
                g.setColor(new Color(0xCCCCCC));
                g.fillRect(0, 0, 64, 64);
                g.setColor(new Color(0x48C3FE));
                g.fillRect(16, 16, 32, 32);
                g.dispose();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                png = out.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return png;
    }

    // ---------------------------------------------------------------- https: CONNECT tunnel ending TLS

    /**
     * Starts the https proxy: it accepts "CONNECT host:443", answers 200, ends TLS with a self-signed
     * certificate (made once with the JDK's keytool) and pipes the plain request to the HTTP stand-in.
     * Returns its port.
     */
    public int startHttpsTunnel() throws Exception {
        makeCertificate();
        tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!tunnel.isClosed()) {
                    try {
                        final Socket s = tunnel.accept();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serveTunnel(s);
                            }
                        }, "stub-https-conn").start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "stub-https-tunnel");
        t.setDaemon(true);
        t.start();
        return tunnel.getLocalPort();
    }

    /** The trust store file (PKCS12, password "changeit") holding the stand-in's certificate. */
    public File trustStore() {
        return trustStore;
    }

    /**
     * An SSLContext that trusts the stand-in's certificate, made with the security providers in force at
     * the call (under Robolectric that is Conscrypt, which must not be mixed with the JDK's TLS).
     */
    public SSLContext clientTls() throws Exception {
        KeyStore trust = KeyStore.getInstance("PKCS12");
        InputStream in = new java.io.FileInputStream(trustStore);
        trust.load(in, "changeit".toCharArray());
        in.close();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext c = SSLContext.getInstance("TLS");
        c.init(null, tmf.getTrustManagers(), null);
        return c;
    }

    /** The TLS context of the tunnel, made at the first CONNECT with the providers in force then. */
    private synchronized SSLContext serverTls() throws Exception {
        if (serverTls == null) {
            char[] pw = "changeit".toCharArray();
            KeyStore key = KeyStore.getInstance("PKCS12");
            InputStream kin = new java.io.FileInputStream(serverKeys);
            key.load(kin, pw);
            kin.close();
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(key, pw);
            serverTls = SSLContext.getInstance("TLS");
            serverTls.init(kmf.getKeyManagers(), null, null);
        }
        return serverTls;
    }

    private void serveTunnel(Socket s) {
        try {
            InputStream in = s.getInputStream();
            String head = readHead(in);
            if (!head.startsWith("CONNECT ")) {
                s.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n"
                        .getBytes(StandardCharsets.US_ASCII));
                s.close();
                return;
            }
            String hostPort = head.split(" ")[1];
            s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            s.getOutputStream().flush();
            // A real CONNECT proxy would open a connection to hostPort. This one keeps the bytes
            // itself, ends TLS with one certificate for every host named, and sends the decrypted
            // request to its own HTTP port, so the named host is never reached.
            SSLSocket tls = (SSLSocket) serverTls().getSocketFactory().createSocket(s,
                    hostPort.split(":")[0], s.getPort(), true);
            tls.setUseClientMode(false);
            tls.startHandshake();
            final Socket plain = new Socket("127.0.0.1", port());
            pipe(tls.getInputStream(), plain.getOutputStream(), plain);
            pipe(plain.getInputStream(), tls.getOutputStream(), tls);
        } catch (Exception e) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void pipe(final InputStream from, final OutputStream to, final Socket closeAtEnd) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buf = new byte[8192];
                try {
                    int n;
                    while ((n = from.read(buf)) > 0) {
                        to.write(buf, 0, n);
                        to.flush();
                    }
                } catch (IOException ignored) {
                } finally {
                    try {
                        closeAtEnd.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }, "stub-https-pipe");
        t.setDaemon(true);
        t.start();
    }

    private static String readHead(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            sb.append((char) c);
            if (sb.length() >= 4 && sb.substring(sb.length() - 4).equals("\r\n\r\n")) {
                break;
            }
        }
        return sb.toString();
    }

    private void makeCertificate() throws Exception {
        char[] pw = "changeit".toCharArray();
        File dir = File.createTempFile("stub-tls", "");
        dir.delete();
        dir.mkdirs();
        File ks = new File(dir, "server.p12");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=stand-in", "-storetype", "PKCS12",
                "-ext", "SAN=dns:www.app-backend.example,dns:*.example,dns:api.weixin.qq.com,dns:mmbiz.qlogo.cn,dns:localhost,ip:127.0.0.1",
                "-keystore", ks.getPath(), "-storepass", "changeit", "-keypass", "changeit")
                .redirectErrorStream(true).start();
        readAll(p.getInputStream());
        if (p.waitFor() != 0) {
            throw new IllegalStateException("keytool failed");
        }
        serverKeys = ks;
        KeyStore key = KeyStore.getInstance("PKCS12");
        InputStream kin = new java.io.FileInputStream(ks);
        key.load(kin, pw);
        kin.close();
        Certificate cert = key.getCertificate("stub");
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, pw);
        trust.setCertificateEntry("stub", cert);
        trustStore = new File(dir, "trust.p12");
        FileOutputStream out = new FileOutputStream(trustStore);
        trust.store(out, pw);
        out.close();
    }
}
