/*
 * Jackson uses Reader for every BaseResponse because of the annotation. createContextual builds a
 * Reader bound to the declared type of T, and deserialize then reads the four envelope fields in
 * any order. The data value is buffered until the whole object has been read, because whether it
 * is kept as text or converted to T depends on code and success, which may come after it.
 */
package com.calrovel.net;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.deser.ContextualDeserializer;
import com.fasterxml.jackson.databind.util.TokenBuffer;

import java.io.IOException;

/**
 * The server's answer envelope: {"code": int, "success": bool, "msg": string, "data": T}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(using = BaseResponse.Reader.class)
public class BaseResponse<T> {

    private int code;
    private boolean success;
    private String msg;
    /**
     * Stays null when the answer has no data field or data is JSON null.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BaseResponse{code=" + code + ", success=" + success + ", msg='" + msg + "', data=" + data + "}";
    }

    /**
     * Reads data as the declared T, except that a refused answer (code != 0 and not success)
     * whose data is a text keeps it as a String: callers read a pending scan's order number from
     * the 49996 answer with (String) getData(), whatever T the call declares.
     */
    public static class Reader extends JsonDeserializer<BaseResponse<?>> implements ContextualDeserializer {
        /**
         * Null on the no-argument Reader; Jackson replaces that Reader through createContextual
         * before any value is read.
         */
        private final JavaType dataType;

        public Reader() {
            this(null);
        }

        private Reader(JavaType dataType) {
            this.dataType = dataType;
        }

        @Override
        public JsonDeserializer<?> createContextual(DeserializationContext ctxt, BeanProperty property) {
            // The contextual type is preferred, and the property's type is used otherwise. Index 0
            // is T, so BaseResponse<List<Order>> gives List<Order>, and a raw BaseResponse gives
            // an unknown type.
            JavaType type = ctxt.getContextualType() != null ? ctxt.getContextualType() : property.getType();
            return new Reader(type.containedTypeOrUnknown(0));
        }

        @Override
        public BaseResponse<?> deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
            BaseResponse<Object> response = new BaseResponse<>();
            TokenBuffer data = null;
            // Works whether the parser stands on START_OBJECT or already on the first field name.
            JsonToken t = p.getCurrentToken() == JsonToken.START_OBJECT ? p.nextToken() : p.getCurrentToken();
            for (; t == JsonToken.FIELD_NAME; t = p.nextToken()) {
                String name = p.getCurrentName();
                // Moves onto the value. Each branch consumes it, so the loop's nextToken lands on
                // the next field name or on END_OBJECT, which ends the loop.
                p.nextToken();
                if ("code".equals(name)) {
                    response.setCode(p.getValueAsInt());
                } else if ("success".equals(name)) {
                    response.setSuccess(p.getValueAsBoolean());
                } else if ("msg".equals(name)) {
                    response.setMsg(p.getValueAsString());
                } else if ("data".equals(name)) {
                    // kept token by token (decimals exact) until code and success are known
                    data = new TokenBuffer(p, ctxt).forceUseOfBigDecimal(true);
                    // Copies the whole value, including nested objects and arrays, and leaves the
                    // parser on its last token.
                    data.copyCurrentStructure(p);
                } else {
                    // Skips a nested object or array of an unknown field; for a plain scalar this
                    // does nothing.
                    p.skipChildren();
                }
            }
            if (data != null) {
                JsonParser value = data.asParser(p);
                JsonToken first = value.nextToken();
                // For example, {"code":49996,"success":false,"data":"A123"} gives the String
                // "A123" even if T is an order type. With code 0 or success true, a string goes
                // through dataType like any other value.
                if (first == JsonToken.VALUE_STRING && response.getCode() != 0 && !response.isSuccess()) {
                    response.setData(value.getText());
                } else if (first != JsonToken.VALUE_NULL) {
                    // A JSON null leaves data null without calling readValue.
                    response.setData(ctxt.readValue(value, dataType));
                }
            }
            return response;
        }
    }
}
