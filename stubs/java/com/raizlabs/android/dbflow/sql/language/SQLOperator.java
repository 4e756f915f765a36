/*
 * A small stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project on
 * android.database.sqlite. It holds only what the app calls or overrides, plus the plumbing that
 * makes those members work.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * A condition that can stand in a WHERE clause.
 */
public interface SQLOperator {

    /**
     * Appends this condition's SQL with a ? for each value, and adds those values to args in the
     * same order. Values never go into the SQL text. Appends nothing if there is no condition.
     */
    void appendConditionToQuery(StringBuilder sql, List<Object> args);
}
