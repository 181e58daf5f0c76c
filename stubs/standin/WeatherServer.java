// Stands in for the QWeather web API (geo v2 city lookup, v7 weather/air/warning) that the
// com.qweather.sdk stand-in calls. Answers from stubs/data/qweather/cities.json: lookup by name
// (substring) or "lon,lat" (nearest city), records by location id; dates count from today.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.nlf.calendar.Solar;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

class WeatherServer {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mmxxx");
    private static final String[] PHASES = {"新月", "峨眉月", "上弦月", "盈凸月", "满月", "亏凸月", "下弦月", "残月"};
    private static final int[] PHASE_START = {1, 2, 7, 9, 15, 17, 22, 24};
    private final List<JsonObject> cities;

    WeatherServer(HttpServer server, Path data) throws IOException {
        cities = StandInServers.GSON.fromJson(Files.readString(data.resolve("qweather/cities.json")),
                new TypeToken<List<JsonObject>>() {}.getType());
        // The key is never checked, whereas the QWeather API rejects a request without a valid
        // key.
        StandInServers.serve(server, "/", ex ->
                answer(ex.getRequestURI().getPath(), StandInServers.query(ex).getOrDefault("location", "").trim()));
    }

    private JsonObject answer(String path, String loc) {
        JsonObject r = new JsonObject();
        if (loc.isEmpty()) {
            r.addProperty("code", "400");
            return r;
        }
        if (path.equals("/geo/v2/city/lookup")) {
            JsonArray found = new JsonArray();
            for (JsonObject c : lookup(loc)) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "name", "adm1", "adm2", "country", "lat", "lon"}) o.add(k, c.get(k));
                found.add(o);
            }
            if (found.size() > 0) r.add("location", found);
        } else {
            cities.stream().filter(c -> str(c, "id").equals(loc)).findFirst().ifPresent(c -> {
                switch (path) {
                    case "/v7/weather/now": r.add("now", now(c)); break;
                    case "/v7/weather/7d": r.add("daily", daily(c, 7)); break;
                    case "/v7/weather/30d": r.add("daily", daily(c, 30)); break;
                    case "/v7/weather/24h": r.add("hourly", hourly(c)); break;
                    case "/v7/air/now": r.add("now", c.get("air")); break;
                    case "/v7/warning/now": r.add("warning", c.get("warning")); break;
                }
            });
        }
        // Only code and the data field are sent, whereas the QWeather API also returns updateTime,
        // fxLink and refer.
        r.addProperty("code", r.size() > 0 ? "200" : "404");
        return r;
    }

    private List<JsonObject> lookup(String q) {
        if (q.matches("-?[\\d.]+,-?[\\d.]+")) {
            String[] p = q.split(",");
            double lon = Double.parseDouble(p[0]), lat = Double.parseDouble(p[1]);
            return List.of(cities.stream().min(Comparator.comparingDouble(c ->
                    Math.pow(num(c, "lon") - lon, 2) + Math.pow(num(c, "lat") - lat, 2))).get());
        }
        return cities.stream().filter(c -> str(c, "id").equals(q) || str(c, "name").contains(q) || q.contains(str(c, "name"))
                || str(c, "adm1").contains(q) || str(c, "adm2").contains(q)).collect(Collectors.toList());
    }

    private JsonObject now(JsonObject c) {
        JsonObject o = c.getAsJsonObject("now").deepCopy();
        o.addProperty("obsTime", ZonedDateTime.now().truncatedTo(ChronoUnit.MINUTES).format(TIME));
        return o;
    }

    // Day i repeats stored record i % n, (i / n) % 3 degrees warmer; the moon follows the lunar day.
    private JsonArray daily(JsonObject c, int days) {
        JsonArray out = new JsonArray();
        JsonArray recs = c.getAsJsonArray("days"), sun = c.getAsJsonArray("sun");
        LocalDate today = LocalDate.now();
        for (int i = 0; i < days; i++) {
            JsonArray rec = recs.get(i % recs.size()).getAsJsonArray();
            int warm = i / recs.size() % 3;
            LocalDate d = today.plusDays(i);
            int lunarDay = Solar.fromYmd(d.getYear(), d.getMonthValue(), d.getDayOfMonth()).getLunar().getDay();
            int phase = 0;
            while (phase < 7 && PHASE_START[phase + 1] <= lunarDay) phase++;
            // Unlike the real API, sunrise and sunset are the same every day, and the moon rises
            // 50 minutes later per lunar day: day 15 rises at sunrise plus 700 minutes and sets
            // 745 minutes after rising.
            LocalTime moonRise = LocalTime.parse(sun.get(0).getAsString()).plusMinutes((lunarDay - 1) * 50L);
            JsonObject o = new JsonObject();
            o.addProperty("fxDate", d.toString());
            o.addProperty("sunrise", sun.get(0).getAsString());
            o.addProperty("sunset", sun.get(1).getAsString());
            o.addProperty("moonRise", moonRise.toString());
            o.addProperty("moonSet", moonRise.plusMinutes(745).toString());
            o.addProperty("moonPhase", PHASES[phase]);
            o.add("iconDay", rec.get(0));
            o.add("textDay", rec.get(1));
            o.addProperty("tempMin", String.valueOf(rec.get(2).getAsInt() + warm));
            o.addProperty("tempMax", String.valueOf(rec.get(3).getAsInt() + warm));
            out.add(o);
        }
        return out;
    }

    // The next 24 hours: the icon of that day's record, the temperature between its min (at 2:00) and max (at 14:00).
    private JsonArray hourly(JsonObject c) {
        JsonArray out = new JsonArray();
        JsonArray recs = c.getAsJsonArray("days");
        ZonedDateTime now = ZonedDateTime.now().truncatedTo(ChronoUnit.HOURS);
        for (int k = 1; k <= 24; k++) {
            ZonedDateTime t = now.plusHours(k);
            JsonArray rec = recs.get((int) ChronoUnit.DAYS.between(now.toLocalDate(), t.toLocalDate())).getAsJsonArray();
            int min = rec.get(2).getAsInt(), max = rec.get(3).getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("fxTime", t.format(TIME));
            o.add("icon", rec.get(0));
            // The real API forecasts each hour, but here a cosine runs from min at 2:00 to max at
            // 14:00, so min 10 and max 20 give 15 at 8:00.
            o.addProperty("temp", String.valueOf(Math.round(min + (max - min) * (1 + Math.cos(Math.PI * (t.getHour() - 14) / 12)) / 2)));
            out.add(o);
        }
        return out;
    }

    private static String str(JsonObject c, String k) {
        return c.get(k).getAsString();
    }

    private static double num(JsonObject c, String k) {
        return Double.parseDouble(str(c, k));
    }
}
