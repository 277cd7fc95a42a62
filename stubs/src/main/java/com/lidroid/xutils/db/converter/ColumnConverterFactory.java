/*
 * Stand-in for xUtils' ColumnConverterFactory (com.lidroid.xutils.db.converter), which no registry serves.
 * The converters DbUtils stores fields with: the built-in ones for numbers, booleans, text, byte arrays and
 * dates, and those an app registers for its own field types.
 */
package com.lidroid.xutils.db.converter;

import android.database.Cursor;
import android.database.MatrixCursor;

import com.lidroid.xutils.db.sqlite.ColumnDbType;

import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Looks up a registered converter by the exact class first, and otherwise builds a new built-in
 * converter on each call.
 */
public class ColumnConverterFactory {

    private static final ConcurrentHashMap<Class<?>, ColumnConverter<?>> CONVERTERS =
            new ConcurrentHashMap<Class<?>, ColumnConverter<?>>();

    public static void registerColumnConverter(Class<?> columnType, ColumnConverter<?> columnConverter) {
        CONVERTERS.put(columnType, columnConverter);
    }

    /** The converter for a field type, or null when it cannot be stored (such fields are not columns). */
    public static ColumnConverter<?> getColumnConverter(Class<?> type) {
        ColumnConverter<?> converter = CONVERTERS.get(type);
        if (converter != null) {
            return converter;
        }
        if (type == int.class || type == Integer.class) {
            return new Simple<Integer>(ColumnDbType.INTEGER) {
                public Integer getFieldValue(Cursor c, int i) {
                    return c.isNull(i) ? null : c.getInt(i);
                }
            };
        } else if (type == long.class || type == Long.class) {
            return new Simple<Long>(ColumnDbType.INTEGER) {
                public Long getFieldValue(Cursor c, int i) {
                    return c.isNull(i) ? null : c.getLong(i);
                }
            };
        } else if (type == short.class || type == Short.class) {
            return new Simple<Short>(ColumnDbType.INTEGER) {
                public Short getFieldValue(Cursor c, int i) {
                    return c.isNull(i) ? null : c.getShort(i);
                }
            };
        } else if (type == byte.class || type == Byte.class) {
            return new Simple<Byte>(ColumnDbType.INTEGER) {
                public Byte getFieldValue(Cursor c, int i) {
                    return c.isNull(i) ? null : (byte) c.getInt(i);
                }
            };
        } else if (type == boolean.class || type == Boolean.class) {
            return new Simple<Boolean>(ColumnDbType.INTEGER) {
                public Boolean getFieldValue(Cursor c, int i) {
                    return c.isNull(i) ? null : c.getInt(i) == 1;
                }

                public Object fieldValue2ColumnValue(Boolean v) {
                    return v == null ? null : (v ? 1 : 0);
                }
            };
        } else if (type == float.class || type == Float.class) {
            return new Simple<Float>(ColumnDbType.REAL) {
                public Float getFieldValue(Cursor c, int i) {
                    return c.isNull(i) ? null : c.getFloat(i);
                }
            };
        } else if (type == double.class || type == Double.class) {
            return new Simple<Double>(ColumnDbType.REAL) {
                public Double getFieldValue(Cursor c, int i) {
                    return c.isNull(i) ? null : c.getDouble(i);
                }
            };
        } else if (type == String.class) {
            return new Simple<String>(ColumnDbType.TEXT) {
                public String getFieldValue(Cursor c, int i) {
                    return c.isNull(i) ? null : c.getString(i);
                }
            };
        } else if (type == byte[].class) {
            return new Simple<byte[]>(ColumnDbType.BLOB) {
                public byte[] getFieldValue(Cursor c, int i) {
                    return c.isNull(i) ? null : c.getBlob(i);
                }
            };
        } else if (type == Date.class) {
            return new Simple<Date>(ColumnDbType.INTEGER) {
                public Date getFieldValue(Cursor c, int i) {
                    return c.isNull(i) ? null : new Date(c.getLong(i));
                }

                public Object fieldValue2ColumnValue(Date v) {
                    return v == null ? null : v.getTime();
                }
            };
        }
        // In this stub, char, Character and java.sql.Date fields get null, so they are not stored
        // as columns; xUtils has built-in converters for these types.
        return null;
    }

    /** A built-in converter whose column value is the field value itself. */
    private abstract static class Simple<T> implements ColumnConverter<T> {
        private final ColumnDbType dbType;

        Simple(ColumnDbType dbType) {
            this.dbType = dbType;
        }

        /** The field value of a column value given as text, read the way a cursor column is read. */
        public T getFieldValue(String fieldStringValue) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
            cursor.addRow(new Object[]{fieldStringValue});
            cursor.moveToFirst();
            return getFieldValue(cursor, 0);
        }

        public Object fieldValue2ColumnValue(T fieldValue) {
            return fieldValue;
        }

        public ColumnDbType getColumnDbType() {
            return dbType;
        }
    }
}
