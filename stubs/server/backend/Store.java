// Stand-in for the app's backend (not available here): the in-memory data seeded from stubs/server/seed.json and what is computed from it.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Stand-in for the data layer of the survey backend, which cannot be had: users, the area tree,
 * villages and farmers with their survey sections, held in memory and loaded from seed.json, plus
 * everything derived from them (scopes, section statuses, totals, score and grade). Not thread-safe
 * by itself: BackendServer serialises every request on the instance.
 */
final class Store {
    static final String ADD = "farmerDataApp:farmerInfo:add";
    static final String EDIT = "farmerDataApp:farmerInfo:edit";
    static final String VILLAGE = "farmerDataApp:villageInfo:view";
    static final String DONE = "已完善", TODO = "待更新";

    /** Survey hub rows: status key, row label, the sections the row needs saved. */
    static final String[][] GROUPS = {
            {"profileStatus", "农户概况"},
            {"memStatus", "家庭成员情况", "mem"},
            {"landStatus", "农户耕地及副业用地情况", "plow", "side"},
            {"insuranceStatus", "农户家庭保险信息", "ins"},
            {"productionStatus", "农户主要生产经营信息", "ope", "mat"},
            {"assStatus", "农户主要资产信息", "fin", "build", "machine", "motor", "rec", "other"},
            {"debtStatus", "农户主要负债信息", "agency", "folk"},
            {"guaranteeStatus", "对外担保情况信息", "guar"},
            {"incomeOuputStatus", "农户家庭收支信息", "income", "expend"},
            {"evaluateStatus", "社会评价状况", "social"},
            {"attachmentStatus", "上传图片及视频信息", "pictures", "videos"}};
    /** The first ten rows must be complete before a farmer can be confirmed; attachments are optional. */
    static final int REQUIRED = 10;
    static final String[] IN = {"plantIn", "farmIn", "manageIn", "subsidyIn", "workIn", "otherIn"};
    static final String[] OUT = {"plantOut", "farmOut", "manageOut", "loanInterestOut", "medicaOut", "consumeOut"};
    static final String[] ASSET_LABELS = {"金融类资产", "建筑类资产", "农业机械资产", "机动车辆", "可回收资产", "其他资产"};
    /** Grades, best first: the order of the per-grade tallies in counts(). */
    static final List<String> GRADES = List.of("AAA", "AA", "A", "BBB");

    /** Fields kept as numbers (they are double/int in the app's read beans). */
    private static final Set<String> NUM = Set.of("landArea", "landAsslPrice", "landConPrice", "premium", "insPrice", "yearPro",
            "unitPro", "unitPrice", "loanMoney", "apr", "balanceOut", "annualIntRate", "floorArea", "buyPrice", "buildNetRea",
            "netRea", "netReaCount", "folkBorr", "otherAss", "recNetCount", "count", "badLoans", "plantIn", "farmIn", "manageIn",
            "subsidyIn", "workIn", "otherIn", "plantOut", "farmOut", "manageOut", "loanInterestOut", "medicaOut", "consumeOut");
    private static final Set<String> INT = Set.of("buyQuantity", "flag", "machineCount", "motorCount", "leader");
    /** Spinner positions the app reads back with Integer.parseInt. */
    private static final Set<String> INDEX = Set.of("yearProUnit", "unitProUnit", "buyUnit");

    int pageSize;
    final Map<String, JsonObject> users = new LinkedHashMap<>(), areas = new LinkedHashMap<>(), villages = new LinkedHashMap<>();
    final TreeMap<Integer, JsonObject> farmers = new TreeMap<>();
    final Map<String, String> tokens = new HashMap<>();      // userId -> current token
    final Map<String, String[]> sms = new HashMap<>();       // phone -> {code, issued millis}
    final List<JsonObject> feedback = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();       // "host/path" -> uploaded bytes
    int nextItemId, nextFarmerId;

    /** Drops everything and loads the seed again. */
    void load(JsonObject seed) {
        seed = seed.deepCopy();
        users.clear(); areas.clear(); villages.clear(); farmers.clear();
        tokens.clear(); sms.clear(); feedback.clear(); files.clear();
        nextItemId = 1000;
        nextFarmerId = 1;
        pageSize = seed.has("pageSize") ? seed.get("pageSize").getAsInt() : 20;
        for (JsonElement e : seed.getAsJsonArray("users")) users.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("areas")) areas.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("villages")) {
            JsonObject v = e.getAsJsonObject();
            if (!v.has("survey")) v.add("survey", new JsonObject());
            if (!v.has("videos")) v.add("videos", new JsonArray());
            for (JsonElement x : v.getAsJsonArray("videos")) {
                x.getAsJsonObject().addProperty("id", nextItemId++);
                x.getAsJsonObject().addProperty("villageId", str(v, "id"));
            }
            villages.put(str(v, "id"), v);
        }
        if (seed.has("files")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("files").entrySet())
                files.put(fileKey(e.getKey()), Base64.getDecoder().decode(e.getValue().getAsString()));
        }
        for (JsonElement e : seed.getAsJsonArray("farmers")) {
            JsonObject f = e.getAsJsonObject();
            int id = f.get("id").getAsInt();
            nextFarmerId = Math.max(nextFarmerId, id + 1);
            if (!f.has("farmerNo")) f.addProperty("farmerNo", farmerNo(f));
            JsonObject sec = f.has("sections") ? f.getAsJsonObject("sections") : new JsonObject();
            f.add("sections", sec);
            for (Map.Entry<String, JsonElement> s : sec.entrySet()) {
                if (s.getValue().isJsonArray()) {
                    JsonArray items = new JsonArray();
                    for (JsonElement x : s.getValue().getAsJsonArray()) items.add(item(f, x.getAsJsonObject()));
                    s.setValue(items);
                } else {
                    s.setValue(item(f, s.getValue().getAsJsonObject()));
                }
            }
            farmers.put(id, f);
        }
    }

    // ---------------------------------------------------------------- small JSON helpers

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static double num(JsonObject o, String k) {
        try {
            return Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonPrimitive money(double d) {
        return new JsonPrimitive(BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String fileKey(String url) {
        return url.replaceFirst("^[a-zA-Z]+://", "").replaceFirst("[?#].*$", "").toLowerCase();
    }

    static boolean strongPassword(String p) {
        return p != null && p.matches("^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{6,20}$");
    }

    /** A refused request: answered as {"status":"0","code":code,"msg":msg}. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }

        Fail(String msg) {
            this("0", msg);
        }
    }

    // ---------------------------------------------------------------- users and sessions

    JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) if (str(u, "phone").equals(phone == null ? "" : phone.trim())) return u;
        return null;
    }

    String newToken(JsonObject user) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(str(user, "id"), t);
        return t;
    }

    JsonObject auth(String userId, String token) {
        String t = userId == null ? null : tokens.get(userId);
        return t != null && t.equals(token) ? users.get(userId) : null;
    }

    static boolean can(JsonObject user, String perm) {
        for (JsonElement e : user.getAsJsonArray("permissions")) if (e.getAsString().equals(perm)) return true;
        return false;
    }

    static void need(JsonObject user, String perm) {
        if (!can(user, perm)) throw new Fail("403", "无操作权限");
    }

    // ---------------------------------------------------------------- areas, villages, scope

    /** True when area {@code id} is {@code ancestor} or lies below it. */
    boolean under(String id, String ancestor) {
        for (int depth = 0; id != null && !id.isEmpty() && depth < 20; depth++) {
            if (id.equals(ancestor)) return true;
            id = areas.containsKey(id) ? str(areas.get(id), "parentId") : null;
        }
        return false;
    }

    /** The user's villages, narrowed to those under any of the comma-separated area ids when given. */
    List<JsonObject> villagesOf(JsonObject user, String areaIds) {
        List<String> sel = new ArrayList<>();
        for (String s : (areaIds == null ? "" : areaIds).split(",")) if (!s.trim().isEmpty()) sel.add(s.trim());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : villages.values())
            if (sees(user, v) && (sel.isEmpty() || sel.stream().anyMatch(s -> under(str(v, "areaId"), s)))) out.add(v);
        return out;
    }

    /** True when the village lies in the user's area. */
    private boolean sees(JsonObject user, JsonObject village) {
        return under(str(village, "areaId"), str(user, "areaId"));
    }

    JsonObject village(JsonObject user, String id) {
        JsonObject v = id == null ? null : villages.get(id.trim());
        if (v == null || !sees(user, v)) throw new Fail("村信息不存在或无权查看");
        return v;
    }

    JsonObject farmer(JsonObject user, String id) {
        JsonObject f = null;
        try {
            f = farmers.get(Integer.parseInt(id.trim()));
        } catch (RuntimeException ignored) {
        }
        if (f == null || !sees(user, villages.get(str(f, "villageId"))))
            throw new Fail("农户不存在或无权查看");
        return f;
    }

    List<JsonObject> farmersOf(List<JsonObject> vs) {
        List<String> ids = new ArrayList<>();
        for (JsonObject v : vs) ids.add(str(v, "id"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : farmers.values()) if (ids.contains(str(f, "villageId"))) out.add(f);
        return out;
    }

    String farmerNo(JsonObject f) {
        return str(villages.get(str(f, "villageId")), "identifier") + String.format("%04d", f.get("id").getAsInt());
    }

    // ---------------------------------------------------------------- sections

    static JsonObject sec(JsonObject f) {
        return f.getAsJsonObject("sections");
    }

    static JsonArray list(JsonObject f, String k) {
        JsonElement e = sec(f).get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject one(JsonObject f, String k) {
        JsonElement e = sec(f).get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /** A stored copy of a posted row: numbers checked, a fresh server id, tied to the farmer. */
    JsonObject item(JsonObject f, JsonObject in) {
        JsonObject o = clean(in);
        o.addProperty("id", nextItemId++);
        o.addProperty("farmerId", f.get("id").getAsInt());
        return o;
    }

    static JsonObject clean(JsonObject in) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            String k = e.getKey();
            JsonElement v = e.getValue();
            if (v.isJsonNull()) continue;
            if (NUM.contains(k) || INT.contains(k)) {
                String s = v.isJsonPrimitive() ? v.getAsString().trim() : "x";
                if (s.isEmpty()) continue;
                BigDecimal d;
                try {
                    d = new BigDecimal(s);
                } catch (NumberFormatException ex) {
                    throw new Fail("数据格式错误：" + k + "=" + s);
                }
                if (INT.contains(k) && d.stripTrailingZeros().scale() > 0) throw new Fail("数据格式错误：" + k + "应为整数");
                o.add(k, new JsonPrimitive(d));
            } else if (INDEX.contains(k) && !v.getAsString().matches("\\d*")) {
                throw new Fail("数据格式错误：" + k + "=" + v.getAsString());
            } else {
                o.add(k, v.deepCopy());
            }
        }
        return o;
    }

    boolean groupDone(JsonObject f, String[] g) {
        switch (g[0]) {
            case "profileStatus":
                JsonObject p = f.getAsJsonObject("profile");
                return !str(p, "farmerName").isEmpty() && !str(p, "idCardNum").isEmpty();
            case "memStatus":
                return list(f, "mem").size() > 0;
            case "attachmentStatus":
                return list(f, "pictures").size() + list(f, "videos").size() > 0;
            default:
                for (int i = 2; i < g.length; i++) if (!sec(f).has(g[i])) return false;
                return true;
        }
    }

    /** True when any section of the row has been saved. */
    static boolean started(JsonObject f, String[] g) {
        for (int i = 2; i < g.length; i++) if (sec(f).has(g[i])) return true;
        return false;
    }

    /** Labels of the required rows still incomplete. */
    List<String> missing(JsonObject f) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < REQUIRED; i++) if (!groupDone(f, GROUPS[i])) out.add(GROUPS[i][1]);
        return out;
    }

    /** 1 = confirmed and complete, 2 = sections under way, 0 = nothing beyond the profile yet. */
    int finishStatus(JsonObject f) {
        if (f.has("finished") && f.get("finished").getAsBoolean() && missing(f).isEmpty()) return 1;
        return sec(f).size() > 0 ? 2 : 0;
    }

    int percent(JsonObject f) {
        int done = 0;
        for (String[] g : GROUPS) if (groupDone(f, g)) done++;
        return Math.round(done * 100f / GROUPS.length);
    }

    // ---------------------------------------------------------------- figures, score, grade

    static double sum(JsonObject f, String k, String field) {
        double s = 0;
        for (JsonElement e : list(f, k)) s += num(e.getAsJsonObject(), field);
        return s;
    }

    static double total(JsonObject o, String[] keys) {
        double s = 0;
        for (String k : keys) s += num(o, k);
        return s;
    }

    /** Financial, building, machinery, vehicle, recoverable and other assets, in ASSET_LABELS order. */
    static double[] assets(JsonObject f) {
        JsonObject rec = one(f, "rec");
        return new double[]{num(one(f, "fin"), "count"), sum(f, "build", "buildNetRea"), sum(f, "machine", "netRea"),
                sum(f, "motor", "netReaCount"), num(rec, "folkBorr") + num(rec, "otherAss"), num(one(f, "other"), "count")};
    }

    static double assetTotal(JsonObject f) {
        double s = 0;
        for (double d : assets(f)) s += d;
        return s;
    }

    static double debt(JsonObject f) {
        return sum(f, "agency", "balanceOut") + sum(f, "folk", "balanceOut");
    }

    /** Score card rows: item, value shown, points, maximum. */
    static List<Object[]> scoreItems(JsonObject f) {
        double assets = assetTotal(f), debt = debt(f), net = assets - debt;
        double in = total(one(f, "income"), IN), out = total(one(f, "expend"), OUT);
        double margin = in > 0 ? (in - out) / in : 0, ratio = assets > 0 ? debt / assets : 1;
        JsonObject soc = one(f, "social");
        String appraise = str(soc, "appraise");
        int social = ("好".equals(appraise) ? 15 : "较好".equals(appraise) ? 11 : "一般".equals(appraise) ? 6 : 0)
                + ("无".equals(str(soc, "breakLaw")) ? 5 : 0) + ("无".equals(str(soc, "badHabit")) ? 5 : 0);
        List<Object[]> rows = new ArrayList<>();
        rows.add(new Object[]{"家庭净资产", money(net) + " 元",
                net >= 500000 ? 30 : net >= 200000 ? 24 : net >= 50000 ? 16 : net > 0 ? 8 : 0, 30});
        rows.add(new Object[]{"收支结余率", Math.round(margin * 100) + "%",
                margin >= 0.5 ? 25 : margin >= 0.3 ? 20 : margin >= 0.1 ? 12 : margin > 0 ? 6 : 0, 25});
        rows.add(new Object[]{"资产负债率", assets > 0 ? Math.round(ratio * 100) + "%" : "无资产",
                ratio <= 0.2 ? 20 : ratio <= 0.4 ? 15 : ratio <= 0.6 ? 8 : 0, 20});
        rows.add(new Object[]{"社会评价", appraise + "；违法：" + str(soc, "breakLaw") + "；不良嗜好：" + str(soc, "badHabit"), social, 25});
        return rows;
    }

    static int score(JsonObject f) {
        int s = 0;
        for (Object[] r : scoreItems(f)) s += (Integer) r[2];
        return s;
    }

    static String grade(int score) {
        return score >= 85 ? "AAA" : score >= 70 ? "AA" : score >= 60 ? "A" : "BBB";
    }

    /** Only confirmed farmers are rated. */
    String gradeOf(JsonObject f) {
        return finishStatus(f) == 1 ? grade(score(f)) : "";
    }

    /** {farmers, finished, under way, pending, rated, AAA, AA, A, BBB} over the given farmers. */
    int[] counts(List<JsonObject> fs) {
        int[] c = new int[9];
        for (JsonObject f : fs) {
            c[0]++;
            int st = finishStatus(f);
            c[st == 1 ? 1 : st == 2 ? 2 : 3]++;
            String g = gradeOf(f);
            if (!g.isEmpty()) {
                c[4]++;
                c[5 + GRADES.indexOf(g)]++;
            }
        }
        return c;
    }
}
