/*
 * Maps named switches and kinds of item, specification and unit to the int codes that getValue()
 * returns for comparison with data fields.
 */
package com.ixdenex.wangwang.base;

public enum AppEnumHelp {
    /**
     * Codes repeat across groups, so a bare int cannot be mapped back to a single constant.
     */
    DESK_SWITCH_0(0),
    DESK_SWITCH_1(1),

    IS_CALL_0(0),
    IS_CALL_1(1),

    PERSON_SWITCH_0(0),
    PERSON_SWITCH_1(1),

    RETREAT_SWITCH_0(0),
    RETREAT_SWITCH_1(1),

    //菜品种类
    FOOD_TYPE_1(1),
    /**
     * EthernetOrderMain.gerOrderMain compares order details against these two codes to tell single
     * items from packages.
     */
    FOOD_TYPE_2(2),

    //规格类型
    SPECIFICATION_TYPE_1(1),
    SPECIFICATION_TYPE_2(2),
    //Unit类型
    UNIT_TYPE_1(1),
    UNIT_TYPE_2(2),
    UNIT_TYPE_3(3),
    UNIT_TYPE_4(4),
    ;
    private final int type;
    private AppEnumHelp(int type) {
        this.type=type;
    }
    public int getValue(){
        return type;
    }
}
