package com.ixdenex.wangwang.base;

import java.io.Serializable;

/**
 * Common fields of the server's beans: the row id and its creation and update times.
 */
public class BaseBean implements Serializable {

    private int id;
    private long createAt;
    private long updateAt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }
}
