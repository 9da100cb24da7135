/*
 * Lists the readable tags as hex strings and turns each one into its raw tag bytes.
 */
package com.dralero.cpay.midsdk.dev.define.pboc;

/**
 * EMV data elements that can be read from the kernel.
 */
public class EmvTag {

    public enum Tag {
        _5A("5A"), _57("57"), _5F24("5F24"), _5F34("5F34"), _82("82"), _84("84"), _95("95"), _9A("9A"),
        _9C("9C"), _9F02("9F02"), _9F03("9F03"), _9F10("9F10"), _9F1A("9F1A"), _9F26("9F26"),
        _9F27("9F27"), _9F33("9F33"), _9F34("9F34"), _9F36("9F36"), _9F37("9F37"), _5F2A("5F2A");

        private final String hex;

        Tag(String hex) {
            this.hex = hex;
        }

        public byte[] getByteValue() {
            // Two hex digits make one byte, so "9F02" gives 2 bytes and "5A" gives 1.
            byte[] out = new byte[hex.length() / 2];
            for (int i = 0; i < out.length; i++) {
                // Parses each digit pair in base 16 and narrows it to a byte: "9F" is 159, which
                // is stored as -97.
                out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            return out;
        }
    }
}
