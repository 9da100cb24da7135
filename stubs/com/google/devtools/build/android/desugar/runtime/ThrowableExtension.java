// Stand-in for the desugar runtime of the Android build tools (not on Maven Central): on a JVM
// that has try-with-resources support it only forwards to Throwable.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
