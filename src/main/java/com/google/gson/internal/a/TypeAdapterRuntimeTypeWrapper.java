/*
 * Gson adapter that serializes with the adapter for a value's runtime class when the declared type
 * is a Class or a type variable, and otherwise with the delegate. Reading always uses the
 * delegate, since no value exists yet to inspect.
 */
package com.google.gson.internal.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

final class TypeAdapterRuntimeTypeWrapper<T>
extends TypeAdapter<T> {
    private final Gson gson;
    private final TypeAdapter<T> delegate;
    private final Type type;

    TypeAdapterRuntimeTypeWrapper(Gson gson, TypeAdapter<T> delegate, Type type) {
        this.gson = gson;
        this.delegate = delegate;
        this.type = type;
    }

    private Type getRuntimeType(Type type, Object value) {
        // For a declared Object field holding a String, the type becomes String.class; a null
        // value keeps the declared type.
        if (value != null && (type == Object.class || type instanceof TypeVariable<?> || type instanceof Class)) {
            type = value.getClass();
        }
        return type;
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        TypeAdapter adapter = this.delegate;
        Type type = this.getRuntimeType(this.type, value);
        // Class objects are unique per class, so when the runtime class equals the declared Class,
        // no new lookup is made.
        if (type != this.type) {
            // When both this adapter and the delegate are reflective, the runtime-type adapter is
            // the one used.
            adapter = this.gson.getAdapter(TypeToken.get(type));
            // A reflective adapter from the runtime lookup does not replace a delegate that is not one.
            if (adapter instanceof ReflectiveTypeAdapterFactory.Adapter && !(this.delegate instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                adapter = this.delegate;
            }
        }
        adapter.write(out, value);
    }

    @Override
    public T read(JsonReader in) throws IOException {
        return this.delegate.read(in);
    }
}
