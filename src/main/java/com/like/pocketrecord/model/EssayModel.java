/*
 * A greenDAO entity: each instance is one essay row, stored and read through the session from
 * App.getDaoSession. It is also Serializable, so a whole essay can travel between screens in an
 * Intent.
 */
package com.like.pocketrecord.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * 随笔（日记）的数据库记录。state "1" 是草稿，"2" 是已保存。
 */
@Entity
public class EssayModel implements Serializable {
    /**
     * A fixed UID means a serialized essay still reads back after compatible changes to the class,
     * instead of failing with InvalidClassException.
     */
    static final long serialVersionUID = 43L;

    /**
     * Null before insert; greenDAO then assigns the row id and writes it back into the entity, and
     * with autoincrement SQLite never reuses the id of a deleted row.
     */
    @Id(autoincrement = true)
    private Long id;

    private String todayDate;

    private String week;

    private String currentTime;

    private String essayContent;

    private String state;

    private String userPhone;

    /**
     * Takes the columns in field order with id first; a null id makes the next insert create a new
     * row.
     */
    public EssayModel(Long id, String todayDate, String week, String currentTime,
                      String essayContent, String state, String userPhone) {
        this.id = id;
        this.todayDate = todayDate;
        this.week = week;
        this.currentTime = currentTime;
        this.essayContent = essayContent;
        this.state = state;
        this.userPhone = userPhone;
    }

    public EssayModel() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTodayDate() {
        return this.todayDate;
    }

    public void setTodayDate(String todayDate) {
        this.todayDate = todayDate;
    }

    public String getWeek() {
        return this.week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getCurrentTime() {
        return this.currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getEssayContent() {
        return this.essayContent;
    }

    public void setEssayContent(String essayContent) {
        this.essayContent = essayContent;
    }

    public String getState() {
        return this.state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUserPhone() {
        return this.userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
