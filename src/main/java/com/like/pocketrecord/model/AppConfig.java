/*
 * Holds a configuration record as public mutable fields with no methods, so callers read and
 * assign values directly. The list fields hold instances of the four inner classes below, which
 * are also plain field holders.
 */
package com.like.pocketrecord.model;

import java.util.List;

public class AppConfig {
    public String image_url;
    public String kf_phone;
    public String kf_weixin;
    public String kf_qq;
    public String record_hint;
    public String confirm_hint;
    public String baoquan_hint;
    public int fq_min;
    public float tx_remain;
    public float tx_fee;
    public int tx_start;   //提现开始时间
    public int tx_end;//提现结束时间
    public int tx_interval;   //提现频率
    public int fq_month;
    public String home_img;
    public String share_url;
    public String share_pic;
    public String share_content;
    public String share_url_user;
    public String to_url;
    public String notice_info;
    public String announce;
    public List<Type> jk_type;
    public List<Contact> cmr_jhr;
    public List<Contact> cmr_lxr; // 常用联系人
    public List<Bank> bankcode;
    public List<BannerAdsBean> v2_banner_ads;

    /**
     * These inner classes are not static, so creating one directly needs an enclosing AppConfig
     * instance, e.g. config.new Type().
     */
    public class Type {
        public String name;
        public String code;
    }

    public class Bank {
        public String code;
        public String name;
    }

    public class Contact {
        public String name;
        /**
         * Contact keeps its code as an int, whereas Type and Bank keep code as a String.
         */
        public int code;
    }


    public class BannerAdsBean {

        public String thumb;
        public String url;
        public int id;
    }
}
