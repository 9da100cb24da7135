/*
 * Plain holder for a settings tile. The empty constructor leaves the label null and the icon 0,
 * not the -1 that marks no icon.
 */
package com.ixdenex.wangwang.bean;

import java.io.Serializable;

/**
 * One tile of the settings grid: icon (-1 = none) and label.
 */
public class SettingBean implements Serializable {

    /**
     * A drawable resource id, or -1 for none.
     */
    private int resId;
    private String label;

    public SettingBean() {
    }

    public SettingBean(int resId, String label) {
        this.resId = resId;
        this.label = label;
    }

    public int getResId() {
        return this.resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
