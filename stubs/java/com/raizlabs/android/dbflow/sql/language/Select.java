/*
 * A small stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project on
 * android.database.sqlite. It holds only what the app calls or overrides, plus the plumbing that
 * makes those members work.
 */
package com.raizlabs.android.dbflow.sql.language;

/**
 * The SELECT part of a query; from() names the table.
 */
public class Select {

    private final boolean countOnly;

    Select(boolean countOnly) {
        this.countOnly = countOnly;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<T>(table, countOnly);
    }
}
