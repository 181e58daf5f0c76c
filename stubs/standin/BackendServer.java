// Stands in for the app's backend (the app.network.WeatherApi paths the screens use). Calendar
// months and festivals are computed with cn.6tail:lunar; config, help questions, today in history
// and constellation come from stubs/data/backend; after-sales forms are appended to
// target/after-sales.jsonl. Replies are {"code":200,"msg":"ok","data":...}.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nlf.calendar.JieQi;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class BackendServer {
    private final Path data;

    BackendServer(HttpServer server, Path data) {
        this.data = data.resolve("backend");
        String p = "/dj-tools-api/";
        StandInServers.serve(server, p + "calendar/json/pc_wnl", ex -> {
            Map<String, String> q = StandInServers.query(ex);
            return ok(Map.of("data", month(Integer.parseInt(q.get("year")), Integer.parseInt(q.get("month")))));
        });
        StandInServers.serve(server, p + "app/festival/list", ex -> ok(Map.of("festivalVOList", festivals())));
        StandInServers.serve(server, p + "app/today/History", ex -> ok(Map.of("result", history())));
        StandInServers.serve(server, p + "app/constellation", ex -> constellation(StandInServers.query(ex)));
        StandInServers.serve(server, p + "vip/commonConfig", ex -> ok(file("config.json")));
        StandInServers.serve(server, p + "vip/issuesList", ex -> ok(file("questions.json")));
        StandInServers.serve(server, p + "vip/afterSalesForm", ex -> {
            JsonObject form = StandInServers.GSON.fromJson(
                    new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            Files.createDirectories(Paths.get("target"));
            Files.writeString(Paths.get("target/after-sales.jsonl"), form + "\n", StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            return ok(new JsonObject());
        });
    }

    private static Map<String, Object> ok(Object data) {
        return Map.of("code", 200, "msg", "ok", "data", data);
    }

    private JsonElement file(String name) throws IOException {
        return StandInServers.GSON.fromJson(Files.readString(data.resolve(name)), JsonElement.class);
    }

    // One almanac entry per day of the month (HDCalendarDataBean.DataDTO).
    private static List<Map<String, Object>> month(int year, int month) {
        List<Map<String, Object>> days = new ArrayList<>();
        for (Solar s = Solar.fromYmd(year, month, 1); s.getMonth() == month; s = s.next(1)) {
            Lunar l = s.getLunar();
            JieQi prev = l.getPrevJieQi(true), next = s.next(1).getLunar().getNextJieQi(true);
            Map<String, Object> d = new HashMap<>();
            d.put("nian", s.getYear());
            d.put("yue", month);
            d.put("ri", s.getDay());
            d.put("gzNian", l.getYearInGanZhi());
            d.put("gzYue", l.getMonthInGanZhi());
            d.put("gzRi", l.getDayInGanZhi());
            d.put("shengxiao", l.getYearShengXiao());
            d.put("dddd", "星期" + s.getWeekInChinese());
            d.put("yi", l.getDayYi());
            d.put("ji", l.getDayJi());
            d.put("wxNian", l.getYearNaYin());
            d.put("wxYue", l.getMonthNaYin());
            d.put("wxRi", l.getDayNaYin());
            d.put("yuexiang", l.getYueXiang());
            d.put("xingxiu", l.getXiu() + l.getZheng() + l.getAnimal());
            d.put("jieri", String.join(" ", festivalsOf(s)));
            d.put("jieqiLink", prev.getName());
            d.put("jieqiPass", s.subtract(prev.getSolar()) + 1);
            d.put("jieqiNextLink", next.getName());
            d.put("jieqiNext", next.getSolar().subtract(s));
            days.add(d);
        }
        return days;
    }

    private static List<String> festivalsOf(Solar s) {
        List<String> names = new ArrayList<>(s.getLunar().getFestivals());
        names.addAll(s.getFestivals());
        return names;
    }

    // The festivals of the coming year, from today (HDFestivalsBean.FestivalVOListDTO).
    private static List<Map<String, Object>> festivals() {
        List<Map<String, Object>> list = new ArrayList<>();
        LocalDate t = LocalDate.now();
        Solar today = Solar.fromYmd(t.getYear(), t.getMonthValue(), t.getDayOfMonth());
        for (int i = 0; i < 366; i++) {
            Solar s = today.next(i);
            for (String name : festivalsOf(s)) list.add(Map.of("name", name, "date", s.toYmd(), "days", i));
        }
        return list;
    }

    // Events sorted by how many days ahead of today their month-day comes (today's first);
    // "year" is returned as the event's full date yyyy-MM-dd.
    private List<Map<String, String>> history() throws IOException {
        String today = LocalDate.now().toString().substring(5);
        List<Map<String, String>> out = new ArrayList<>();
        for (JsonElement e : file("history.json").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            out.add(Map.of("title", o.get("title").getAsString(),
                    "year", o.get("year").getAsString() + "-" + o.get("date").getAsString()));
        }
        out.sort(Comparator.comparing(m -> {
            String md = m.get("year").substring(5);
            return (md.compareTo(today) < 0 ? "1" : "0") + md;
        }));
        return out;
    }

    // The fortune of one sign for a date (default today): texts for that day, the next day, its week and
    // its month, each picked from the data file's phrases by sign and date.
    private Object constellation(Map<String, String> q) throws IOException {
        JsonObject c = file("constellation.json").getAsJsonObject();
        int i = Arrays.asList(StandInServers.GSON.fromJson(c.get("signs"), String[].class)).indexOf(q.get("name"));
        if (i < 0) return Map.of("code", 404, "msg", "unknown constellation");
        String[] t = StandInServers.GSON.fromJson(c.get("texts"), String[].class);
        LocalDate d = q.containsKey("date") ? LocalDate.parse(q.get("date")) : LocalDate.now();
        long day = d.toEpochDay();
        return ok(Map.of("name", q.get("name"), "date", d.toString(), "texts", List.of(t[(int) ((i + day) % t.length)],
                t[(int) ((i + day + 1) % t.length)], t[(int) ((i * 2 + (day + 3) / 7) % t.length)], t[(i * 3 + d.getMonthValue()) % t.length])));
    }
}
