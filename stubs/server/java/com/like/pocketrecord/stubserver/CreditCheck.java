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
    /** payReportStatus "0": not paid, the app offers the pay dialog (its record list reads 1 待缴费, 2 待查询, 3 已查询, 4 失败). */
    private static final String UNPAID = "0";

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
    private final List<Map<String, String>> access = new ArrayList<>();

    CreditCheck(StubServer server) {
        this.server = server;
    }

    Object call(String path, Map<String, String> f) {
        int userId = intOf(f, "userId");
        switch (path) {
            case "report/access":
                access.add(f);
                return done();
            case "report/status":
            case "report/payParameter": {
                if (userId <= 0) {
                    return refuse("请先登录");
                } else if (str(f, "name").trim().isEmpty() || str(f, "certNo").trim().isEmpty()) {
                    return refuse("请填写姓名和身份证号");
                }
                Order o = order(userId, str(f, "name").trim(), str(f, "certNo").trim());
                if (path.equals("report/status")) {
                    return ok(info(o));
                }
                // The billing stand-in: it hands out a prepay id, and nothing ever marks the order paid.
                if (o.prepayId == null) {
                    o.prepayId = String.format("%016x", random.nextLong());
                }
                return ok(obj("orderId", o.orderId, "prepayId", o.prepayId, "errMsg", "", "payStatus", UNPAID));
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

    /** The billing stand-in's pay page (shop.example/market/alipay/getPayUrl): it shows the order unpaid. */
    String payPage(Map<String, String> f) {
        for (Order o : orders) {
            if (o.orderId.equals(f.get("orderId"))) {
                return "<html><head><meta charset=\"utf-8\"><title>订单支付</title></head><body><h3>"
                        + server.setting("reportBody", "") + "</h3><p>订单号：" + o.orderId + "</p><p>金额："
                        + String.format("%.2f", server.intSetting("reportTotalFee", 0) / 100.0)
                        + "元</p><p>支付状态：未支付</p></body></html>";
            }
        }
        return null;
    }

    private Order order(int userId, String name, String certNo) {
        for (Order o : orders) {
            if (o.userId == userId && o.name.equals(name) && o.certNo.equals(certNo)) {
                return o;
            }
        }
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
                "body", server.setting("reportBody", ""), "mnoCreditUrl", shop + "carrier?orderId=" + o.orderId,
                "waitUrl", shop + "wait?orderId=" + o.orderId, "payReportStatus", o.status,
                "reportCreateTime", String.valueOf(o.created));
    }
}
