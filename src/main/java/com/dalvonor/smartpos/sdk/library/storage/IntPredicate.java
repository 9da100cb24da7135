/*
 * A single-method test on a primitive int, avoiding boxing.
 */
package com.dalvonor.smartpos.sdk.library.storage;

public interface IntPredicate {
    boolean test(int input);
}
