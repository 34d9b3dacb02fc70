// Stand-in for the SDK's backend (remote config, pre-order and BI records), which can't be had
// here. It serves on this machine only; runs and tests reach it through the JVM settings
// http.proxyHost and http.proxyPort, which start() sets, so the product's addresses stay as they
// are. Every answer is computed from the small data table below; each request is printed.
package com.rennolia.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackendStandIn {
    /** appid -> {net: pay sdkId when online, third: third-party pay sdkId (0: none), control "1"} */
    private static final Map<String, int[]> APPS = new HashMap<>();
    /** appid/payCode -> pay sdkId -> product code in that SDK */
    private static final Map<String, Map<Integer, String>> PAY_POINTS = new HashMap<>();

    static {
        APPS.put("10001", new int[] {5, 0, 0});
        APPS.put("10002", new int[] {2, 5, 2});
        Map<Integer, String> gold = new HashMap<>();
        gold.put(5, "GOLD100#10669588");
        PAY_POINTS.put("10001/gold100", gold);
        PAY_POINTS.put("10002/gold100", gold);
    }

    private static BackendStandIn instance;
    /** Each request as "path params", in the order received. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private int orderSeq;

    /** Starts once per class loader on a free local port and points the JVM's HTTP proxy at it. */
    public static synchronized BackendStandIn start() throws Exception {
        if (instance == null) {
            instance = new BackendStandIn();
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", instance::handle);
            server.start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        }
        return instance;
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String form = read(exchange.getRequestBody());
        Map<String, String> params = parse(query);
        params.putAll(parse(form));
        String line = path + " " + (query != null ? query : form);
        requests.add(line);
        System.out.println("[backend stand-in] " + exchange.getRequestMethod() + " " + line);
        String answer = answer(path, params);
        byte[] body = answer.getBytes("UTF-8");
        exchange.sendResponseHeaders(answer.isEmpty() ? 404 : 200, answer.isEmpty() ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized String answer(String path, Map<String, String> params) {
        int[] app = APPS.get(params.get("appid"));
        if (!path.equals("/single/init") && !path.equals("/single/order") && !path.startsWith("/bi/") && !path.startsWith("/oss/"))
            return "";
        if (app == null)
            return "{\"code\":1,\"msg\":\"未知应用\"}";
        if (path.equals("/single/init"))
            return "{\"code\":0,\"net\":" + app[0] + ",\"third\":" + app[1] + ",\"control\":{\"1\":" + app[2] + "},\"msg\":\"ok\"}";
        if (path.equals("/single/order")) {
            Map<Integer, String> point = PAY_POINTS.get(params.get("appid") + "/" + params.get("payCode"));
            String productCode = point == null ? null : point.get(Integer.valueOf(params.get("sdkId")));
            if (productCode == null)
                return "{\"code\":2,\"msg\":\"未知计费点\"}";
            return "{\"code\":0,\"orderId\":\"" + params.get("appid") + "-" + (++orderSeq) + "\",\"productCode\":\"" + productCode + "\"}";
        }
        return "{\"code\":0}";
    }

    private static Map<String, String> parse(String text) throws java.io.IOException {
        Map<String, String> params = new HashMap<>();
        if (text == null || text.isEmpty())
            return params;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) != -1; )
            buf.write(b, 0, n);
        return buf.toString("UTF-8");
    }
}
