// Replacement of the app's HTTP API server, for tests and the start command.
package com.seldato.expressionpackage.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @ClassName: ApiServer
 * @Desc: A small HTTP server on 127.0.0.1 (free port) that answers the app's API calls from the data
 * files in stubs/server/data and serves their images. Every API answer is HTTP 200 with the envelope
 * {"errorCode":200,"moreInfo":"","data":...}; an {@link ApiError} gives its code and message instead.
 */
public class ApiServer {

    /** The data files, relative to the working directory (the project root, where Maven runs). */
    private static final Path DATA_DIR = Paths.get("stubs", "server", "data");

    /** A request the server received: its path and its form fields (query and urlencoded body). */
    public record Request(String path, Map<String, String> fields) {
    }

    /** Thrown by an API method: the answer is an envelope with this errorCode and moreInfo. */
    public static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        private final int mErrorCode;

        public ApiError(int errorCode, String moreInfo) {
            super(moreInfo);
            mErrorCode = errorCode;
        }
    }

    /** An execution of a goal that a user recorded: when (ms) and where. */
    public record Execution(String userId, int goalId, long time, double longitude, double latitude) {
    }

    /** An API method: takes the form fields, returns the envelope's data. */
    private interface Api {
        Object answer(Map<String, String> fields);
    }

    /** An entry of packs.json; its files are img/&lt;cover&gt; and gif/&lt;folder&gt;/&lt;expression&gt;. */
    private static class Pack {
        int id;
        String name;
        String cover;
        String folder;
        List<String> expressions;
    }

    /** An entry of goal_templates.json; the app reads all but categoryId. */
    private static class Template {
        String categoryId;
        String image;
        String name;
        String desc;
        long goalRootId;
        long origGoalId;
    }

    private final Gson mGson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Api> mApis = new HashMap<>();
    private final List<Request> mRequests = new CopyOnWriteArrayList<>();
    private final List<Pack> mPacks;
    private final List<Object> mCategories;
    private final List<Template> mTemplates;
    /** The goals each user made (JSON as the app sent it, plus the id given here), by user id. */
    private final Map<String, List<JsonObject>> mGoals = new ConcurrentHashMap<>();
    private final AtomicInteger mLastGoalId = new AtomicInteger();
    private final List<Execution> mExecutions = new CopyOnWriteArrayList<>();
    /** The signed-in user of the request being answered: the userId of its User-Agent JSON. */
    private final ThreadLocal<String> mUserId = new ThreadLocal<>();
    private HttpServer mServer;

    public ApiServer() throws IOException {
        String packs = new String(Files.readAllBytes(DATA_DIR.resolve("packs.json")), StandardCharsets.UTF_8);
        mPacks = Arrays.asList(mGson.fromJson(packs, Pack[].class));
        mCategories = Arrays.asList(mGson.fromJson(read("categories.json"), Object[].class));
        mTemplates = Arrays.asList(mGson.fromJson(read("goal_templates.json"), Template[].class));

        mApis.put("/getExpPackage", this::getExpPackage);
        mApis.put("/getExpList", this::getExpList);
        mApis.put("/getCategorys", this::getCategorys);
        mApis.put("/getGoalTemplates", this::getGoalTemplates);
        mApis.put("/searchGoalTemplates", this::searchGoalTemplates);
        mApis.put("/createGoal", this::createGoal);
        mApis.put("/executeGoal", this::executeGoal);
    }

    public ApiServer start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
        return this;
    }

    public void stop() {
        mServer.stop(0);
    }

    /** "http://127.0.0.1:&lt;port&gt;", the base of the API and image URLs. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    /** Every request received so far, in order. */
    public List<Request> requests() {
        return Collections.unmodifiableList(mRequests);
    }

    /** The goals the user made, in order. */
    public List<JsonObject> goals(String userId) {
        return List.copyOf(mGoals.getOrDefault(userId, List.of()));
    }

    /** Every execution recorded so far, in order. */
    public List<Execution> executions() {
        return Collections.unmodifiableList(mExecutions);
    }

    // ---- API methods ----

    private Object getExpPackage(Map<String, String> fields) {
        List<Object> packs = new ArrayList<>();
        for (Pack pack : mPacks) {
            packs.add(object("id", String.valueOf(pack.id), "name", pack.name,
                    "imageUrl", getBaseUrl() + "/img/" + pack.cover));
        }
        return packs;
    }

    private Object getExpList(Map<String, String> fields) {
        String id = fields.get("id");
        for (Pack pack : mPacks) {
            if (String.valueOf(pack.id).equals(id)) {
                List<Object> expressions = new ArrayList<>();
                for (String file : pack.expressions) {
                    String url = getBaseUrl() + "/gif/" + pack.folder + "/" + file;
                    expressions.add(object("imageUrl", url + "/w/400/q/80", "largeUrl", url));
                }
                return expressions;
            }
        }
        throw new ApiError(404, id == null ? "No pack id given" : "No pack with id " + id);
    }

    private Object getCategorys(Map<String, String> fields) {
        return mCategories;
    }

    /** An unknown category has no templates. */
    private Object getGoalTemplates(Map<String, String> fields) {
        String categoryId = fields.get("categoryId");
        List<Template> templates = new ArrayList<>();
        for (Template template : mTemplates) {
            if (template.categoryId.equals(categoryId)) {
                templates.add(template);
            }
        }
        return object("categoryId", categoryId, "goalTemplates", templates);
    }

    /** The templates whose name or description holds the key. */
    private Object searchGoalTemplates(Map<String, String> fields) {
        String key = fields.getOrDefault("key", "").trim();
        List<Template> templates = new ArrayList<>();
        for (Template template : mTemplates) {
            if (!key.isEmpty() && (template.name.contains(key) || template.desc.contains(key))) {
                templates.add(template);
            }
        }
        return object("categoryId", null, "goalTemplates", templates);
    }

    /** Keeps the goal for the signed-in user and answers it with its new id. */
    private Object createGoal(Map<String, String> fields) {
        String userId = signedInUser();
        JsonObject goal;
        try {
            goal = JsonParser.parseString(fields.getOrDefault("goal", "")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(400, "目标数据有误");
        }
        goal.addProperty("id", mLastGoalId.incrementAndGet());
        mGoals.computeIfAbsent(userId, id -> new CopyOnWriteArrayList<>()).add(goal);
        return goal;
    }

    /** Records an execution of one of the signed-in user's goals: true, or false for a goal not theirs. */
    private Object executeGoal(Map<String, String> fields) {
        String userId = signedInUser();
        for (JsonObject goal : mGoals.getOrDefault(userId, List.of())) {
            if (goal.get("id").getAsString().equals(fields.get("goalId"))) {
                mExecutions.add(new Execution(userId, goal.get("id").getAsInt(), Long.parseLong(fields.get("time")),
                        Double.parseDouble(fields.get("longitude")), Double.parseDouble(fields.get("latitude"))));
                return true;
            }
        }
        return false;
    }

    private String signedInUser() {
        String userId = mUserId.get();
        if (userId == null || userId.isEmpty()) {
            throw new ApiError(401, "请先登录");
        }
        return userId;
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> fields = readFields(exchange);
            mRequests.add(new Request(path, Collections.unmodifiableMap(fields)));
            mUserId.set(userIdOf(exchange.getRequestHeaders().getFirst("User-Agent")));

            Api api = mApis.get(path);
            if (api == null && "POST".equals(exchange.getRequestMethod())) {
                // An API call the server can't serve gets an error answer, as the real server's.
                api = unknown -> {
                    throw new ApiError(404, "Unknown request " + path);
                };
            }
            Path file;
            if (api != null) {
                byte[] json = mGson.toJson(answer(api, fields)).getBytes(StandardCharsets.UTF_8);
                send(exchange, 200, "application/json; charset=utf-8", json);
            } else if ((file = mediaFile(path)) != null) {
                send(exchange, 200, contentType(file), Files.readAllBytes(file));
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    /** The userId of the app's User-Agent JSON, or null. */
    private static String userIdOf(String userAgent) {
        try {
            JsonElement userId = JsonParser.parseString(userAgent).getAsJsonObject().get("userId");
            return userId == null || userId.isJsonNull() ? null : userId.getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String read(String file) throws IOException {
        return new String(Files.readAllBytes(DATA_DIR.resolve(file)), StandardCharsets.UTF_8);
    }

    /** The envelope of an API method's answer. */
    private static Map<String, Object> answer(Api api, Map<String, String> fields) {
        try {
            return object("errorCode", 200, "moreInfo", "", "data", api.answer(fields));
        } catch (ApiError e) {
            return object("errorCode", e.mErrorCode, "moreInfo", e.getMessage(), "data", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return object("errorCode", 500, "moreInfo", e.toString(), "data", null);
        }
    }

    /**
     * The data file of /img/&lt;file&gt; or /gif/&lt;folder&gt;/&lt;file&gt;, or null. The app also asks
     * for /gif/&lt;folder&gt;/&lt;file&gt;/w/&lt;n&gt;/q/&lt;m&gt; (OuerUtil.replaceUrl changes the numbers);
     * every such URL is the same GIF.
     */
    private static Path mediaFile(String path) {
        String[] parts = path.substring(1).split("/", -1);
        if (parts.length == 7 && parts[0].equals("gif") && parts[3].equals("w") && parts[4].matches("\\d+")
                && parts[5].equals("q") && parts[6].matches("\\d+")) {
            parts = Arrays.copyOf(parts, 3);
        }
        boolean media = parts[0].equals("img") && parts.length == 2 || parts[0].equals("gif") && parts.length == 3;
        for (String part : parts) {
            if (part.isEmpty() || part.equals(".") || part.equals("..")) {
                return null;
            }
        }
        Path file = DATA_DIR.resolve(String.join("/", parts));
        return media && Files.isRegularFile(file) ? file : null;
    }

    private static String contentType(Path file) {
        String name = file.getFileName().toString();
        if (name.endsWith(".gif")) {
            return "image/gif";
        }
        return name.endsWith(".png") ? "image/png" : "application/octet-stream";
    }

    /** The fields of the query and of the application/x-www-form-urlencoded body. */
    private static Map<String, String> readFields(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String form : new String[] { exchange.getRequestURI().getRawQuery(), body }) {
            if (form == null) {
                continue;
            }
            for (String pair : form.split("&")) {
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    String key = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                            URLDecoder.decode(value, StandardCharsets.UTF_8));
                }
            }
        }
        return fields;
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A JSON object (kept in order) from key, value, key, value, ... */
    private static Map<String, Object> object(Object... keysAndValues) {
        Map<String, Object> object = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }
}
