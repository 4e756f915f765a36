/*
 * A small stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project on
 * android.database.sqlite. It holds only what the app calls or overrides, plus the plumbing that
 * makes those members work.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

/**
 * A column of a model's table, holding values of type T. eq() and is() make a "`column`=?"
 * condition with the value bound.
 */
public class Property<T> implements IProperty {

    private final Class<?> table;
    private final String columnName;

    public Property(Class<?> table, String columnName) {
        this.table = table;
        this.columnName = columnName;
    }

    public Operator<T> eq(T value) {
        return new Operator<T>(QueryBuilder.quoteIfNeeded(columnName), toDatabaseValue(value));
    }

    /**
     * The same condition as eq().
     */
    public Operator<T> is(T value) {
        return eq(value);
    }

    /**
     * The model class whose table holds this column.
     */
    Class<?> getTable() {
        return table;
    }

    /**
     * The value as it is bound; a column with a converter overrides this.
     */
    Object toDatabaseValue(T value) {
        return value;
    }
}
