/*
 * A small stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project on
 * android.database.sqlite. It holds only what the app calls or overrides, plus the plumbing that
 * makes those members work.
 */
package com.raizlabs.android.dbflow.sql.language;

/**
 * SELECT ... FROM a model's table; where() adds the conditions.
 */
public class From<T> {

    private final Class<T> table;
    private final boolean countOnly;

    From(Class<T> table, boolean countOnly) {
        this.table = table;
        this.countOnly = countOnly;
    }

    /**
     * Every condition must hold (they are joined by AND).
     */
    public Where<T> where(SQLOperator... conditions) {
        return new Where<T>(table, countOnly, conditions);
    }
}
