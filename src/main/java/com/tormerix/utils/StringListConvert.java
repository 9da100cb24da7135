/*
 * Joins names into one ';'-separated text and splits such a text back into names.
 */
package com.tormerix.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of names kept as one text: the names joined by ';'.
 */
public class StringListConvert {
    private static final String SEPARATOR = ";";

    public static String ListToString(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            // The separator is added only once something has been written. A leading empty name
            // therefore leaves no trace: ["", "a"] gives "a".
            if (sb.length() > 0) {
                sb.append(SEPARATOR);
            }
            sb.append(s);
        }
        return sb.toString();
    }

    public static List<String> StringToList(String text) {
        List<String> list = new ArrayList<String>();
        // Empty pieces are dropped, so "a;;b;" gives [a, b]. A name that contains ';' comes back
        // as two names.
        for (String s : text.split(SEPARATOR)) {
            if (!s.isEmpty()) {
                list.add(s);
            }
        }
        return list;
    }
}
