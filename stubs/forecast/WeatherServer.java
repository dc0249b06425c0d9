/*
 * Stand-in for the forecast server that api.Config names (its host can't be had here): a small
 * HTTP server on 127.0.0.1 answering Config's weather paths from stations.json beside this file.
 * Dates are stamped from today: the 7-day summary starts yesterday, the hourly series at
 * yesterday 00h. The device paths record what they get and answer success. /img/bg.png is a
 * background picture for the screens that take one by URL.
 */
package forecast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeatherServer {
    private static final Pattern COOR = Pattern.compile(
            "/api/weather/v2/(ob|summary/plot|hourly/plot)/coor/([-0-9.]+)/([-0-9.]+)\\.json");
    private static final Pattern AREA = Pattern.compile(
            "/api/weather/v2/(ob|summary/plot|hourly/plot)/area/([^/]+)\\.json");
    private static final String[] DIRECTIONS = {"北风", "东北风", "东风", "东南风", "南风", "西南风",
            "西风", "西北风"};

    private final JsonArray stations;
    private final HttpServer server;
    /** Device paths received, in order. */
    public final List<String> deviceCalls = Collections.synchronizedList(new ArrayList<String>());
    /** How many times the background picture was fetched. */
    public volatile int imageRequests;

    private WeatherServer(JsonArray stations, HttpServer server) {
        this.stations = stations;
        this.server = server;
    }

    /** Starts on 127.0.0.1 at a free port and points api.Config at it. */
    public static WeatherServer start() throws IOException {
        JsonArray stations;
        try (Reader in = new InputStreamReader(
                WeatherServer.class.getResourceAsStream("stations.json"), StandardCharsets.UTF_8)) {
            stations = new Gson().fromJson(in, JsonObject.class).getAsJsonArray("stations");
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final WeatherServer weather = new WeatherServer(stations, http);
        http.createContext("/", exchange -> weather.handle(exchange));
        http.start();
        System.setProperty("weather.domain", weather.url());
        return weather;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/img/bg.png")) {
            imageRequests++;
            byte[] png = WeatherServer.class.getResourceAsStream("bg.png").readAllBytes();
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
            return;
        }
        JsonElement body = null;
        try {
            // A coordinate that does not parse as a number ends in the same 404 as an unknown path
            // or area id.
            body = answer(path, exchange.getRequestURI().getRawQuery());
        } catch (NumberFormatException e) {
            body = null;
        }
        byte[] bytes = (body == null ? "{\"error\":\"not found\"}" : body.toString())
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement answer(String path, String query) {
        if (path.startsWith("/api/device/v1/")) {
            deviceCalls.add(path);
            JsonObject ok = new JsonObject();
            ok.addProperty("status", "success");
            return ok;
        }
        if (path.equals("/api/weather/v2/ob/batch/coor.json")) {
            // coors=lng,lat%7Clng,lat... (a raw '|' is refused before this handler)
            JsonArray list = new JsonArray();
            String coors = query == null ? "" : query.replaceFirst("^coors=", "");
            for (String pair : coors.split("%7C")) {
                String[] c = pair.split(",|%2C");
                if (c.length == 2) {
                    list.add(observation(nearest(Double.parseDouble(c[0]),
                            Double.parseDouble(c[1]))));
                }
            }
            return list;
        }
        Matcher m = COOR.matcher(path);
        JsonObject station = null;
        String kind = null;
        if (m.matches()) {
            kind = m.group(1);
            station = nearest(Double.parseDouble(m.group(2)), Double.parseDouble(m.group(3)));
        } else if ((m = AREA.matcher(path)).matches()) {
            kind = m.group(1);
            // No match for the area id leaves station null and the reply is 404; with duplicate
            // ids the last listed station wins.
            for (JsonElement s : stations) {
                if (s.getAsJsonObject().get("areaid").getAsString().equals(m.group(2))) {
                    station = s.getAsJsonObject();
                }
            }
        }
        if (station == null) {
            return null;
        }
        switch (kind) {
            case "ob":
                return observation(station);
            case "summary/plot":
                return week(station);
            default:
                return hourly(station);
        }
    }

    /**
     * Picks the listed station closest in squared degrees, so every coordinate gets an answer
     * however far away it lies; e.g. a point 0.1° from one station and 0.5° from another takes the
     * first.
     */
    private JsonObject nearest(double lng, double lat) {
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonElement e : stations) {
            JsonObject s = e.getAsJsonObject();
            double dx = s.get("lng").getAsDouble() - lng;
            double dy = s.get("lat").getAsDouble() - lat;
            if (dx * dx + dy * dy < bestDistance) {
                bestDistance = dx * dx + dy * dy;
                best = s;
            }
        }
        return best;
    }

    private static String stamp(String pattern, Calendar calendar) {
        return new SimpleDateFormat(pattern, Locale.US).format(calendar.getTime());
    }

    private static Calendar yesterday() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        return c;
    }

    private JsonObject observation(JsonObject station) {
        JsonObject ob = station.getAsJsonObject("ob").deepCopy();
        String today = stamp("yyyyMMdd", Calendar.getInstance());
        ob.addProperty("areaid", station.get("areaid").getAsString());
        ob.addProperty("city", station.get("city").getAsString());
        ob.addProperty("upTime", today + ob.get("upTime").getAsString());
        ob.addProperty("time", ob.get("upTime").getAsString());
        return ob;
    }

    private JsonArray week(JsonObject station) {
        JsonArray days = new JsonArray();
        Calendar day = yesterday();
        for (JsonElement e : station.getAsJsonArray("week")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            d.addProperty("time", stamp("yyyyMMdd", day));
            days.add(d);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    private JsonObject hourly(JsonObject station) {
        JsonObject series = station.getAsJsonObject("hourly");
        JsonArray hours = new JsonArray();
        Calendar hour = yesterday();
        for (int i = 0; i < series.getAsJsonArray("st").size(); i++) {
            float st = series.getAsJsonArray("st").get(i).getAsFloat();
            int hum = series.getAsJsonArray("hum").get(i).getAsInt();
            int aqi = series.getAsJsonArray("aqi").get(i).getAsInt();
            int wdir = series.getAsJsonArray("wdir").get(i).getAsInt();
            int ws = series.getAsJsonArray("ws").get(i).getAsInt();
            JsonObject h = new JsonObject();
            h.addProperty("time", stamp("yyyyMMddHH", hour));
            h.addProperty("st", st);
            h.addProperty("hum", hum);
            h.addProperty("aqi", aqi);
            h.addProperty("wdir", wdir);
            h.addProperty("ws", ws);
            // Sectors of 45° are centred on the eight directions: wdir 350 gives (372 % 360) / 45
            // = 0, north wind; wdir 70 gives 92 / 45 = 2, east wind.
            h.addProperty("wdirdesc", DIRECTIONS[((wdir + 22) % 360) / 45]);
            tip(h, "aqi", aqi <= 50 ? "优" : aqi <= 100 ? "良" : aqi <= 150 ? "轻度污染"
                    : aqi <= 200 ? "中度污染" : aqi <= 300 ? "重度污染" : "严重污染", aqi > 100);
            tip(h, "hum", hum < 30 ? "干燥" : hum <= 70 ? "舒适" : "潮湿", hum < 30 || hum > 70);
            tip(h, "wind", ws < 4 ? "微风" : ws < 6 ? "风力较大" : "大风", ws >= 4);
            tip(h, "st", st < 0 ? "很冷" : st < 10 ? "偏冷" : st <= 28 ? "舒适" : st <= 35 ? "偏热"
                    : "酷热", st < 10 || st > 28);
            hours.add(h);
            hour.add(Calendar.HOUR_OF_DAY, 1);
        }
        JsonObject status = new JsonObject();
        status.add("W_24h", hours);
        return status;
    }

    private static void tip(JsonObject hour, String name, String text, boolean notable) {
        hour.addProperty("tip_" + name, text);
        hour.addProperty("tip_" + name + "_code", notable ? 1 : 0);
    }
}
