/*
 * Loan product model extending BaseProductInfo with a title, a view flag and an image URL, each
 * read and written directly.
 */
package com.like.pocketrecord.model;

public class LoanProductInfo extends BaseProductInfo {

    private String loanProdName; //标题
    /**
     * Uses the same five codes as CardProductInfo, but the base class holds no shared copy.
     */
    private int viewFlag;//0认证，1积分，2额度，3预约申请，4进入版块
    private String imageUrl;//图片显示

    public String getLoanProdName() {
        return loanProdName;
    }

    public void setLoanProdName(String loanProdName) {
        this.loanProdName = loanProdName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }


    public int getViewFlag() {
        return viewFlag;
    }

    public void setViewFlag(int viewFlag) {
        this.viewFlag = viewFlag;
    }

}
