package com.like.pocketrecord.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * 数据库记录的实现
 */
@Entity
public class RecordModel implements Serializable {
    static final long serialVersionUID = 42L;

    @Id
    private Long id;

    private String typeName;

    private String markContent;

    private String timeSelect;

    private String dateSelet;

    private String userPhone;

    @Generated(hash = 809338114)
    public RecordModel(Long id, String typeName, String markContent,
                       String timeSelect, String dateSelet, String userPhone) {
        this.id = id;
        this.typeName = typeName;
        this.markContent = markContent;
        this.timeSelect = timeSelect;
        this.dateSelet = dateSelet;
        this.userPhone = userPhone;
    }

    @Generated(hash = 428095377)
    public RecordModel() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTypeName() {
        return this.typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getMarkContent() {
        return this.markContent;
    }

    public void setMarkContent(String markContent) {
        this.markContent = markContent;
    }

    public String getTimeSelect() {
        return this.timeSelect;
    }

    public void setTimeSelect(String timeSelect) {
        this.timeSelect = timeSelect;
    }

    public String getDateSelet() {
        return this.dateSelet;
    }

    public void setDateSelet(String dateSelet) {
        this.dateSelet = dateSelet;
    }

    public String getUserPhone() {
        return this.userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }


}
