package com.tormerix.define;

import android.os.Environment;

import java.io.File;

/**
 * Storage paths of the SDK: its folder on the SD card, the receipt image folder and the fonts
 * folder among the assets.
 */
public class ConstParam {
    public static final String SD_Path = Environment.getExternalStorageDirectory().getPath() + File.separator + "tormerix" + File.separator;
    public static final String BILL_Path = SD_Path + "bill" + File.separator;
    public static final String ASSERT_FONTS_Path = "fonts" + File.separator;
}
