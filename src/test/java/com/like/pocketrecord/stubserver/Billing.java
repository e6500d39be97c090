package com.like.pocketrecord.stubserver;

/**
 * Test code only: moves the credit-check orders of an ID number on to another payReportStatus ("1"-"4" as the
 * record list reads them). The billing stand-in itself always answers unpaid.
 */
public final class Billing {
    private Billing() {
    }

    public static void setReportStatus(StubServer server, String certNo, String status) {
        synchronized (server) {
            for (CreditCheck.Order order : server.creditCheck.orders) {
                if (order.certNo.equals(certNo)) {
                    order.status = status;
                }
            }
        }
    }
}
