/*
 * Stand-in for the app's backend data (the database behind the JSON API, the old web service and the
 * RPS PK server): an in-memory store seeded from stubs/server/resources/stub/server/seed.json.
 * Test/start code only; no real backend is reached.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The in-memory store. Every table is a JsonArray of records in the shape the app's beans parse. */
public class StubStore {

    public static final String SEED_RESOURCE = "/stub/server/seed.json";
    public static final String SEED_FILE = "stubs/server/resources/stub/server/seed.json";

    private final JsonObject db;
    private int nextId = 1000;
    /** Every call the stand-in answered: {"api": name, "params": {...}} in order. */
    public final List<JsonObject> calls = Collections.synchronizedList(new ArrayList<JsonObject>());
    /** Last SMS code sent to each phone number (SmsService / ChengeSmsService). */
    public final Map<String, String> smsCodes = Collections.synchronizedMap(new HashMap<String, String>());

    public StubStore() {
        db = loadSeed().getAsJsonObject();
    }

    static JsonElement loadSeed() {
        try {
            InputStream in = StubStore.class.getResourceAsStream(SEED_RESOURCE);
            if (in == null) {
                String path = System.getProperty("torbeto.stub.seed");
                File f = path != null ? new File(path) : new File(SEED_FILE);
                if (!f.exists()) {
                    f = new File(System.getProperty("user.dir"), SEED_FILE);
                }
                in = new FileInputStream(f);
            }
            try {
                return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException("stand-in seed data not found: " + SEED_FILE, e);
        }
    }

    /** The whole store (tables by name). */
    public synchronized JsonObject db() {
        return db;
    }

    /** A table; created empty if the seed has none. */
    public synchronized JsonArray table(String name) {
        JsonElement e = db.get(name);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            db.add(name, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    /** A value of the "settings" object of the seed. */
    public synchronized JsonElement setting(String name) {
        JsonObject s = db.getAsJsonObject("settings");
        return s == null ? null : s.get(name);
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** Records of a table whose field equals value (compared as text). */
    public synchronized List<JsonObject> find(String table, String field, String value) {
        List<JsonObject> r = new ArrayList<JsonObject>();
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && value.equals(str(o, field))) {
                r.add(o);
            }
        }
        return r;
    }

    public synchronized JsonObject first(String table, String field, String value) {
        List<JsonObject> r = find(table, field, value);
        return r.isEmpty() ? null : r.get(0);
    }

    public synchronized JsonObject user(String uid) {
        return first("users", "UID", uid);
    }

    public synchronized JsonObject userByTel(String tel) {
        return first("users", "Tel", tel);
    }

    /** The user's bean balance. */
    public synchronized int beans(String uid) {
        JsonObject u = user(uid);
        return u == null ? 0 : num(u, "MelnoDexDou");
    }

    /** Adds (or with a negative delta takes) beans; false if the user is unknown or has too few. */
    public synchronized boolean addBeans(String uid, int delta) {
        JsonObject u = user(uid);
        if (u == null) {
            return false;
        }
        int now = num(u, "MelnoDexDou");
        if (now + delta < 0) {
            return false;
        }
        u.addProperty("MelnoDexDou", String.valueOf(now + delta));
        return true;
    }

    /** The calls made to one endpoint name, oldest first. */
    public List<JsonObject> calls(String name) {
        List<JsonObject> r = new ArrayList<JsonObject>();
        synchronized (calls) {
            for (JsonObject c : calls) {
                if (name.equals(c.get("api").getAsString())) {
                    r.add(c);
                }
            }
        }
        return r;
    }

    public synchronized String toJson() {
        return new Gson().toJson(db);
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : (e.isJsonPrimitive() ? e.getAsString() : e.toString());
    }

    static int num(JsonObject o, String field) {
        try {
            return (int) Double.parseDouble(str(o, field));
        } catch (Exception e) {
            return 0;
        }
    }
}
