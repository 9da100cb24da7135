/*
 * Holds shared constants with no behavior: one integer value and three two-digit string codes,
 * "01" to "03".
 */
package com.dalvonor.smartpos.sdk.core.base.model.constants;

public class SdkConstants
{

    public static final int COLOR_ORANGE = 16752385;

    public static final String CODE_03 = "03";
    public static final String CODE_01 = "01";
    public static final String CODE_02 = "02";
}
