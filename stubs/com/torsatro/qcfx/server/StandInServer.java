package com.torsatro.qcfx.server;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the SDK's server, on loopback: login gives a user id per openid and a fresh token,
 * logoff drops a known token, pay turns the order into the order JSON the vivo channel pays; an
 * unknown token is refused. Replies are {"code":0,"msg":"…","data":{…}}, code 0 meaning success.
 */
public class StandInServer {

    public final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String> userIds = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final int port;
    private int orders;

    public StandInServer(int port) throws IOException {
        this.port = port;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> params = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] keyValue = pair.split("=", 2);
                params.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), URLDecoder.decode(keyValue[keyValue.length - 1], StandardCharsets.UTF_8));
            }
            requests.add(params);
            byte[] reply = new Gson().toJson(answer(exchange.getRequestURI().getPath(), params)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
    }

    private synchronized Map<String, Object> answer(String path, Map<String, String> params) {
        Map<String, String> data = new TreeMap<>();
        String token = params.get("token");
        if (path.equals("/login")) {
            String openId = JsonParser.parseString(params.get("channel_data")).getAsJsonObject().get("openid").getAsString();
            token = UUID.randomUUID().toString();
            tokens.put(token, userIds.computeIfAbsent(openId, id -> String.valueOf(100001 + userIds.size())));
            data.put("user_id", tokens.get(token));
            data.put("token", token);
        } else if (!tokens.containsKey(token)) {
            return Map.of("code", 1, "msg", "登录已失效，请重新登录");
        } else if (path.equals("/logoff")) {
            tokens.remove(token);
        } else {
            data.put("appId", params.get("app_id"));
            data.put("cpOrderNumber", "QC" + System.currentTimeMillis() + (++orders));
            data.put("extInfo", params.get("cp_order_number"));
            data.put("notifyUrl", "http://127.0.0.1:" + port + "/notify");
            data.put("orderAmount", params.get("order_money"));
            data.put("productName", params.get("cp_goods_name"));
            data.put("productDesc", params.get("cp_goods_desc"));
            data.put("roleId", params.get("cp_role_id"));
            data.put("roleName", params.get("cp_role_name"));
            data.put("serverName", params.get("cp_server_name"));
            data.put("extuid", tokens.get(token));
            data.values().removeIf(value -> value == null);
            // The signature: MD5 of the order's fields, sorted by name, in UUID form.
            data.put("vivoSignature", UUID.nameUUIDFromBytes(data.toString().getBytes(StandardCharsets.UTF_8)).toString());
        }
        return Map.of("code", 0, "msg", "成功", "data", data);
    }
}
