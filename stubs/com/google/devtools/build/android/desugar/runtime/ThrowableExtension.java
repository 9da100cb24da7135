/*
 * Stand-in for the desugar runtime's ThrowableExtension (the helper D8 puts in desugared bytecode;
 * not served on Maven Central). Only the member the decompiled code calls: printStackTrace.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
