// Stand-in of the app's backend server (the real one can't be had), for tests and runs on loopback.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Answers the app's requests (form POSTs, UTF-8, answered with JSON; images by GET) from the data of
 * stubs/backend/seed.json, keeping every change in memory. Field names are the values of the app's
 * *_key strings. Codes: 600 ok, 700 generic, 701 wrong credentials or unknown user, 702 username
 * taken, 703 email taken, 704 not your pet or report, 705 not your walk, 706 invalid data.
 */
public final class BackendServer {

    public static final int PORT = 18080;
    /** Folder of seed.json and images/, relative to the working directory (Maven: the project). */
    static final Path DIR = Path.of(System.getProperty("backend.dir", "stubs/backend"));
    private static final String JSON = "application/json; charset=UTF-8";
    /** Where the listening server leaves its reset, so a copy of this class loaded by another class
     *  loader of the same JVM (Robolectric sandboxes) reuses it instead of binding the port again. */
    private static final String SHARED_RESET = "backend.BackendServer.reset";
    private static final String[] OWNER = {"id", "fullname", "email", "idNumber", "idType", "birthDate",
            "phone", "mobile", "username", "ubication"};
    private static final String[] PET = {"id", "idNumber", "name", "chip", "chipInsertionDate", "birthDate",
            "genre", "sterilization", "sterilizationDate", "description", "race"};
    private static final String[] WALKER = {"id", "fullname", "idNumber", "idType", "phone", "mobile", "email",
            "username", "address", "birthDate"};
    private static final String[] WALK = {"id", "date", "starTime", "startDescription", "endTime",
            "endDescription", "deliveryPersonName", "personReceivingName"};
    private static final String[] CONTACTS = {"email", "address", "phone", "mobile"};

    private static BackendServer running;

    private final Runnable sharedReset;
    private HttpServer http;
    private JSONArray owners, walkers, statuses, walks, news, banners, lost;
    private final Map<String, byte[]> images = new HashMap<>();
    private int stepSeq;

    private BackendServer(Runnable sharedReset) {
        this.sharedReset = sharedReset;
    }

    public static void main(String[] args) throws IOException {
        new BackendServer(null).listen();
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + PORT + "/");
    }

    /** For tests: one server per JVM on 127.0.0.1:18080, started on the first call. */
    public static synchronized BackendServer start() {
        synchronized (System.getProperties()) {
            if (running == null) {
                Object shared = System.getProperties().get(SHARED_RESET);
                try {
                    running = shared instanceof Runnable ? new BackendServer((Runnable) shared)
                            : new BackendServer(null).listen();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            return running;
        }
    }

    private BackendServer listen() throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        System.getProperties().put(SHARED_RESET, (Runnable) this::reset);
        return this;
    }

    /** For tests of the app with its backend down: stops listening until the next start(). */
    public static synchronized void stop() {
        synchronized (System.getProperties()) {
            if (running != null && running.http != null) running.http.stop(0);
            running = null;
            System.getProperties().remove(SHARED_RESET);
        }
    }

    /** Reloads the seed data (and its images), dropping every change made since. */
    public synchronized void reset() {
        if (sharedReset != null) {
            sharedReset.run();
            return;
        }
        try {
            JSONObject seed = new JSONObject(Files.readString(DIR.resolve("seed.json"), UTF_8));
            owners = seed.getJSONArray("owners");
            walkers = seed.getJSONArray("walkers");
            statuses = seed.getJSONArray("statuses");
            walks = seed.getJSONArray("walks");
            news = seed.getJSONArray("news");
            banners = seed.getJSONArray("banners");
            lost = seed.getJSONArray("lost");
            images.clear();
            stepSeq = 0;
            for (JSONObject n : list(news)) serveImage("news", n.optString("imName"));
            for (JSONObject b : list(banners)) serveImage("banner", b.optString("image"));
            for (JSONObject o : list(owners)) {
                for (JSONObject p : list(o.getJSONArray("pets"))) {
                    byte[] photo = readImage("pets", (String) p.remove("petImage"));
                    if (photo != null) p.put("photo", Base64.getEncoder().encodeToString(photo));
                }
            }
            for (JSONObject w : list(walks)) {
                JSONArray steps = w.optJSONArray("steps");
                if (steps == null) w.put("steps", steps = new JSONArray());
                for (int i = 0; i < steps.length(); i++) {
                    steps.getJSONObject(i).put("id", "s" + ++stepSeq).put("stepNumber", i + 1);
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot load " + DIR.resolve("seed.json").toAbsolutePath(), e);
        }
    }

    /** Makes images/kind/file (when there) available to GET /images/kind/file. */
    private void serveImage(String kind, String file) throws IOException {
        byte[] bytes = readImage(kind, file);
        if (bytes != null) images.put(kind + "/" + file, bytes);
    }

    private static byte[] readImage(String kind, String file) throws IOException {
        Path path = file == null || file.isEmpty() ? null : DIR.resolve("images").resolve(kind).resolve(file);
        return path != null && Files.isRegularFile(path) ? Files.readAllBytes(path) : null;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            boolean post = "POST".equals(ex.getRequestMethod());
            if (!post && path.startsWith("images/")) {
                byte[] png;
                synchronized (this) {
                    png = images.get(path.substring("images/".length()));
                }
                if (png != null) send(ex, 200, "image/png", png);
                else send(ex, 404, JSON, msg("700").toString().getBytes(UTF_8));
                return;
            }
            Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), UTF_8));
            Object reply;
            synchronized (this) {
                reply = post ? route(path, form) : null;
            }
            if (reply == null) send(ex, 404, JSON, msg("700").toString().getBytes(UTF_8));
            else send(ex, 200, JSON, reply.toString().getBytes(UTF_8));
        } catch (RuntimeException | JSONException e) {
            send(ex, 500, JSON, "{\"message\":\"700\"}".getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    /** Form fields by name; a field sent twice keeps its first value. */
    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            form.putIfAbsent(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return form;
    }

    /** The reply to a POST on path, or null for an unknown path. */
    private Object route(String path, Map<String, String> f) throws JSONException {
        String user = f.getOrDefault("loggedUser", "");
        switch (path) {
            case "owner/login": {
                JSONObject o = find(owners, "username", f.get("username"));
                return o != null && o.getString("password").equals(f.get("password")) ? ownerResult(o) : msg("701");
            }
            case "owner/signup": return signUp(f);
            case "walker/login": {
                JSONObject w = find(walkers, "username", f.get("username"));
                return w != null && w.getString("password").equals(f.get("password"))
                        ? obj("result", pick(w, WALKER)) : msg("701");
            }
            case "news": {
                JSONArray out = new JSONArray();
                for (JSONObject n : list(news)) out.put(pick(n, "id", "name", "description", "publishDate", "imName"));
                return obj("news", out);
            }
            case "banners": {
                if (blank(user)) return msg("706");
                JSONArray out = new JSONArray();
                for (JSONObject b : list(banners)) {
                    out.put(obj("image", obj("path", b.getString("image")), "url", b.getString("url")));
                }
                return obj("banners", out);
            }
            case "lost/list": {
                JSONArray out = new JSONArray();
                for (JSONObject l : list(lost)) out.put(report(l));
                return obj("lost", out);
            }
            case "lost/register": return registerLost(user, f);
            case "lost/status": {
                JSONObject l = find(lost, "id", f.get("id"));
                JSONObject refusal = petRefusal(user, l == null ? null : l.getString("pet"));
                if (refusal != null) return refusal;
                l.put("stillLost", !l.getBoolean("stillLost"));
                return msg("600");
            }
            case "pet/image": {
                JSONObject p = findPet(f.get("id"));
                if (p == null) return msg("705");
                byte[] photo;
                try {
                    photo = Base64.getDecoder().decode(f.getOrDefault("image", "").replaceAll("\\s", ""));
                } catch (IllegalArgumentException e) {
                    photo = new byte[0];
                }
                if (photo.length == 0) return msg("706");
                p.put("photo", Base64.getEncoder().encodeToString(photo));
                return obj("result", pet(p));
            }
            case "walker/walks": {
                if (find(walkers, "id", user) == null) return msg("701");
                JSONArray out = new JSONArray();
                for (JSONObject w : list(walks)) {
                    if (!w.getString("walker").equals(user)) continue;
                    JSONArray history = w.getJSONArray("statusWalk"), latestFirst = new JSONArray();
                    for (int i = history.length() - 1; i >= 0; i--) latestFirst.put(history.get(i));
                    JSONObject walk = pick(w, "id", "date").put("statusWalk", latestFirst)
                            .put("pet", pet(findPet(w.getString("pet"))));
                    out.put(obj("walk", walk, "guardian", w.getJSONObject("guardian"),
                            "owner", pick(ownerOfPet(w.getString("pet")), OWNER)));
                }
                return obj("result", out);
            }
            case "status/list": {
                if (find(walkers, "id", user) == null) return msg("701");
                JSONArray out = new JSONArray();
                for (JSONObject s : list(statuses)) out.put(pick(s, "id", "name", "description"));
                return obj("result", out);
            }
            case "walk/status": {
                JSONObject w = walkOf(user, f.get("walkId"));
                if (w == null) return denied(user);
                if (blank(f.get("status")) || blank(f.get("hour"))) return obj("result", msg("706"));
                addStatus(w, f.get("status"), f.get("hour"));
                return obj("result", msg("600"));
            }
            case "walk/start": {
                JSONObject w = walkOf(user, f.get("walkId"));
                if (w == null) return denied(user);
                if (blank(f.get("startTime")) || w.has("endTime")) return obj("result", msg("706"));
                w.put("starTime", f.get("startTime"))
                        .put("startDescription", f.getOrDefault("startDescription", ""))
                        .put("deliveryPersonName", f.getOrDefault("deliveryPersonName", ""));
                addStatus(w, blank(f.get("status")) ? "En progreso" : f.get("status"), f.get("startTime"));
                return obj("result", walkObj(w));
            }
            case "walk/step": return addSteps(user, f);
            case "walk/finish": {
                JSONObject w = walkOf(user, f.get("id"));
                if (w == null) return denied(user);
                if (blank(f.get("endDescription")) || blank(f.get("personReceivingName")) || blank(f.get("endTime"))
                        || !inProgress(w)) return obj("result", msg("706"));
                w.put("endTime", f.get("endTime")).put("endDescription", f.get("endDescription"))
                        .put("personReceivingName", f.get("personReceivingName"));
                addStatus(w, blank(f.get("status")) ? "Finalizada" : f.get("status"), f.get("endTime"));
                return obj("result", walkObj(w));
            }
            case "walk/steps":
            case "walk/reports": {
                JSONObject refusal = petRefusal(user, f.get("pet"));
                if (refusal != null) return refusal;
                JSONArray out = new JSONArray();
                for (JSONObject w : list(walks)) {
                    if (!w.getString("pet").equals(f.get("pet"))) continue;
                    if (path.equals("walk/steps") && inProgress(w)) out = w.getJSONArray("steps"); // latest one
                    if (path.equals("walk/reports") && w.has("endTime")) {
                        out.put(pick(w, WALK).put("walkStep", w.getJSONArray("steps")));
                    }
                }
                return obj("result", out);
            }
            default: return null;
        }
    }

    private Object signUp(Map<String, String> f) throws JSONException {
        String username = f.get("username"), email = f.get("email"), password = f.get("password");
        if (blank(username) || blank(email) || blank(password) || blank(f.get("passwordConfirmation"))
                || blank(f.get("androidKey"))) return msg("706");
        if (find(owners, "username", username) != null) return msg("702");
        for (JSONObject o : list(owners)) if (o.getString("email").equalsIgnoreCase(email)) return msg("703");
        if (!password.equals(f.get("passwordConfirmation"))) return msg("706");
        String id = newId("o", owners);
        JSONObject o = obj("id", id, "username", username, "password", password, "fullname", username,
                "email", email, "idNumber", "", "idType", "", "birthDate", "", "phone", "", "mobile", "",
                "androidKey", f.get("androidKey"), "ubication", obj("id", "u-" + id, "address", "", "description", ""),
                "pets", new JSONArray());
        owners.put(o);
        return ownerResult(o);
    }

    private Object registerLost(String user, Map<String, String> f) throws JSONException {
        JSONObject refusal = petRefusal(user, f.get("pet"));
        if (refusal != null) return refusal;
        if (blank(f.get("lastPlaceSeen")) || blank(f.get("lostDate"))) return msg("706");
        JSONObject share = new JSONObject();
        for (String c : CONTACTS) share.put(c, "1".equals(f.get(c)));
        JSONObject l = obj("id", newId("l", lost), "pet", f.get("pet"), "lastPlaceSeen", f.get("lastPlaceSeen"),
                "lostCircumstance", f.getOrDefault("lostCircumstance", ""),
                "lostDescription", f.getOrDefault("lostDescription", ""), "lostDate", f.get("lostDate"),
                "stillLost", true, "share", share);
        lost.put(l);
        return obj("lost", report(l));
    }

    /** Appends a step to each listed walk that is the walker's and in progress; answers the steps stored. */
    private JSONArray addSteps(String user, Map<String, String> f) throws JSONException {
        JSONArray stored = new JSONArray();
        double lat, lng;
        try {
            lat = Double.parseDouble(f.getOrDefault("lat", ""));
            lng = Double.parseDouble(f.getOrDefault("lng", ""));
        } catch (NumberFormatException e) {
            return stored;
        }
        if (!Double.isFinite(lat) || !Double.isFinite(lng)) return stored;
        for (String id : f.getOrDefault("walk", "").split(",")) {
            JSONObject w = walkOf(user, id.trim());
            if (w == null || !inProgress(w)) continue;
            JSONArray steps = w.getJSONArray("steps");
            JSONObject step = obj("id", "s" + ++stepSeq, "lat", lat, "lng", lng, "stepNumber", steps.length() + 1);
            steps.put(step);
            stored.put(pick(step, "id", "lat", "lng", "stepNumber").put("walk", w.getString("id")));
        }
        return stored;
    }

    // ---- views of the data ----

    private JSONObject ownerResult(JSONObject o) throws JSONException {
        JSONArray pets = new JSONArray();
        for (JSONObject p : list(o.getJSONArray("pets"))) pets.put(pet(p));
        return obj("result", obj("owner", pick(o, OWNER), "pets", pets));
    }

    private static JSONObject pet(JSONObject p) throws JSONException {
        JSONObject out = pick(p, PET);
        if (p.has("photo")) out.put("petImage", p.getString("photo"));
        return out;
    }

    /** A lost report with the pet, the owner's name and only the contacts the owner chose to share. */
    private JSONObject report(JSONObject l) throws JSONException {
        JSONObject owner = ownerOfPet(l.getString("pet")), share = l.getJSONObject("share");
        JSONObject out = pick(l, "id", "lastPlaceSeen", "lostCircumstance", "lostDescription", "lostDate", "stillLost")
                .put("pet", pet(findPet(l.getString("pet")))).put("fullname", owner.getString("fullname"));
        for (String c : CONTACTS) {
            if (share.optBoolean(c)) {
                out.put(c, c.equals("address") ? owner.getJSONObject("ubication").getString("address") : owner.getString(c));
            }
        }
        return out;
    }

    private static JSONObject walkObj(JSONObject w) throws JSONException {
        JSONArray history = w.getJSONArray("statusWalk");
        return pick(w, WALK).put("status", history.getJSONObject(history.length() - 1).getString("status"));
    }

    // ---- look-ups ----

    private JSONObject findPet(String id) throws JSONException {
        JSONObject o = ownerOfPet(id);
        return o == null ? null : find(o.getJSONArray("pets"), "id", id);
    }

    private JSONObject ownerOfPet(String petId) throws JSONException {
        for (JSONObject o : list(owners)) if (find(o.getJSONArray("pets"), "id", petId) != null) return o;
        return null;
    }

    /** The walk with that id when it belongs to that (known) walker, else null. */
    private JSONObject walkOf(String walker, String walkId) throws JSONException {
        JSONObject w = find(walks, "id", walkId);
        return w != null && find(walkers, "id", walker) != null && w.getString("walker").equals(walker) ? w : null;
    }

    /** Null when the pet belongs to that (known) owner, else the refusal: 701 unknown owner, 704 not that owner's pet. */
    private JSONObject petRefusal(String owner, String petId) throws JSONException {
        JSONObject o = find(owners, "id", owner);
        if (o == null) return msg("701");
        return find(o.getJSONArray("pets"), "id", petId) == null ? msg("704") : null;
    }

    private JSONObject denied(String walker) throws JSONException {
        return obj("result", msg(find(walkers, "id", walker) == null ? "701" : "705"));
    }

    private static boolean inProgress(JSONObject w) {
        return w.has("starTime") && !w.has("endTime");
    }

    /** Records a status on the walk, named as the matching status of the list when there is one. */
    private void addStatus(JSONObject w, String status, String hour) throws JSONException {
        String name = status.trim(), close = null;
        for (JSONObject s : list(statuses)) {
            String n = s.getString("name");
            if (n.equalsIgnoreCase(name)) close = n;
            else if (close == null && n.toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT))) close = n;
        }
        w.getJSONArray("statusWalk").put(obj("status", close == null ? name : close, "hour", hour));
    }

    private static String newId(String prefix, JSONArray items) throws JSONException {
        int n = items.length() + 1;
        while (find(items, "id", prefix + n) != null) n++;
        return prefix + n;
    }

    // ---- JSON helpers ----

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) out.add(array.getJSONObject(i));
        return out;
    }

    private static JSONObject find(JSONArray array, String key, String value) throws JSONException {
        if (value == null) return null;
        for (JSONObject o : list(array)) if (value.equals(o.optString(key, null))) return o;
        return null;
    }

    private static JSONObject pick(JSONObject src, String... keys) throws JSONException {
        JSONObject out = new JSONObject();
        for (String k : keys) if (src.has(k)) out.put(k, src.get(k));
        return out;
    }

    private static JSONObject obj(Object... pairs) throws JSONException {
        JSONObject out = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) out.put((String) pairs[i], pairs[i + 1]);
        return out;
    }

    private static JSONObject msg(String code) {
        try {
            return obj("message", code);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
