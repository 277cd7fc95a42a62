/*
 * Stand-in for xUtils' ColumnDbType (com.lidroid.xutils.db.sqlite), which no registry serves.
 * The SQLite column type a field is stored as.
 */
package com.lidroid.xutils.db.sqlite;

public enum ColumnDbType {
    INTEGER, REAL, TEXT, BLOB
}
