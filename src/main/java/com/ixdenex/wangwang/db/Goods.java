/*
 * Serializable entity with a row id and a goods name, mapped to the GOODS table by GoodsDao; id
 * stays null until GoodsDao writes the new row id after an insert.
 */
package com.ixdenex.wangwang.db;

import java.io.Serializable;

/**
 * Table GOODS: registered in DaoSession, read and written by nothing.
 */
public class Goods implements Serializable {

    private Long id;
    private String goodsName;

    public Goods() {
    }

    public Goods(Long id, String goodsName) {
        this.id = id;
        this.goodsName = goodsName;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGoodsName() {
        return this.goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
