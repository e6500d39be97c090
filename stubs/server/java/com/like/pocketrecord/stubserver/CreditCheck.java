// Stands in for the app's server: credit-check orders; their payment is the billing stand-in, which always answers unpaid.
package com.like.pocketrecord.stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static com.like.pocketrecord.stubserver.StubServer.done;
import static com.like.pocketrecord.stubserver.StubServer.intOf;
import static com.like.pocketrecord.stubserver.StubServer.obj;
import static com.like.pocketrecord.stubserver.StubServer.ok;
import static com.like.pocketrecord.stubserver.StubServer.refuse;
import static com.like.pocketrecord.stubserver.StubServer.str;

final class CreditCheck {
    /**
     * payReportStatus as the app reads it: "0" no order for the person yet (the pay dialog), then 1 待缴费, 2 待查询,
     * 3 已查询, 4 失败.
     */
    private static final String NO_ORDER = "0";
    private static final String UNPAID = "1";

    /** status stays UNPAID here: only test code (src/test, Billing) moves an order on. */
    static final class Order {
        int id;
        int userId;
        String orderId;
        String name;
        String certNo;
        long created;
        String prepayId;
        String status = UNPAID;
    }

    private final StubServer server;
    private final Random random = new Random();
    final List<Order> orders = new ArrayList<>();

    CreditCheck(StubServer server) {
        this.server = server;
    }

    Object call(String path, Map<String, String> f) {
        int userId = intOf(f, "userId");
        switch (path) {
            case "report/access":
                return done();
            case "report/status":
            case "report/payParameter": {
                if (userId <= 0) {
                    return refuse("请先登录");
                } else if (str(f, "name").trim().isEmpty() || str(f, "certNo").trim().isEmpty()) {
                    return refuse("请填写姓名和身份证号");
                }
                String name = str(f, "name").trim();
                String certNo = str(f, "certNo").trim();
                Order o = find(userId, name, certNo);
                if (path.equals("report/status")) {
                    return ok(o != null ? info(o) : obj("name", name, "certNo", certNo, "body", server.setting("reportBody", ""),
                            "totalFee", server.intSetting("reportTotalFee", 0),
                            "originalFee", server.intSetting("reportOriginalFee", 0), "payReportStatus", NO_ORDER));
                }
                if (o == null) {
                    o = order(userId, name, certNo);
                }
                // The billing stand-in: it hands out a prepay id, and nothing ever marks the order paid.
                if (o.prepayId == null) {
                    o.prepayId = String.format("%016x", random.nextLong());
                }
                return ok(obj("orderId", o.orderId, "prepayId", o.prepayId, "errMsg", "", "payStatus", "0"));
            }
            case "report/list": {
                List<Object> rows = new ArrayList<>();
                for (int i = orders.size() - 1; i >= 0; i--) {
                    if (orders.get(i).userId == userId) {
                        rows.add(info(orders.get(i)));
                    }
                }
                return ok(rows);
            }
            default:
                return null;
        }
    }

    /**
     * An order's page on shop.example, or null: the billing stand-in's pay page (/market/alipay/getPayUrl, it shows
     * the order unpaid), the wait page (/market/report/wait) and the report (/market/report/view).
     */
    String page(String path, Map<String, String> f) {
        for (Order o : orders) {
            if (!o.orderId.equals(f.get("orderId"))) {
                continue;
            }
            String head = "<html><head><meta charset=\"utf-8\"><title>" + server.setting("reportBody", "")
                    + "</title></head><body><h3>" + server.setting("reportBody", "") + "</h3><p>订单号：" + o.orderId + "</p>";
            switch (path) {
                case "/market/alipay/getPayUrl":
                    return head + "<p>金额：" + String.format("%.2f", server.intSetting("reportTotalFee", 0) / 100.0)
                            + "元</p><p>支付状态：未支付</p></body></html>";
                case "/market/report/wait":
                    return head + "<p>报告生成中，请稍后在检测记录中查看。</p></body></html>";
                case "/market/report/view":
                    return head + "<p>姓名：" + o.name.charAt(0) + "**　身份证号：" + o.certNo.substring(0, 3) + "***********"
                            + o.certNo.substring(o.certNo.length() - 4) + "</p><p>"
                            + (o.status.equals("3") ? "网贷黑名单：未命中（本服务器不持有黑名单数据）" : "报告尚未生成") + "</p></body></html>";
                default:
                    return null;
            }
        }
        return null;
    }

    private Order find(int userId, String name, String certNo) {
        for (Order o : orders) {
            if (o.userId == userId && o.name.equals(name) && o.certNo.equals(certNo)) {
                return o;
            }
        }
        return null;
    }

    private Order order(int userId, String name, String certNo) {
        Order o = new Order();
        o.id = orders.size() + 1;
        o.userId = userId;
        o.name = name;
        o.certNo = certNo;
        o.created = System.currentTimeMillis();
        o.orderId = String.format("CR%d%04d", o.created, o.id);
        orders.add(o);
        return o;
    }

    /** A CheckInfo. */
    private Map<String, Object> info(Order o) {
        String shop = "http://shop.example/market/report/";
        return obj("id", o.id, "userId", o.userId, "orderId", o.orderId, "channelOrderId", "", "name", o.name,
                "certNo", o.certNo, "origUrl", "", "dealedUrl", shop + "view?orderId=" + o.orderId,
                "totalFee", server.intSetting("reportTotalFee", 0), "originalFee", server.intSetting("reportOriginalFee", 0),
                "body", server.setting("reportBody", ""), "mnoCreditUrl", "http://shop.example/market/alipay/getPayUrl?orderId=" + o.orderId,
                "waitUrl", shop + "wait?orderId=" + o.orderId, "payReportStatus", o.status,
                "reportCreateTime", String.valueOf(o.created));
    }
}
