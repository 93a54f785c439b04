/*
 * Stand-in for the app's JSON API (…/api/MelnodexA/<Name>, also reached as api/ChatA/, api/ServiceA/,
 * api/Friends/): answers {APICode, ErrorCode, ErrorMessage, Data} with Data in the shape the app's beans
 * parse, reading and changing the in-memory StubStore. Also serves the Retrofit calls (GetAgreement,
 * GetCarousel, GetUserMelnodexDou and the barrage list). Test/start code only.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** One method a family of endpoints; {@link #answer} picks by name. */
public class StubApi {

    /** Thrown by a handler for a wrong input: becomes ErrorCode "1" (or the code given) and the message. */
    static class Fail extends RuntimeException {
        JsonElement data;
        String code = "1";

        Fail(String message) {
            super(message);
        }

        Fail(String message, JsonElement data) {
            super(message);
            this.data = data;
        }

        Fail(String message, String code) {
            super(message);
            this.code = code;
        }
    }

    private final StubStore store;
    private final Random random = new Random();

    public StubApi(StubStore store) {
        this.store = store;
    }

    /** Answers one call: the whole reply text (the envelope). */
    public String answer(String name, Map<String, String> p) {
        JsonObject call = new JsonObject();
        call.addProperty("api", name);
        call.add("params", new Gson().toJsonTree(p));
        store.calls.add(call);
        JsonObject env = new JsonObject();
        env.addProperty("APICode", "0");
        try {
            JsonElement data;
            synchronized (store) {
                data = handle(name, p);
            }
            env.addProperty("ErrorCode", "0");
            env.addProperty("ErrorMessage", "成功");
            env.add("Data", data == null ? new JsonPrimitive("") : data);
        } catch (Fail f) {
            env.addProperty("ErrorCode", f.code);
            env.addProperty("ErrorMessage", f.getMessage());
            if (f.data != null) {
                env.add("Data", f.data);
            } else {
                env.addProperty("Data", "");
            }
        }
        call.add("reply", env);
        return env.toString();
    }

    // ------------------------------------------------------------------ helpers

    /** The first non-empty parameter among the keys (case-insensitive). */
    static String p(Map<String, String> m, String... keys) {
        for (String k : keys) {
            String v = m.get(k);
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    static String need(Map<String, String> m, String what, String... keys) {
        String v = p(m, keys);
        if (v.isEmpty()) {
            throw new Fail(what + "不能为空");
        }
        return v;
    }

    private JsonObject userOrFail(String uid) {
        JsonObject u = store.user(uid);
        if (u == null) {
            throw new Fail("用户不存在");
        }
        return u;
    }

    /** The user record as the app's UserInfo parses it (without the password). */
    static JsonObject publicUser(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("Pwd");
        // UserInfo's fields: uID, uType, bImgUrl
        o.addProperty("uID", StubStore.str(u, "UID"));
        o.addProperty("uType", StubStore.str(u, "UType"));
        o.addProperty("bImgUrl", StubStore.str(u, "BImgUrl"));
        return o;
    }

    private static JsonPrimitive s(Object v) {
        return new JsonPrimitive(String.valueOf(v));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private JsonArray list(String table) {
        return store.table(table).deepCopy();
    }

    private JsonArray where(String table, String field, String value) {
        JsonArray a = new JsonArray();
        for (JsonObject o : store.find(table, field, value)) {
            a.add(o.deepCopy());
        }
        return a;
    }

    /** pagesize/pageindex (index from 1) applied to a list. */
    private static JsonArray page(JsonArray all, Map<String, String> m) {
        int size;
        int index;
        try {
            size = Integer.parseInt(p(m, "pagesize"));
            index = Integer.parseInt(p(m, "pageindex"));
        } catch (NumberFormatException e) {
            return all;
        }
        if (index < 1) {
            index = 1;
        }
        JsonArray r = new JsonArray();
        for (int i = (index - 1) * size; i < all.size() && i < index * size; i++) {
            r.add(all.get(i));
        }
        return r;
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }

    private JsonObject byId(String table, String id) {
        JsonObject o = store.first(table, "ID", id);
        if (o == null) {
            throw new Fail("记录不存在");
        }
        return o;
    }

    private void takeBeans(String uid, int n) {
        userOrFail(uid);
        if (!store.addBeans(uid, -n)) {
            throw new Fail("哆哆豆不足");
        }
    }

    private String uid(Map<String, String> m) {
        return p(m, "uid", "uID", "userid");
    }

    private static int toInt(String s, int dflt) {
        try {
            return (int) Double.parseDouble(s);
        } catch (Exception e) {
            return dflt;
        }
    }

    private static double toDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private int setting(String name, int dflt) {
        JsonElement e = store.setting(name);
        return e == null ? dflt : toInt(e.getAsString(), dflt);
    }

    private void checkSms(String tel, String code) {
        String sent = store.smsCodes.get(tel);
        if (code.isEmpty() || sent == null || !sent.equals(code)) {
            throw new Fail("验证码错误");
        }
    }

    private JsonObject newUser(String tel, String pwd) {
        String id = String.valueOf(10000 + store.table("users").size() + 1);
        while (store.user(id) != null) {
            id = String.valueOf(Integer.parseInt(id) + 1);
        }
        JsonObject u = new JsonObject();
        u.addProperty("UID", id);
        u.addProperty("UType", "1");
        u.addProperty("Tel", tel);
        u.addProperty("Pwd", pwd);
        u.addProperty("NickName", tel.isEmpty() ? "新用户" + id : "用户" + tel.substring(Math.max(0, tel.length() - 4)));
        u.addProperty("ImgUrl", "UserImg/default.png");
        u.addProperty("BImgUrl", "UserImg/bg.png");
        u.addProperty("MelnoDexDou", String.valueOf(setting("registerDou", 100)));
        u.addProperty("MelnoDexID", String.valueOf(8000000 + Integer.parseInt(id)));
        u.addProperty("Sex", "1");
        u.addProperty("LoginCode", "LC" + id);
        u.addProperty("City", "北京市");
        u.addProperty("Intro", "");
        u.addProperty("Unionid", "");
        u.addProperty("Referee", "");
        store.table("users").add(u);
        return u;
    }

    private JsonObject addRecord(String table, JsonObject o) {
        if (!o.has("ID")) {
            o.addProperty("ID", store.newId());
        }
        store.table(table).add(o);
        return o;
    }

    private void removeWhere(String table, String field, String value) {
        JsonArray t = store.table(table);
        for (int i = t.size() - 1; i >= 0; i--) {
            if (value.equals(StubStore.str(t.get(i).getAsJsonObject(), field))) {
                t.remove(i);
            }
        }
    }

    // ------------------------------------------------------------------ dispatch

    JsonElement handle(String name, Map<String, String> m) {
        String lname = name.toLowerCase();
        if (lname.contains("danmu") || lname.contains("barrage")) {
            return list("danmu");
        }
        switch (name) {
            // ---------------------------------------------------------- sign-in, account
            case "SmsService": {
                String tel = need(m, "手机号", "tel", "phone");
                String code = store.setting("smsCode") != null ? store.setting("smsCode").getAsString()
                        : String.format("%06d", random.nextInt(1000000));
                store.smsCodes.put(tel, code);
                System.out.println("stand-in: SMS code for " + tel + " is " + code);
                return s("");
            }
            case "UserLogin": {
                String tel = need(m, "手机号", "tel", "phone");
                JsonObject u = store.userByTel(tel);
                if (u == null) {
                    throw new Fail("用户不存在");
                }
                if ("1".equals(p(m, "type"))) {
                    checkSms(tel, p(m, "smscode", "code"));
                } else if (!p(m, "pwd", "password").equals(StubStore.str(u, "Pwd"))) {
                    throw new Fail("密码错误");
                }
                u.addProperty("LoginCode", "LC" + StubStore.str(u, "UID") + "-" + store.newId());
                return publicUser(u);
            }
            case "UserRegister": {
                String tel = need(m, "手机号", "tel", "phone");
                String pwd = need(m, "密码", "pwd", "password");
                checkSms(tel, p(m, "smscode", "code", "typestring"));
                if (store.userByTel(tel) != null) {
                    throw new Fail("手机号已注册");
                }
                JsonObject u = newUser(tel, pwd);
                String ref = p(m, "melnodex", "refereescode", "referees", "melnodexid", "code2");
                u.addProperty("Referee", ref);
                JsonObject referee = ref.isEmpty() ? null : store.first("users", "MelnoDexID", ref);
                if (referee != null) {
                    taskEvent(StubStore.str(referee, "UID"), "3");
                    taskEvent(StubStore.str(referee, "UID"), "7");
                }
                return publicUser(u);
            }
            case "ChengePwd": {
                String who = need(m, "用户", "uid", "tel");
                JsonObject u = store.user(who) != null ? store.user(who) : store.userByTel(who);
                if (u == null) {
                    throw new Fail("用户不存在");
                }
                String check = p(m, "typestring");
                if ("2".equals(p(m, "type"))) {
                    if (!check.equals(StubStore.str(u, "Pwd"))) {
                        throw new Fail("原密码错误");
                    }
                } else {
                    checkSms(StubStore.str(u, "Tel"), check);
                }
                u.addProperty("Pwd", need(m, "新密码", "pwd", "password"));
                return s("");
            }
            case "UserFirstLoginNew": {
                JsonObject u = userOrFail(uid(m));
                u.addProperty("UType", "1");
                return publicUser(u);
            }
            case "OAuthLogin": {
                String openid = need(m, "openid", "openid");
                JsonObject u = store.first("users", "Unionid", openid);
                if (u == null) {
                    throw new Fail("该微信尚未绑定账号");
                }
                return publicUser(u);
            }
            case "OAuthRegisterNew": {
                String openid = need(m, "openid", "openid");
                JsonObject u = store.first("users", "Unionid", openid);
                if (u == null) {
                    u = newUser("", "");
                    u.addProperty("Unionid", openid);
                    u.addProperty("NickName", p(m, "nickname").isEmpty() ? StubStore.str(u, "NickName") : p(m, "nickname"));
                    u.addProperty("ImgUrl", p(m, "imgurl").isEmpty() ? StubStore.str(u, "ImgUrl") : p(m, "imgurl"));
                    u.addProperty("Sex", p(m, "sex").isEmpty() ? "1" : p(m, "sex"));
                }
                return publicUser(u);
            }
            case "OAuthRegister": {
                String tel = need(m, "手机号", "tel", "phone");
                checkSms(tel, p(m, "smscode", "code"));
                JsonObject u = store.userByTel(tel);
                if (u == null) {
                    u = newUser(tel, p(m, "pwd"));
                }
                u.addProperty("Unionid", p(m, "openid"));
                if (!p(m, "nickname").isEmpty()) {
                    u.addProperty("NickName", p(m, "nickname"));
                }
                return publicUser(u);
            }
            case "OAuthRegisterOld":
            case "UserFirstLoginOld": {
                // bind the WeChat account to an existing account (phone and password)
                String tel = need(m, "手机号", "tel", "phone");
                JsonObject u = store.userByTel(tel);
                if (u == null) {
                    throw new Fail("用户不存在");
                }
                if (!p(m, "pwd").equals(StubStore.str(u, "Pwd"))) {
                    throw new Fail("密码错误");
                }
                u.addProperty("Unionid", p(m, "openid"));
                u.addProperty("UType", "1");
                return publicUser(u);
            }
            case "OAuthEntication": {
                String tel = need(m, "手机号", "tel", "phone");
                checkSms(tel, p(m, "smscode", "code"));
                JsonObject u = store.userByTel(tel);
                if (u == null) {
                    u = userOrFail(uid(m));
                    u.addProperty("Tel", tel);
                }
                if (!p(m, "pwd").isEmpty()) {
                    u.addProperty("Pwd", p(m, "pwd"));
                }
                return publicUser(u);
            }
            case "OAuthBind": {
                JsonObject u = userOrFail(uid(m));
                u.addProperty("Unionid", need(m, "openid", "openid"));
                return s("");
            }
            case "RelieveOAuthBind": {
                userOrFail(uid(m)).addProperty("Unionid", "");
                return s("");
            }
            case "GetUserOAuth": {
                // one entry a bound account; BindStatus = the platform (1 WeChat, 2 QQ, 3 Weibo)
                JsonObject u = userOrFail(uid(m));
                JsonArray a = new JsonArray();
                if (!StubStore.str(u, "Unionid").isEmpty()) {
                    a.add(obj("Type", "1", "BindStatus", "1", "Uid", StubStore.str(u, "UID"), "Openid", StubStore.str(u, "Unionid")));
                }
                return a;
            }
            case "GetUserCode":
                return s(StubStore.str(userOrFail(uid(m)), "LoginCode"));
            case "ChengeUser": {
                JsonObject u = userOrFail(uid(m));
                String[][] map = {{"nickname", "NickName"}, {"sex", "Sex"}, {"city", "City"}, {"intro", "Intro"}};
                for (String[] kv : map) {
                    if (!p(m, kv[0]).isEmpty()) {
                        u.addProperty(kv[1], p(m, kv[0]));
                    }
                }
                // imgurl/bimgurl carry a new picture as Base64 (imgPath/bimgPath are the device's own
                // paths): it is kept in "uploads" and the user's picture becomes its new path
                String[][] pictures = {{"imgurl", "ImgUrl"}, {"bimgurl", "BImgUrl"}};
                for (String[] kv : pictures) {
                    if (!p(m, kv[0]).isEmpty()) {
                        String path = "UserImg/" + StubStore.str(u, "UID") + "-" + store.newId() + ".png";
                        addRecord("uploads", obj("path", path, "data", p(m, kv[0])));
                        u.addProperty(kv[1], path);
                    }
                }
                taskEvent(StubStore.str(u, "UID"), "1");
                return obj("ImgUrl", StubStore.str(u, "ImgUrl"), "bImgUrl", StubStore.str(u, "BImgUrl"));
            }
            case "GetEdition":
                return store.setting("edition");

            // ---------------------------------------------------------- beans, counts, badges
            case "GetUserMelnodexDou":
                return s(store.beans(StubStore.str(userOrFail(uid(m)), "UID")));
            case "GetMyCount":
            case "GetHomeCount": {
                String id = uid(m);
                userOrFail(id);
                JsonObject o = new JsonObject();
                o.add("CompletedOrder", s(countOrders(id, "1")));
                o.add("OutstandingOrder", s(countOrders(id, "0")));
                o.add("Friends", s(store.find("friends", "uid", id).size()));
                o.add("Fans", s(store.find("friends", "fid", id).size()));
                o.add("Log", s(store.find("userLogs", "uid", id).size()));
                o.add("Collection", s(0));
                o.add("Message", s(store.find("comments", "ToUID", id).size()));
                o.add("Mail", s(store.find("mail", "ToUID", id).size()));

                return o;
            }
            case "GetUserRed":
                return badges(StubStore.str(userOrFail(uid(m)), "UID")).deepCopy();
            case "ChengeRed": {
                // type 1 comments, 2 Q&A (collections), 3 mail, 4 friends (fans), 5 cards
                JsonObject r = badges(uid(m));
                String[] keys = {"", "CommentCount", "CollectionCount", "MessageCount", "FansCount", "CardCount"};
                int t = toInt(p(m, "type"), 0);
                if (t > 0 && t < keys.length) {
                    r.addProperty(keys[t], "0");
                }
                return s("");
            }
            case "UserVisit":
                addRecord("visits", obj("uid", uid(m), "fid", p(m, "fid"), "AddTime", now()));
                return s("");

            // ---------------------------------------------------------- home: carousel, news, shops, leisure
            case "GetCarousel": {
                String pos = p(m, "position", "type");
                return pos.isEmpty() ? list("carousel") : where("carousel", "position", pos);
            }
            case "GetAgreement": {
                JsonElement a = store.db().getAsJsonObject("agreements").get(p(m, "type"));
                return a == null ? s("") : a;
            }
            case "GetNews": {
                // title = the search text (empty: all)
                JsonArray r = new JsonArray();
                for (JsonElement e : list("news")) {
                    if (StubStore.str(e.getAsJsonObject(), "Title").contains(p(m, "title"))) {
                        r.add(e);
                    }
                }
                return page(r, m);
            }
            case "GetNewsDetail": {
                // nid: a headline's nID, or a page: About 2, Q&A 3, FAQ 4, a draw's notice (the draw's ID)
                JsonObject o = store.first("news", "nID", p(m, "nid"));
                if (o == null) {
                    o = store.first("pages", "nID", p(m, "nid"));
                }
                if (o == null) {
                    throw new Fail("记录不存在");
                }
                return obj("Title", StubStore.str(o, "Title"), "Content", StubStore.str(o, "Content"),
                        "AddTime", StubStore.str(o, "AddTime"));
            }
            case "GetShop": {
                // the city's shops; name = the category's name (empty: all); type 2 and 3 (哆哆联盟): the alliance's only
                JsonArray all = filter("1".equals(p(m, "type")) ? list("shops") : where("shops", "sMelnodex", "1"), "CityID", p(m, "city"));
                String cat = p(m, "name");
                if (!cat.isEmpty()) {
                    all = filter(all, "sType", cat);
                }
                return page(all, m);
            }
            case "GetShopClosest": {
                // the city's shops, nearest first to the longitude and latitude sent (sLocation: "longitude,latitude")
                List<JsonElement> near = new ArrayList<JsonElement>();
                for (JsonElement e : filter(list("shops"), "CityID", p(m, "city"))) {
                    near.add(e);
                }
                Collections.sort(near, (a, b) -> Double.compare(distance(a, m), distance(b, m)));
                JsonArray r = new JsonArray();
                for (JsonElement e : near) {
                    r.add(e);
                }
                return page(r, m);
            }
            case "GetShopSearch": {
                String key = p(m, "title", "key", "keyword", "search");
                JsonArray r = new JsonArray();
                for (JsonElement e : list("shops")) {
                    if (StubStore.str(e.getAsJsonObject(), "sTitle").contains(key)) {
                        r.add(e);
                    }
                }
                if (r.size() == 0) {
                    throw new Fail("没有找到相关商家");
                }
                return page(r, m);
            }
            case "GetShopClass":
                return list("shopClasses");
            case "GetShopDetail":
                return byId("shops", p(m, "sid", "id")).deepCopy();
            case "GetArea":
                return where("areas", "CityID", p(m, "id"));
            case "GetCity": {
                // city = the search text (empty: all)
                JsonArray r = new JsonArray();
                for (JsonElement e : list("cities")) {
                    if (StubStore.str(e.getAsJsonObject(), "Name").contains(p(m, "city"))) {
                        r.add(e);
                    }
                }
                return r;
            }
            case "GetCityAddress":
                return where("regions", "ParentID", p(m, "parentid").isEmpty() ? "0" : p(m, "parentid"));
            case "getLeisure2": {
                String cid = p(m, "cid");
                JsonArray all = cid.isEmpty() ? list("leisure") : where("leisure", "cid", cid);
                return page(all, m);
            }
            case "getLeisureDetail": {
                JsonObject o = byId("leisure", p(m, "id")).deepCopy();
                o.add("Comment", where("comments", "sid", p(m, "id")));
                return o;
            }
            case "addLeisureThumbsUp": {
                // the app sends the moment's ID in the uid field
                JsonObject o = byId("leisure", p(m, "id", "lid", "sid", "fid", "uid"));
                o.addProperty("ThumbsUp", String.valueOf(StubStore.num(o, "ThumbsUp") + 1));
                return s(StubStore.str(o, "ThumbsUp"));
            }
            case "getComment":
                return page(where("comments", "sid", p(m, "id", "sid")), m);
            case "AddComment": {
                JsonObject u = userOrFail(uid(m));
                String content = need(m, "评论内容", "content", "ccontent");
                JsonObject c = new JsonObject();
                c.addProperty("ID", store.newId());
                c.addProperty("uID", StubStore.str(u, "UID"));
                c.addProperty("NickName", StubStore.str(u, "NickName"));
                c.addProperty("ImgUrl", StubStore.str(u, "ImgUrl"));
                c.addProperty("cContent", content);
                c.addProperty("AddTime", now());
                String toid = p(m, "toid");
                // the app sends the ID of the comment replied to ("0": none); its writer is the one replied to
                JsonObject replied = store.first("comments", "ID", toid);
                if (replied != null) {
                    toid = StubStore.str(replied, "uID");
                }
                JsonObject to = store.user(toid);
                c.addProperty("ToUID", toid);
                c.addProperty("ToNickName", to == null ? p(m, "nickname") : StubStore.str(to, "NickName"));
                c.addProperty("sid", p(m, "sid", "id"));
                c.addProperty("type", p(m, "type"));
                store.table("comments").add(c);
                bump(toid, "CommentCount");
                return c.deepCopy();
            }
            case "getCommentTo":
            case "getCommentMy": {
                String id = uid(m);
                boolean mine = "getCommentTo".equals(name);
                JsonArray r = new JsonArray();
                for (JsonObject c : store.find("comments", mine ? "uID" : "ToUID", id)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("ID", StubStore.str(c, "ID"));
                    o.addProperty("uID", StubStore.str(c, "uID"));
                    o.addProperty("NickName", StubStore.str(c, "NickName"));
                    o.addProperty("ImgUrl", StubStore.str(c, "ImgUrl"));
                    o.addProperty("cContent", StubStore.str(c, "cContent"));
                    o.addProperty("ToUID", StubStore.str(c, "ToUID"));
                    o.addProperty("ToNickName", StubStore.str(c, "ToNickName"));
                    o.addProperty("ToContent", "");
                    o.addProperty("AddTime", StubStore.str(c, "AddTime"));
                    o.addProperty("Type", StubStore.str(c, "type"));
                    o.addProperty("sID", StubStore.str(c, "sid"));
                    r.add(o);
                }
                return page(r, m);
            }
            case "GetUserLog":
                return page(where("userLogs", "uid", uid(m)), m);

            // ---------------------------------------------------------- invite, tasks, check-in
            case "getUserReferees": {
                String id = uid(m);
                JsonObject me = userOrFail(id);
                JsonArray r = new JsonArray();
                for (JsonElement e : store.table("users")) {
                    JsonObject u = e.getAsJsonObject();
                    if (invitedBy(u, me)) {
                        r.add(obj("uID", StubStore.str(u, "UID"), "MelnoDexID", StubStore.str(u, "MelnoDexID"),
                                "NickName", StubStore.str(u, "NickName"), "ImgUrl", StubStore.str(u, "ImgUrl"),
                                "GiveDou", u.has("GiveDou") ? StubStore.str(u, "GiveDou") : String.valueOf(setting("inviteDou", 20)),
                                "uType", StubStore.str(u, "UType")));
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("Num", String.valueOf(r.size()));
                o.addProperty("apiUserReferees", page(r, m).toString());
                return o;
            }
            case "UserGiveDou": {
                String id = uid(m);
                JsonObject f = userOrFail(p(m, "fid"));
                if (!invitedBy(f, userOrFail(id))) {
                    throw new Fail("不是您邀请的好友");
                }
                if ("0".equals(StubStore.str(f, "GiveDou"))) {
                    throw new Fail("已领取");
                }
                int n = f.has("GiveDou") ? StubStore.num(f, "GiveDou") : setting("inviteDou", 20);
                store.addBeans(id, n);
                f.addProperty("GiveDou", "0");
                todayDou(id, n);
                return s(n);
            }
            case "GetUserToday": {
                JsonObject o = new JsonObject();
                o.add("DouToday", s(todayDou(uid(m), 0)));
                o.add("DouMax", s(setting("inviteDouMax", 1000)));
                return o;
            }
            case "GetUserTask": {
                // Complete: "0" not done, "1" done and not yet claimed, "2" claimed
                String id = uid(m);
                String type = p(m, "type");
                JsonArray r = new JsonArray();
                for (JsonElement e : store.table("tasks")) {
                    JsonObject t = e.getAsJsonObject();
                    if (!type.isEmpty() && !type.equals(StubStore.str(t, "Type"))) {
                        continue;
                    }
                    String key = taskKey(id, StubStore.str(t, "TaskType"));
                    String complete = store.first("taskDone", "key", key) != null ? "2"
                            : store.first("taskEvents", "key", key) != null ? "1" : "0";
                    r.add(obj("Name", StubStore.str(t, "Name"), "Dou", StubStore.str(t, "Dou"), "Complete", complete));
                }
                return r;
            }
            case "TaskDou": {
                String id = uid(m);
                userOrFail(id);
                String type = p(m, "type");
                JsonObject t = store.first("tasks", "TaskType", type);
                String key = taskKey(id, type);
                if (t == null) {
                    throw new Fail("任务不存在");
                }
                if (store.first("taskDone", "key", key) != null) {
                    throw new Fail("奖励已领取");
                }
                if (store.first("taskEvents", "key", key) == null) {
                    throw new Fail("任务未完成");
                }
                int dou = StubStore.num(t, "Dou");
                store.table("taskDone").add(obj("key", key, "AddTime", now()));
                store.addBeans(id, dou);
                return s(dou);
            }
            case "TodayTask": {
                // type 1 sign in (beans at once), 2 invited today, 3 shared today
                String id = uid(m);
                userOrFail(id);
                String type = p(m, "type").isEmpty() ? "1" : p(m, "type");
                String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                JsonObject sign = store.first("signs", "uid", id);
                if (sign == null) {
                    sign = obj("uid", id, "Day", "0", "Last", "");
                    store.table("signs").add(sign);
                }
                if ("1".equals(type)) {
                    if (today.equals(StubStore.str(sign, "Last"))) {
                        throw new Fail("今天已签到");
                    }
                    sign.addProperty("Day", String.valueOf(StubStore.num(sign, "Day") + 1));
                    sign.addProperty("Last", today);
                    JsonObject t = store.first("tasks", "TaskType", "5");
                    store.addBeans(id, t == null ? setting("signDou", 5) : StubStore.num(t, "Dou"));
                    taskEvent(id, "5");
                    store.table("taskDone").add(obj("key", taskKey(id, "5"), "AddTime", now()));
                } else {
                    taskEvent(id, "2".equals(type) ? "7" : "8");
                }
                return obj("Day", StubStore.str(sign, "Day"), "Uid", id);
            }

            // ---------------------------------------------------------- friends, mail, chat
            case "GetFriends":
            case "GetFans": {
                String id = uid(m);
                String title = p(m, "title");
                boolean fans = "GetFans".equals(name);
                JsonArray r = new JsonArray();
                for (JsonObject f : store.find("friends", fans ? "fid" : "uid", id)) {
                    JsonObject u = store.user(StubStore.str(f, fans ? "uid" : "fid"));
                    if (u == null || !StubStore.str(u, "NickName").contains(title)) {
                        continue;
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("FriendID", StubStore.str(u, "UID"));
                    o.addProperty("uID", StubStore.str(u, "UID"));
                    o.addProperty("NickName", StubStore.str(u, "NickName"));
                    o.addProperty("Sex", StubStore.str(u, "Sex"));
                    o.addProperty("MelnoDexID", StubStore.str(u, "MelnoDexID"));
                    o.addProperty("ImgUrl", StubStore.str(u, "ImgUrl"));
                    // a fan I do not follow back is offered "add" (Type other than "1")
                    o.addProperty("Type", fans && !isFriend(id, StubStore.str(u, "UID")) ? "0" : StubStore.str(f, "Type"));
                    o.addProperty("Black", blocked(id, StubStore.str(u, "UID")) ? "1" : "0");
                    r.add(o);
                }
                return page(r, m);
            }
            case "SearchUser": {
                String id = uid(m);
                String key = p(m, "id");
                JsonObject u = "1".equals(p(m, "type")) ? store.user(key) : null;
                if (u == null) {
                    u = store.first("users", "MelnoDexID", key);
                }
                if (u == null) {
                    u = store.userByTel(key);
                }
                if (u == null) {
                    u = store.user(key);
                }
                if (u == null) {
                    throw new Fail("用户不存在");
                }
                String fid = StubStore.str(u, "UID");
                boolean friend = isFriend(id, fid);
                JsonObject o = new JsonObject();
                o.addProperty("uID", fid);
                o.addProperty("MelnoDexID", StubStore.str(u, "MelnoDexID"));
                o.addProperty("NickName", StubStore.str(u, "NickName"));
                o.addProperty("Sex", StubStore.str(u, "Sex"));
                o.addProperty("ImgUrl", StubStore.str(u, "ImgUrl"));
                o.addProperty("bImgUrl", StubStore.str(u, "BImgUrl"));
                o.addProperty("Intro", StubStore.str(u, "Intro"));
                o.addProperty("City", StubStore.str(u, "City"));
                o.addProperty("Friend", friend ? "1" : "0");
                o.addProperty("Type", friend ? "1" : "0");
                o.addProperty("Black", blocked(id, fid) ? "1" : "0");
                return o;
            }
            case "AddFriends": {
                String id = uid(m);
                String fid = need(m, "好友", "fid");
                userOrFail(id);
                userOrFail(fid);
                if ("2".equals(p(m, "type"))) {
                    JsonArray t = store.table("friends");
                    for (int i = t.size() - 1; i >= 0; i--) {
                        JsonObject f = t.get(i).getAsJsonObject();
                        if (id.equals(StubStore.str(f, "uid")) && fid.equals(StubStore.str(f, "fid"))) {
                            t.remove(i);
                        }
                    }
                } else if ("3".equals(p(m, "type")) || "4".equals(p(m, "type"))) {
                    // 3 blocks the user, 4 lifts the block (SearchUser and GetFriends show it as Black)
                    JsonArray t = store.table("blocks");
                    for (int i = t.size() - 1; i >= 0; i--) {
                        JsonObject b = t.get(i).getAsJsonObject();
                        if (id.equals(StubStore.str(b, "uid")) && fid.equals(StubStore.str(b, "fid"))) {
                            t.remove(i);
                        }
                    }
                    if ("3".equals(p(m, "type"))) {
                        t.add(obj("uid", id, "fid", fid, "AddTime", now()));
                    }
                } else if (!isFriend(id, fid)) {
                    store.table("friends").add(obj("uid", id, "fid", fid, "Type", "1", "AddTime", now()));
                    bump(fid, "FansCount");
                }
                return s("");
            }
            case "GetSystemMessage": {
                String id = uid(m);
                JsonArray r = new JsonArray();
                for (JsonElement e : store.table("mail")) {
                    JsonObject o = e.getAsJsonObject();
                    if (id.equals(StubStore.str(o, "ToUID")) || "0".equals(StubStore.str(o, "ToUID"))) {
                        r.add(o.deepCopy());
                    }
                }
                return page(r, m);
            }
            case "GetSystemMessage2": {
                // feedback: the conversation with the administrator (user 42)
                return page(conversation(uid(m), ADMIN), m);
            }
            case "MessageDouNew": {
                // a type-8 mail gives its beans once, before its DouTime deadline
                String id = uid(m);
                userOrFail(id);
                JsonObject mail = byId("mail", p(m, "fid", "id"));
                if ("1".equals(StubStore.str(mail, "Claimed"))) {
                    throw new Fail("已领取");
                }
                int dou = StubStore.num(mail, "Dou");
                store.addBeans(id, dou);
                mail.addProperty("Claimed", "1");
                return s(dou);
            }
            case "AddMessage": {
                String id = uid(m);
                JsonObject u = userOrFail(id);
                String fid = p(m, "fid");
                String content = need(m, "内容", "content", "mcontent");
                JsonObject o = new JsonObject();
                o.addProperty("ID", store.newId());
                o.addProperty("uID", id);
                o.addProperty("NickName", StubStore.str(u, "NickName"));
                o.addProperty("ImgUrl", StubStore.str(u, "ImgUrl"));
                o.addProperty("ToUID", fid.isEmpty() ? "0" : fid);
                o.addProperty("Addtime", now());
                o.addProperty("mContent", content);
                o.addProperty("Type", p(m, "type").isEmpty() ? "1" : p(m, "type"));
                o.addProperty("Num", "1");
                o.addProperty("LastTime", now());
                o.addProperty("LinkID", "0");
                o.addProperty("DouTime", now());
                store.table("messages").add(o);
                bump(fid, "MessageCount");
                return s("");
            }
            case "GetUserMessageGroup": {
                String id = uid(m);
                JsonArray r = new JsonArray();
                List<String> seen = new ArrayList<String>();
                JsonArray all = store.table("messages");
                for (int i = all.size() - 1; i >= 0; i--) {
                    JsonObject o = all.get(i).getAsJsonObject();
                    String a = StubStore.str(o, "uID");
                    String b = StubStore.str(o, "ToUID");
                    String other = id.equals(a) ? b : id.equals(b) ? a : null;
                    if (other == null || "0".equals(other) || seen.contains(other)) {
                        continue;
                    }
                    seen.add(other);
                    JsonObject u = store.user(other);
                    JsonObject g = o.deepCopy();
                    g.addProperty("uID", other);
                    g.addProperty("NickName", u == null ? "" : StubStore.str(u, "NickName"));
                    g.addProperty("ImgUrl", u == null ? "" : StubStore.str(u, "ImgUrl"));
                    r.add(g);
                }
                return page(r, m);
            }
            case "GetUserMessage2":
                return page(conversation(uid(m), p(m, "fid")), m);
            case "DelMessage":
            case "ClearMessageGroup": {
                String id = uid(m);
                String fid = p(m, "fid");
                JsonArray all = store.table("messages");
                JsonObject group = fid.isEmpty() && store.user(id) == null ? store.first("messages", "ID", id) : null;
                if (group != null) {
                    // ClearMessageGroup as PMailMyselfFragment sends it: uid = the ID of the conversation's row
                    id = StubStore.str(group, "uID");
                    fid = StubStore.str(group, "ToUID");
                }
                for (int i = all.size() - 1; i >= 0; i--) {
                    JsonObject o = all.get(i).getAsJsonObject();
                    String a = StubStore.str(o, "uID");
                    String b = StubStore.str(o, "ToUID");
                    if ((id.equals(a) && fid.equals(b)) || (id.equals(b) && fid.equals(a))) {
                        if ("DelMessage".equals(name)) {
                            all.remove(i);
                        } else {
                            o.addProperty("Num", "0");
                        }
                    }
                }
                return s("");
            }

            // ---------------------------------------------------------- data packages, beans purchase
            case "GetFlowProduct": {
                // the packages of the user's operator (type); Count "1": exchanged this month (once a month)
                JsonArray r = where("flowProducts", "Operator", p(m, "type"));
                for (JsonElement e : r) {
                    JsonObject f = e.getAsJsonObject();
                    f.addProperty("Count", monthOrders(uid(m), StubStore.str(f, "ID"), "流量").isEmpty() ? "0" : "1");
                }
                return r;
            }
            case "UserExChange": {
                String id = uid(m);
                JsonObject f = byId("flowProducts", p(m, "oid", "id"));
                if (!monthOrders(id, StubStore.str(f, "ID"), "流量").isEmpty()) {
                    throw new Fail("同一流量数额每月仅可兑换一次");
                }
                takeBeans(id, StubStore.num(f, "Price"));
                addOrder(id, StubStore.str(f, "LiuLiangBao"), "流量", StubStore.str(f, "ID"), StubStore.num(f, "Price"), p(m, "tel"), "2");
                return s("");
            }
            case "GetFlowProductBuyProvince":
            case "GetFlowProductBuyCountry": {
                // the packages of the operator (type) for a mobile number (tel): Scope 1 the province's, 2 the country's
                if (!p(m, "tel").matches("1\\d{10}")) {
                    throw new Fail("请填写正确手机号");
                }
                return filter(where("flowProductsBuy", "Operator", p(m, "type")), "Scope", name.endsWith("Province") ? "1" : "2");
            }
            case "AddBuyFlow":
            case "AddBuyDou":
            case "BuyExchangeProduct": {
                // AddBuyFlow: a package (oid) of the tab (cid 1 province, 2 country); BuyExchangeProduct: an
                // order (id) waiting for payment
                if ("AddBuyFlow".equals(name) && !p(m, "cid").equals(StubStore.str(byId("flowProductsBuy", p(m, "oid")), "Scope"))) {
                    throw new Fail("流量包不存在");
                }
                if ("BuyExchangeProduct".equals(name) && !"1".equals(StubStore.str(byId("orders", p(m, "id")), "State"))) {
                    throw new Fail("订单不能支付");
                }
                // payment: the reply is the order string handed to the payment stand-in (which answers "not paid")
                JsonObject o = addRecord("payments", obj("api", name, "uid", uid(m), "AddTime", now(), "State", "0"));
                if ("2".equals(p(m, "type"))) {
                    // WeChat Pay: the prepay order PayUtils.WXPay hands to the WeChat SDK
                    return obj("appid", "YOUR_WECHAT_APP_ID", "partnerid", "stub-partner", "prepayid", "stub-prepay-"
                            + StubStore.str(o, "ID"), "package", "Sign=WXPay", "noncestr", "stub", "timestamp", "0", "sign", "stub");
                }
                return s("stub_order_no=" + StubStore.str(o, "ID") + "&api=" + name);
            }

            // ---------------------------------------------------------- mall, orders, lottery
            case "GetExchangeProductClass":
                return list("productClasses");
            case "GetExchangeProductNew": {
                String cid = p(m, "cid");
                JsonArray all = cid.isEmpty() || "0".equals(cid) ? list("products") : where("products", "cid", cid);
                return page(all, m);
            }
            case "GetExchangeProductByCard": {
                // the products that take coupons (isCard) whose market price (yuan) reaches the coupon's (cid) FullMoney
                String ec = p(m, "eclass");
                int full = StubStore.num(byId("cards", p(m, "cid")), "FullMoney");
                JsonArray r = new JsonArray();
                for (JsonElement e : ec.isEmpty() || "0".equals(ec) ? list("products") : where("products", "cid", ec)) {
                    if (!"0".equals(StubStore.str(e.getAsJsonObject(), "isCard")) && StubStore.num(e.getAsJsonObject(), "TotalMoney") >= full) {
                        r.add(e);
                    }
                }
                return page(r, m);
            }
            case "GetExchangeProductDetailNew": {
                // Count: my exchanges of it this month; myNum: the numbers of my ticket of a lottery (eClass 1)
                JsonObject o = byId("products", p(m, "id", "pid")).deepCopy();
                List<JsonObject> mine = monthOrders(uid(m), StubStore.str(o, "ID"), StubStore.str(o, "eClass"));
                o.addProperty("Count", String.valueOf(mine.size()));
                if ("1".equals(StubStore.str(o, "eClass")) && !mine.isEmpty()) {
                    o.addProperty("myNum", StubStore.str(mine.get(0), "eTel"));
                }
                return o;
            }
            case "UserExchangeProductNew":
            case "UserExchangeProductCard":
            case "UserExchangeProduct": {
                String id = uid(m);
                JsonObject prod = byId("products", p(m, "pid", "id"));
                int price = price(prod);
                JsonObject card = null;
                if ("UserExchangeProductCard".equals(name) && !p(m, "cid").isEmpty()) {
                    card = byId("cards", p(m, "cid"));
                    price = Math.max(0, price - StubStore.num(card, "Money"));
                }
                if (StubStore.num(prod, "Inventory") <= 0) {
                    throw new Fail("库存不足");
                }
                if ("1".equals(StubStore.str(prod, "Postage")) && !postagePaid(id)) {
                    throw new Fail("需要兑换一张邮费券", "3");
                }
                takeBeans(id, price);
                prod.addProperty("Inventory", String.valueOf(StubStore.num(prod, "Inventory") - 1));
                if (card != null) {
                    card.addProperty("CardState", "2");
                }
                JsonObject o = addOrder(id, StubStore.str(prod, "Name"), StubStore.str(prod, "eClass"),
                        StubStore.str(prod, "ID"), price, p(m, "address"), StubStore.str(prod, "Mode"));
                o.addProperty("eSImage", StubStore.str(prod, "eSImage"));
                o.addProperty("Money", StubStore.str(prod, "Money"));
                if ("1".equals(StubStore.str(prod, "eClass"))) {
                    // a lottery ticket: its seven numbers, kept in eTel as the order's details read them
                    StringBuilder nums = new StringBuilder();
                    for (int i = 0; i < 7; i++) {
                        nums.append(i == 0 ? "" : ",").append(String.format("%02d", 1 + random.nextInt(33)));
                    }
                    o.addProperty("eTel", nums.toString());
                }
                if ("UserExchangeProductCard".equals(name)) {
                    return obj("ID", StubStore.str(o, "ID"), "Money", StubStore.str(prod, "Money"));
                }
                return s(StubStore.str(o, "ID"));
            }
            case "GetExchangeUserOrder": {
                String last = null;
                for (JsonObject o : store.find("orders", "uid", uid(m))) {
                    if (p(m, "id").isEmpty() || p(m, "id").equals(StubStore.str(o, "pid"))) {
                        last = StubStore.str(o, "ID");
                    }
                }
                if (last == null) {
                    throw new Fail("暂无订单");
                }
                return s(last);
            }
            case "GetExchangeUserNew": {
                // type 0 all, 1 waiting for payment, 3 being redeemed, 4 finished (done, cancelled, refunded)
                String type = p(m, "type");
                JsonArray r = new JsonArray();
                JsonArray all = store.table("orders");
                for (int i = all.size() - 1; i >= 0; i--) {
                    JsonObject o = all.get(i).getAsJsonObject();
                    if (!uid(m).equals(StubStore.str(o, "uid"))) {
                        continue;
                    }
                    String st = StubStore.str(o, "State");
                    boolean in = type.isEmpty() || "0".equals(type)
                            || ("1".equals(type) && "1".equals(st))
                            || ("3".equals(type) && ("2".equals(st) || "3".equals(st)))
                            || ("4".equals(type) && ("4".equals(st) || "5".equals(st) || "6".equals(st)));
                    if (in) {
                        r.add(o.deepCopy());
                    }
                }
                return page(r, m);
            }
            case "GetExchangeUserDetailNew":
                return byId("orders", p(m, "id")).deepCopy();
            case "ReExchangeProduct": {
                JsonObject o = byId("orders", p(m, "fid", "id", "oid", "cid"));
                if ("5".equals(StubStore.str(o, "State"))) {
                    throw new Fail("订单已取消");
                }
                o.addProperty("State", "5");
                store.addBeans(StubStore.str(o, "uid"), StubStore.num(o, "Dou"));
                return s("");
            }
            case "AddOrder": {
                String id = uid(m);
                JsonObject o = addOrder(id, p(m, "name"), "1", p(m, "pid"), 0, p(m, "address", "aid"), "1");
                return s(StubStore.str(o, "ID"));
            }
            case "GetLottoResults":
                return page(list("lotto"), m);
            case "GetMyCardVoucher": {
                String type = p(m, "type");
                JsonArray r = new JsonArray();
                for (JsonObject c : store.find("cards", "uid", uid(m))) {
                    // type 1 unused, 3 expired (unused past EndDate); type 2 (usage records) holds the used,
                    // given-away (3) and received-by-the-friend (4) coupons
                    String st = StubStore.str(c, "CardState");
                    boolean expired = "1".equals(st) && expired(c);
                    if (type.isEmpty() || "0".equals(type) || ("1".equals(type) && "1".equals(st) && !expired)
                            || ("3".equals(type) && expired) || ("2".equals(type) && !"1".equals(st))) {
                        r.add(c.deepCopy());
                    }
                }
                return page(r, m);
            }
            case "GetExchangeProductCard": {
                // my unused coupons; IsTrue "1" when the product's (id) market price in yuan reaches the coupon's FullMoney
                int price = StubStore.num(byId("products", p(m, "id")), "TotalMoney");
                JsonArray r = new JsonArray();
                for (JsonObject c : store.find("cards", "uid", uid(m))) {
                    if ("1".equals(StubStore.str(c, "CardState")) && !expired(c)) {
                        JsonObject o = c.deepCopy();
                        o.addProperty("IsTrue", price >= StubStore.num(c, "FullMoney") ? "1" : "0");
                        r.add(o);
                    }
                }
                return r;
            }
            case "GiveCard": {
                JsonObject c = byId("cards", p(m, "fid", "id", "cid"));
                c.addProperty("CardState", "3"); // being given: listed in the usage records, can be withdrawn
                JsonObject o = new JsonObject();
                o.addProperty("Title1", "送你一张卡券");
                o.addProperty("Title2", StubStore.str(c, "Name"));
                o.addProperty("Url", "http://share.example/Card/Index?cid=" + StubStore.str(c, "ID"));
                return o;
            }
            case "GiveCardRe": {
                byId("cards", p(m, "fid", "id", "cid")).addProperty("CardState", "1"); // back among the unused
                return s("");
            }
            case "GetCardVoucherDetail":
                return byId("cards", p(m, "cid", "id")).deepCopy();
            case "ReceiveCard": {
                String id = uid(m);
                userOrFail(id);
                JsonObject c = byId("cards", p(m, "fid", "cid", "id"));
                if (id.equals(StubStore.str(c, "uid"))) {
                    throw new Fail("不能领取自己的卡券");
                }
                c.addProperty("uid", id);
                c.addProperty("IsGive", "0");
                bump(id, "CardCount");
                return s("");
            }

            // ---------------------------------------------------------- addresses
            case "GetAddress": {
                // no address: an error with an empty list (the screens read the list in onFailed too)
                JsonArray r = where("addresses", "uid", uid(m));
                if (r.size() == 0) {
                    throw new Fail("没有数据", new JsonArray());
                }
                return r;
            }
            case "AddAddress":
            case "UpdateAddress": {
                String id = uid(m);
                if ("AddAddress".equals(name)) {
                    userOrFail(id);
                }
                // UpdateAddress carries the address ID in the uid field
                JsonObject a = "UpdateAddress".equals(name) ? byId("addresses", p(m, "id", "aid", "uid")) : new JsonObject();
                if (!a.has("ID")) {
                    a.addProperty("ID", store.newId());
                    a.addProperty("uid", id);
                    a.addProperty("State", "0");
                    store.table("addresses").add(a);
                }
                String[][] map = {{"consignee", "Consignee"}, {"tel", "Tel"}, {"address", "Address"},
                        {"pca", "sPCA"}, {"provinceid", "sProvince"}, {"cityid", "sCity"}, {"areaid", "sArea"}};
                for (String[] kv : map) {
                    if (!p(m, kv[0]).isEmpty()) {
                        a.addProperty(kv[1], p(m, kv[0]));
                    }
                }
                if ("AddAddress".equals(name) && StubStore.str(a, "Consignee") == null) {
                    throw new Fail("收货人不能为空");
                }
                if ("1".equals(p(m, "state"))) {
                    for (JsonObject o : store.find("addresses", "uid", StubStore.str(a, "uid"))) {
                        o.addProperty("State", "0");
                    }
                    a.addProperty("State", "1");
                }
                return s(StubStore.str(a, "ID"));
            }
            case "DeleteAddress": {
                // the address ID comes in the uid field
                String aid = p(m, "id", "aid", "uid");
                byId("addresses", aid);
                removeWhere("addresses", "ID", aid);
                return s("");
            }

            // ---------------------------------------------------------- wheel
            case "GetTurntable": {
                JsonObject o = new JsonObject();
                o.addProperty("dou", String.valueOf(setting("turntableDou", 10)));
                o.addProperty("list", list("turntable").toString());
                return o;
            }
            case "GetUserTurntable": {
                JsonObject t = turntableState(uid(m));
                JsonObject o = new JsonObject();
                o.add("TurntableFree", s(StubStore.num(t, "TurntableFree")));
                o.add("TurntableDou", s(StubStore.num(t, "TurntableDou")));
                return o;
            }
            case "addTurntable": {
                String id = uid(m);
                userOrFail(id);
                JsonObject t = turntableState(id);
                if (StubStore.num(t, "TurntableFree") > 0) {
                    t.addProperty("TurntableFree", String.valueOf(StubStore.num(t, "TurntableFree") - 1));
                } else {
                    takeBeans(id, setting("turntableDou", 10));
                    t.addProperty("TurntableDou", String.valueOf(Math.max(0, StubStore.num(t, "TurntableDou") - 1)));
                }
                JsonArray prizes = store.table("turntable");
                JsonObject prize = prizes.get(Math.abs(store.calls("addTurntable").size() - 1) % prizes.size()).getAsJsonObject();
                store.addBeans(id, StubStore.num(prize, "Dou"));
                addRecord("spins", obj("uid", id, "prize", StubStore.str(prize, "ID"), "AddTime", now()));
                return obj("ID", StubStore.str(prize, "ID"), "tContent", StubStore.str(prize, "tContent"));
            }

            // ---------------------------------------------------------- quiz
            case "GetQuestionBusinessNew":
                return list("questions");
            case "GetQuestionDate":
                return s(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            case "GetQuestionNum": {
                JsonObject q = quizState(uid(m));
                JsonObject o = new JsonObject();
                o.add("TotalDou", s(StubStore.num(q, "TotalDou")));
                o.add("Dou", s(setting("questionDou", 10)));
                o.add("ThisQues", s(StubStore.num(q, "ThisQues")));
                o.add("ThisCount", s(StubStore.num(q, "ThisCount")));
                return o;
            }
            case "GetQuestionCompletion": {
                String id = uid(m);
                JsonArray r = new JsonArray();
                for (JsonElement e : store.table("questions")) {
                    String no = StubStore.str(e.getAsJsonObject(), "No");
                    boolean done = store.first("answers", "key", id + "/" + no) != null;
                    r.add(obj("No", no, "Completion", done ? "1" : "0", "TotalDou", String.valueOf(setting("questionDou", 10)),
                            "Type", StubStore.str(e.getAsJsonObject(), "Type")));
                }
                return r;
            }
            case "QuestionAnswer":
            case "QuestionAnswerNew": {
                String id = uid(m);
                userOrFail(id);
                String no = p(m, "no", "id");
                // QuestionAnswerNew is sent only for a right answer (type = tries); QuestionAnswer carries the answer
                boolean right = "QuestionAnswerNew".equals(name) || rightAnswer(p(m, "id", "no"), p(m, "answer"));
                JsonObject q = quizState(id);
                q.addProperty("ThisQues", String.valueOf(StubStore.num(q, "ThisQues") + 1));
                q.addProperty("ThisCount", String.valueOf(StubStore.num(q, "ThisCount") + 1));
                if (right && store.first("answers", "key", id + "/" + no) == null) {
                    // QuestionActivity.setDou: each wrong try (type) takes 30 % of the reward, the third all of it
                    int tries = toInt(p(m, "type"), 0);
                    int n = setting("questionDou", 10);
                    n = tries == 0 ? n : tries == 1 ? n - (int) (n * 0.3) : tries == 2 ? n - (int) (n * 0.6) : 0;
                    store.addBeans(id, n);
                    q.addProperty("TotalDou", String.valueOf(StubStore.num(q, "TotalDou") + n));
                }
                store.table("answers").add(obj("key", id + "/" + no, "right", right ? "1" : "0", "AddTime", now()));
                if (right) {
                    taskEvent(id, "2");
                    taskEvent(id, "6");
                }
                return s(right ? "1" : "0");
            }
            case "AnswerPrompt":
                takeBeans(uid(m), setting("promptDou", 20));
                return s("");

            // ---------------------------------------------------------- RPS arenas (bean bets)
            case "IsOpen":
                return store.setting("isOpen");
            case "GetRPSDou":
                return store.setting("rpsDou");
            case "userWin": {
                String id = uid(m);
                JsonObject o = new JsonObject();
                int win = 0;
                int played = 0;
                for (JsonElement e : store.table("rps")) {
                    JsonObject r = e.getAsJsonObject();
                    String result = StubStore.str(r, "Result");
                    if (id.equals(StubStore.str(r, "uID")) && ("1".equals(result) || "2".equals(result))) {
                        played++;
                        win += "1".equals(result) ? 1 : 0;
                    } else if (id.equals(StubStore.str(r, "ToUID")) && ("1".equals(result) || "2".equals(result))) {
                        played++;
                        win += "2".equals(result) ? 1 : 0;
                    }
                }
                o.addProperty("Win", (played == 0 ? 0 : win * 100 / played) + "%");
                o.add("AddRPSToday", s(store.find("rps", "uID", id).size()));
                o.add("AddRPS", s(setting("addRPSMax", 10)));
                o.add("RoundRPSToday", s(store.find("rps", "ToUID", id).size()));
                o.add("RoundRPS", s(setting("roundRPSMax", 10)));
                return o;
            }
            case "getRPS": {
                // open and locked arenas of the others. Type 1 open, 2 locked, 3 in progress
                String id = uid(m);
                JsonArray r = new JsonArray();
                for (JsonElement e : store.table("rps")) {
                    JsonObject o = e.getAsJsonObject();
                    String type = StubStore.str(o, "Type");
                    if (("1".equals(type) || "2".equals(type)) && !id.equals(StubStore.str(o, "uID"))) {
                        // not yet played from the challenger's side: CaiQuanDetailActivity lets him throw
                        // only while Result is "0"
                        JsonObject c = o.deepCopy();
                        c.addProperty("Result", "0");
                        r.add(c);
                    }
                }
                return page(r, m);
            }
            case "getUserRPSList": {
                // my arenas: each row shows the challenger (blank, uID "0", while nobody has challenged)
                JsonArray r = where("rps", "uID", uid(m));
                for (JsonElement e : r) {
                    JsonObject c = store.user(StubStore.str(e.getAsJsonObject(), "ToUID"));
                    e.getAsJsonObject().addProperty("uID", c == null ? "0" : StubStore.str(c, "UID"));
                    e.getAsJsonObject().addProperty("NickName", c == null ? "" : StubStore.str(c, "NickName"));
                    e.getAsJsonObject().addProperty("ImgUrl", c == null ? "" : StubStore.str(c, "ImgUrl"));
                }
                return page(r, m);
            }
            case "getUserToRPSList": {
                // arenas I locked: Result "0" while not yet played (as getRPS answers), else the owner's result
                JsonArray r = where("rps", "ToUID", uid(m));
                for (JsonElement e : r) {
                    if (!"3".equals(StubStore.str(e.getAsJsonObject(), "Type"))) {
                        e.getAsJsonObject().addProperty("Result", "0");
                    }
                }
                return page(r, m);
            }
            case "getUserRPS":
            case "getUserToRPS":
                return byId("rps", p(m, "id")).deepCopy();
            case "AddRPS": {
                // sort = the owner's three throws ("123"); Result (owner's side): 4 waiting, 1 won,
                // 2 lost, 3 draw; Receive: the owner claimed the result
                String id = uid(m);
                JsonObject u = userOrFail(id);
                int dou = toInt(need(m, "哆哆豆", "dou"), 0);
                String sort = need(m, "出拳", "sort");
                if (dou <= 0) {
                    throw new Fail("哆哆豆数量错误");
                }
                if (!sort.matches("[123]{3}")) {
                    throw new Fail("请出三次拳");
                }
                takeBeans(id, dou);
                JsonObject r = new JsonObject();
                r.addProperty("ID", store.newId());
                r.addProperty("uID", id);
                r.addProperty("NickName", StubStore.str(u, "NickName"));
                r.addProperty("ImgUrl", StubStore.str(u, "ImgUrl"));
                r.addProperty("MelnoDexDou", String.valueOf(dou));
                r.addProperty("RPSsort", sort);
                r.addProperty("ToRPSsort", "");
                r.addProperty("ToUID", "");
                r.addProperty("Type", "1");
                r.addProperty("Result", "4");
                r.addProperty("Receive", "0");
                r.addProperty("Win", "0%");
                r.addProperty("Addtime", now());
                store.table("rps").add(r);
                return s(StubStore.str(r, "ID"));
            }
            case "LockRPS": {
                String id = uid(m);
                userOrFail(id);
                JsonObject r = byId("rps", p(m, "fid", "id"));
                if (!"1".equals(StubStore.str(r, "Type"))) {
                    throw new Fail("该擂台已被锁定");
                }
                if (id.equals(StubStore.str(r, "uID"))) {
                    throw new Fail("不能锁定自己的擂台");
                }
                r.addProperty("Type", "2");
                r.addProperty("ToUID", id);
                return s("");
            }
            case "BattleRPS": {
                // the arena's ID comes in the dou field; sort = the challenger's three throws
                String id = uid(m);
                JsonObject me = userOrFail(id);
                JsonObject r = byId("rps", p(m, "fid", "id", "dou"));
                String type = StubStore.str(r, "Type");
                if (!"1".equals(type) && !("2".equals(type) && id.equals(StubStore.str(r, "ToUID")))) {
                    throw new Fail("该擂台已结束或已被锁定");
                }
                if (id.equals(StubStore.str(r, "uID"))) {
                    throw new Fail("不能挑战自己的擂台");
                }
                String mine = need(m, "出拳", "sort");
                if (!mine.matches("[123]{3}")) {
                    throw new Fail("请出三次拳");
                }
                int dou = StubStore.num(r, "MelnoDexDou");
                takeBeans(id, dou);
                String his = StubStore.str(r, "RPSsort");
                int score = 0;
                for (int i = 0; i < 3; i++) {
                    score += StubPkServer.beats(String.valueOf(mine.charAt(i)), String.valueOf(his.charAt(i)));
                }
                r.addProperty("ToUID", id);
                r.addProperty("ToRPSsort", mine);
                r.addProperty("ToNickName", StubStore.str(me, "NickName"));
                r.addProperty("Type", "3");
                String msg;
                if (score > 0) {
                    store.addBeans(id, dou + winnings(dou));
                    r.addProperty("Result", "2");
                    msg = "恭喜您赢得" + winnings(dou) + "哆哆豆";
                } else if (score < 0) {
                    r.addProperty("Result", "1");
                    msg = "很遗憾，您输了" + dou + "哆哆豆";
                } else {
                    store.addBeans(id, dou);
                    r.addProperty("Result", "3");
                    msg = "平局，哆哆豆已退回";
                }
                return obj("Sort", his, "Message", msg);
            }
            case "ReceiveDouRPS": {
                // the owner claims a won arena (stake + 80 %) or a drawn one (stake back)
                JsonObject r = byId("rps", p(m, "fid", "id"));
                String result = StubStore.str(r, "Result");
                if (!uid(m).equals(StubStore.str(r, "uID"))) {
                    throw new Fail("不是您的擂台");
                }
                if ("1".equals(StubStore.str(r, "Receive"))) {
                    throw new Fail("已领取");
                }
                int dou = StubStore.num(r, "MelnoDexDou");
                if ("1".equals(result)) {
                    store.addBeans(StubStore.str(r, "uID"), dou + winnings(dou));
                } else if ("3".equals(result)) {
                    store.addBeans(StubStore.str(r, "uID"), dou);
                } else {
                    throw new Fail("没有可领取的哆哆豆");
                }
                r.addProperty("Receive", "1");
                return s("");
            }
            case "getRPSRank":
            case "getRPSRankMy": {
                // type 1 ranks by PK games won (recorded in socketRPS), type 2 by beans
                final String key = "2".equals(p(m, "type")) ? "Dou" : "Win";
                List<JsonObject> rank = new ArrayList<JsonObject>();
                for (JsonElement e : store.table("users")) {
                    JsonObject u = e.getAsJsonObject();
                    String id = StubStore.str(u, "UID");
                    rank.add(obj("UID", id, "NickName", StubStore.str(u, "NickName"), "Dou", StubStore.str(u, "MelnoDexDou"),
                            "Win", String.valueOf(store.find("socketRPS", "uid", id).size())));
                }
                rank.sort((a, b) -> StubStore.num(b, key) - StubStore.num(a, key));
                JsonArray r = new JsonArray();
                for (JsonObject o : rank) {
                    o.addProperty("No", String.valueOf(r.size() + 1));
                    if ("getRPSRankMy".equals(name) && uid(m).equals(StubStore.str(o, "UID"))) {
                        return obj("Num", StubStore.str(o, "No"), "Dou", StubStore.str(o, "Dou"));
                    }
                    r.add(o);
                }
                return r;
            }
            case "getSocketRPS": {
                String id = uid(m);
                JsonArray r = new JsonArray();
                for (JsonElement e : store.table("socketRPS")) {
                    JsonObject h = e.getAsJsonObject();
                    boolean won = id.equals(StubStore.str(h, "uid"));
                    if (!won && !id.equals(StubStore.str(h, "touid"))) {
                        continue;
                    }
                    JsonObject other = store.user(StubStore.str(h, won ? "touid" : "uid"));
                    // Dou is the stake: the loser lost it, the winner got his winnings
                    int dou = StubStore.num(h, "Dou");
                    r.add(obj("NickName", other == null ? "" : StubStore.str(other, "NickName"),
                            "MelnoDexDou", String.valueOf(won ? winnings(dou) : dou), "Result", won ? "1" : "2"));
                }
                return page(r, m);
            }
            case "getSocketRPSFinish5": {
                JsonArray r = new JsonArray();
                JsonArray all = store.table("socketRPS");
                for (int i = all.size() - 1; i >= 0 && r.size() < 5; i--) {
                    JsonObject h = all.get(i).getAsJsonObject();
                    JsonObject w = store.user(StubStore.str(h, "uid"));
                    String won = String.valueOf(winnings(StubStore.num(h, "Dou")));
                    r.add(obj("NickName", w == null ? "" : StubStore.str(w, "NickName"), "MelnoDexDou",
                            won, "Note", "赢得了" + won + "哆哆豆"));
                }
                return r;
            }
            case "GetAutomatonRPS": {
                JsonObject robot = store.setting("robot").getAsJsonObject().deepCopy();
                robot.addProperty("zid", store.newId());
                return robot;
            }
            case "StartSocketRPS":
            case "EscapeSocketRPS":
                return s("");
            case "addSocketRPS": {
                String id = uid(m);
                userOrFail(id);
                int dou = stake(p(m, "type"));
                String res = p(m, "result", "win");
                if ("1".equals(res)) {
                    store.addBeans(id, winnings(dou));
                } else if ("2".equals(res)) {
                    store.addBeans(id, -Math.min(dou, store.beans(id)));
                }
                JsonObject robot = store.setting("robot").getAsJsonObject();
                store.table("socketRPS").add(obj("ID", store.newId(), "uid", "1".equals(res) ? id : StubStore.str(robot, "uID"),
                        "touid", "1".equals(res) ? StubStore.str(robot, "uID") : id, "Dou", String.valueOf(dou)));
                return s("");
            }
            default: {
                JsonObject replies = store.db().getAsJsonObject("replies");
                if (replies != null && replies.has(name)) {
                    return replies.get(name).deepCopy();
                }
                return s("");
            }
        }
    }

    /** How far a shop is from the longitude and latitude sent (a missing one counts as 0). */
    private static double distance(JsonElement shop, Map<String, String> m) {
        String[] at = StubStore.str(shop.getAsJsonObject(), "sLocation").split(",");
        return Math.hypot(Double.parseDouble(at[0]) - toDouble(p(m, "longitude")), Double.parseDouble(at[1]) - toDouble(p(m, "latitude")));
    }

    private static JsonArray filter(JsonArray all, String field, String value) {
        JsonArray r = new JsonArray();
        for (JsonElement e : all) {
            if (value.equals(StubStore.str(e.getAsJsonObject(), field))) {
                r.add(e);
            }
        }
        return r;
    }

    /** The red-dot counts of a user (made on first use). */
    private JsonObject badges(String id) {
        JsonObject r = store.first("badges", "uID", id);
        if (r == null) {
            r = new JsonObject();
            r.addProperty("ID", store.newId());
            r.addProperty("uID", id);
            for (String k : new String[]{"CommentCount", "CollectionCount", "MessageCount", "FansCount", "CardCount"}) {
                r.addProperty(k, "0");
            }
            store.table("badges").add(r);
        }
        return r;
    }

    private void bump(String id, String key) {
        if (id != null && store.user(id) != null) {
            JsonObject r = badges(id);
            r.addProperty(key, String.valueOf(StubStore.num(r, key) + 1));
        }
    }

    /** The administrator's user ID (feedback goes to it). */
    static final String ADMIN = "42";

    /** Messages between two users, newest first (the chat screens reverse them). */
    private JsonArray conversation(String id, String fid) {
        JsonArray r = new JsonArray();
        JsonArray all = store.table("messages");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i).getAsJsonObject();
            String a = StubStore.str(o, "uID");
            String b = StubStore.str(o, "ToUID");
            if ((id.equals(a) && fid.equals(b)) || (id.equals(b) && fid.equals(a))) {
                r.add(o.deepCopy());
            }
        }
        return r;
    }

    /** Whether user u was invited by me (Referee: my ID, MelnoDexID or phone number). */
    private static boolean invitedBy(JsonObject u, JsonObject me) {
        String ref = StubStore.str(u, "Referee");
        return ref != null && !ref.isEmpty() && (ref.equals(StubStore.str(me, "UID"))
                || ref.equals(StubStore.str(me, "MelnoDexID")) || ref.equals(StubStore.str(me, "Tel")));
    }

    private boolean blocked(String uid, String fid) {
        for (JsonObject b : store.find("blocks", "uid", uid)) {
            if (fid.equals(StubStore.str(b, "fid"))) {
                return true;
            }
        }
        return false;
    }

    private boolean isFriend(String uid, String fid) {
        for (JsonObject f : store.find("friends", "uid", uid)) {
            if (fid.equals(StubStore.str(f, "fid"))) {
                return true;
            }
        }
        return false;
    }

    /** What a game's winner gets: 80 % of the stake. */
    static int winnings(int stake) {
        return stake * 8 / 10;
    }

    /** A product's price in beans (Mode 1: money only). */
    private static int price(JsonObject product) {
        return "1".equals(StubStore.str(product, "Mode")) ? 0 : StubStore.num(product, "Dou");
    }

    private static boolean expired(JsonObject card) {
        return StubStore.str(card, "EndDate").compareTo(now()) < 0;
    }

    /** The user's orders this month of one item (pid) of a class (eClass), leaving out the cancelled ones. */
    private List<JsonObject> monthOrders(String uid, String pid, String eClass) {
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        List<JsonObject> r = new ArrayList<JsonObject>();
        for (JsonObject o : store.find("orders", "uid", uid)) {
            if (pid.equals(StubStore.str(o, "pid")) && eClass.equals(StubStore.str(o, "eClass"))
                    && !"5".equals(StubStore.str(o, "State")) && StubStore.str(o, "AddTime").startsWith(month)) {
                r.add(o);
            }
        }
        return r;
    }

    /** Whether the user exchanged a postage coupon (product 79) this week. */
    private boolean postagePaid(String uid) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        String monday = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        for (JsonObject o : store.find("orders", "uid", uid)) {
            if ("79".equals(StubStore.str(o, "pid")) && StubStore.str(o, "AddTime").compareTo(monday) >= 0) {
                return true;
            }
        }
        return false;
    }

    /** done "1": finished orders (State 4); else the open ones (State 1 to 3). */
    private int countOrders(String uid, String done) {
        int n = 0;
        for (JsonObject o : store.find("orders", "uid", uid)) {
            String st = StubStore.str(o, "State");
            if ("1".equals(done) ? "4".equals(st) : ("1".equals(st) || "2".equals(st) || "3".equals(st))) {
                n++;
            }
        }
        return n;
    }

    private JsonObject addOrder(String uid, String productName, String eClass, String pid, int dou, String address, String mode) {
        JsonObject o = new JsonObject();
        o.addProperty("ID", store.newId());
        o.addProperty("uid", uid);
        o.addProperty("pid", pid);
        o.addProperty("OrderID", "SO" + System.currentTimeMillis());
        o.addProperty("Name", productName);
        o.addProperty("eClass", eClass);
        o.addProperty("eSImage", "ProductImg/default.png");
        o.addProperty("Dou", String.valueOf(dou));
        o.addProperty("Money", "0");
        o.addProperty("CardMoney", "0");
        o.addProperty("TotalMoney", "0");
        o.addProperty("IsPay", "0");
        o.addProperty("Mode", mode);
        // State: 1 waits for payment (Mode 1 money, 3 beans + money), 2 being redeemed (beans only),
        // 3 processing, 4 done, 5 cancelled, 6 refunded
        o.addProperty("State", "2".equals(mode) ? "2" : "1");
        o.addProperty("eAddress", address);
        o.addProperty("eTel", StubStore.str(store.user(uid), "Tel"));
        o.addProperty("eNote", "");

        o.addProperty("WinNum", "");
        o.addProperty("AddTime", now());
        store.table("orders").add(o);
        return o;
    }

    /** Task key: daily tasks (Type 2 in the seed) carry the date. */
    private String taskKey(String uid, String taskType) {
        JsonObject t = store.first("tasks", "TaskType", taskType);
        boolean daily = t != null && "2".equals(StubStore.str(t, "Type"));
        return uid + "/" + taskType + (daily ? "/" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) : "");
    }

    /** Marks a task as done (claimable with TaskDou). */
    private void taskEvent(String uid, String taskType) {
        String key = taskKey(uid, taskType);
        if (store.first("taskEvents", "key", key) == null) {
            store.table("taskEvents").add(obj("key", key, "AddTime", now()));
        }
    }

    private int todayDou(String uid, int add) {
        String key = uid + "/" + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JsonObject t = store.first("inviteToday", "key", key);
        if (t == null) {
            t = obj("key", key, "Dou", "0");
            store.table("inviteToday").add(t);
        }
        t.addProperty("Dou", String.valueOf(StubStore.num(t, "Dou") + add));
        return StubStore.num(t, "Dou");
    }

    private JsonObject turntableState(String uid) {
        JsonObject t = store.first("turntableUsers", "uid", uid);
        if (t == null) {
            t = obj("uid", uid, "TurntableFree", String.valueOf(setting("turntableFree", 1)),
                    "TurntableDou", String.valueOf(setting("turntableDouTimes", 5)));
            store.table("turntableUsers").add(t);
        }
        return t;
    }

    private JsonObject quizState(String uid) {
        JsonObject q = store.first("quizUsers", "uid", uid);
        if (q == null) {
            q = obj("uid", uid, "TotalDou", "0", "ThisQues", "1", "ThisCount", "0");
            store.table("quizUsers").add(q);
        }
        return q;
    }

    private boolean rightAnswer(String no, String answer) {
        JsonObject q = store.first("questions", "No", no);
        return q != null && !answer.isEmpty() && answer.equals(StubStore.str(q, "Answer"));
    }

    private int stake(String level) {
        JsonElement d = store.setting("rpsDou");
        if (d != null && d.isJsonObject() && d.getAsJsonObject().has("Dou" + level)) {
            return d.getAsJsonObject().get("Dou" + level).getAsInt();
        }
        return 10;
    }
}
