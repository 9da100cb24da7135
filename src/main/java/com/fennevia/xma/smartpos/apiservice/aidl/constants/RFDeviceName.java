/*
 * Name strings that select either the built-in or an external card-reading module.
 */
package com.fennevia.xma.smartpos.apiservice.aidl.constants;

public interface RFDeviceName {
    /** * 内部刷卡模块 */
    String INNER = "USERCARD";
    /** * 外部刷卡模块 */
    String EXTERNAL = "EXTRFCARD";
}
