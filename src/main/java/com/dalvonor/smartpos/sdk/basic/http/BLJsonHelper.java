/*
 * Converts between JSON and the BLRequest/BLResponse envelopes using Gson. The generic envelope
 * type is built at runtime from the payload's class, so Gson knows what type to use for the data
 * part. Each serialize method mirrors the parse method for the same envelope, and every call
 * creates a fresh Gson instance, so no state is shared between calls.
 */
package com.dalvonor.smartpos.sdk.basic.http;

import com.dalvonor.smartpos.sdk.core.base.model.BaseModel;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLRequest;
import com.dalvonor.smartpos.sdk.core.base.model.http.BLResponse;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class BLJsonHelper {

  public static BLRequest parseRequest(String json, Class dataClass) {

    return new Gson().fromJson(json, parameterizedType(BLRequest.class, dataClass));
  }

  public static String serializeRequest(BaseModel object, Class<?> dataClass) {

    return new Gson().toJson(object, parameterizedType(BLRequest.class, dataClass));
  }

  /**
   * Builds a type such as BLResponse<MyData> for Gson at runtime. The owner type is null because
   * the raw types passed here are top-level classes.
   */
  static ParameterizedType parameterizedType(final Class rawType, final Type... typeArguments) {

    return new ParameterizedType() {

      public Type getOwnerType() {
        return null;
      }

      public Type getRawType() {

        return rawType;
      }

      public Type[] getActualTypeArguments() {
        return typeArguments;
      }
    };
  }

  public static BLResponse parseResponse(String json, Class dataClass) {

    return new Gson().fromJson(json,
                                         parameterizedType(BLResponse.class, dataClass));
  }

  public static String serializeResponse(BaseModel object, Class<?> dataClass) {

    return new Gson().toJson(object,
                                         parameterizedType(BLResponse.class, dataClass));
  }

    public static <T> T parseObject(String json, Class<T> dataClass) {
        return new Gson().fromJson(json, dataClass);
    }
}
