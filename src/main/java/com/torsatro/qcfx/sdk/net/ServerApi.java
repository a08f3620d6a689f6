/*
 * Posts form-encoded requests to the SDK server and returns each reply as a JSONObject inside a
 * cold Observable. Nothing is sent until a caller subscribes, and the caller picks the thread, as
 * SdkLogic does with Schedulers.io. login, logOff and pay differ only in the endpoint name and
 * their parameters.
 */
package com.torsatro.qcfx.sdk.net;

import com.torsatro.qcfx.sdk.logic.SdkLogic;

import io.reactivex.Observable;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * SDK服务器接口：表单POST到 server_url + 接口名，返回 {"code":0,"msg":"…","data":{…}}，code为0表示成功。
 */
public class ServerApi {

    private static final ServerApi instance = new ServerApi();

    public static ServerApi getInstance() {
        return instance;
    }

    public Observable<JSONObject> login(HashMap<String, String> params) {
        return post("login", params);
    }

    /**
     * The server identifies the user to log off by token alone.
     */
    public Observable<JSONObject> logOff(String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        return post("logoff", params);
    }

    public Observable<JSONObject> pay(HashMap<String, String> params) {
        return post("pay", params);
    }

    private Observable<JSONObject> post(String path, Map<String, String> params) {
        // fromCallable defers all work to subscribe time, so the config lookup and HTTP call run
        // on the subscribing scheduler, and any exception becomes the Observable's error.
        return Observable.fromCallable(() -> {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Null values are dropped rather than sent as empty. Order follows HashMap
                // iteration, not insertion, and an empty map posts an empty body.
                if (param.getValue() != null) {
                    // Example: {token:"a b", user_id:"1"} can encode as "token=a+b&user_id=1",
                    // since URLEncoder turns spaces into plus signs.
                    body.append(body.length() > 0 ? "&" : "")
                            .append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(param.getValue(), "UTF-8"));
                }
            }
            // serverUrl is read from SdkLogic on each call, so it must be loaded before any
            // request is subscribed.
            HttpURLConnection connection = (HttpURLConnection) new URL(SdkLogic.getInstance().config.serverUrl + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // A non-2xx status makes getInputStream throw an IOException, and a body that is not
            // JSON throws JSONException; either reaches the subscriber as an error.
            try (InputStream in = connection.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        });
    }
}
