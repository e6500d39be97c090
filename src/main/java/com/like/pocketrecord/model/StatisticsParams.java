/*
 * Holds product details for a statistics event. The values are set once in the constructor and
 * only read afterwards, since there are no setters.
 */
package com.like.pocketrecord.model;

import java.io.Serializable;

//用于统计的实体类
public class StatisticsParams implements Serializable {
    private int prodId; //产品id
    private String prodName; //产品名称
    private String url; //产品链接
    private int businessType; //业务类型 ,参见:key-value常量dictionary表

    /**
     * Argument order is id, name, url, type; name and url are both Strings, so swapping them still
     * compiles.
     */
    public StatisticsParams(int prodId, String prodName, String url, int businessType) {
        this.prodId = prodId;
        this.prodName = prodName;
        this.url = url;
        this.businessType = businessType;
    }

    public int getProdId() {
        return prodId;
    }

    public String getProdName() {
        return prodName;
    }

    public String getUrl() {
        return url;
    }

    public int getBusinessType() {
        return businessType;
    }
}
