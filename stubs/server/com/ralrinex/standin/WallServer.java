// Stand-in for the ad service behind the app wall (com.ralrinex.AppSdk), which is not rebuilt: a JDK
// HTTP server on 127.0.0.1 and a free port. It answers the wall's page and task requests from the rows
// of its data file (wall.json beside this file), paged as asked, with the asking account's money.
package com.ralrinex.standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WallServer implements HttpHandler {
    /**
     * The data file: {"offers": [row...], "tasks": [row...], "money": {account: {"moneyName",
     * "moneyNumber"}}}, each row a map of strings.
     */
    public static final File DATA = new File("stubs/server/com/ralrinex/standin/wall.json");

    private final Map<String, Object> data;
    private final HttpServer server;

    @SuppressWarnings("unchecked")
    public WallServer(File dataFile) throws IOException {
        data = new Gson().fromJson(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8), Map.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/page", this);
        server.createContext("/tasks", this);
        server.start();
    }

    /** The address for the setting ralrinex.wall.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * /page?page=P&size=S: rows (P-1)*S up to P*S of the offers, with currentPage and totalPage; code
     * "1" when there are no offers left at all, and the money name and number of the account asking,
     * when the file has them. /tasks: all deep tasks.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> reply = new HashMap<String, Object>();
        reply.put("code", "0");
        if (exchange.getHttpContext().getPath().equals("/tasks")) {
            reply.put("list", data.get("tasks"));
        } else {
            List<Object> offers = (List<Object>) data.get("offers");
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            Object money = data.get("money") == null || query.get("account") == null ? null
                    : ((Map<String, Object>) data.get("money")).get(URLDecoder.decode(query.get("account"), "UTF-8"));
            if (money != null) {
                reply.putAll((Map<String, Object>) money);
            }
            int page = Integer.parseInt(query.get("page"));
            int size = Integer.parseInt(query.get("size"));
            int from = Math.min((page - 1) * size, offers.size());
            reply.put("code", offers.isEmpty() ? "1" : "0");
            reply.put("currentPage", String.valueOf(page));
            reply.put("totalPage", String.valueOf((offers.size() + size - 1) / size));
            reply.put("list", page < 1 ? Collections.emptyList() : offers.subList(from, Math.min(from + size, offers.size())));
        }
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
        }
        return params;
    }
}
