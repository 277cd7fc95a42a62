/*
 * Stand-in for xUtils' Selector (com.lidroid.xutils.db.sqlite), which no registry serves.
 * A query on the table of an entity class; DbUtils.findAll runs it (all rows, in id order).
 */
package com.lidroid.xutils.db.sqlite;

public class Selector {

    private final Class<?> entityType;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Class<?> getEntityType() {
        return entityType;
    }
}
