/*
 * Holds one lazily created instance, built under double-checked locking on the class. The private
 * constructor stops other classes from creating more.
 */
package com.ixdenex.wangwang.printer.rc;

/**
 * 消费机初始化管理
 */
public class RcInitManager {

    public static RcInitManager manager;

    private RcInitManager() {
    }

    public static RcInitManager getInstance() {
        if (manager == null) {
            synchronized (RcInitManager.class) {
                if (manager == null) {
                    manager = new RcInitManager();
                }
            }
        }
        return manager;
    }


}
