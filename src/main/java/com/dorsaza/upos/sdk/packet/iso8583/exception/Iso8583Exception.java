package com.dorsaza.upos.sdk.packet.iso8583.exception;

import com.dorsaza.upos.sdk.core.base.exception.CoreException;

/**
 * Error of the ISO 8583 packer. The text reads "code#description" (the code part is a field
 * number or attribute name, or 0000 when no field is concerned); it is the error code and the
 * message.
 */
public class Iso8583Exception extends CoreException {

    private static final long serialVersionUID = 1L;

    private final String mText;

    public Iso8583Exception(String text) {
        super("Iso8583", text);
        mText = text;
    }

    @Override
    public String getMessage() {
        return mText;
    }
}
