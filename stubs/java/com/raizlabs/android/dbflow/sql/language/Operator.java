/*
 * A small stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project on
 * android.database.sqlite. It holds only what the app calls or overrides, plus the plumbing that
 * makes those members work.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * "column = value", with the value bound as a parameter. A null value gives "column IS NULL".
 */
public class Operator<T> implements SQLOperator {

    private final String quotedColumn;
    private final Object value;

    /**
     * @param quotedColumn the backtick-quoted column name
     * @param value        the value as it is stored (already converted, if the column has a
     *                     converter)
     */
    public Operator(String quotedColumn, Object value) {
        this.quotedColumn = quotedColumn;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder sql, List<Object> args) {
        sql.append(quotedColumn);
        if (value == null) {
            sql.append(" IS NULL");
        } else {
            sql.append("=?");
            args.add(value);
        }
    }
}
