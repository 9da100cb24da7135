/*
 * Serializable entity holding an ad text, its row id and a save time; AdDao maps the three fields
 * to the AD table and writes id back after each insert.
 */
package com.ixdenex.wangwang.db;

import java.io.Serializable;
import java.util.Date;

/**
 * A voice-ad text the queue screen can speak, with the time it was saved.
 */
public class Ad implements Serializable {

    /**
     * Null until the row is inserted; AdDao then sets it to the new row id.
     */
    private Long id;
    private String ad;
    private Date time;

    public Ad() {
    }

    public Ad(Long id, String ad, Date time) {
        this.id = id;
        this.ad = ad;
        this.time = time;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAd() {
        return this.ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public Date getTime() {
        return this.time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
