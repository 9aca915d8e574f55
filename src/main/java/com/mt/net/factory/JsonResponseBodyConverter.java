/*
 * Reads the whole response body as UTF-8 text, closes the source, then parses the text with
 * fastjson into the type given at construction.
 */
package com.mt.net.factory;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import retrofit2.Converter;

public class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final Type type;

    public JsonResponseBodyConverter(Type type) {
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        BufferedSource source = Okio.buffer(value.source());
        String text = source.readUtf8();
        // The source is closed before parsing, so the body is released even if parseObject throws.
        source.close();
        return JSON.parseObject(text, type);
    }

}
