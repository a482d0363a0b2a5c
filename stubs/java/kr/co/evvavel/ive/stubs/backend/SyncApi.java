package kr.co.evvavel.ive.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the live stream's sync API (not part of the app), served by {@link Backend} on
 * sync.lightstick.example/api, where the app's LiveStream library (ApiManager.API_URL) sends it, and
 * for the attendance post, which the app sends to the URL of -Dive.attendance.url.
 * Data: stubs/data/live.json (per concert id, its scenes in order, each with its daily start time in
 * KST, an offset in ms and its FSM file under stubs/data/fsm/). Answers, in the sync API's form
 * {"result": {"code": "0000"}, "data": ...}:
 * <ul>
 * <li>POST /api/getSceneList {concertId}: the scenes (sceneId, sceneNo).</li>
 * <li>POST /api/checkLiveSceneLocalTime {concertId, localTime (epoch ms)}: the scene whose start is the
 * last one at or before that time of day (before the first, yesterday's last), with sceneTime (its
 * start, epoch ms), sceneTimeKst and offset.</li>
 * <li>POST /api/{concertId}/{sceneNo}: the scene's FSM info, with the url of its FSM file.</li>
 * <li>GET /fsm/{file}: a FSM file that some scene names.</li>
 * <li>POST /api/addErrorLog {log}: kept in {@link #errors()}.</li>
 * <li>POST /attendance (form concertNo, seatNo, osType, deviceId): kept in {@link #attendance()}.</li>
 * </ul>
 * An unknown concert gives code 4000, an unknown scene 4001, a scene without FSM file 4002, a bad
 * request 1000. {@link #register()} adds the routes (Backend does on load; tests call it again to forget the records).
 */
public final class SyncApi {

    public static final String OK = "0000";
    static final ZoneId KST = ZoneId.of("Asia/Seoul");
    private static final List<JsonObject> ERRORS = Collections.synchronizedList(new ArrayList<>());
    private static final List<Map<String, String>> ATTENDANCE = Collections.synchronizedList(new ArrayList<>());

    private SyncApi() {}

    public static void register() {
        ERRORS.clear();
        ATTENDANCE.clear();
        Backend.register("/api/getSceneList", c -> withConcert(c, (concert, body) -> {
            JsonArray list = new JsonArray();
            JsonArray scenes = concert.getAsJsonArray("scenes");
            for (int i = 0; i < scenes.size(); i++) {
                JsonObject s = new JsonObject();
                s.add("sceneId", scenes.get(i).getAsJsonObject().get("sceneId"));
                s.addProperty("sceneNo", i);
                list.add(s);
            }
            return ok(list);
        }));
        Backend.register("/api/checkLiveSceneLocalTime", c -> withConcert(c, (concert, body) -> {
            long localTime;
            try {
                localTime = Long.parseLong(body.get("localTime").getAsString());
            } catch (RuntimeException e) {
                return result("1000", "localTime is not epoch milliseconds");
            }
            return currentScene(concert.getAsJsonArray("scenes"), localTime);
        }));
        Backend.register("/api/addErrorLog", c -> {
            JsonObject log = c.json().getAsJsonObject("log");
            if (log == null || !log.has("errCode") || !log.has("concertId")) return result("1000", "no log");
            ERRORS.add(log);
            return result(OK, "logged");
        });
        Backend.register("/api/([^/]+)/(\\d+)", c -> {
            JsonObject concert = concert(c.groups[0]);
            if (concert == null) return result("4000", "unknown concert");
            JsonArray scenes = concert.getAsJsonArray("scenes");
            int no = Integer.parseInt(c.groups[1]);
            if (no >= scenes.size()) return result("4001", "unknown scene");
            JsonObject scene = scenes.get(no).getAsJsonObject();
            if (!scene.has("fsm")) return result("4002", "no FSM file");
            JsonObject info = new JsonObject();
            info.add("sceneId", scene.get("sceneId"));
            info.addProperty("sceneNo", no);
            info.addProperty("url", "https://sync.lightstick.example/fsm/" + scene.get("fsm").getAsString());
            return ok(info);
        });
        Backend.register("/fsm/([^/]+\\.json)", c -> {
            for (Map.Entry<String, JsonElement> e : Backend.data("live.json").getAsJsonObject().entrySet()) {
                for (JsonElement s : e.getValue().getAsJsonObject().getAsJsonArray("scenes")) {
                    JsonElement fsm = s.getAsJsonObject().get("fsm");
                    if (fsm != null && fsm.getAsString().equals(c.groups[0])) return Backend.json(200, Backend.data("fsm/" + c.groups[0]));
                }
            }
            return Backend.error(404, "no scene names this FSM file");
        });
        Backend.register("/attendance", c -> {
            Map<String, String> form = new LinkedHashMap<>();
            for (String kv : c.body.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) form.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
            for (String key : new String[] {"concertNo", "seatNo", "osType", "deviceId"}) {
                if (!form.containsKey(key)) return Backend.error(400, "missing " + key);
            }
            ATTENDANCE.add(form);
            return Backend.json(200, "{\"result\":\"success\"}");
        });
    }

    /** The error logs posted since register(), in order. */
    public static List<JsonObject> errors() { return new ArrayList<>(ERRORS); }

    /** The attendance posts since register(), each as its form fields. */
    public static List<Map<String, String>> attendance() { return new ArrayList<>(ATTENDANCE); }

    private interface ConcertRoute { Backend.Reply answer(JsonObject concert, JsonObject body); }

    private static Backend.Reply withConcert(Backend.Call c, ConcertRoute route) {
        JsonObject body = c.json();
        JsonObject concert = body.has("concertId") ? concert(body.get("concertId").getAsString()) : null;
        return concert == null ? result("4000", "unknown concert") : route.answer(concert, body);
    }

    private static JsonObject concert(String id) {
        JsonElement c = Backend.data("live.json").getAsJsonObject().get(id);
        return c == null ? null : c.getAsJsonObject();
    }

    static Backend.Reply currentScene(JsonArray scenes, long localTime) {
        if (scenes.isEmpty()) return result("4001", "no scene");
        ZonedDateTime at = Instant.ofEpochMilli(localTime).atZone(KST);
        int no = scenes.size() - 1;
        ZonedDateTime start = null;
        for (int i = 0; i < scenes.size(); i++) {
            ZonedDateTime s = at.with(LocalTime.parse(scenes.get(i).getAsJsonObject().get("start").getAsString()));
            if (!s.isAfter(at)) {
                no = i;
                start = s;
            }
        }
        if (start == null) { // before the day's first scene: yesterday's last one still runs
            start = at.minusDays(1).with(LocalTime.parse(scenes.get(no).getAsJsonObject().get("start").getAsString()));
        }
        JsonObject d = new JsonObject();
        d.addProperty("sceneNo", no);
        d.addProperty("sceneTime", start.toInstant().toEpochMilli());
        d.addProperty("sceneTimeKst", start.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        d.addProperty("offset", scenes.get(no).getAsJsonObject().get("offset").getAsInt());
        return ok(d);
    }

    private static Backend.Reply ok(JsonElement data) {
        JsonObject o = code(OK, "ok");
        o.add("data", data);
        return Backend.json(200, o);
    }

    private static Backend.Reply result(String code, String message) {
        return Backend.json(200, code(code, message));
    }

    private static JsonObject code(String code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.add("result", r);
        return o;
    }
}
