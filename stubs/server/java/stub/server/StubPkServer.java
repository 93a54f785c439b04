/*
 * Stand-in for the real-time RPS PK socket server (plain TCP, JSON messages without delimiters; the app
 * connects to the torbeto.socket.host/torbeto.socket.port setting of com.torbeto.socket.SocketUtil).
 * It pairs two connections asking for the same level, relays ready and throws, judges each round and the
 * best of three, moves the beans in the store and tells of a leaver. Test/start code only.
 */
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * In (app → server) {uid, type, zid, round, data, sign}: type 1 match (data = level 1/2/3), 3 ready,
 * 4 cancel ready, 5 throw (data 1 rock / 2 scissors / 3 paper), 6 cancel or leave.
 * Out {ErrorCode:"0", Type, Data}: 0 room created (Data = zid), 1 opponent found (ToRPS), 2 too few beans,
 * 4 ready OK, 5 opponent ready, 8 both ready, 9 my throw OK, 10 opponent threw, 11 round result (RPS),
 * 12 match result (RPSResult), 13 opponent left.
 */
public class StubPkServer {

    private volatile StubStore store;
    private ServerSocket server;
    private final List<Room> rooms = new ArrayList<Room>();
    private int nextZid = 1;

    public StubPkServer(StubStore store) {
        this.store = store;
    }

    public void setStore(StubStore store) {
        this.store = store;
    }

    public void start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Socket s = server.accept();
                        Thread c = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(new Player(s));
                            }
                        }, "stub-pk-conn");
                        c.setDaemon(true);
                        c.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "stub-pk");
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    static class Player {
        final Socket socket;
        String uid;
        Room room;
        boolean ready;
        String thrown;

        Player(Socket s) {
            socket = s;
        }

        /** Each message goes out alone (the app reads one chunk as one message). */
        synchronized void send(String type, JsonElement data) {
            JsonObject o = new JsonObject();
            o.addProperty("ErrorCode", "0");
            o.addProperty("ErrorMessage", "");
            o.addProperty("Type", type);
            if (data == null) {
                o.addProperty("Data", "");
            } else {
                o.add("Data", data);
            }
            try {
                OutputStream out = socket.getOutputStream();
                out.write(o.toString().getBytes(StandardCharsets.UTF_8));
                out.flush();
                Thread.sleep(80);
            } catch (Exception ignored) {
            }
        }
    }

    static class Room {
        final String zid;
        final String level;
        final int stake;
        Player a;
        Player b;
        int round = 1;
        int winsA;
        int winsB;
        final String[] sortsA = {"0", "0", "0"};
        final String[] sortsB = {"0", "0", "0"};

        Room(String zid, String level, int stake) {
            this.zid = zid;
            this.level = level;
            this.stake = stake;
        }

        Player other(Player p) {
            return p == a ? b : a;
        }
    }

    private void serve(Player p) {
        try {
            InputStream in = p.socket.getInputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                JsonReader r = new JsonReader(new StringReader(new String(buf, 0, n, StandardCharsets.UTF_8)));
                r.setLenient(true);
                try {
                    while (r.peek() != com.google.gson.stream.JsonToken.END_DOCUMENT) {
                        JsonObject msg = new JsonParser().parse(r).getAsJsonObject();
                        record(msg);
                        onMessage(p, msg);
                    }
                } catch (Exception ignored) {
                    // a partial or malformed chunk is dropped
                }
            }
        } catch (IOException ignored) {
        } finally {
            leave(p);
            try {
                p.socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void record(JsonObject msg) {
        JsonObject c = new JsonObject();
        c.addProperty("api", "socket");
        c.add("params", msg);
        store.calls.add(c);
    }

    private static String get(JsonObject o, String key) {
        for (String k : o.keySet()) {
            if (k.equalsIgnoreCase(key) && o.get(k).isJsonPrimitive()) {
                return o.get(k).getAsString();
            }
        }
        return "";
    }

    private synchronized void onMessage(Player p, JsonObject msg) {
        String type = get(msg, "type");
        if (!get(msg, "uid").isEmpty()) {
            p.uid = get(msg, "uid");
        }
        String data = get(msg, "data");
        if ("1".equals(type)) {
            match(p, data);
        } else if ("3".equals(type) || "4".equals(type)) {
            Room room = p.room;
            if (room == null || room.other(p) == null) {
                return;
            }
            p.ready = "3".equals(type);
            if (p.ready) {
                p.send("4", null);
                room.other(p).send("5", null);
                if (room.other(p).ready) {
                    room.a.send("8", null);
                    room.b.send("8", null);
                }
            }
        } else if ("5".equals(type)) {
            Room room = p.room;
            if (room == null || room.other(p) == null) {
                return;
            }
            p.thrown = data;
            p.send("9", null);
            room.other(p).send("10", null);
            if (room.other(p).thrown != null) {
                judge(room);
            }
        } else if ("6".equals(type)) {
            leave(p);
        }
    }

    private void match(Player p, String level) {
        leave(p);
        int stake = stake(level);
        if (p.uid == null || store.beans(p.uid) < stake) {
            p.send("2", null);
            return;
        }
        for (Room room : rooms) {
            // nobody plays himself (an older screen of his may still wait in a room)
            if (room.level.equals(level) && room.b == null && !p.uid.equals(room.a.uid)) {
                room.b = p;
                p.room = room;
                room.a.send("1", toRps(room, p.uid));
                p.send("1", toRps(room, room.a.uid));
                return;
            }
        }
        Room room = new Room(String.valueOf(nextZid++), level, stake);
        room.a = p;
        p.room = room;
        rooms.add(room);
        p.send("0", new com.google.gson.JsonPrimitive(room.zid));
    }

    private int stake(String level) {
        JsonElement d = store.setting("rpsDou");
        if (d != null && d.isJsonObject() && d.getAsJsonObject().has("Dou" + level)) {
            return d.getAsJsonObject().get("Dou" + level).getAsInt();
        }
        return 10;
    }

    private JsonObject toRps(Room room, String uid) {
        JsonObject u = store.user(uid);
        JsonObject o = new JsonObject();
        o.addProperty("zid", room.zid);
        o.addProperty("uID", uid);
        o.addProperty("NickName", u == null ? "" : StubStore.str(u, "NickName"));
        o.addProperty("ImgUrl", u == null ? "" : StubStore.str(u, "ImgUrl"));
        o.addProperty("Sex", u == null ? "1" : StubStore.str(u, "Sex"));
        o.addProperty("MelnoDexDou", String.valueOf(store.beans(uid)));
        return o;
    }

    /** 1 rock beats 2 scissors, 2 scissors beat 3 paper, 3 paper beats 1 rock. */
    static int beats(String x, String y) {
        if (x.equals(y)) {
            return 0;
        }
        if ((x.equals("1") && y.equals("2")) || (x.equals("2") && y.equals("3")) || (x.equals("3") && y.equals("1"))) {
            return 1;
        }
        return -1;
    }

    private void judge(Room room) {
        String ta = room.a.thrown;
        String tb = room.b.thrown;
        room.a.thrown = null;
        room.b.thrown = null;
        int r = beats(ta, tb);
        int idx = Math.min(room.round, 3) - 1;
        room.sortsA[idx] = ta;
        room.sortsB[idx] = tb;
        if (r > 0) {
            room.winsA++;
        } else if (r < 0) {
            room.winsB++;
        }
        if (r != 0) {
            room.round++;
        }
        if (room.winsA == 2 || room.winsB == 2) {
            finish(room, room.winsA == 2 ? room.a : room.b, ta, tb);
            return;
        }
        room.a.send("11", rps(ta, tb, r, room.round));
        room.b.send("11", rps(tb, ta, -r, room.round));
    }

    private static JsonObject rps(String mine, String his, int r, int round) {
        JsonObject o = new JsonObject();
        o.addProperty("myRPS", mine);
        o.addProperty("toRPS", his);
        o.addProperty("Result", r > 0 ? "1" : r < 0 ? "2" : "3");
        o.addProperty("ThisRound", String.valueOf(round));
        return o;
    }

    private void finish(Room room, Player winner, String ta, String tb) {
        Player loser = room.other(winner);
        int won = StubApi.winnings(room.stake);
        store.addBeans(loser.uid, -Math.min(room.stake, store.beans(loser.uid)));
        store.addBeans(winner.uid, won);
        // both stay seated in room AgainZid, same level and stake, for "继续游戏"
        Room next = new Room(String.valueOf(nextZid++), room.level, room.stake);
        next.a = room.a;
        next.b = room.b;
        String again = next.zid;
        JsonObject hist = new JsonObject();
        hist.addProperty("ID", store.newId());
        hist.addProperty("Zid", room.zid);
        hist.addProperty("uid", winner.uid);
        hist.addProperty("touid", loser.uid);
        hist.addProperty("Dou", String.valueOf(room.stake));
        store.table("socketRPS").add(hist);
        for (Player p : new Player[]{room.a, room.b}) {
            boolean a = p == room.a;
            JsonObject o = new JsonObject();
            String[] mine = a ? room.sortsA : room.sortsB;
            String[] his = a ? room.sortsB : room.sortsA;
            for (int i = 0; i < 3; i++) {
                o.addProperty("RPSsort" + (i + 1), mine[i]);
                o.addProperty("ToRPSsort" + (i + 1), his[i]);
            }
            o.addProperty("Result", p == winner ? "1" : "2");
            o.addProperty("Dou", String.valueOf(p == winner ? won : room.stake));
            o.addProperty("AgainZid", again);
            o.add("LastRPS", rps(a ? ta : tb, a ? tb : ta, p == winner ? 1 : -1, room.round));
            p.send("12", o);
            p.ready = false;
            p.room = next;
        }
        rooms.remove(room);
        rooms.add(next);
    }

    private synchronized void leave(Player p) {
        Room room = p.room;
        if (room == null) {
            return;
        }
        p.room = null;
        p.ready = false;
        rooms.remove(room);
        Player o = room.other(p);
        if (o != null) {
            o.room = null;
            o.ready = false;
            o.send("13", null);
        }
    }
}
