/*
 * Gson adapter that refuses to convert java.lang.Class values in either direction and lets only
 * JSON null pass. Write emits null for a null Class, and read returns null for a JSON null. Any
 * other value throws UnsupportedOperationException.
 */
package com.google.gson.internal.a;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class ClassTypeAdapter
extends TypeAdapter<Class> {
    ClassTypeAdapter() {
    }

    @Override
    public void write(JsonWriter out, Class value) throws IOException {
        if (value == null) {
            // A null Class is handled through out.nullValue() and does not throw.
            out.nullValue();
            return;
        }
        throw new UnsupportedOperationException("Attempted to serialize java.lang.Class: " + value.getName() + ". Forgot to register a type adapter?");
    }

    @Override
    public Class read(JsonReader in) throws IOException {
        if (in.peek() != JsonToken.NULL) {
            throw new UnsupportedOperationException("Attempted to deserialize a java.lang.Class. Forgot to register a type adapter?");
        }
        // The null token must be consumed so the reader moves on to the next value.
        in.nextNull();
        return null;
    }
}
