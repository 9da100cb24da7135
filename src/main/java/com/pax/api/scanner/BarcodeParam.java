package com.pax.api.scanner;

import java.util.Map;

/**
 * Scanner settings by name (for example "preferences_use_front_ccd").
 */
public class BarcodeParam {

    public Map<String, Object> paramMap;
}
