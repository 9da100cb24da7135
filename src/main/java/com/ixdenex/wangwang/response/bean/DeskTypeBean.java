/*
 * Holds one desk type as Jackson maps it from the server's JSON, one property per getter and
 * setter pair; keys beyond these three are skipped instead of failing the parse. Being
 * Serializable, it can travel in an Intent or Bundle between screens.
 */
package com.ixdenex.wangwang.response.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * A desk type (queue kind); deskTypeClazz is the letter before queue numbers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeskTypeBean implements Serializable {

    private int id;
    private String deskTypeName;
    private String deskTypeClazz;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDeskTypeName() {
        return this.deskTypeName;
    }

    public void setDeskTypeName(String deskTypeName) {
        this.deskTypeName = deskTypeName;
    }

    public String getDeskTypeClazz() {
        return this.deskTypeClazz;
    }

    public void setDeskTypeClazz(String deskTypeClazz) {
        this.deskTypeClazz = deskTypeClazz;
    }
}
