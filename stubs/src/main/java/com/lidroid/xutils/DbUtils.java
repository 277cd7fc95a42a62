/*
 * Stand-in for xUtils' DbUtils (com.lidroid.xutils), which no registry serves.
 * Stores entity objects in SQLite through Android's own API (database "xUtils.db"). An entity class gets the
 * table named after its full class name ('.' as '_'), created when first used. Its id is the field named "id"
 * or "_id" (an int/long id is assigned by SQLite); every other field whose type has a column converter (see
 * ColumnConverterFactory) is a column, except static and transient fields. Values go in as parameters.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {

    private static final String DB_NAME = "xUtils.db";
    private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

    private final SQLiteDatabase database;
    private final Map<Class<?>, Table> tables = new HashMap<Class<?>, Table>();
    private final Set<String> createdTables = new HashSet<String>();

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public static synchronized DbUtils create(Context context) {
        String path = context.getDatabasePath(DB_NAME).getPath();
        DbUtils db = INSTANCES.get(path);
        if (db == null || !db.database.isOpen()) {
            db = new DbUtils(context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null));
            INSTANCES.put(path, db);
        }
        return db;
    }

    /** All rows of the selector's entity table, as new entity objects, in id order. */
    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> findAll(Selector selector) throws DbException {
        // Only the selector's entity type is used. Its where clause, ordering, offset and limit
        // are ignored, and rows always come back in id order, unlike xUtils, which builds the
        // query from the selector. A table not yet in the database is created first, so the result
        // is then an empty list, where xUtils returns null.
        Table table = table(selector.getEntityType());
        List<T> result = new ArrayList<T>();
        Cursor cursor = null;
        try {
            cursor = database.query(quote(table.name), null, null, null, null, null,
                    table.id == null ? null : quote(table.id.getName()));
            while (cursor.moveToNext()) {
                Object entity = table.constructor.newInstance();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    Field field = table.fields.get(cursor.getColumnName(i));
                    if (field == null) {
                        continue;
                    }
                    Object value = converter(field).getFieldValue(cursor, i);
                    if (value != null || !field.getType().isPrimitive()) {
                        field.set(entity, value);
                    }
                }
                result.add((T) entity);
            }
        } catch (SQLException e) {
            throw new DbException(e);
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /** Inserts the entity as a new row and sets its id to that row's id. */
    public synchronized boolean saveBindingId(Object entity) throws DbException {
        Table table = table(entity.getClass());
        try {
            ContentValues values = values(table, entity, false);
            long rowId = database.insertOrThrow(quote(table.name), null, values);
            if (table.id != null && table.autoId) {
                if (table.id.getType() == int.class || table.id.getType() == Integer.class) {
                    table.id.set(entity, (int) rowId);
                } else {
                    table.id.set(entity, rowId);
                }
            }
            return rowId != -1;
        } catch (SQLException e) {
            throw new DbException(e);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /** Writes the entity's row: replaces the row of its id, or inserts it when it has no id yet. */
    public synchronized void saveOrUpdate(Object entity) throws DbException {
        Table table = table(entity.getClass());
        try {
            if (table.id == null || !hasId(table, entity)) {
                saveBindingId(entity);
                return;
            }
            database.insertWithOnConflict(quote(table.name), null, values(table, entity, true),
                    SQLiteDatabase.CONFLICT_REPLACE);
        } catch (SQLException e) {
            throw new DbException(e);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public synchronized void saveOrUpdateAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                saveOrUpdate(entity);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Deletes the entity's row (by its id). */
    public synchronized void delete(Object entity) throws DbException {
        Table table = table(entity.getClass());
        if (table.id == null) {
            throw new DbException(entity.getClass().getName() + " has no id field");
        }
        try {
            Object id = table.id.get(entity);
            if (id == null) {
                return;
            }
            database.delete(quote(table.name), quote(table.id.getName()) + " = ?", new String[]{String.valueOf(
                    ((ColumnConverter<Object>) converter(table.id)).fieldValue2ColumnValue(id))});
        } catch (SQLException e) {
            throw new DbException(e);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static final class Table {
        String name;
        Constructor<?> constructor;
        Field id;
        boolean autoId;
        final Map<String, Field> fields = new HashMap<String, Field>();
    }

    private Table table(Class<?> type) throws DbException {
        Table table = tables.get(type);
        if (table == null) {
            table = new Table();
            table.name = type.getName().replace('.', '_');
            try {
                table.constructor = type.getDeclaredConstructor();
                table.constructor.setAccessible(true);
            } catch (NoSuchMethodException e) {
                throw new DbException(type.getName() + " needs a constructor without parameters");
            }
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                            || table.fields.containsKey(field.getName())
                            || ColumnConverterFactory.getColumnConverter(field.getType()) == null) {
                        continue;
                    }
                    field.setAccessible(true);
                    table.fields.put(field.getName(), field);
                    if (table.id == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
                        table.id = field;
                        Class<?> t = field.getType();
                        table.autoId = t == int.class || t == Integer.class || t == long.class || t == Long.class;
                    }
                }
            }
            tables.put(type, table);
        }
        if (!createdTables.contains(table.name)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
            boolean first = true;
            for (Field field : table.fields.values()) {
                if (!first) {
                    sql.append(", ");
                }
                first = false;
                sql.append(quote(field.getName())).append(' ');
                if (field == table.id) {
                    sql.append(table.autoId ? "INTEGER PRIMARY KEY AUTOINCREMENT"
                            : converter(field).getColumnDbType().name() + " PRIMARY KEY");
                } else {
                    sql.append(converter(field).getColumnDbType().name());
                }
            }
            sql.append(')');
            try {
                database.execSQL(sql.toString());
            } catch (SQLException e) {
                throw new DbException(e);
            }
            createdTables.add(table.name);
        }
        return table;
    }

    private static ColumnConverter<?> converter(Field field) {
        return ColumnConverterFactory.getColumnConverter(field.getType());
    }

    private static boolean hasId(Table table, Object entity) throws IllegalAccessException {
        Object id = table.id.get(entity);
        if (id == null) {
            return false;
        }
        return !table.autoId || ((Number) id).longValue() > 0;
    }

    @SuppressWarnings("unchecked")
    private static ContentValues values(Table table, Object entity, boolean withId) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : table.fields.values()) {
            if (field == table.id && table.autoId && !withId) {
                continue;
            }
            Object value = field.get(entity);
            if (value != null) {
                value = ((ColumnConverter<Object>) converter(field)).fieldValue2ColumnValue(value);
            }
            String name = field.getName();
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof Float || value instanceof Double) {
                values.put(name, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                values.put(name, ((Number) value).longValue());
            } else if (value instanceof Boolean) {
                values.put(name, (Boolean) value);
            } else if (value instanceof byte[]) {
                values.put(name, (byte[]) value);
            } else {
                values.put(name, value.toString());
            }
        }
        return values;
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }
}
