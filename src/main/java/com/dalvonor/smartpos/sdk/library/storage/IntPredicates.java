/*
 * Factories that return IntPredicate instances, each comparing the tested input with a captured
 * constant by equality, strictly greater or strictly less.
 */
package com.dalvonor.smartpos.sdk.library.storage;

public class IntPredicates {

    public static IntPredicate equalTo(final int value) {
        return new IntPredicate() {
            @Override
            public boolean test(int input) {
                return value == input;
            }
        };
    }

    /**
     * The comparison is strict: greaterThan(5) rejects 5 and accepts 6.
     */
    public static IntPredicate greaterThan(final int value) {
        return new IntPredicate() {
            @Override
            public boolean test(int input) {
                return input > value;
            }
        };
    }

    /**
     * The comparison is strict: lessThan(5) rejects 5 and accepts 4.
     */
    public static IntPredicate lessThan(final int value) {
        return new IntPredicate() {
            @Override
            public boolean test(int input) {
                return input < value;
            }
        };
    }
}
