/*
 * A small stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project on
 * android.database.sqlite. It holds only what the app calls or overrides, plus the plumbing that
 * makes those members work.
 */
package com.raizlabs.android.dbflow.sql.language;

/**
 * Starts a query: SQLite.select().from(Model.class).where(...)...
 */
public final class SQLite {

    private SQLite() {
    }

    /**
     * SELECT * : the rows become models through the table's ModelAdapter.
     */
    public static Select select() {
        return new Select(false);
    }

    /**
     * SELECT COUNT(*) : for hasData().
     */
    public static Select selectCountOf() {
        return new Select(true);
    }
}
