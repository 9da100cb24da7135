package com.ixdenex.wangwang.base;

import com.ixdenex.wangwang.response.bean.FoodBean;
import com.ixdenex.wangwang.response.bean.OrderMain;
import com.ixdenex.wangwang.response.data.Desk;

import java.util.List;

/**
 * An order put aside before it was sent: its dishes, its table and the time it was hung up. The
 * creation time identifies it in CacheData.HangUpOrders.
 */
public class HangUpOrder extends OrderMain {

    private List<FoodBean> foods;
    private Desk desk;
    private long createTime;

    public HangUpOrder(List<FoodBean> foods, Desk desk, long createTime) {
        this.foods = foods;
        this.desk = desk;
        this.createTime = createTime;
    }

    public List<FoodBean> getFoods() {
        return foods;
    }

    public Desk getDesk() {
        return desk;
    }

    public long getCreateTime() {
        return createTime;
    }
}
