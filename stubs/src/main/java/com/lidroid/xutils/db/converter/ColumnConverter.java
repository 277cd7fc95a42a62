/*
 * Stand-in for xUtils' ColumnConverter (com.lidroid.xutils.db.converter), which no registry serves.
 * Stores a field type in one column and reads it back; registered with ColumnConverterFactory.
 */
package com.lidroid.xutils.db.converter;

import android.database.Cursor;

import com.lidroid.xutils.db.sqlite.ColumnDbType;

public interface ColumnConverter<T> {

    T getFieldValue(Cursor cursor, int index);

    T getFieldValue(String fieldStringValue);

    Object fieldValue2ColumnValue(T fieldValue);

    ColumnDbType getColumnDbType();
}
