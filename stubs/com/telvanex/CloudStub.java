/*
 * Stand-in for Bmob's REST cloud (https://api.bmob.cn), which can't be had here: a small HTTP
 * server on this machine that the app reaches when the JVM property zwr.server points at it.
 * It answers the cloud functions add, user and update, file uploads and object saves, and keeps
 * what it is sent in memory.
 */
package com.telvanex;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudStub {
    /** Rows stored by the function add and by /1/classes/TABLE, by table name. */
    public final Map<String, List<JSONObject>> tables = new ConcurrentHashMap<>();
    /** Ids recorded by the function user. */
    public final List<String> users = new CopyOnWriteArrayList<>();
    /** Uploaded files by the name in their URL. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private final HttpServer server;
    private final String newest, notes;

    /** Starts on a free port of 127.0.0.1; update offers newest with these notes to older apps. */
    public CloudStub(String newest, String notes) throws IOException {
        this.newest = newest;
        this.notes = notes;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The origin to put in zwr.server. */
    public String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        byte[] body = exchange.getRequestBody().readAllBytes();
        int status = 200;
        Object answer;
        try {
            if (path.length != 4 || !path[1].equals("1") || !exchange.getRequestMethod().equals("POST")) {
                throw new IllegalArgumentException("unknown request " + exchange.getRequestURI());
            } else if (path[2].equals("functions")) {
                answer = new JSONObject().put("result", new JSONObject().put("result", function(path[3], json(body))));
            } else if (path[2].equals("files")) {
                files.put(path[3], body);
                answer = new JSONObject().put("filename", path[3]).put("url", "files/" + path[3]);
            } else if (path[2].equals("classes")) {
                String id = UUID.randomUUID().toString().substring(0, 10);
                rows(path[3]).add(json(body).put("objectId", id));
                answer = new JSONObject().put("objectId", id).put("createdAt", new Date().toString());
                status = 201;
            } else {
                throw new IllegalArgumentException("unknown request " + exchange.getRequestURI());
            }
        } catch (JSONException | IllegalArgumentException e) {
            status = e instanceof JSONException ? 400 : 404;
            answer = "{\"code\":" + status + ",\"error\":" + JSONObject.quote(e.getMessage()) + "}";
        }
        byte[] reply = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private Object function(String name, JSONObject params) throws JSONException {
        switch (name) {
            case "add":
                rows(params.getString("table")).add(new JSONObject()
                        .put("key", params.getString("key")).put("value", params.getString("value")));
                return "succeed";
            case "user":
                users.add(params.getString("id"));
                return "recorded";
            case "update":
                return older(params.getString("v"))
                        ? new JSONObject().put("url", origin() + "/download/" + newest).put("content", notes)
                        : new JSONObject();
            default:
                throw new IllegalArgumentException("no function " + name);
        }
    }

    /** Whether version is before newest, comparing the dot-separated numbers in turn. */
    private boolean older(String version) {
        String[] have = version.split("\\."), top = newest.split("\\.");
        for (int i = 0; i < Math.max(have.length, top.length); i++) {
            int a = i < have.length ? Integer.parseInt(have[i]) : 0;
            int b = i < top.length ? Integer.parseInt(top[i]) : 0;
            if (a != b)
                return a < b;
        }
        return false;
    }

    private List<JSONObject> rows(String table) {
        return tables.computeIfAbsent(table, t -> new CopyOnWriteArrayList<>());
    }

    private static JSONObject json(byte[] body) throws JSONException {
        return new JSONObject(new String(body, StandardCharsets.UTF_8));
    }
}
