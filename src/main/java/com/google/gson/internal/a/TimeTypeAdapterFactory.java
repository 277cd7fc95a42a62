package com.google.gson.internal.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.TimeTypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.sql.Time;

/**
 * Returns a TimeTypeAdapter only when typeToken.getRawType() is exactly java.sql.Time. For any other type,
 * including subclasses, it returns null so Gson tries the next factory.
 */
final class TimeTypeAdapterFactory
implements TypeAdapterFactory {
    TimeTypeAdapterFactory() {
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        if (typeToken.getRawType() == Time.class) {
            TimeTypeAdapter adapter = new TimeTypeAdapter();
            return (TypeAdapter<T>) adapter;
        }
        return null;
    }
}
