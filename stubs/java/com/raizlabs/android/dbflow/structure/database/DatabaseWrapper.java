/*
 * A small stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project on
 * android.database.sqlite. It holds only what the app calls or overrides, plus the plumbing that
 * makes those members work.
 */
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import java.util.List;

/**
 * An open database (a wrapped SQLiteDatabase).
 */
public class DatabaseWrapper {

    private final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Runs a query with its values bound by type: whole numbers and booleans (1 or 0) as
     * integers, other numbers as reals, byte arrays as blobs, null as NULL, anything else as text.
     */
    public FlowCursor rawQuery(String sql, final List<?> args) {
        Cursor cursor = database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery,
                                    String editTable, SQLiteQuery query) {
                for (int i = 0; i < args.size(); i++) {
                    bind(query, i + 1, args.get(i));
                }
                return new SQLiteCursor(masterQuery, editTable, query);
            }
        }, sql, null, null);
        return new FlowCursor(cursor);
    }

    public DatabaseStatement compileStatement(String sql) {
        return new DatabaseStatement(database.compileStatement(sql));
    }

    private static void bind(SQLiteQuery query, int index, Object value) {
        if (value == null) {
            query.bindNull(index);
        } else if (value instanceof Boolean) {
            query.bindLong(index, ((Boolean) value) ? 1L : 0L);
        } else if (value instanceof Long || value instanceof Integer
                || value instanceof Short || value instanceof Byte) {
            query.bindLong(index, ((Number) value).longValue());
        } else if (value instanceof Number) {
            query.bindDouble(index, ((Number) value).doubleValue());
        } else if (value instanceof byte[]) {
            query.bindBlob(index, (byte[]) value);
        } else {
            query.bindString(index, value.toString());
        }
    }
}
