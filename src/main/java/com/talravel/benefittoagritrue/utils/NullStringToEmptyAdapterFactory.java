/*
 * A Gson factory that takes over only String-typed values: its adapter reads a JSON null as "", a
 * JSON boolean as its text and any other token through nextString, while writing passes the value
 * through unchanged.
 */
package com.talravel.benefittoagritrue.utils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 解析时把 String 字段的 null 变成 ""，调用方可以直接 trim()/equals()
 */
public class NullStringToEmptyAdapterFactory<T> implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <V> TypeAdapter<V> create(Gson gson, TypeToken<V> type) {
        if (type.getRawType() != String.class) {
            // Returning null tells Gson this factory does not handle the type, so Gson moves on to
            // its other factories.
            return null;
        }
        return (TypeAdapter<V>) new StringAdapter();
    }

    private static class StringAdapter extends TypeAdapter<String> {
        @Override
        public String read(JsonReader reader) throws IOException {
            JsonToken token = reader.peek();
            if (token == JsonToken.NULL) {
                // The null token must be consumed, otherwise the reader would stay positioned on
                // it for the next value.
                reader.nextNull();
                return "";
            }
            // nextString accepts strings and numbers but not booleans, so true or false is turned
            // into "true" or "false" here.
            if (token == JsonToken.BOOLEAN) {
                return Boolean.toString(reader.nextBoolean());
            }
            return reader.nextString();
        }

        @Override
        public void write(JsonWriter writer, String value) throws IOException {
            writer.value(value);
        }
    }
}
