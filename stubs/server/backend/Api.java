// Stand-in for the app's backend (not available here): the endpoints the app calls, each answer computed from the Store.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Store.str;

/**
 * Stand-in for the survey backend's endpoints under /JLFarmer/ (the real one cannot be had): each
 * call is answered from what the Store holds, in the JSON shapes the app's beans parse.
 * {@link #call} takes the path after /JLFarmer/ without ".do" and the request parameters (query
 * string and form body, decoded once).
 */
final class Api {
    interface Handler {
        Object run(Map<String, String> p, JsonObject user);
    }

    /** Section saves: route, stored section, request parameter, "1" when only the last posted row is kept. */
    private static final String[][] SAVES = {
            {"saveFarmerFamilyMemInf", "mem", "farmerFamilyMemInf", ""},
            {"savaFarmerPlowLandInf", "plow", "farmerPlowLandInf", ""},
            {"savaFarmerSideLandInf", "side", "farmerSideLandInf", ""},
            {"savaFarmerFamilyInsInf", "ins", "farmerFamilyInsInfs", ""},
            {"saveFarmerProOpeInf", "ope", "farmerProOpeInf", ""},
            {"saveFarmerAgrMatInf", "mat", "farmerAgrMatInf", ""},
            {"saveFarmerAgencyAssInf", "agency", "farmerAgencyAssInf", ""},
            {"saveFarmerFolkAssInf", "folk", "farmerFolkAssInf", ""},
            {"saveFarmerExtGuaranteeInf", "guar", "farmerExtGuaranteeInf", ""},
            {"saveFarmerBuildAss", "build", "farmerBuildAss", ""},
            {"saveFarmerMachineAss", "machine", "farmerMachineAss", ""},
            {"saveFarmerMotorAss", "motor", "farmerMotorAss", ""},
            {"saveFarmerSocialAss", "social", "farmerSocialAssInfo", "1"},
            {"saveFarmerFinAss", "fin", "farmerFinAss", "1"},
            {"saveFarmerRecAss", "rec", "farmerRecAss", "1"},
            {"saveFarmerOtherAss", "other", "farmerOtherAss", "1"}};
    /** Saves the deprecated screens post to /JLFarmer/<name>.do (no "farmer/"). */
    private static final Set<String> OLD_SAVES = Set.of("saveFarmerFinAss", "saveFarmerMachineAss", "saveFarmerMotorAss",
            "saveFarmerRecAss", "saveFarmerOtherAss", "saveFarmerAgrMatInf", "savaFarmerSideLandInf", "savaFarmerPlowLandInf",
            "saveFarmerFolkAssInf", "saveFarmerProOpeInf", "saveFarmerAgencyAssInf");
    private static final Map<String, Set<String>> PROJECTS = Map.of(
            "plow", Set.of("水田", "旱田", "其他"), "side", Set.of("林地", "池塘", "其他"));
    static final String[][] REPORTS = {{"farmerProfitURL", "farmer/farmerProfitReport"},
            {"farmerPropertyDebtURL", "farmer/farmerPropertyDebtReport"}, {"farmerGradeURL", "farmer/farmerGradeReport"}};

    private final Store s;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Handler> open = new HashMap<>(), authed = new HashMap<>(), pages = new HashMap<>();

    Api(Store store) {
        s = store;
        open.put("userLogin", this::login);
        open.put("getVerityCode", this::smsCode);
        open.put("forgetPassword", this::forgetPassword);
        authed.put("farmer/changeUserPwd", this::changePassword);
        authed.put("farmer/feedback", this::feedback);
        authed.put("farmer/searchArea", this::areas);
        authed.put("farmer/searchVillageList", this::villageList);
        authed.put("searchVillageList", this::oldVillageList);
        authed.put("farmer/searchVillageInf", this::villageCounts);
        authed.put("farmer/getFarmerList", (p, u) -> farmerList(p, u, false));
        authed.put("farmer/filterFarmer", (p, u) -> farmerList(p, u, true));
        authed.put("farmer/queryFarmerInfoPackage", (p, u) -> ok("查询成功", farmerPackage(s.farmer(u, p.get("farmerId")))));
        authed.put("farmer/toInsertFarmerProfit", this::confirm);
        authed.put("farmer/saveSurveyInfo", this::saveProfile);
        authed.put("farmer/saveFarmerIncomeAndExpenses", this::saveIncome);
        for (String[] d : SAVES) {
            Handler h = (p, u) -> saveSection(p, u, d[1], d[2], !d[3].isEmpty());
            authed.put("farmer/" + d[0], h);
            if (OLD_SAVES.contains(d[0])) authed.put(d[0], h);
        }
        authed.put("farmer/savePictureInfo", (p, u) -> attach(p, u, "pictures", "pictureInfo"));
        authed.put("farmer/saveVideoInfo", (p, u) -> attach(p, u, "videos", "videoInfo"));
        authed.put("farmer/deleteFarmerPictureInf", (p, u) -> delete(p, u, "pictures"));
        authed.put("farmer/deleteFarmerVideoInf", (p, u) -> delete(p, u, "videos"));
        authed.put("farmer/deleteFarmerAgencyAssInf", (p, u) -> delete(p, u, "agency"));
        authed.put("farmer/deleteFarmerFolkLoan", (p, u) -> delete(p, u, "folk"));
        authed.put("farmer/deleteFarmerAgrMatInf", (p, u) -> delete(p, u, "mat"));
        authed.put("farmer/queryVillageInvestMes", this::villageSurvey);
        authed.put("farmer/queryVillageByVillageId", this::villageInfo);
        authed.put("farmer/saveVillage", this::saveVillage);
        authed.put("farmer/queryVillageVideoMesg", this::villageVideos);
        authed.put("farmer/saveVideoInfoFormVillage", this::saveVillageVideo);
        authed.put("searchFarmerProfileInf", this::oldProfile);
        authed.put("searchFarmerFamilyMemInf", (p, u) -> ok("查询成功", headFirst(Store.list(s.farmer(u, p.get("farmerId")), "mem"))));
        authed.put("searchFarmerExtGuaranteeInf", (p, u) -> ok("查询成功", Store.list(s.farmer(u, p.get("farmerId")), "guar")));
        authed.put("searchFarmerIncomeInf", (p, u) -> ok("查询成功", income(s.farmer(u, p.get("farmerId")))));
        pages.put(REPORTS[0][1], (p, u) -> Reports.profit(reportFarmer(p, u)));
        pages.put(REPORTS[1][1], (p, u) -> Reports.balance(reportFarmer(p, u)));
        pages.put(REPORTS[2][1], (p, u) -> Reports.scoreCard(reportFarmer(p, u)));
    }

    /** Answers one API call: a JsonObject, an HTML String, or null when no such path exists. */
    Object call(String name, Map<String, String> p) {
        boolean isOpen = open.containsKey(name), page = pages.containsKey(name);
        Handler h = isOpen ? open.get(name) : page ? pages.get(name) : authed.get(name);
        if (h == null) return null;
        Object r;
        try {
            JsonObject user = isOpen ? null : s.auth(p.get("userId"), p.get("token"));
            if (user == null && !isOpen) throw new Store.Fail("1001", "登录已失效，请重新登录");
            r = h.run(p, user);
        } catch (Store.Fail f) {
            if (page) return Reports.page("无法查看", "<p>" + Reports.esc(f.getMessage()) + "</p>");
            JsonObject e = envelope("0", f.code, f.getMessage());
            if (name.equals("farmer/searchVillageInf")) e.add("data", new JsonObject()); // the app reads data unchecked
            r = e;
        }
        // The old screens treat status "1" of the old saves as a failure, so their status is flipped.
        if (OLD_SAVES.contains(name) && r instanceof JsonObject) {
            JsonObject e = (JsonObject) r;
            e.addProperty("status", "1".equals(str(e, "status")) ? "0" : "1");
        }
        return r;
    }

    /** Survey web pages of a village: /survey/<key>.html?villageId=... */
    String survey(String file, Map<String, String> p) {
        String key = file.replaceFirst("\\.html?$", "");
        JsonObject v = s.villages.get(p.getOrDefault("villageId", ""));
        return v == null || !Reports.SURVEYS.containsKey(key) ? null : Reports.survey(s, v, key);
    }

    static JsonObject envelope(String status, String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject ok(String msg) {
        return envelope("1", "0", msg);
    }

    static JsonObject ok(String msg, JsonElement data) {
        JsonObject o = ok(msg);
        if (data != null) o.add("data", data);
        return o;
    }

    static String decode(String v) {
        try {
            return URLDecoder.decode(v == null ? "" : v, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return v;
        }
    }

    static int intParam(Map<String, String> p, String k, int dflt) {
        try {
            return Integer.parseInt(p.getOrDefault(k, "").trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** A posted JSON payload as rows: empty text is no rows, a single object is one row. */
    static JsonArray rows(String json) {
        if (json == null || json.trim().isEmpty()) return new JsonArray();
        JsonElement e;
        try {
            e = JsonParser.parseString(json);
        } catch (RuntimeException ex) {
            throw new Store.Fail("数据格式错误");
        }
        if (e.isJsonObject()) {
            JsonArray a = new JsonArray();
            a.add(e);
            return a;
        }
        if (!e.isJsonArray()) throw new Store.Fail("数据格式错误");
        for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonObject()) throw new Store.Fail("数据格式错误");
        return e.getAsJsonArray();
    }

    /** The farmerId parameter, else the farmerId inside the first row. */
    static String farmerIdOf(Map<String, String> p, JsonArray rows) {
        String id = p.getOrDefault("farmerId", "").trim();
        if ((id.isEmpty() || id.equals("0")) && rows.size() > 0) id = str(rows.get(0).getAsJsonObject(), "farmerId");
        if (id.isEmpty()) throw new Store.Fail("缺少农户编号");
        return id;
    }

    /** The page of a list asked for by pageNo (from 1), pageSize rows to a page. */
    private <T> List<T> pageOf(List<T> all, Map<String, String> p) {
        int size = s.pageSize, page = Math.max(1, intParam(p, "pageNo", 1));
        return all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
    }

    private int pageCount(List<?> all) {
        return (all.size() + s.pageSize - 1) / s.pageSize;
    }

    // ---------------------------------------------------------------- account

    private Object login(Map<String, String> p, JsonObject none) {
        JsonObject u = s.userByPhone(p.get("loginName"));
        if (u == null || !str(u, "password").equals(p.getOrDefault("passWord", ""))) throw new Store.Fail("用户名或密码错误");
        JsonObject user = new JsonObject(), role = new JsonObject(), d = new JsonObject();
        user.addProperty("id", str(u, "id"));
        user.addProperty("name", str(u, "name"));
        user.addProperty("loginName", str(u, "phone"));
        user.addProperty("mobile", str(u, "phone"));
        role.addProperty("id", str(u, "role"));
        role.addProperty("name", str(u, "roleName"));
        role.addProperty("enname", str(u, "role"));
        JsonArray roles = new JsonArray();
        roles.add(role);
        d.addProperty("token", s.newToken(u));
        d.addProperty("roleId", str(u, "role"));
        d.add("user", user);
        d.add("roles", roles);
        d.add("userPermissions", u.get("permissions").deepCopy());
        return ok("登录成功", d);
    }

    private Object smsCode(Map<String, String> p, JsonObject none) {
        String phone = p.getOrDefault("phone", "").trim();
        if (s.userByPhone(phone) == null) throw new Store.Fail("该手机号未注册");
        s.sms.put(phone, new String[]{String.format("%06d", random.nextInt(1000000)), String.valueOf(System.currentTimeMillis())});
        return ok("验证码已发送");
    }

    private Object forgetPassword(Map<String, String> p, JsonObject none) {
        String phone = p.getOrDefault("mobile", "").trim(), pwd = p.getOrDefault("newPwd", "");
        JsonObject u = s.userByPhone(phone);
        String[] code = s.sms.get(phone);
        if (u == null) throw new Store.Fail("该手机号未注册");
        if (code == null || !code[0].equals(p.getOrDefault("verity", "").trim())) throw new Store.Fail("验证码错误");
        if (System.currentTimeMillis() - Long.parseLong(code[1]) > 10 * 60_000L) {
            s.sms.remove(phone);
            throw new Store.Fail("验证码已过期，请重新获取");
        }
        if (!Store.strongPassword(pwd)) throw new Store.Fail("密码须为6-20位，包含数字和大小写字母");
        u.addProperty("password", pwd);
        s.sms.remove(phone);
        s.tokens.remove(str(u, "id"));
        return ok("密码重置成功，请重新登录");
    }

    private Object changePassword(Map<String, String> p, JsonObject u) {
        String old = p.getOrDefault("oldPwd", ""), pwd = p.getOrDefault("newPwd", "");
        if (!str(u, "password").equals(old)) throw new Store.Fail("原密码错误");
        if (!Store.strongPassword(pwd)) throw new Store.Fail("新密码须为6-20位，包含数字和大小写字母");
        if (pwd.equals(old)) throw new Store.Fail("新密码不能与原密码相同");
        u.addProperty("password", pwd);
        s.tokens.remove(str(u, "id"));
        return envelope("1", "1", "密码修改成功，请重新登录"); // the app tests code, not status
    }

    private Object feedback(Map<String, String> p, JsonObject u) {
        String text = p.getOrDefault("feedbackCont", "").trim();
        if (text.isEmpty()) throw new Store.Fail("反馈内容不能为空");
        if (text.length() > 500) throw new Store.Fail("反馈内容不能超过500字");
        JsonObject f = new JsonObject();
        f.addProperty("userId", str(u, "id"));
        f.addProperty("mobile", p.getOrDefault("moblie", "").trim());
        f.addProperty("content", text);
        f.addProperty("time", Store.now());
        s.feedback.add(f);
        return ok("提交成功");
    }

    // ---------------------------------------------------------------- areas and villages

    private Object areas(Map<String, String> p, JsonObject u) {
        JsonArray data = new JsonArray();
        for (JsonObject a : s.areas.values()) {
            if (!s.under(str(a, "id"), str(u, "areaId"))) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "name", "parentId"}) o.addProperty(k, str(a, k));
            data.add(o);
        }
        JsonObject o = ok("查询成功", data);
        o.addProperty("areaId", str(u, "areaId"));
        return o;
    }

    private Object villageList(Map<String, String> p, JsonObject u) {
        List<JsonObject> vs = s.villagesOf(u, p.get("areaId"));
        JsonArray rows = new JsonArray();
        for (JsonObject v : pageOf(vs, p)) {
            JsonObject r = new JsonObject();
            r.addProperty("id", str(v, "id"));
            r.addProperty("identifier", str(v, "identifier"));
            r.addProperty("villageName", str(v, "villageName"));
            r.addProperty("villageNo", str(v, "identifier"));
            r.addProperty("households", (int) Store.num(v, "totalHold"));
            r.addProperty("finish", finished(v));
            rows.add(r);
        }
        List<String> towns = new ArrayList<>();
        for (JsonObject v : vs) if (!towns.contains(str(v, "areaId"))) towns.add(str(v, "areaId"));
        int managers = 0;
        for (JsonObject m : s.users.values()) {
            if (!"assistant".equals(str(m, "role")) || !s.under(str(m, "areaId"), str(u, "areaId"))) continue;
            if (vs.stream().anyMatch(v -> s.under(str(v, "areaId"), str(m, "areaId")))) managers++;
        }
        int[] c = s.counts(s.farmersOf(vs));
        JsonObject d = new JsonObject(), rating = new JsonObject();
        d.addProperty("totalPage", pageCount(vs));
        d.add("villageList", rows);
        d.addProperty("townNum", towns.size());
        d.addProperty("villageNum", vs.size());
        d.addProperty("farmerNum", c[0]);
        d.addProperty("managerPeople", managers);
        d.addProperty("finishStatus", String.valueOf(c[0] == 0 ? 0 : Math.round(c[1] * 100f / c[0])));
        d.addProperty("finishNum", c[1]);
        d.addProperty("underwayNum", c[2]);
        d.addProperty("unFinishNum", c[3]);
        d.addProperty("haveRating", c[4]);
        d.addProperty("notRating", c[0] - c[4]);
        for (int i = 0; i < Store.GRADES.size(); i++) rating.addProperty(Store.GRADES.get(i), c[5 + i]);
        d.add("rating", rating);
        return ok("查询成功", d);
    }

    /** Deprecated workbench list: every village of the user, unpaged. */
    private Object oldVillageList(Map<String, String> p, JsonObject u) {
        JsonArray rows = new JsonArray();
        for (JsonObject v : s.villagesOf(u, "")) {
            JsonObject r = new JsonObject();
            r.addProperty("id", Integer.parseInt(str(v, "id")));
            r.addProperty("villageNo", str(v, "identifier"));
            r.addProperty("villageName", str(v, "villageName"));
            r.addProperty("finish", finished(v));
            rows.add(r);
        }
        return ok("查询成功", rows);
    }

    /** 1 when the village has farmers and every one is confirmed, else 0. */
    private int finished(JsonObject v) {
        int[] c = s.counts(s.farmersOf(List.of(v)));
        return c[0] > 0 && c[1] == c[0] ? 1 : 0;
    }

    private Object villageCounts(Map<String, String> p, JsonObject u) {
        int[] c = s.counts(s.farmersOf(List.of(s.village(u, p.get("villageId")))));
        JsonObject d = new JsonObject();
        d.addProperty("farmerNums", c[0]);
        d.addProperty("finishNums", c[1]);
        d.addProperty("underwayNums", c[2]);
        d.addProperty("unFinishNums", c[3]);
        d.addProperty("haveRating", c[4]);
        d.addProperty("notRating", c[0] - c[4]);
        return ok("查询成功", d);
    }

    private Object villageSurvey(Map<String, String> p, JsonObject u) {
        Store.need(u, Store.VILLAGE);
        JsonObject v = s.village(u, p.get("villageId")), d = new JsonObject();
        String id = str(v, "id");
        d.addProperty("villageId", id);
        d.addProperty("villageName", str(v, "villageName"));
        d.addProperty("personNum", (int) Store.num(v, "populationSize"));
        d.addProperty("farmerNum", s.farmersOf(List.of(v)).size());
        d.addProperty("villageStatus", Store.num(v, "populationSize") > 0 && Store.num(v, "totalHold") > 0 ? "已完成" : "未完成");
        for (String k : Reports.SURVEYS.keySet()) {
            String st = str(v.getAsJsonObject("survey"), k);
            d.addProperty(k + "Status", st.isEmpty() ? "未完成" : st);
            d.addProperty(k + "Url", k + ".html?villageId=" + id);
        }
        return ok("查询成功", d);
    }

    private Object villageInfo(Map<String, String> p, JsonObject u) {
        Store.need(u, Store.VILLAGE);
        JsonObject v = s.village(u, p.get("villageId")), d = new JsonObject();
        d.addProperty("villageId", str(v, "id"));
        d.addProperty("villageName", str(v, "villageName"));
        d.addProperty("identifier", str(v, "identifier"));
        d.addProperty("populationSize", (int) Store.num(v, "populationSize"));
        d.addProperty("totalHold", (int) Store.num(v, "totalHold"));
        return ok("查询成功", d);
    }

    private Object saveVillage(Map<String, String> p, JsonObject u) {
        Store.need(u, Store.VILLAGE);
        JsonObject v = s.village(u, p.get("villageId"));
        int people, holds;
        String ps = p.getOrDefault("populationSize", "").trim(), hs = p.getOrDefault("totalHold", "").trim();
        try { // a figure sent empty is kept (the app lets one, or neither with a video, be empty)
            people = ps.isEmpty() ? (int) Store.num(v, "populationSize") : Integer.parseInt(ps);
            holds = hs.isEmpty() ? (int) Store.num(v, "totalHold") : Integer.parseInt(hs);
        } catch (NumberFormatException e) {
            throw new Store.Fail("请填写正确的人口数和总户数");
        }
        if (people < 0 || holds < 0) throw new Store.Fail("请填写正确的人口数和总户数");
        if (holds > people) throw new Store.Fail("总户数不能大于人口数");
        v.addProperty("populationSize", people);
        v.addProperty("totalHold", holds);
        return ok("保存成功");
    }

    private Object villageVideos(Map<String, String> p, JsonObject u) {
        Store.need(u, Store.VILLAGE);
        return ok("查询成功", s.village(u, p.get("villageId")).getAsJsonArray("videos").deepCopy());
    }

    private Object saveVillageVideo(Map<String, String> p, JsonObject u) {
        Store.need(u, Store.VILLAGE);
        JsonObject v = s.village(u, p.get("villageId")), video = new JsonObject();
        String name = decode(p.get("videoName")).trim(), url = p.getOrDefault("url", "").trim();
        if (name.isEmpty()) throw new Store.Fail("请填写视频名称");
        if (url.isEmpty()) throw new Store.Fail("视频地址为空");
        video.addProperty("id", s.nextItemId++);
        video.addProperty("villageId", str(v, "id"));
        video.addProperty("videoName", name);
        video.addProperty("videoExplain", decode(p.get("videoExplain")).trim());
        video.addProperty("url", url);
        video.addProperty("createDate", System.currentTimeMillis());
        v.getAsJsonArray("videos").add(video);
        return ok("保存成功");
    }

    // ---------------------------------------------------------------- farmers

    private Object farmerList(Map<String, String> p, JsonObject u, boolean filter) {
        List<JsonObject> fs = s.farmersOf(List.of(s.village(u, p.get("villageId"))));
        if (filter) {
            String q = decode(p.get("requirement")).trim(), grade = decode(p.get("grade")).trim();
            int st = intParam(p, "finishStatus", 3);
            fs.removeIf(f -> {
                JsonObject pr = f.getAsJsonObject("profile");
                boolean rated = !s.gradeOf(f).isEmpty();
                return !(q.isEmpty() || str(pr, "farmerName").contains(q) || str(pr, "phoneNum").contains(q))
                        || ("已评级".equals(grade) && !rated) || ("未评级".equals(grade) && rated)
                        || (st != 3 && s.finishStatus(f) != st);
            });
        }
        JsonArray rows = new JsonArray();
        for (JsonObject f : pageOf(fs, p)) {
            JsonObject pr = f.getAsJsonObject("profile"), r = new JsonObject();
            int pct = s.percent(f);
            r.addProperty("id", f.get("id").getAsInt());
            r.addProperty("farmerName", str(pr, "farmerName"));
            r.addProperty("idCardNum", str(pr, "idCardNum"));
            r.addProperty("phoneNum", str(pr, "phoneNum"));
            r.addProperty("farmerNo", str(f, "farmerNo"));
            r.addProperty("updateTime", str(f, "updateTime"));
            r.addProperty("grade", s.gradeOf(f));
            r.addProperty("finishStatus", s.finishStatus(f));
            r.addProperty("infoFinishStatus", pct + "%");
            r.addProperty("infoFinishStatusNum", String.valueOf(pct));
            rows.add(r);
        }
        JsonObject o = ok("执行成功", filter && fs.isEmpty() ? null : rows); // no data: the app says nothing was found
        o.addProperty("pageCount", pageCount(fs));
        return o;
    }

    private static JsonArray headFirst(JsonArray mem) {
        JsonArray out = new JsonArray();
        for (int pass = 0; pass < 2; pass++)
            for (JsonElement e : mem) if ((Store.num(e.getAsJsonObject(), "flag") == 1) == (pass == 0)) out.add(e.deepCopy());
        return out;
    }

    private static JsonElement nonEmpty(JsonArray a) {
        return a.size() == 0 ? null : a.deepCopy();
    }

    /** A copy of the farmer's single-row section, or null when it was never saved. */
    private static JsonObject copyOf(JsonObject f, String key) {
        JsonObject o = Store.one(f, key);
        return o == null ? null : o.deepCopy();
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) o.add((String) kv[i], (JsonElement) kv[i + 1]);
        return o;
    }

    /** Rows with the given int fields rounded to whole numbers (the app reads them as int). */
    private static JsonArray whole(JsonArray rows, String field) {
        JsonArray out = rows.deepCopy();
        for (JsonElement e : out) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field)) o.addProperty(field, Math.round(Store.num(o, field)));
        }
        return out;
    }

    private JsonObject income(JsonObject f) {
        JsonObject in = copyOf(f, "income");
        if (in != null) in.add("inCount", Store.money(Store.total(in, Store.IN)));
        return in;
    }

    JsonObject farmerInfo(JsonObject f) {
        JsonObject info = f.getAsJsonObject("profile").deepCopy();
        int pct = s.percent(f);
        info.addProperty("id", f.get("id").getAsInt());
        info.addProperty("villageId", str(f, "villageId"));
        info.addProperty("farmerNo", str(f, "farmerNo"));
        info.addProperty("userId", str(f, "userId"));
        info.addProperty("updateTime", str(f, "updateTime"));
        info.addProperty("finishStatus", String.valueOf(s.finishStatus(f)));
        info.addProperty("grade", s.gradeOf(f));
        info.addProperty("infoFinishStatus", pct + "%");
        return info;
    }

    /** The whole survey record of one farmer (queryFarmerInfoPackage). */
    JsonObject farmerPackage(JsonObject f) {
        JsonObject status = new JsonObject();
        // A row nothing was saved for has no status (the app shows it blank); one saved in part is 待更新.
        for (String[] g : Store.GROUPS)
            status.addProperty(g[0], s.groupDone(f, g) ? Store.DONE : Store.started(f, g) ? Store.TODO : null);
        double[] a = Store.assets(f);
        JsonObject rec = copyOf(f, "rec"), other = copyOf(f, "other"), exp = copyOf(f, "expend");
        if (rec != null) rec.add("recNetCount", Store.money(a[4]));
        if (other != null) other.addProperty("count", Math.round(a[5]));
        if (exp != null) exp.add("outCount", Store.money(Store.total(exp, Store.OUT)));
        JsonObject urls = null;
        if (s.finishStatus(f) == 1) {
            urls = new JsonObject();
            for (String[] r : REPORTS) urls.addProperty(r[0], r[1]);
        }
        return obj("farmerInfo", farmerInfo(f),
                "farmerInfoFinish", status,
                "farmerFamilyMemInfLists", nonEmpty(headFirst(Store.list(f, "mem"))),
                "farmerPlantDATO", obj("farmerPlowLandInfLists", nonEmpty(Store.list(f, "plow")),
                        "farmerSidelineLandLists", nonEmpty(Store.list(f, "side"))),
                "farmerFamilyInLists", nonEmpty(Store.list(f, "ins")),
                "farmerMainPlantDTO", obj("farmerProOpeInfLists", nonEmpty(Store.list(f, "ope")),
                        "farmerAgrMatInfLists", nonEmpty(Store.list(f, "mat"))),
                "farmerMainAssDTO", obj("farmerMainAss", assetTotals(a), "farmerFinAss", copyOf(f, "fin"),
                        "farmerBuildAssLists", nonEmpty(Store.list(f, "build")),
                        "farmerMachineAssLists", nonEmpty(Store.list(f, "machine")),
                        "farmerMotorAssesLists", nonEmpty(Store.list(f, "motor")),
                        "farmerRecAss", rec, "farmerOtherAss", other),
                "farmerLoanDTO", obj("farmerAgencyAssInfLists", nonEmpty(Store.list(f, "agency")),
                        "farmerFolkAssInfLists", nonEmpty(whole(Store.list(f, "folk"), "loanMoney"))),
                "farmerExtGuaranteeInfLists", nonEmpty(Store.list(f, "guar")),
                "farmerExtAndIncomeDTO", obj("farmerIncomeInfLists", income(f), "farmerExpendInfList", exp),
                "farmerSocialAss", copyOf(f, "social"),
                "produceUrlDTO", urls,
                // both attachment lists always come, even empty: the attachments screen reloads them unchecked
                "farmerVideAndPictureDTO", obj("farmerPictureInfLists", Store.list(f, "pictures").deepCopy(),
                        "farmerVideoInfLists", Store.list(f, "videos").deepCopy()));
    }

    /** The asset totals of Store.assets under the app's field names, in money form. */
    private static JsonObject assetTotals(double[] a) {
        JsonObject totals = new JsonObject();
        String[] keys = {"finAss", "buildAss", "machineAss", "motorAss", "recAss", "otherAss"};
        for (int i = 0; i < keys.length; i++) totals.add(keys[i], Store.money(a[i]));
        return totals;
    }

    /** Deprecated profile query: profile, asset totals and social evaluation in one flat object. */
    private Object oldProfile(Map<String, String> p, JsonObject u) {
        JsonObject f = s.farmer(u, p.get("farmerId")), d = farmerInfo(f), social = Store.one(f, "social");
        for (Map.Entry<String, JsonElement> e : assetTotals(Store.assets(f)).entrySet()) d.add(e.getKey(), e.getValue());
        if (social != null) for (Map.Entry<String, JsonElement> e : social.entrySet())
            if (!d.has(e.getKey())) d.add(e.getKey(), e.getValue().deepCopy());
        return ok("查询成功", d);
    }

    private Object confirm(Map<String, String> p, JsonObject u) {
        Store.need(u, Store.EDIT);
        JsonObject f = s.farmer(u, p.get("farmerId"));
        List<String> missing = s.missing(f);
        if (!missing.isEmpty()) throw new Store.Fail("以下信息未完善，不能提交：" + String.join("、", missing));
        f.addProperty("finished", true);
        return ok("提交成功，农户评级：" + s.gradeOf(f));
    }

    private static final List<String> SERVER_KEYS = List.of("id", "villageId", "farmerNo", "userId", "updateTime",
            "finishStatus", "grade", "infoFinishStatus", "infoFinishStatusNum");

    /** Creates a farmer in its village, or updates the profile of the farmer whose id is given. */
    private Object saveProfile(Map<String, String> p, JsonObject u) {
        JsonArray rows = rows(p.get("farmerProfileInf"));
        if (rows.size() == 0) throw new Store.Fail("农户概况数据为空");
        JsonObject in = rows.get(rows.size() - 1).getAsJsonObject();
        String id = str(in, "id").isEmpty() ? p.getOrDefault("farmerId", "") : str(in, "id");
        JsonObject f;
        if (!id.isEmpty() && !id.equals("0") && !id.equals("-1")) {
            Store.need(u, Store.EDIT);
            f = s.farmer(u, id);
        } else {
            Store.need(u, Store.ADD);
            String vid = str(in, "villageId").isEmpty() ? p.getOrDefault("villageId", "") : str(in, "villageId");
            f = obj("villageId", new JsonPrimitive(str(s.village(u, vid), "id")), "profile", new JsonObject(),
                    "sections", new JsonObject(), "finished", new JsonPrimitive(false), "userId", new JsonPrimitive(str(u, "id")));
        }
        JsonObject profile = f.getAsJsonObject("profile").deepCopy();
        for (Map.Entry<String, JsonElement> e : Store.clean(in).entrySet())
            if (!SERVER_KEYS.contains(e.getKey())) profile.add(e.getKey(), e.getValue());
        String name = str(profile, "farmerName").trim(), card = str(profile, "idCardNum").trim().toUpperCase();
        if (name.isEmpty()) throw new Store.Fail("请填写农户姓名");
        if (!card.matches("\\d{17}[\\dX]")) throw new Store.Fail("身份证号码格式不正确");
        for (JsonObject o : s.farmers.values())
            if (o != f && card.equalsIgnoreCase(str(o.getAsJsonObject("profile"), "idCardNum")))
                throw new Store.Fail("该身份证号已登记（" + str(o.getAsJsonObject("profile"), "farmerName") + "）");
        profile.addProperty("farmerName", name);
        profile.addProperty("idCardNum", card);
        if (!f.has("id")) {
            f.addProperty("id", s.nextFarmerId++);
            f.addProperty("farmerNo", s.farmerNo(f));
            s.farmers.put(f.get("id").getAsInt(), f);
        }
        f.add("profile", profile);
        f.addProperty("updateTime", Store.now());
        return ok("保存成功", f.get("id"));
    }

    private Object saveSection(Map<String, String> p, JsonObject u, String key, String param, boolean single) {
        Store.need(u, Store.EDIT);
        JsonArray in = rows(p.get(param));
        JsonObject f = s.farmer(u, farmerIdOf(p, in));
        if (single) {
            if (in.size() == 0) throw new Store.Fail("保存的数据为空");
            Store.sec(f).add(key, s.item(f, in.get(in.size() - 1).getAsJsonObject())); // repeated taps re-send copies
        } else {
            Map<String, JsonObject> kept = new LinkedHashMap<>();
            for (JsonElement e : in) {
                JsonObject row = s.item(f, e.getAsJsonObject());
                if (PROJECTS.containsKey(key)) { // one row per land type; the app re-sends earlier rows
                    String name = str(row, "projectName");
                    if (!PROJECTS.get(key).contains(name)) throw new Store.Fail("项目名称不正确：" + name);
                    kept.put(name, row);
                } else {
                    if (key.equals("mem") && str(row, "name").trim().isEmpty()) throw new Store.Fail("请填写家庭成员姓名");
                    kept.put(String.valueOf(kept.size()), row);
                }
            }
            JsonArray out = new JsonArray();
            kept.values().forEach(out::add);
            Store.sec(f).add(key, out);
        }
        f.addProperty("updateTime", Store.now());
        return ok("保存成功");
    }

    private Object saveIncome(Map<String, String> p, JsonObject u) {
        Store.need(u, Store.EDIT);
        JsonArray in = rows(p.get("farmerIncomeInf")), out = rows(p.get("farmerExpendInf"));
        if (in.size() == 0 || out.size() == 0) throw new Store.Fail("收入和支出信息都需填写");
        JsonArray both = in.deepCopy();
        both.addAll(out);
        JsonObject f = s.farmer(u, farmerIdOf(p, both));
        Store.sec(f).add("income", s.item(f, in.get(in.size() - 1).getAsJsonObject()));
        Store.sec(f).add("expend", s.item(f, out.get(out.size() - 1).getAsJsonObject()));
        f.addProperty("updateTime", Store.now());
        return ok("保存成功");
    }

    /** Appends picture or video records (a picture record may carry several comma-joined URLs). */
    private Object attach(Map<String, String> p, JsonObject u, String key, String param) {
        Store.need(u, Store.EDIT);
        JsonArray in = rows(p.get(param));
        if (in.size() == 0) throw new Store.Fail("没有要保存的附件");
        JsonObject f = s.farmer(u, farmerIdOf(p, in));
        JsonArray list = Store.list(f, key);
        for (JsonElement e : in) {
            JsonObject row = e.getAsJsonObject();
            if (str(row, "url").trim().isEmpty()) throw new Store.Fail("附件地址为空");
            if (str(row, "proName").trim().isEmpty()) throw new Store.Fail("请填写附件名称");
            boolean known = false;
            for (JsonElement x : list) known |= str(x.getAsJsonObject(), "url").equals(str(row, "url"));
            if (!known) list.add(s.item(f, row));
        }
        Store.sec(f).add(key, list);
        f.addProperty("updateTime", Store.now());
        return ok("保存成功");
    }

    private Object delete(Map<String, String> p, JsonObject u, String key) {
        Store.need(u, Store.EDIT);
        String id = p.getOrDefault("id", "").trim(), farmerId = p.getOrDefault("farmerId", "").trim();
        for (JsonObject f : s.farmersOf(s.villagesOf(u, ""))) {
            if (!farmerId.isEmpty() && !farmerId.equals(str(f, "id"))) continue;
            JsonArray list = Store.list(f, key);
            for (int i = 0; i < list.size(); i++) {
                if (str(list.get(i).getAsJsonObject(), "id").equals(id)) {
                    list.remove(i);
                    f.addProperty("updateTime", Store.now());
                    return ok("删除成功");
                }
            }
        }
        throw new Store.Fail("记录不存在");
    }

    private JsonObject reportFarmer(Map<String, String> p, JsonObject u) {
        JsonObject f = s.farmer(u, p.get("farmerId"));
        if (s.finishStatus(f) != 1) throw new Store.Fail("该农户信息尚未确认，报表未生成");
        return f;
    }
}
