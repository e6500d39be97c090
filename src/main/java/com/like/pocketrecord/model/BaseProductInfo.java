/*
 * Shared base for the product models: CardProductInfo, HomeProductInfo and LoanProductInfo extend
 * it and add their own name and image fields. Every property is a protected field with a plain
 * getter and setter and no checks, so subclasses may read the fields directly. Because the class
 * is Serializable, its subclasses are serializable too. With no declared serialVersionUID the
 * version is computed from the class shape, so adding or removing a field makes objects serialized
 * earlier fail to read back.
 */
package com.like.pocketrecord.model;

import java.io.Serializable;

public class BaseProductInfo implements Serializable {

    protected int id;
    protected String subtitle;
    protected String url;
    protected int hotValue;
    protected String accrual;//累计放款
    protected String quota;//额度
    protected String cycle;//周期
    protected String applyCondition;//申请条件
    /**
     * Stored as a raw int; the setter does not limit it to the three listed codes.
     */
    protected int os;  //0双端，1android，2ios
    protected int seq;
    /**
     * Kept as an int while accrual is text, so adding this increment to the running total needs a
     * parse by the caller.
     */
    protected int addNum;//累计放款增量
    protected String lendingTime;//放款时间
    protected String applyProcess;//申请流程
    protected String applyMaterial;//申请材料

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getHotValue() {
        return hotValue;
    }

    public void setHotValue(int hotValue) {
        this.hotValue = hotValue;
    }

    public String getAccrual() {
        return accrual;
    }

    public void setAccrual(String accrual) {
        this.accrual = accrual;
    }

    public String getQuota() {
        return quota;
    }

    public void setQuota(String quota) {
        this.quota = quota;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public String getApplyCondition() {
        return applyCondition;
    }

    public void setApplyCondition(String applyCondition) {
        this.applyCondition = applyCondition;
    }

    public int getOs() {
        return os;
    }

    public void setOs(int os) {
        this.os = os;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getAddNum() {
        return addNum;
    }

    public void setAddNum(int addNum) {
        this.addNum = addNum;
    }

    public String getLendingTime() {
        return lendingTime;
    }

    public void setLendingTime(String lendingTime) {
        this.lendingTime = lendingTime;
    }

    public String getApplyProcess() {
        return applyProcess;
    }

    public void setApplyProcess(String applyProcess) {
        this.applyProcess = applyProcess;
    }

    public String getApplyMaterial() {
        return applyMaterial;
    }

    public void setApplyMaterial(String applyMaterial) {
        this.applyMaterial = applyMaterial;
    }
}
