/*
 * Supplies Gson with an adapter for JsonObject that returns a Java null when the next JSON token
 * is null and otherwise hands reading to the adapter Gson would have used without this factory.
 * create finds that adapter with getDelegateAdapter and wraps it in NullSafeJsonObjectAdapter, and
 * writes go straight to it.
 */
package com.mt.net.factory;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class GsonAdapterFactory implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Only types assignable to JsonObject get wrapped; returning null lets Gson pick another factory
        // for everything else.
        if (JsonObject.class.isAssignableFrom(type.getRawType())) {
            // getDelegateAdapter skips this factory in its lookup, so the wrapped adapter is never
            // this factory's own wrapper, and building it cannot recurse.
            TypeAdapter<JsonObject> delegate = gson.getDelegateAdapter(this, TypeToken.get(JsonObject.class));
            return (TypeAdapter<T>) new NullSafeJsonObjectAdapter(delegate);
        } else {
            return null;
        }
    }

    public static class NullSafeJsonObjectAdapter extends TypeAdapter<JsonObject> {
        public final TypeAdapter<JsonObject> delegate;

        public NullSafeJsonObjectAdapter(TypeAdapter<JsonObject> delegate) {
            this.delegate = delegate;
        }

        @Override
        public JsonObject read(JsonReader reader) throws IOException {
            // peek looks at the next token without reading it, so a value that is not null reaches
            // the delegate intact.
            if (reader.peek() == JsonToken.NULL) {
                return null;
            } else {
                return delegate.read(reader);
            }
        }

        @Override
        public void write(JsonWriter writer, JsonObject object) throws IOException {
            // Writing adds no null handling of its own, so a null object gets whatever the
            // delegate does with it.
            delegate.write(writer, object);
        }
    }
}
