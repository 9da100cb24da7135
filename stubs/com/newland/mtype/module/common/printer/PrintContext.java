/*
 * Stand-in for the Newland ME terminal SDK (com.newland.mtype, vendor SDK, not on Maven Central):
 * called members only.
 */
package com.newland.mtype.module.common.printer;

/** Print settings handed with a script job; only the default one is used. */
public class PrintContext {
    private static final PrintContext DEFAULT = new PrintContext();

    public static PrintContext defaultContext() {
        return DEFAULT;
    }
}
