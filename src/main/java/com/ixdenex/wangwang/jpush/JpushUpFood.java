package com.ixdenex.wangwang.jpush;

import java.io.Serializable;

/**
 * Data of push 108: type 4/5 = reload the whole menu, 0 = delete dish foodId, other = refetch it.
 */
public class JpushUpFood implements Serializable {

    private int type;
    private long foodId;

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getFoodId() {
        return this.foodId;
    }

    public void setFoodId(long foodId) {
        this.foodId = foodId;
    }
}
