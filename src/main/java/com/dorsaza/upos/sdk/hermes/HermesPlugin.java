/*
 * Holds the per-instance identity of a device plugin: the numeric instance id and the device name
 * that HermesPluginEntry assigns when it creates the instance, plus a stored JsCallbackContext
 * that subclasses can keep for later event notifications.
 */
package com.dorsaza.upos.sdk.hermes;

/**
 * UMS硬件插件和基类
 */
public class HermesPlugin extends HermesPluginBase {

    private int mInstanceId;    // device instance id
    private String mDeviceName; // device name
    /**
     * Null until a subclass calls setEventContext.
     */
    private JsCallbackContext mJsEvent;

    protected HermesPlugin() {

    }

    public int getInstanceId() {
        return mInstanceId;
    }

    /* Set Device Instance Id  */
    public void setInstanceId(int instanceId) {
        this.mInstanceId = instanceId;
    }

    /*
     * 判别当前对象所继承的子类硬件, 创建实例时会自动进行设置, 不需要子类手动进行设置
     */
    public void setDeviceName(String name) {
        this.mDeviceName = name;
    }

    public String getDeviceName() {
        return this.mDeviceName;
    }

    protected void setEventContext(JsCallbackContext jsContext) {
        mJsEvent = jsContext;
    }

    protected JsCallbackContext getEventContext() {
        return mJsEvent;
    }
}
