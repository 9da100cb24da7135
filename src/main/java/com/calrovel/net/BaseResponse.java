package com.calrovel.net;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.deser.ContextualDeserializer;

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
        private final JavaType dataType;

        public Reader() {
            this(null);
        }

        private Reader(JavaType dataType) {
            this.dataType = dataType;
        }

        @Override
        public JsonDeserializer<?> createContextual(DeserializationContext ctxt, BeanProperty property) {
            JavaType type = ctxt.getContextualType() != null ? ctxt.getContextualType() : property.getType();
            return new Reader(type.containedTypeOrUnknown(0));
        }

        @Override
        public BaseResponse<?> deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
            JsonNode tree = p.getCodec().readTree(p);
            BaseResponse<Object> response = new BaseResponse<>();
            response.setCode(tree.path("code").asInt());
            response.setSuccess(tree.path("success").asBoolean());
            response.setMsg(tree.hasNonNull("msg") ? tree.get("msg").asText() : null);
            JsonNode data = tree.get("data");
            if (data != null && !data.isNull()) {
                if (response.getCode() != 0 && !response.isSuccess() && data.isTextual()) {
                    response.setData(data.asText());
                } else {
                    JsonParser dataParser = data.traverse(p.getCodec());
                    dataParser.nextToken();
                    response.setData(ctxt.readValue(dataParser, dataType));
                }
            }
            return response;
        }
    }
}
