// Stand-in for the game's account/log server (glee.accountServerUrl, glee.logUrl): loopback, in-process.
package com.dravitia.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class GameServer {
    public static final int PORT = 18765;

    private static final Map<String, List<String>> bodies = new ConcurrentHashMap<>();
    /** Visitors by openId. */
    private static final Map<String, JSONObject> visitors = new ConcurrentHashMap<>();
    private static final AtomicLong lastUserId = new AtomicLong();
    private static HttpServer server;

    /** Does nothing if the server is already running. */
    public static synchronized void start() {
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "GameServer");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", GameServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        server = null;
    }

    /** The bodies received on a path such as "log/commonCommit" (no leading slash), oldest first. */
    public static List<String> bodies(String path) {
        return bodies.computeIfAbsent(path, p -> Collections.synchronizedList(new ArrayList<>()));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        bodies(path).add(body);
        String answer;
        if (path.equals("ad/v2/activation") || path.equals("log/commonCommit")) {
            answer = "{\"ok\":true}";
        } else if (path.equals("user/loginOpenId")) {
            answer = login(JSON.parseObject(body));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** No openId: a new visitor; a known one: that visitor again; an unknown one: ok false. */
    private static String login(JSONObject request) {
        String openId = request == null ? null : request.getString("openId");
        JSONObject visitor;
        if (openId == null || openId.isEmpty()) {
            long userId = lastUserId.incrementAndGet();
            visitor = new JSONObject();
            visitor.put("openId", UUID.randomUUID().toString());
            visitor.put("token", UUID.randomUUID().toString());
            visitor.put("userId", userId);
            visitor.put("nickname", "visitor" + userId);
            visitor.put("createTime", System.currentTimeMillis());
            visitor.put("gender", 0);
            visitor.put("channelId", 0);
            visitors.put(visitor.getString("openId"), visitor);
        } else {
            visitor = visitors.get(openId);
            if (visitor == null) {
                return "{\"ok\":false,\"m\":\"unknown openId\"}";
            }
        }
        JSONObject answer = new JSONObject();
        answer.put("ok", true);
        answer.put("m", "");
        answer.put("r", visitor);
        return answer.toJSONString();
    }
}
