/*
 * Product model on top of BaseProductInfo, adding a name, icon and banner image URLs and an int
 * product type, with plain accessors.
 */
package com.like.pocketrecord.model;

public class HomeProductInfo extends BaseProductInfo {

    /**
     * Each product subclass names its title field differently (prodName, cardProdName,
     * loanProdName), so code holding a BaseProductInfo must cast to read it.
     */
    private String prodName;
    private String icoUrl;
    private String bannerImageUrl;
    private int productType;


    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getIcoUrl() {
        return icoUrl;
    }

    public void setIcoUrl(String icoUrl) {
        this.icoUrl = icoUrl;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }
}
