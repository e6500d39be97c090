// Stands in for the app's server: the loan products (data/products.txt, data/types.tsv), browsing and hidden products per user.
package com.like.pocketrecord.stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import static com.like.pocketrecord.stubserver.StubServer.done;
import static com.like.pocketrecord.stubserver.StubServer.intOf;
import static com.like.pocketrecord.stubserver.StubServer.obj;
import static com.like.pocketrecord.stubserver.StubServer.ok;
import static com.like.pocketrecord.stubserver.StubServer.refuse;

final class Products {
    private static final String[] BASE_TEXT = {"subtitle", "url", "accrual", "quota", "cycle", "applyCondition",
            "lendingTime", "applyProcess", "applyMaterial"};
    private static final String[] BASE_INT = {"hotValue", "os", "seq", "addNum"};

    private final Map<Integer, Map<String, String>> products = new LinkedHashMap<>();   // by seq
    private final List<Map<String, Object>> types = new ArrayList<>();
    private final Map<Integer, LinkedList<Integer>> browsed = new HashMap<>();          // userId -> newest first
    private final Map<Integer, LinkedHashSet<Integer>> hidden = new HashMap<>();
    final List<Map<String, String>> views = new ArrayList<>();

    /** products.txt: blocks of key=value lines separated by blank lines; types.tsv: id, typeName, seq. */
    Products(Path dataDir) throws IOException {
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> p = new HashMap<>();
        for (String line : Files.readAllLines(dataDir.resolve("products.txt"), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() && !p.isEmpty()) {
                list.add(p);
                p = new HashMap<>();
            } else if (!line.startsWith("#") && line.contains("=")) {
                p.put(line.substring(0, line.indexOf('=')).trim(), line.substring(line.indexOf('=') + 1).trim());
            }
        }
        if (!p.isEmpty()) {
            list.add(p);
        }
        list.sort(Comparator.comparingInt(m -> Integer.parseInt(m.getOrDefault("seq", "0"))));
        for (Map<String, String> m : list) {
            products.put(Integer.parseInt(m.get("id")), m);
        }
        for (String line : Files.readAllLines(dataDir.resolve("types.tsv"), StandardCharsets.UTF_8)) {
            String[] c = line.split("\t");
            if (c.length == 3 && !line.startsWith("#")) {
                types.add(obj("id", Integer.parseInt(c[0]), "typeName", c[1], "seq", Integer.parseInt(c[2])));
            }
        }
    }

    Object call(String path, Map<String, String> f) {
        int userId = intOf(f, "userId");
        switch (path) {
            case "product/home": {
                List<Object> rows = new ArrayList<>();
                for (Map<String, String> p : products.values()) {
                    if (Arrays.asList(p.getOrDefault("positions", "").split(",")).contains(f.get("position"))) {
                        rows.add(home(p));
                    }
                }
                return ok(rows);
            }
            case "product/types":
                return ok(types);
            case "product/list": {
                int page = Math.max(1, intOf(f, "page")), size = Math.max(1, intOf(f, "pageSize")), typeId = intOf(f, "typeId");
                List<Object> rows = new ArrayList<>();
                for (Map<String, String> p : products.values()) {
                    // typeId 0 (the app's fallback tab) lists every product of a type
                    boolean ofType = typeId == 0 ? num(p, "typeId") > 0 : num(p, "typeId") == typeId;
                    if (ofType && !hiddenOf(userId).contains(num(p, "id"))) {
                        rows.add(loan(p));
                    }
                }
                int from = Math.min(rows.size(), (page - 1) * size);
                return ok(obj("rows", rows.subList(from, Math.min(rows.size(), from + size))));
            }
            case "product/browsed":
                return ok(homeList(browsed.getOrDefault(userId, new LinkedList<>())));
            case "product/blackList":
                return ok(homeList(hiddenOf(userId)));
            case "product/setBlack": {
                int prodId = intOf(f, "prodId"), op = intOf(f, "op");
                if (userId <= 0) {
                    return refuse("请先登录");
                } else if (!products.containsKey(prodId)) {
                    return refuse("产品不存在");
                } else if (op != 0 && op != 1) {
                    return refuse("参数错误");
                }
                LinkedHashSet<Integer> set = hidden.computeIfAbsent(userId, k -> new LinkedHashSet<>());
                if (op == 0) {
                    set.add(prodId);
                } else {
                    set.remove(prodId);
                }
                return done();
            }
            case "product/view": {
                int prodId = intOf(f, "prodId");
                views.add(f);
                if (userId > 0 && products.containsKey(prodId)) {
                    LinkedList<Integer> list = browsed.computeIfAbsent(userId, k -> new LinkedList<>());
                    list.remove((Integer) prodId);
                    list.addFirst(prodId);
                }
                return done();
            }
            default:
                return null;
        }
    }

    private java.util.Set<Integer> hiddenOf(int userId) {
        return hidden.getOrDefault(userId, new LinkedHashSet<>());
    }

    private List<Object> homeList(Iterable<Integer> ids) {
        List<Object> rows = new ArrayList<>();
        for (Integer id : ids) {
            rows.add(home(products.get(id)));
        }
        return rows;
    }

    /** A HomeProductInfo. */
    private static Map<String, Object> home(Map<String, String> p) {
        Map<String, Object> m = base(p);
        m.put("prodName", p.get("prodName"));
        m.put("icoUrl", p.get("icoUrl"));
        m.put("bannerImageUrl", p.get("bannerImageUrl"));
        m.put("productType", num(p, "productType"));
        return m;
    }

    /** A LoanProductInfo. */
    private static Map<String, Object> loan(Map<String, String> p) {
        Map<String, Object> m = base(p);
        m.put("loanProdName", p.get("prodName"));
        m.put("viewFlag", num(p, "viewFlag"));
        m.put("imageUrl", p.get("icoUrl"));
        return m;
    }

    private static Map<String, Object> base(Map<String, String> p) {
        Map<String, Object> m = obj("id", num(p, "id"));
        for (String k : BASE_TEXT) {
            m.put(k, p.getOrDefault(k, ""));
        }
        for (String k : BASE_INT) {
            m.put(k, num(p, k));
        }
        return m;
    }

    private static int num(Map<String, String> p, String key) {
        return Integer.parseInt(p.getOrDefault(key, "0"));
    }
}
