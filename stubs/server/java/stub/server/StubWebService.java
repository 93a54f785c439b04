/*
 * Stand-in for the old version's web service (com.melnodex, called through WebServiceClient.AccessWeb
 * with "Name;key'value;key'value;" strings, sent as POST /WebService/<Name>): answers the JSON array
 * [{"result":"true"|"false","content":message,"date":payload}] the old screens parse, reading and changing
 * the same StubStore. Test/start code only.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The old web-service calls. */
public class StubWebService {

    private final StubStore store;

    public StubWebService(StubStore store) {
        this.store = store;
    }

    /** Parses "Name;key'value;key'value;" (keys case-insensitive). */
    static Map<String, String> parse(String request) {
        Map<String, String> m = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        String[] parts = request.split(";");
        for (int i = 1; i < parts.length; i++) {
            int q = parts[i].indexOf('\'');
            if (q > 0) {
                m.put(parts[i].substring(0, q).trim(), parts[i].substring(q + 1));
            }
        }
        return m;
    }

    /** The reply text for one call. */
    public String answer(String pathName, String body) {
        String name = body.contains(";") ? body.substring(0, body.indexOf(';')).trim() : pathName;
        if (name.isEmpty()) {
            name = pathName;
        }
        Map<String, String> m = parse(body);
        JsonObject call = new JsonObject();
        call.addProperty("api", "WebService/" + name);
        call.add("params", new Gson().toJsonTree(m));
        store.calls.add(call);
        JsonObject r;
        synchronized (store) {
            r = handle(name, m);
        }
        JsonArray a = new JsonArray();
        a.add(r);
        return a.toString();
    }

    private static JsonObject ok(String content, Object date) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "true");
        o.addProperty("content", content);
        o.addProperty("date", date instanceof JsonElement ? date.toString() : String.valueOf(date));
        return o;
    }

    private static JsonObject fail(String content) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "false");
        o.addProperty("content", content);
        o.addProperty("date", "[]");
        return o;
    }

    private static String p(Map<String, String> m, String... keys) {
        return StubApi.p(m, keys);
    }

    /** The user as the old screens parse it (Id, Tel, Name, Img, MyCode, RefereesCode, up2 ...). */
    private static JsonObject oldUser(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", StubStore.str(u, "UID"));
        o.addProperty("Tel", StubStore.str(u, "Tel"));
        o.addProperty("Name", StubStore.str(u, "NickName"));
        o.addProperty("Img", StubStore.str(u, "ImgUrl"));
        o.addProperty("MyCode", StubStore.str(u, "MelnoDexID"));
        o.addProperty("RefereesCode", StubStore.str(u, "Referee") == null ? "" : StubStore.str(u, "Referee"));
        o.addProperty("up2", "QRImg/" + StubStore.str(u, "UID") + ".png");
        o.addProperty("LoginId", StubStore.str(u, "Tel"));
        o.addProperty("Sex", "1".equals(StubStore.str(u, "Sex")) ? "男" : "女");
        String[] rest = {"AreaId", "AreaName", "BodyHight", "CarTypeId", "CarTypeName", "Constellation", "DayOfBirth",
                "Hobby", "IsMarry", "JobId", "JobName", "MonthlySalary"};
        for (String k : rest) {
            // unset: names and choices "无", birthday 1900-01-01 (what the old screens test for), the rest ""
            String unset = k.endsWith("Name") || k.equals("Constellation") || k.equals("MonthlySalary")
                    || k.equals("IsMarry") ? "无" : k.equals("DayOfBirth") ? "1900-01-01T00:00:00" : "";
            o.addProperty(k, u.has("old" + k) ? StubStore.str(u, "old" + k) : unset);
        }
        return o;
    }

    /** One line of the old traffic history (SerialList: Id, AddTime, OutName, Nums, Unit, Way, Infos). */
    private void serial(String userid, String way, String outName, int nums, String infos) {
        JsonObject rec = new JsonObject();
        rec.addProperty("Id", store.newId());
        rec.addProperty("userid", userid);
        rec.addProperty("AddTime", StubApi.now().replace(' ', 'T'));
        rec.addProperty("OutName", outName);
        rec.addProperty("Nums", String.valueOf(nums));
        rec.addProperty("Unit", "M");
        rec.addProperty("Way", way);
        rec.addProperty("Infos", infos);
        store.table("oldSerial").add(rec);
    }

    /** A record of one of the seed's old lists (offers, tasks, ads) by Id, or null. */
    private JsonObject oldRecord(String list, String id) {
        JsonObject old = store.db().getAsJsonObject("oldService");
        if (old == null || !old.has(list)) {
            return null;
        }
        for (JsonElement e : old.getAsJsonArray(list)) {
            if (id.equals(StubStore.str(e.getAsJsonObject(), "Id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Rows pgsiz of page "pages" (10 of page 1 when not given), as the old lists load more. */
    private static JsonArray page(List<JsonObject> rows, Map<String, String> m) {
        int size = p(m, "pgsiz").isEmpty() ? 10 : Integer.parseInt(p(m, "pgsiz"));
        int page = p(m, "pages").isEmpty() ? 1 : Integer.parseInt(p(m, "pages"));
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
            a.add(rows.get(i));
        }
        return a;
    }

    /** A seed list; tasks marked YoNAnswer "1" once this user answered, offers up2 "1" once claimed. */
    private List<JsonObject> marked(String name, String userid) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : store.db().getAsJsonObject("oldService").getAsJsonArray(name)) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            String key = userid + "/" + StubStore.str(t, "Id");
            if ("ProblemListService".equals(name)) {
                t.addProperty("YoNAnswer", store.first("oldAnswers", "key", key) != null ? "1" : "0");
            } else if ("DailySupriseListService".equals(name)) {
                t.addProperty("up2", store.first("oldClaims", "key", key) != null ? "1" : "0");
            }
            rows.add(t);
        }
        return rows;
    }

    private JsonObject handle(String name, Map<String, String> m) {
        if ("SmsService".equals(name) || "ChengeSmsService".equals(name)) {
            String tel = p(m, "telephone", "tel");
            if (tel.isEmpty()) {
                return fail("手机号不能为空");
            }
            if ("SmsService".equals(name) && store.userByTel(tel) != null) {
                return fail("该手机号已注册");
            }
            if ("ChengeSmsService".equals(name) && store.userByTel(tel) == null) {
                return fail("该手机号未注册");
            }
            String code = store.setting("smsCode") != null ? store.setting("smsCode").getAsString()
                    : String.format("%06d", new java.util.Random().nextInt(1000000));
            store.smsCodes.put(tel, code);
            System.out.println("stand-in: SMS code for " + tel + " is " + code);
            return ok("发送成功", code);
        }
        if ("UserLogin".equals(name)) {
            JsonObject u = store.userByTel(p(m, "tel"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (!p(m, "pwd").equals(StubStore.str(u, "Pwd"))) {
                return fail("密码错误");
            }
            JsonArray a = new JsonArray();
            a.add(oldUser(u));
            return ok("登录成功", a);
        }
        if ("UserRegisterService".equals(name)) {
            String tel = p(m, "tel");
            if (tel.isEmpty() || p(m, "pwd").isEmpty()) {
                return fail("手机号和密码不能为空");
            }
            if (store.userByTel(tel) != null) {
                return fail("该手机号已注册");
            }
            Map<String, String> q = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
            q.put("tel", tel);
            q.put("pwd", p(m, "pwd"));
            q.put("smscode", store.smsCodes.containsKey(tel) ? store.smsCodes.get(tel) : "");
            if (!store.smsCodes.containsKey(tel)) {
                store.smsCodes.put(tel, "000000");
                q.put("smscode", "000000");
            }
            new StubApi(store).handle("UserRegister", q);
            JsonObject u = store.userByTel(tel);
            // an empty code comes as "nil"; the register and login screens promise 10M, and 5M each for a referral
            String ref = "nil".equals(p(m, "refereescode")) ? "" : p(m, "refereescode");
            u.addProperty("Referee", ref);
            u.addProperty("Flow", "10");
            serial(StubStore.str(u, "UID"), "收入", "注册", 10, "注册奖励10M");
            JsonObject referee = ref.isEmpty() ? null : store.first("users", "MelnoDexID", ref);
            for (JsonObject r : referee == null ? new JsonObject[0] : new JsonObject[]{u, referee}) {
                r.addProperty("Flow", String.valueOf(StubStore.num(r, "Flow") + 5));
                serial(StubStore.str(r, "UID"), "收入", "推荐好友", 5, "推荐好友奖励5M");
            }
            if (!p(m, "names").isEmpty()) {
                u.addProperty("NickName", p(m, "names"));
            }
            return ok("注册成功", oldUser(u));
        }
        if ("ChengePwdByTel".equals(name)) {
            JsonObject u = store.userByTel(p(m, "tel"));
            if (u == null) {
                return fail("用户不存在");
            }
            u.addProperty("Pwd", p(m, "pwd"));
            return ok("修改密码成功", "");
        }
        if ("ChengePwd".equals(name)) {
            JsonObject u = store.user(p(m, "id"));
            if (u == null) {
                return fail("用户不存在");
            }
            String old = p(m, "oldpwd", "ypwd", "pwd1");
            if (!old.isEmpty() && !old.equals(StubStore.str(u, "Pwd"))) {
                return fail("原密码错误");
            }
            u.addProperty("Pwd", p(m, "pwd", "newpwd"));
            return ok("修改密码成功", "");
        }
        if ("ChengeUser".equals(name) || "ChengeImg".equals(name)) {
            JsonObject u = store.user(p(m, "id"));
            if (u == null) {
                return fail("用户不存在");
            }
            // "nil" is the old screens' "not set / unchanged"
            if (!p(m, "name").isEmpty() && !"nil".equals(p(m, "name"))) {
                u.addProperty("NickName", p(m, "name"));
            }
            if (!p(m, "img").isEmpty() && !"nil".equals(p(m, "img"))) {
                // a new name for each upload, so that image caches fetch the new avatar
                u.addProperty("ImgUrl", "UserImg/" + StubStore.str(u, "UID") + "-" + store.newId() + ".jpg");
            }
            if ("男".equals(p(m, "sex")) || "女".equals(p(m, "sex"))) {
                u.addProperty("Sex", "男".equals(p(m, "sex")) ? "1" : "2");
            }
            String[][] keys = {{"dayofbirth", "DayOfBirth"}, {"bodyhight", "BodyHight"}, {"hobby", "Hobby"},
                    {"constellation", "Constellation"}, {"monthlySalary", "MonthlySalary"}, {"areaId", "AreaId"},
                    {"jobId", "JobId"}, {"isMarry", "IsMarry"}, {"cartypeId", "CarTypeId"}};
            for (String[] k : keys) {
                if (!p(m, k[0]).isEmpty() && !"nil".equals(p(m, k[0]))) {
                    u.addProperty("old" + k[1], p(m, k[0]));
                }
            }
            // the names that go with the area, car and job ids (seed lists AreaService / CarTypeService / JobService)
            String[][] named = {{"AreaId", "AreaService", "AreaName"}, {"CarTypeId", "CarTypeService", "CarTypeName"},
                    {"JobId", "JobService", "JobName"}};
            JsonObject lists = store.db().getAsJsonObject("oldService");
            for (String[] k : named) {
                if (u.has("old" + k[0]) && lists != null && lists.has(k[1])) {
                    for (JsonElement e : lists.getAsJsonArray(k[1])) {
                        if (StubStore.str(u, "old" + k[0]).equals(StubStore.str(e.getAsJsonObject(), "Id"))) {
                            u.addProperty("old" + k[2], StubStore.str(e.getAsJsonObject(), "Title"));
                        }
                    }
                }
            }
            // MyMessageActivity (ChengeUser) and MyActivity (ChengeImg, reads "Img") parse one user object
            return ok("修改成功", oldUser(u));
        }
        if ("AddFlow".equals(name)) {
            JsonObject u = store.user(p(m, "userid"));
            if (u == null) {
                return fail("用户不存在");
            }
            int flow = (int) Double.parseDouble(p(m, "flow").isEmpty() ? "0" : p(m, "flow"));
            int have = StubStore.num(u, "Flow");
            if (flow <= 0 || flow > have) {
                // a refusal comes as result "true" with its message: DuiHuan/GiveFriends show content only then
                return ok("流量不足", "");
            }
            u.addProperty("Flow", String.valueOf(have - flow));
            serial(p(m, "userid"), "支出", "兑换流量", flow, p(m, "yunyingshang") + " " + p(m, "tel"));
            JsonObject ex = new JsonObject();
            ex.addProperty("key", p(m, "userid") + "/" + p(m, "flowid") + "/" + StubApi.now().substring(0, 7));
            store.table("oldExchanges").add(ex);
            return ok("兑换成功", "");
        }
        if ("Userflow".equals(name)) {
            JsonObject u = store.user(p(m, "id"));
            // "flow#answered/total"
            if (u == null) {
                return fail("用户不存在");
            }
            JsonObject old = store.db().getAsJsonObject("oldService");
            int total = old != null && old.has("ProblemListService") && old.get("ProblemListService").isJsonArray()
                    ? old.getAsJsonArray("ProblemListService").size() : 0;
            int done = store.find("oldAnswers", "userid", p(m, "id")).size();
            return ok("", (u.has("Flow") ? StubStore.str(u, "Flow") : "0") + "#" + Math.min(done, total) + "/" + total);
        }
        if ("FeedbackService".equals(name) || "AddEvaluationService".equals(name)) {
            JsonObject rec = new JsonObject();
            rec.addProperty("Id", store.newId());
            rec.addProperty("UserId", p(m, "id", "userid"));
            rec.addProperty("parentid", p(m, "parentid"));
            rec.addProperty("types", p(m, "types"));
            rec.addProperty("Contents", p(m, "content", "contents"));
            rec.addProperty("CONTENTS", p(m, "content", "contents"));
            JsonObject u = store.user(p(m, "id", "userid"));
            rec.addProperty("UserImg", u == null ? "" : StubStore.str(u, "ImgUrl"));
            rec.addProperty("HeadImgs", u == null ? "" : StubStore.str(u, "ImgUrl"));
            rec.addProperty("Title", u == null ? "" : StubStore.str(u, "NickName"));
            rec.addProperty("Times", StubApi.now());
            rec.addProperty("SUBMITTIMES", StubApi.now());
            store.table("FeedbackService".equals(name) ? "oldFeedback" : "oldEvaluations").add(rec);
            return ok("FeedbackService".equals(name) ? "反馈成功" : "添加成功", "");
        }
        if ("ProblemAnswer".equals(name)) {
            JsonObject u = store.user(p(m, "userid"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (store.first("oldAnswers", "key", p(m, "userid") + "/" + p(m, "parentid")) != null) {
                return fail("您已经回答过该问题");
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("key", p(m, "userid") + "/" + p(m, "parentid"));
            rec.addProperty("userid", p(m, "userid"));
            rec.addProperty("parentid", p(m, "parentid"));
            store.table("oldAnswers").add(rec);
            JsonObject task = oldRecord("ProblemListService", p(m, "parentid"));
            int flow = task == null ? 0 : StubStore.num(task, "Flow");
            u.addProperty("Flow", String.valueOf(StubStore.num(u, "Flow") + flow));
            serial(p(m, "userid"), "收入", "答题", flow, "答题获得流量" + flow + "M");
            JsonObject old = store.db().getAsJsonObject("oldService");
            int total = old != null && old.has("ProblemListService") && old.get("ProblemListService").isJsonArray()
                    ? old.getAsJsonArray("ProblemListService").size() : 0;
            // "answered/total": TaskDetailsActivity splits it on "/"
            return ok("答题成功", store.find("oldAnswers", "userid", p(m, "userid")).size() + "/" + total);
        }
        if ("FeedbackListService".equals(name)) {
            JsonArray a = new JsonArray();
            for (JsonObject o : store.find("oldFeedback", "UserId", p(m, "id"))) {
                a.add(o);
            }
            return ok("", a);
        }
        if ("ProblemEvaluationList".equals(name) || "DailySurpriseEvaluationList".equals(name)) {
            // the task's comments (AddEvaluationService types 赚取流量) or the offer's (每日惊喜)
            String types = "ProblemEvaluationList".equals(name) ? "赚取流量" : "每日惊喜";
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject o : store.find("oldEvaluations", "parentid", p(m, "parentid", "id"))) {
                if (types.equals(StubStore.str(o, "types"))) {
                    rows.add(o);
                }
            }
            return ok("", page(rows, m));
        }
        if ("SerialList".equals(name)) {
            // newest first; way 全部|支出|收入; TimeS/TimeE "yyyy-MM-dd" or "nil"; pgsiz rows of page "pages"
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject o : store.find("oldSerial", "userid", p(m, "userid"))) {
                String day = StubStore.str(o, "AddTime").substring(0, 10);
                if (("全部".equals(p(m, "way")) || p(m, "way").equals(StubStore.str(o, "Way")))
                        && (p(m, "TimeS").isEmpty() || "nil".equals(p(m, "TimeS")) || day.compareTo(p(m, "TimeS")) >= 0)
                        && (p(m, "TimeE").isEmpty() || "nil".equals(p(m, "TimeE")) || day.compareTo(p(m, "TimeE")) <= 0)) {
                    rows.add(0, o);
                }
            }
            return ok("", page(rows, m));
        }
        if ("UserRefereesList".equals(name)) {
            JsonObject me = store.user(p(m, "id"));
            JsonArray a = new JsonArray();
            if (me != null) {
                for (JsonElement e : store.table("users")) {
                    JsonObject u = e.getAsJsonObject();
                    if (StubStore.str(me, "MelnoDexID").equals(StubStore.str(u, "Referee"))) {
                        a.add(oldUser(u));
                    }
                }
            }
            return ok("", a);
        }
        if ("ProblemCount".equals(name) || "DailySupriseCount".equals(name)) {
            // one more view; the task screens count it up locally on "添加成功"
            JsonObject rec = new JsonObject();
            rec.addProperty("api", name);
            rec.addProperty("parentid", p(m, "parentid"));
            rec.addProperty("userid", p(m, "userid"));
            rec.addProperty("types", p(m, "types"));
            store.table("oldCounts").add(rec);
            return ok("添加成功", "");
        }
        if ("ProblemListService".equals(name) && store.db().getAsJsonObject("oldService") != null
                && store.db().getAsJsonObject("oldService").has(name)) {
            // the seed's tasks, each marked answered (YoNAnswer "1") for this user once ProblemAnswer took it
            return ok("", page(marked(name, p(m, "userid")), m));
        }
        if ("InformationCounts".equals(name) && store.db().getAsJsonObject("oldService") != null
                && store.db().getAsJsonObject("oldService").has("BulletinList")) {
            // one more read of a bulletin; LettersConActivity counts it up locally on "添加成功"
            for (JsonElement e : store.db().getAsJsonObject("oldService").getAsJsonArray("BulletinList")) {
                JsonObject b = e.getAsJsonObject();
                if (p(m, "id").equals(StubStore.str(b, "Id"))) {
                    b.addProperty("Counts", String.valueOf(StubStore.num(b, "Counts") + 1));
                    return ok("添加成功", "");
                }
            }
            return fail("快报不存在");
        }
        if ("DailySupriseConfirm".equals(name)) {
            // the shop has checked its code on the device: one claim per user and offer, while stock lasts
            JsonObject offer = oldRecord("DailySupriseListService", p(m, "parentid"));
            if (offer == null || store.user(p(m, "userid")) == null) {
                return fail("活动不存在");
            }
            if (store.first("oldClaims", "key", p(m, "userid") + "/" + p(m, "parentid")) != null) {
                return ok("您已领取", "");
            }
            if (StubStore.num(offer, "Participation") >= StubStore.num(offer, "stock")) {
                return ok("已抢光", "");
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("key", p(m, "userid") + "/" + p(m, "parentid"));
            rec.addProperty("userid", p(m, "userid"));
            rec.addProperty("parentid", p(m, "parentid"));
            rec.addProperty("location", p(m, "location"));
            store.table("oldClaims").add(rec);
            offer.addProperty("Participation", String.valueOf(StubStore.num(offer, "Participation") + 1));
            return ok("添加成功", "");
        }
        if ("DailySupriseListService".equals(name) && store.db().getAsJsonObject("oldService") != null
                && store.db().getAsJsonObject("oldService").has(name)) {
            // the offers, up2 "1" where this user has claimed one
            return ok("", page(marked(name, p(m, "userid")), m));
        }
        if ("GetAdvertisementCarouselInfo".equals(name)) {
            // the record linkid names: a task (赚取流量) or offer (每日惊喜) marked for this user, else that ad
            String list = "赚取流量".equals(p(m, "types")) ? "ProblemListService"
                    : "每日惊喜".equals(p(m, "types")) ? "DailySupriseListService" : name;
            JsonArray a = new JsonArray();
            for (JsonObject o : marked(list, p(m, "userid"))) {
                if (p(m, "linkid").equals(StubStore.str(o, "Id"))) {
                    a.add(o);
                }
            }
            return ok("", a);
        }
        if ("GetLiuLiangType".equals(name)) {
            // the operator's packages; up3 the exchanges left this month (AddFlow), up2 "否" once none are left
            JsonArray a = new JsonArray();
            for (JsonElement e : store.db().getAsJsonObject("oldService").getAsJsonArray(name)) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                String key = p(m, "userid") + "/" + StubStore.str(t, "id") + "/" + StubApi.now().substring(0, 7);
                int left = Math.max(0, StubStore.num(t, "up3") - store.find("oldExchanges", "key", key).size());
                t.addProperty("up3", String.valueOf(left));
                t.addProperty("up2", left > 0 ? StubStore.str(t, "up2") : "否");
                if (p(m, "type", "types").equals(StubStore.str(t, "Types"))) {
                    a.add(t);
                }
            }
            return ok("", a);
        }
        // everything else: the seed's "oldService" payloads, by name (and by "types" where given), a page where asked
        JsonObject old = store.db().getAsJsonObject("oldService");
        JsonElement date = null;
        if (old != null) {
            if (!p(m, "types").isEmpty() && old.has(name + "/" + p(m, "types"))) {
                date = old.get(name + "/" + p(m, "types"));
            } else if (!p(m, "title").isEmpty() && old.has(name + "/" + p(m, "title"))) {
                // UserAgreementService: one page per title (用户协议, 关于我们, 新手教程)
                date = old.get(name + "/" + p(m, "title"));
            } else if (old.has(name)) {
                date = old.get(name);
            }
        }
        if (date == null) {
            return ok("", "[]");
        }
        if (date.isJsonArray() && !p(m, "pgsiz").isEmpty()) {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonElement e : date.getAsJsonArray()) {
                rows.add(e.getAsJsonObject());
            }
            return ok("", page(rows, m));
        }
        return ok("", date.isJsonPrimitive() ? date.getAsString() : date);
    }
}
