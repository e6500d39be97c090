/*
 * Carries getPayParameter's data as a plain bean with no checks; fastjson fills only the keys the
 * answer contains, so any field may still be null and should be checked before use.
 */
package com.like.pocketrecord.model;

/** The parameters of a credit-check payment order. */
public class PayInfo {
    private String orderId;
    private String prepayId;
    private String errMsg;
    private String payStatus;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }
}
