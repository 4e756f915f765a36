/*
 * A small stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project on
 * android.database.sqlite. It holds only what the app calls or overrides, plus the plumbing that
 * makes those members work.
 */
package com.raizlabs.android.dbflow.sql;

/**
 * Only the name-quoting helper of DBFlow's QueryBuilder.
 */
public final class QueryBuilder {

    private QueryBuilder() {
    }

    /**
     * Wraps a table or column name in backticks unless it already is, so "id" and "`id`" both
     * give "`id`". Null stays null.
     */
    public static String quoteIfNeeded(String name) {
        if (name == null) {
            return null;
        }
        if (name.length() >= 2 && name.charAt(0) == '`' && name.charAt(name.length() - 1) == '`') {
            return name;
        }
        return "`" + name + "`";
    }
}
