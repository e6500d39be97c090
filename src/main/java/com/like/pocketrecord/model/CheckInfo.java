/*
 * Plain record of a credit-report order: who it belongs to, order numbers, the person's name and
 * ID number, report URLs, prices, activation status and a time string. It is built either empty
 * and then filled through setters, or with only the time and status. Every accessor reads or
 * writes a field directly with no validation. Fields that nobody set come back as 0 or null, so
 * callers must check before using the URL or status strings.
 */
package com.like.pocketrecord.model;

public class CheckInfo {
    /**
     * Numeric id, separate from the String orderId below; nothing here ties the two together.
     */
    private int id;  //唯一id

    private int userId;  //用户唯一id

    private String orderId;    // 订单号、唯一id

    private String channelOrderId;  //渠道订单号

    private String name;   //真实姓名

    private String certNo;   //身份证号码

    private String origUrl;  // 原始（toolbox）征信报告地址

    private String dealedUrl;   //再次处理(baofoo)征信报告地址

    /**
     * Both fees are ints with no stored unit; the gap between originalFee and totalFee, e.g. 100
     * and 30, gives a discount of 70 in the same unit.
     */
    private int totalFee;    //支付金额

    private int originalFee;  //原价（市场价）

    private String body;

    private String mnoCreditUrl;  //运营商征信地址

    private String waitUrl;   //验证中url

    private String payReportStatus;   //激活状态

    private String reportCreateTime;  //支付有效期

    /**
     * The record list's header row. Both arguments are Strings and the order is time first, status second;
     * swapping them compiles without error. Every other field starts as 0 or null until its setter
     * runs.
     */
    public CheckInfo(String reportCreateTime, String payReportStatus) {
        // Assigned as given, with no parsing of the time or check on the status, so null arguments
        // stay null.
        this.reportCreateTime = reportCreateTime;
        this.payReportStatus = payReportStatus;
    }

    /** For the JSON parser, which fills only a constructor's arguments when there is no empty one. */
    public CheckInfo() {
    }

    /**
     * Getters return the stored field and setters overwrite it; none of them copies, trims or
     * rejects a value.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getChannelOrderId() {
        return channelOrderId;
    }

    public void setChannelOrderId(String channelOrderId) {
        this.channelOrderId = channelOrderId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getOrigUrl() {
        return origUrl;
    }

    public void setOrigUrl(String origUrl) {
        this.origUrl = origUrl;
    }

    public String getDealedUrl() {
        return dealedUrl;
    }

    public void setDealedUrl(String dealedUrl) {
        this.dealedUrl = dealedUrl;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public int getOriginalFee() {
        return originalFee;
    }

    public void setOriginalFee(int originalFee) {
        this.originalFee = originalFee;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getMnoCreditUrl() {
        return mnoCreditUrl;
    }

    public void setMnoCreditUrl(String mnoCreditUrl) {
        this.mnoCreditUrl = mnoCreditUrl;
    }

    public String getWaitUrl() {
        return waitUrl;
    }

    public void setWaitUrl(String waitUrl) {
        this.waitUrl = waitUrl;
    }

    public String getPayReportStatus() {
        return payReportStatus;
    }

    public void setPayReportStatus(String payReportStatus) {
        this.payReportStatus = payReportStatus;
    }

    public String getReportCreateTime() {
        return reportCreateTime;
    }

    public void setReportCreateTime(String reportCreateTime) {
        this.reportCreateTime = reportCreateTime;
    }
}
