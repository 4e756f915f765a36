/*
 * A small stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project on
 * android.database.sqlite. It holds only what the app calls or overrides, plus the plumbing that
 * makes those members work.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * A whole query: table, conditions, and an optional LIMIT and OFFSET. Every value, LIMIT and
 * OFFSET included, is bound as a parameter.
 */
public class Where<T> {

    private final Class<T> table;
    private final boolean countOnly;
    private final OperatorGroup conditions = OperatorGroup.clause();
    private Integer limit;
    private Integer offset;

    Where(Class<T> table, boolean countOnly, SQLOperator[] conditions) {
        this.table = table;
        this.countOnly = countOnly;
        if (conditions != null) {
            for (SQLOperator condition : conditions) {
                this.conditions.and(condition);
            }
        }
    }

    public Where<T> offset(int offset) {
        this.offset = offset;
        return this;
    }

    public Where<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    /**
     * Runs the query on the table's database and loads each row into a new model. Gives an empty
     * list when no row matches.
     */
    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getInstanceAdapter(table);
        List<Object> args = new ArrayList<Object>();
        String sql = toSql(adapter, args);
        List<T> models = new ArrayList<T>();
        FlowCursor cursor = FlowManager.getWritableDatabaseForTable(table).rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    /**
     * True when at least one row matches, run on the given database.
     */
    public boolean hasData(DatabaseWrapper wrapper) {
        ModelAdapter<T> adapter = FlowManager.getInstanceAdapter(table);
        List<Object> args = new ArrayList<Object>();
        String sql = toSql(adapter, args);
        FlowCursor cursor = wrapper.rawQuery(sql, args);
        try {
            if (!cursor.moveToFirst()) {
                return false;
            }
            return !countOnly || cursor.getLong(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private String toSql(ModelAdapter<T> adapter, List<Object> args) {
        StringBuilder sql = new StringBuilder(countOnly ? "SELECT COUNT(*) FROM " : "SELECT * FROM ");
        sql.append(QueryBuilder.quoteIfNeeded(adapter.getTableName()));
        StringBuilder where = new StringBuilder();
        conditions.appendConditionToQuery(where, args);
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (limit != null || offset != null) {
            // SQLite allows OFFSET only after LIMIT; -1 means no limit.
            sql.append(" LIMIT ?");
            args.add(limit != null ? (long) limit : -1L);
            if (offset != null) {
                sql.append(" OFFSET ?");
                args.add((long) offset);
            }
        }
        return sql.toString();
    }
}
