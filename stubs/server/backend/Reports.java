// Stand-in for the app's backend (not available here): the HTML report pages and village survey pages.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.money;
import static backend.Store.str;

/**
 * Stand-in for the backend's web pages (the real ones cannot be had): a farmer's profit statement,
 * balance sheet and score card, and the village survey pages, as small HTML computed from the
 * stored figures.
 */
final class Reports {
    /** Village survey pages: key (also the URL file name) -> title. */
    static final Map<String, String> SURVEYS = new LinkedHashMap<>();

    static {
        SURVEYS.put("landFarming", "土地及种养殖");
        SURVEYS.put("economicDevelopment", "经济发展");
        SURVEYS.put("creditInvestment", "信贷及投资");
        SURVEYS.put("scienceEducation", "科技文卫");
    }

    private static final String[] IN_LABELS = {"种养业收入", "农家乐收入", "个体经营收入", "补贴收入", "务工收入", "其他收入"};
    private static final String[] OUT_LABELS = {"种养业支出", "农家乐支出", "个体经营支出", "贷款利息支出", "医疗支出", "生活消费支出"};

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:12px}table{border-collapse:collapse;width:100%}"
                + "td,th{border:1px solid #ccc;padding:4px 6px;text-align:left}th{background:#eef6f0}.n{text-align:right}</style>"
                + "</head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    /** A two- or more-column table; a row whose first cell starts with "=" is drawn as a header row. */
    private static String table(List<String[]> rows) {
        StringBuilder b = new StringBuilder("<table>");
        for (String[] r : rows) {
            boolean head = r[0].startsWith("=");
            b.append("<tr>");
            for (int i = 0; i < r.length; i++) {
                String cell = esc(i == 0 && head ? r[0].substring(1) : r[i]);
                b.append(head ? "<th>" : i == 0 ? "<td>" : "<td class=\"n\">").append(cell).append(head ? "</th>" : "</td>");
            }
            b.append("</tr>");
        }
        return b.append("</table>").toString();
    }

    private static String header(JsonObject f) {
        JsonObject p = f.getAsJsonObject("profile");
        return "<p>农户：" + esc(str(p, "farmerName")) + "　编号：" + esc(str(f, "farmerNo")) + "　更新时间：" + esc(str(f, "updateTime")) + "</p>";
    }

    static String profit(JsonObject f) {
        JsonObject in = Store.one(f, "income"), out = Store.one(f, "expend");
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{"=收入项目", "金额（元）"});
        for (int i = 0; i < IN_LABELS.length; i++) rows.add(new String[]{IN_LABELS[i], money(Store.num(in, Store.IN[i])).getAsString()});
        double ti = Store.total(in, Store.IN), to = Store.total(out, Store.OUT);
        rows.add(new String[]{"=收入合计", money(ti).getAsString()});
        rows.add(new String[]{"=支出项目", "金额（元）"});
        for (int i = 0; i < OUT_LABELS.length; i++) rows.add(new String[]{OUT_LABELS[i], money(Store.num(out, Store.OUT[i])).getAsString()});
        rows.add(new String[]{"=支出合计", money(to).getAsString()});
        rows.add(new String[]{"=家庭净收益", money(ti - to).getAsString()});
        return page("农户家庭利润表", header(f) + table(rows));
    }

    static String balance(JsonObject f) {
        double[] a = Store.assets(f);
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{"=资产", "金额（元）"});
        for (int i = 0; i < a.length; i++) rows.add(new String[]{Store.ASSET_LABELS[i], money(a[i]).getAsString()});
        double assets = Store.assetTotal(f), agency = Store.sum(f, "agency", "balanceOut"), folk = Store.sum(f, "folk", "balanceOut");
        rows.add(new String[]{"=资产合计", money(assets).getAsString()});
        rows.add(new String[]{"=负债", "余额（元）"});
        rows.add(new String[]{"机构借贷", money(agency).getAsString()});
        rows.add(new String[]{"民间借贷", money(folk).getAsString()});
        rows.add(new String[]{"=负债合计", money(agency + folk).getAsString()});
        rows.add(new String[]{"=净资产", money(assets - agency - folk).getAsString()});
        rows.add(new String[]{"或有负债：对外担保余额", money(Store.sum(f, "guar", "balanceOut")).getAsString()});
        double land = Store.sum(f, "plow", "landAsslPrice") + Store.sum(f, "side", "landAsslPrice");
        rows.add(new String[]{"备注：土地经营权评估价值", money(land).getAsString()});
        return page("农户家庭资产负债表", header(f) + table(rows));
    }

    static String scoreCard(JsonObject f) {
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{"=评分项目", "指标", "得分", "满分"});
        for (Object[] r : Store.scoreItems(f)) rows.add(new String[]{(String) r[0], (String) r[1], r[2].toString(), r[3].toString()});
        int score = Store.score(f);
        rows.add(new String[]{"=总分", "", String.valueOf(score), "100"});
        return page("农户评分卡", header(f) + table(rows) + "<p>信用评级：<b>" + Store.grade(score)
                + "</b>（85分及以上AAA，70分及以上AA，60分及以上A，其余BBB）</p>");
    }

    static String survey(Store s, JsonObject v, String key) {
        List<JsonObject> fs = s.farmersOf(List.of(v));
        String status = str(v.getAsJsonObject("survey"), key);
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{"=项目", "数值"});
        rows.add(new String[]{"调查状态", status.isEmpty() ? "未完成" : status});
        rows.add(new String[]{"人口数", str(v, "populationSize").isEmpty() ? "未填写" : str(v, "populationSize")});
        rows.add(new String[]{"总户数", str(v, "totalHold").isEmpty() ? "未填写" : str(v, "totalHold")});
        rows.add(new String[]{"已登记农户", String.valueOf(fs.size())});
        double[] sums = new double[4];
        for (JsonObject f : fs) {
            switch (key) {
                case "landFarming":
                    sums[0] += Store.sum(f, "plow", "landArea");
                    sums[1] += Store.sum(f, "side", "landArea");
                    sums[2] += Store.list(f, "ope").size();
                    break;
                case "economicDevelopment":
                    sums[0] += Store.total(Store.one(f, "income"), Store.IN);
                    sums[1] += Store.total(Store.one(f, "expend"), Store.OUT);
                    break;
                case "creditInvestment":
                    sums[0] += Store.debt(f);
                    sums[1] += Store.sum(f, "guar", "balanceOut");
                    sums[2] += Store.list(f, "ins").size();
                    break;
                default:
                    for (JsonElement m : Store.list(f, "mem")) {
                        String edu = str(m.getAsJsonObject(), "eduLevel");
                        sums[edu.contains("大专") || edu.contains("本科") ? 0 : edu.contains("高中") || edu.contains("中专") ? 1 : 2]++;
                    }
            }
        }
        String[][] labels = {{"耕地面积（亩）", "副业用地面积（亩）", "生产经营项目数"}, {"农户年收入合计（元）", "农户年支出合计（元）"},
                {"借贷余额合计（元）", "对外担保余额（元）", "家庭保险份数"}, {"大专及以上人数", "高中/中专人数", "初中及以下人数"}};
        int k = List.copyOf(SURVEYS.keySet()).indexOf(key);
        for (int i = 0; i < labels[k].length; i++)
            rows.add(new String[]{labels[k][i], k == 0 && i < 2 || k == 1 || k == 2 && i < 2 ? money(sums[i]).getAsString() : String.valueOf((int) sums[i])});
        return page(SURVEYS.get(key) + " - " + str(v, "villageName"), table(rows));
    }
}
