/*
 * A Retrofit converter factory that decodes response bodies into fastjson JSONObject or JSONArray
 * and declines every other case. Returning null from either method makes Retrofit ask the next
 * registered factory, so request bodies and all other response types fall through to it.
 */
package com.mt.net.factory;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends Converter.Factory {

    public static JsonConverterFactory create() {
        return new JsonConverterFactory();
    }

    // We only need to convert responses
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                            Annotation[] methodAnnotations, Retrofit retrofit) {
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The check compares Type objects by identity, so a subclass or any other Type object
        // falls through to the next factory.
        if (type == JSONObject.class || type == JSONArray.class) {
            return new JsonResponseBodyConverter<>(type);
        }
        return null;
    }
}
