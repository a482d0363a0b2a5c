package kr.co.evvavel.ive.stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * STAND-IN for the app's backend (not part of the app): one small server on this machine that
 * answers the hosts the app names (api.lightstick.example, api.vendor.example, assets.vendor.example,
 * appinfo.example, poster-storage.example, notice.example, ...; see stubs/hosts) on HTTPS 443 and
 * HTTP 80. Routes go by path, whatever the host. Every answer is computed from the request and the
 * data files under stubs/data (apps, sticks, concerts, tickets, picker files, seats, pages, images,
 * firmware); POSTs are recorded in {@link #posts()}. The live stream's sync API is {@link SyncApi}.
 *
 * Tests: {@code Backend.start()} (idempotent; reloads the data) in @Before, then change the state:
 * {@code Backend.data("apps.json")} is the live, editable JSON; {@code Backend.setDown(true)} makes
 * every request answer 503. {@code AppHost.idleUntil(cond)} runs the main looper until the app's
 * background request has come back. The JVM finds the hosts through -Djdk.net.hosts.file=stubs/hosts
 * and trusts the certificate made at build time (target/backend, see pom.xml) through
 * -Djavax.net.ssl.trustStore.
 *
 * Adding a route from another file: {@code Backend.register("/api/scenes", call -> Backend.json(200, obj))}
 * before or after start(); the path is a regex matched against the whole request path, groups are in
 * {@code call.groups}. Later registrations are tried first. {@code call.json()} parses a posted body.
 */
public final class Backend {

    /** One request as the routes see it. */
    public static final class Call {
        public final String method, host, path, body;
        public final Map<String, String> query;
        public String[] groups = new String[0];

        Call(String method, String host, String path, Map<String, String> query, String body) {
            this.method = method; this.host = host; this.path = path; this.query = query; this.body = body;
        }

        public String q(String name) { return query.getOrDefault(name, ""); }

        public JsonObject json() { return JsonParser.parseString(body).getAsJsonObject(); }
    }

    /** An answer: status, content type and bytes. */
    public record Reply(int status, String type, byte[] body) {}

    public interface Route { Reply answer(Call call) throws IOException; }

    static final Gson GSON = new Gson();
    static final Path DATA = Paths.get(System.getProperty("backend.data", "stubs/data"));
    static final String KEYSTORE = System.getProperty("backend.keystore", "target/backend/backend.p12");
    static final String GLOBAL = "kr.co.evvavel.ive.stubs.backend.servers";

    private static final Map<String, Route> ROUTES = Collections.synchronizedMap(new LinkedHashMap<>());
    private static final Map<String, JsonElement> STATE = new ConcurrentHashMap<>();
    private static final List<String> POSTS = Collections.synchronizedList(new ArrayList<>());
    private static volatile boolean down;

    static {
        // most general first: later registrations are tried first
        register("/(.+\\.json)", Backend::pickerFile);
        register("/([a-z0-9]+(?:-[a-z]+)*)-([A-Za-z_]*)", Backend::page);
        register(".*/([^/]+\\.(?:png|jpg))", c -> file("images/" + c.groups[0], "image/png"));
        register("/firmware/([^/]+)", Backend::firmware);
        register("/seat/([^/]+)/([^/]+)/([^/]*)\\.json", Backend::seat);
        register("/api/concertTicket", Backend::ticket);
        register("/api/concert", Backend::concerts);
        register("/api/evvavel", c -> find("sticks.json", "evvavelNo", c.q("evvavelNo")));
        register("/api/app", c -> find("apps.json", "appNo", c.q("appNo")));
        SyncApi.register();
    }

    private Backend() {}

    // ---------------------------------------------------------------- control

    /** Binds 443 and 80 once per JVM (later calls, also from another Robolectric sandbox, take it over) and reloads the data. */
    public static synchronized void start() {
        reset();
        try {
            Object[] servers = (Object[]) System.getProperties().get(GLOBAL);
            if (servers == null) {
                HttpsServer https = HttpsServer.create(new InetSocketAddress(443), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                HttpServer http = HttpServer.create(new InetSocketAddress(80), 0);
                servers = new Object[] {https, http};
                for (Object s : servers) {
                    ((HttpServer) s).setExecutor(Executors.newCachedThreadPool(r -> {
                        Thread t = new Thread(r, "backend");
                        t.setDaemon(true);
                        return t;
                    }));
                    ((HttpServer) s).start();
                }
                System.getProperties().put(GLOBAL, servers);
            } else {
                for (Object s : servers) ((HttpServer) s).removeContext("/");
            }
            for (Object s : servers) ((HttpServer) s).createContext("/", Backend::handle);
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    public static synchronized void stop() {
        Object[] servers = (Object[]) System.getProperties().remove(GLOBAL);
        if (servers != null) for (Object s : servers) ((HttpServer) s).stop(0);
    }

    /** Reloads every data file, forgets the posts, brings the server back up. */
    public static void reset() {
        STATE.clear();
        POSTS.clear();
        down = false;
    }

    public static void setDown(boolean isDown) { down = isDown; }

    /** The editable data of one file under stubs/data, loaded on first use. */
    public static JsonElement data(String file) {
        return STATE.computeIfAbsent(file, f -> {
            try {
                return JsonParser.parseString(Files.readString(DATA.resolve(f)));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The first record of an array file whose field has that value, or null. */
    public static JsonObject record(String file, String field, String value) {
        for (JsonElement e : data(file).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) return o;
        }
        return null;
    }

    /** Each post as "METHOD path body", in order. */
    public static List<String> posts() { return new ArrayList<>(POSTS); }

    public static void register(String pathRegex, Route route) {
        synchronized (ROUTES) {
            Map<String, Route> old = new LinkedHashMap<>(ROUTES);
            old.remove(pathRegex);
            ROUTES.clear();
            ROUTES.put(pathRegex, route);
            ROUTES.putAll(old);
        }
    }

    public static Reply json(int status, Object body) {
        return new Reply(status, "application/json; charset=utf-8",
                (body instanceof String ? (String) body : GSON.toJson(body)).getBytes(StandardCharsets.UTF_8));
    }

    /** The reply of an unknown key: result "error" with the given status. */
    public static Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "error");
        o.addProperty("message", message);
        return json(status, o);
    }

    // ---------------------------------------------------------------- plumbing

    private static SSLContext sslContext() throws Exception {
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) { ks.load(in, pw); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Call call = new Call(ex.getRequestMethod(), ex.getRequestHeaders().getFirst("Host"),
                    ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()), body);
            if (!call.method.equals("GET") && !call.method.equals("HEAD")) POSTS.add(call.method + " " + call.path + " " + body);
            reply = down ? error(503, "server down") : route(call);
        } catch (RuntimeException e) {
            reply = error(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type());
        ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        if (reply.body().length > 0) ex.getResponseBody().write(reply.body());
        ex.close();
    }

    private static Reply route(Call call) throws IOException {
        List<Map.Entry<String, Route>> routes;
        synchronized (ROUTES) { routes = new ArrayList<>(ROUTES.entrySet()); }
        for (Map.Entry<String, Route> r : routes) {
            Matcher m = Pattern.compile(r.getKey()).matcher(call.path);
            if (m.matches()) {
                call.groups = new String[m.groupCount()];
                for (int i = 0; i < call.groups.length; i++) call.groups[i] = m.group(i + 1);
                return r.getValue().answer(call);
            }
        }
        return error(404, "no such path");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static Reply file(String name, String type) throws IOException {
        Path p = DATA.resolve(name).normalize();
        if (!p.startsWith(DATA) || !Files.isRegularFile(p)) return error(404, "no such file");
        return new Reply(200, type, Files.readAllBytes(p));
    }

    private static Reply success(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "success");
        o.addProperty("message", "ok");
        o.add("data", data);
        return json(200, o);
    }

    // ---------------------------------------------------------------- the app's routes

    /** app by appNo, evvavel by evvavelNo: the record, or 404 for an unknown key. */
    private static Reply find(String file, String key, String value) {
        JsonObject o = record(file, key, value);
        return o == null ? error(404, "unknown " + key) : success(o);
    }

    /** The artist's concerts, in date order. */
    private static Reply concerts(Call c) {
        JsonArray list = new JsonArray();
        data("concerts.json").getAsJsonArray().forEach(e -> {
            if (e.getAsJsonObject().get("artistId").getAsString().equals(c.q("artistId"))) list.add(e);
        });
        if (list.isEmpty()) {
            // the list parser reads "data" before it looks at "result"
            JsonObject none = new JsonObject();
            none.addProperty("result", "error");
            none.addProperty("message", "no concert for artist " + c.q("artistId"));
            none.add("data", new JsonArray());
            return json(200, none);
        }
        List<JsonElement> sorted = new ArrayList<>(list.asList());
        sorted.sort((a, b) -> a.getAsJsonObject().get("concertDate").getAsString()
                .compareTo(b.getAsJsonObject().get("concertDate").getAsString()));
        JsonArray out = new JsonArray();
        sorted.forEach(out::add);
        return success(out);
    }

    /** A ticket by barcode, only for the concert and artist asked for; the seat file it names is served by {@link #seat}. */
    private static Reply ticket(Call c) {
        JsonObject t = record("tickets.json", "barcodeId", c.q("barcodeId"));
        if (t == null || !t.get("concertNo").getAsString().equals(c.q("concertNo"))
                || !t.get("artistId").getAsString().equals(c.q("artistId"))) {
            return error(200, "unknown ticket");
        }
        List<String> values = strings(t.getAsJsonArray("seat"));
        JsonObject seat = seatRecord(c.q("artistId"), c.q("concertNo"), values);
        if (seat == null) return error(200, "ticket without seat");
        String url = "seat/" + c.q("artistId") + "/" + c.q("concertNo") + "/" + seatKey(values) + ".json";
        JsonObject d = new JsonObject();
        d.addProperty("concertNo", c.q("concertNo"));
        d.addProperty("barcodeId", c.q("barcodeId"));
        d.addProperty("artistId", c.q("artistId"));
        d.addProperty("url", url);
        d.addProperty("url35", url);
        for (int i = 1; i <= 10; i++) d.add("info" + i, seat.get("info" + i));
        return success(d);
    }

    /** A seat record for the picker values of the path ("1_A_2_3______"), checked against the concert's picker file. */
    private static Reply seat(Call c) {
        List<String> values = new ArrayList<>();
        for (String v : c.groups[2].split("_")) if (!v.isEmpty()) values.add(v);
        JsonObject seat = seatRecord(c.groups[0], c.groups[1], values);
        if (seat == null) return error(404, "no such seat");
        JsonObject o = new JsonObject();
        o.add("seatdata", seat);
        return json(200, o);
    }

    static String seatKey(List<String> values) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 10; i++) sb.append(i < values.size() ? values.get(i) : "").append(i < 9 ? "_" : "");
        return sb.toString();
    }

    /** Walks the picker file: the first value picks the set of the following pickers; every value must be offered there. */
    static JsonObject seatRecord(String artistId, String concertNo, List<String> values) {
        JsonObject concert = record("concerts.json", "concertNo", concertNo);
        JsonObject rules = data("seats.json").getAsJsonObject().getAsJsonObject(concertNo);
        if (concert == null || rules == null || values.isEmpty()
                || !concert.get("artistId").getAsString().equals(artistId)) return null;
        JsonArray pickers = data(concert.get("ticketData").getAsString()).getAsJsonObject().getAsJsonArray("PickerInfo");
        List<String> labels = new ArrayList<>(), shown = new ArrayList<>();
        JsonObject set = pickers.get(0).getAsJsonObject();
        for (int level = 1; level <= 10; level++) {
            JsonArray options = set.getAsJsonArray("PickerArray" + level);
            if (options == null) break;
            String value = level <= values.size() ? values.get(level - 1) : null;
            int index = -1;
            for (int i = 0; i < options.size() && value != null; i++) {
                String[] pair = options.get(i).getAsString().split(":");
                if (pair[pair.length - 1].equals(value)) { index = i; shown.add(pair[0]); }
            }
            if (index < 0) return null;
            labels.add(set.get("PickerLabel" + level).getAsString());
            if (level == 1) set = pickers.get(index + 1).getAsJsonObject();
        }
        if (labels.size() != values.size()) return null;
        JsonObject s = new JsonObject();
        s.addProperty("pv4_id", concertNo + "-" + String.join("-", values));
        s.addProperty("basicdata", rules.get("basicdata").getAsString());
        List<String> pictures = strings(rules.getAsJsonObject("pictures").getAsJsonArray(values.get(0)));
        for (int i = 1; i <= 32; i++) s.addProperty("picture" + i, i <= pictures.size() ? pictures.get(i - 1) : "");
        for (int i = 1; i <= 10; i++) s.addProperty("info" + i, i <= shown.size() ? shown.get(i - 1) : "");
        String barcode = "";
        for (JsonElement e : data("tickets.json").getAsJsonArray()) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("concertNo").getAsString().equals(concertNo) && strings(t.getAsJsonArray("seat")).equals(values)) {
                barcode = t.get("barcodeId").getAsString();
            }
        }
        s.addProperty("barcodeid", barcode);
        s.addProperty("desc", String.join("|", labels) + ":" + String.join("|", shown));
        return s;
    }

    /** The picker file that some concert's ticketData names. */
    private static Reply pickerFile(Call c) {
        if (record("concerts.json", "ticketData", c.groups[0]) == null) return error(404, "no concert names this file");
        return json(200, data(c.groups[0]));
    }

    /** The firmware file that some stick record names. */
    private static Reply firmware(Call c) throws IOException {
        for (JsonElement e : data("sticks.json").getAsJsonArray()) {
            if (e.getAsJsonObject().get("firmware").getAsString().endsWith("/firmware/" + c.groups[0])) {
                return file("firmware/" + c.groups[0], "application/octet-stream");
            }
        }
        return error(404, "no stick names this firmware");
    }

    /** A web page ("ive2-qna-en") in the asked language; an unknown code gives the first page language. */
    private static Reply page(Call c) {
        JsonObject pages = data("pages.json").getAsJsonObject();
        JsonObject page = pages.getAsJsonObject(c.groups[0]);
        if (page == null) return error(404, "no such page");
        String lang = page.has(c.groups[1]) ? c.groups[1] : page.keySet().iterator().next();
        String html = "<!DOCTYPE html><html lang=\"" + lang + "\"><head><meta charset=\"utf-8\"><title>" + c.groups[0]
                + "</title></head><body><h1>" + page.get(lang).getAsString() + "</h1></body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static List<String> strings(JsonArray a) {
        List<String> l = new ArrayList<>();
        if (a != null) a.forEach(e -> l.add(e.getAsString()));
        return l;
    }

    /** java Backend.java: serves until stopped (for curl). */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend stand-in on :443 and :80, data " + DATA.toAbsolutePath());
        Thread.currentThread().join();
    }
}
