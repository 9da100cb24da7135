package com.dorsaza.upos.sdk.printer;

import com.dorsaza.upos.sdk.SDKInterface;

/**
 * Font of a printed text line: size and weight. The default is a MIDDLE, normal-weight font.
 */
public class FontConfig implements SDKInterface {

    private FontSizeEnum size = FontSizeEnum.MIDDLE;
    private Bold bold = Bold.NORMAL;

    public FontConfig() {
    }

    public FontConfig(FontSizeEnum size, Bold bold) {
        this.size = size;
        this.bold = bold;
    }

    public FontSizeEnum getSize() {
        return size;
    }

    public void setSize(FontSizeEnum size) {
        this.size = size;
    }

    public Bold getBold() {
        return bold;
    }

    public void setBold(Bold bold) {
        this.bold = bold;
    }

    /**
     * Font weight; the printer takes it as a boolean.
     */
    public enum Bold implements SDKInterface {
        NORMAL,
        BOLD;

        public boolean toBool() {
            return this == BOLD;
        }
    }
}
