/*
 * Stand-in for the Newland ME terminal SDK (com.newland.mtype, vendor SDK, not on Maven Central):
 * called members only.
 */
package com.newland.mtype.module.common.printer;

import java.util.concurrent.TimeUnit;

/** The terminal's thermal printer module. */
public interface Printer {
    PrinterStatus getStatus();

    void setWordStock(WordStockType type);

    void setFontType(LiteralType literalType, FontSettingScope scope, FontType fontType);

    void print(String text, long timeout, TimeUnit unit);

    void printByScript(PrintContext context, byte[] script, long timeout, TimeUnit unit);

    void paperThrow(ThrowType type, int distance);
}
