// Stands in for the app's server, which can't be had: market.example (AppApi), files.example, cdn.example, shop.example.
package com.like.pocketrecord.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A plain HTTP server that answers as the app's HTTP proxy (http.proxyHost/http.proxyPort): requests arrive with
 * absolute URIs and are routed by host and path. State is in memory; data files are in the data folder
 * (settings.properties, products.txt, types.tsv, history.tsv, files/, cdn/, download/).
 */
public final class StubServer {
    private static final String JSON = "application/json; charset=utf-8";
    private static final Pattern HISTORY = Pattern.compile("/information/history_(\\d+)_(\\d+)\\.json");

    static {
        // the image codes are drawn with java.awt on a BufferedImage: no display needed
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
    }

    final Path dataDir;
    private final Properties settings = new Properties();
    private final HttpServer http;
    final Accounts accounts;
    final Products products;
    final CreditCheck creditCheck;

    private StubServer(int port, Path dataDir, Map<String, String> overrides) throws IOException {
        this.dataDir = dataDir;
        try (Reader in = Files.newBufferedReader(dataDir.resolve("settings.properties"), StandardCharsets.UTF_8)) {
            settings.load(in);
        }
        settings.putAll(overrides);
        accounts = new Accounts(this);
        products = new Products(dataDir);
        creditCheck = new CreditCheck(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start(int port, Path dataDir) throws IOException {
        return start(port, dataDir, Collections.<String, String>emptyMap());
    }

    /** overrides replace entries of settings.properties, e.g. maskFlag=1. */
    public static StubServer start(int port, Path dataDir, Map<String, String> overrides) throws IOException {
        return new StubServer(port, dataDir, overrides);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code "sent" to the phone (the one printed to the log), or null. */
    public synchronized String lastSmsCode(String phone) {
        return accounts.lastSmsCode(phone);
    }

    /** The code the last image sent for this phone shows, or null. */
    public synchronized String lastImageCode(String phone) {
        return accounts.lastImageCode(phone);
    }

    /** The device fingerprint last sent for the phone (its form fields), or null. */
    public synchronized Map<String, String> fingerprint(String phone) {
        return accounts.fingerprint(phone);
    }

    /** The productView calls the server got (their form fields: prodId, actionType, ...), oldest first. */
    public synchronized List<Map<String, String>> views() {
        return new ArrayList<>(products.views);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        StubServer server = start(port, data);
        System.out.println("StubServer: proxy on 127.0.0.1:" + server.port() + ", data " + data.toAbsolutePath());
    }

    String setting(String key, String def) {
        return settings.getProperty(key, def);
    }

    int intSetting(String key, int def) {
        String v = settings.getProperty(key);
        return v == null ? def : Integer.parseInt(v.trim());
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        int code = 500;
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost();
            if (host == null) {
                String h = ex.getRequestHeaders().getFirst("Host");
                host = h == null ? "" : h.replaceFirst(":\\d+$", "");
            }
            String path = uri.getPath() == null ? "/" : uri.getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> form = parseForm(uri.getRawQuery());
            form.putAll(parseForm(body));
            Object[] reply;
            synchronized (this) {
                reply = route(ex.getRequestMethod(), host, path, form);
            }
            code = (Integer) reply[0];
            byte[] bytes = reply[2] instanceof byte[] ? (byte[]) reply[2] : ((String) reply[2]).getBytes(StandardCharsets.UTF_8);
            System.out.println(ex.getRequestMethod() + " " + uri + (body.isEmpty() ? "" : " " + body) + " -> " + code);
            ex.getResponseHeaders().set("Content-Type", (String) reply[1]);
            ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(code, -1);
        } finally {
            ex.close();
        }
    }

    /** {code, content type, String or byte[] body}. */
    private Object[] route(String method, String host, String path, Map<String, String> f) throws IOException {
        if (host.equals("market.example") && method.equals("POST") && path.startsWith("/market/")) {
            Object answer = api(path.substring("/market/".length()), f);
            return answer == null ? notFound() : new Object[]{200, JSON, json(answer)};
        }
        if (!method.equals("GET")) {
            return notFound();
        }
        if (host.equals("market.example") && path.startsWith("/market/download/")) {
            return file(dataDir.resolve("download"), path.substring("/market/download/".length()));
        }
        Matcher day = HISTORY.matcher(path);
        if (host.equals("files.example") && day.matches()) {
            return history(day.group(1) + "-" + day.group(2));
        }
        if (host.equals("files.example")) {
            return file(dataDir.resolve("files"), path.substring(1));
        }
        if (host.equals("cdn.example")) {
            return file(dataDir.resolve("cdn"), path.substring(1));
        }
        if (host.equals("shop.example")) {
            String page = creditCheck.page(path, f);
            return page == null ? notFound() : new Object[]{200, "text/html; charset=utf-8", page};
        }
        return notFound();
    }

    /** The history file of a day ("12-17"): that day's lines of history.tsv (month-day, year, title, info), in order. */
    private Object[] history(String day) throws IOException {
        List<Object> entries = new ArrayList<>();
        for (String line : Files.readAllLines(dataDir.resolve("history.tsv"), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t", 4);
            if (f.length == 4 && f[0].equals(day)) {
                entries.add(obj("title", f[2], "year", f[1], "info", f[3]));
            }
        }
        return entries.isEmpty() ? notFound() : new Object[]{200, JSON, json(entries)};
    }

    private Object api(String path, Map<String, String> f) {
        switch (path) {
            case "app/onoff":
                return ok(obj("maskFlag", intSetting("maskFlag", 0), "defaultOpen", intSetting("defaultOpen", 0),
                        "openUrl", setting("openUrl", "")));
            case "app/homePageOnoff":
                return ok(intSetting("homePageOnoff", 0));
            case "app/checkUpdate":
                return ok(checkUpdate(intOf(f, "versionCode")));
            default:
                if (path.startsWith("product/")) {
                    return products.call(path, f);
                } else if (path.startsWith("sms/") || path.startsWith("user/")) {
                    return accounts.call(path, f);
                } else if (path.startsWith("report/")) {
                    return creditCheck.call(path, f);
                }
                return null;
        }
    }

    /** updateFlag 0 when the app's versionCode is not older than the configured latest one. */
    private Map<String, Object> checkUpdate(int appVersionCode) {
        int flag = appVersionCode >= intSetting("versionCode", 1) ? 0 : intSetting("updateFlag", 1);
        return obj("updateFlag", flag, "updateMsg", setting("updateMsg", ""),
                "updateUrl", "http://market.example/market/download/" + setting("apkFile", "pocketrecord.apk"));
    }

    private static Object[] file(Path base, String relative) throws IOException {
        Path p = base.resolve(relative).normalize();
        if (!p.startsWith(base) || !Files.isRegularFile(p)) {
            return notFound();
        }
        String name = p.getFileName().toString();
        String type = name.endsWith(".json") ? JSON : name.endsWith(".html") ? "text/html; charset=utf-8"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        return new Object[]{200, type, Files.readAllBytes(p)};
    }

    private static Object[] notFound() {
        return new Object[]{404, "text/plain; charset=utf-8", "not found"};
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> form = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return form;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return form;
    }

    // ---- helpers shared by the parts

    static String str(Map<String, String> f, String key) {
        String v = f.get(key);
        return v == null ? "" : v;
    }

    static int intOf(Map<String, String> f, String key) {
        try {
            return Integer.parseInt(str(f, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    /** BaseResp2Data / BaseRespList2Data: status S000 with data. */
    static Map<String, Object> ok(Object data) {
        return obj("status", "S000", "msg", "成功", "data", data);
    }

    /** EmptyResp2Data: status S000. */
    static Map<String, Object> done() {
        return obj("status", "S000", "msg", "成功");
    }

    static Map<String, Object> refuse(String status, String msg) {
        return obj("status", status, "msg", msg);
    }

    static Map<String, Object> refuse(String msg) {
        return refuse("S001", msg);
    }

    static String json(Object o) {
        StringBuilder sb = new StringBuilder();
        write(sb, o);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object o) {
        if (o == null) {
            sb.append("null");
        } else if (o instanceof Number || o instanceof Boolean) {
            sb.append(o);
        } else if (o instanceof Map) {
            sb.append('{');
            Iterator<? extends Map.Entry<?, ?>> it = ((Map<?, ?>) o).entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<?, ?> e = it.next();
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
                sb.append(it.hasNext() ? "," : "");
            }
            sb.append('}');
        } else if (o instanceof Collection) {
            sb.append('[');
            Iterator<?> it = ((Collection<?>) o).iterator();
            while (it.hasNext()) {
                write(sb, it.next());
                sb.append(it.hasNext() ? "," : "");
            }
            sb.append(']');
        } else {
            sb.append('"');
            for (char c : o.toString().toCharArray()) {
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c < 0x20) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        }
    }
}
