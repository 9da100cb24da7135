package com.dalvonor.smartpos.sdk.library.json;

/** Thrown by JsonSerializer.fromJson when the text is not JSON of the wanted shape. */
public class JsonParseException extends RuntimeException {
    public JsonParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
