/*
 * Card product model built on BaseProductInfo, adding a name, an icon URL, an image URL and a view
 * flag; like its base, it has only direct getters and setters.
 */
package com.like.pocketrecord.model;

public class CardProductInfo extends BaseProductInfo {

    private String cardProdName;
    private String icoUrl;
    /**
     * Uses the same code set as LoanProductInfo's viewFlag; nothing checks the range on set.
     */
    private int viewFlag; // 0 认证，1 积分，2 额度，3 预约申请，4 进入版块
    private String imageUrl;

    public String getCardProdName() {
        return cardProdName;
    }

    public void setCardProdName(String cardProdName) {
        this.cardProdName = cardProdName;
    }

    public String getIcoUrl() {
        return icoUrl;
    }

    public void setIcoUrl(String icoUrl) {
        this.icoUrl = icoUrl;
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
