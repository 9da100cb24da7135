/*
 * Sorts parallel name and value arrays by name into new arrays. It sorts an index array rather
 * than the names, so each value stays paired with its name.
 */
package com.tormerix.utils;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Orders request parameters for signing: by name, ascending, each value kept with its name.
 */
public class SignHelper {
    private final String[] keys;
    private final String[] values;

    public SignHelper(String[] names, String[] vals) {
        Integer[] order = new Integer[names.length];
        for (int i = 0; i < order.length; i++) {
            order[i] = i;
        }
        final String[] n = names;
        // The object sort is stable, so duplicate names keep their input order. compareTo orders
        // by char code, so "B" sorts before "a". With names {b,a} and vals {2,1}, order becomes
        // {1,0}, keys {a,b} and values {1,2}.
        Arrays.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return n[a].compareTo(n[b]);
            }
        });
        keys = new String[names.length];
        values = new String[names.length];
        for (int i = 0; i < order.length; i++) {
            keys[i] = names[order[i]];
            values[i] = vals[order[i]];
        }
    }

    public String[] getKeys() {
        return keys;
    }

    public String[] getValues() {
        return values;
    }
}
