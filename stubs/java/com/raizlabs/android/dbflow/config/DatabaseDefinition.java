/*
 * A small stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project on
 * android.database.sqlite. It holds only what the app calls or overrides, plus the plumbing that
 * makes those members work.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One database of the app: its name, version and tables. The app's subclass registers each table
 * class with addModelAdapter. The file is getDatabaseName() + ".db" in the app's database
 * folder; FlowManager.init opens it and creates the tables from getCreationQuery(). A prepackaged
 * database (a file of that name in the app's assets) is copied into place before the first open.
 */
public abstract class DatabaseDefinition {

    private final Map<Class<?>, ModelAdapter<?>> modelAdapters = new LinkedHashMap<Class<?>, ModelAdapter<?>>();
    private SQLiteOpenHelper helper;
    private DatabaseWrapper wrapper;

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    public String getDatabaseFileName() {
        return getDatabaseName() + ".db";
    }

    protected void addModelAdapter(ModelAdapter<?> adapter) {
        modelAdapters.put(adapter.getModelClass(), adapter);
    }

    @SuppressWarnings("unchecked")
    <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        return (ModelAdapter<T>) modelAdapters.get(table);
    }

    Collection<ModelAdapter<?>> getModelAdapters() {
        return Collections.unmodifiableCollection(modelAdapters.values());
    }

    /**
     * Opens (creating it if need be) the database file for this context, closing any one opened
     * before.
     */
    synchronized void open(Context context) {
        close();
        copyPrepackagedDatabase(context);
        SQLiteOpenHelper newHelper = new SQLiteOpenHelper(context, getDatabaseFileName(), null,
                getDatabaseVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (ModelAdapter<?> adapter : modelAdapters.values()) {
                    db.execSQL(adapter.getCreationQuery());
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // No migrations: the creation queries use IF NOT EXISTS, so this adds only
                // missing tables.
                onCreate(db);
            }
        };
        wrapper = new DatabaseWrapper(newHelper.getWritableDatabase());
        helper = newHelper;
    }

    private void copyPrepackagedDatabase(Context context) {
        File file = context.getDatabasePath(getDatabaseFileName());
        if (file.exists()) {
            return;
        }
        try (InputStream in = context.getAssets().open(getDatabaseFileName())) {
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (FileNotFoundException e) {
            // No prepackaged database: the helper creates the tables.
        } catch (IOException e) {
            file.delete();
            throw new IllegalStateException("Could not copy the prepackaged " + getDatabaseFileName(), e);
        }
    }

    synchronized void close() {
        if (helper != null) {
            helper.close();
            helper = null;
            wrapper = null;
        }
    }

    /**
     * The open database; FlowManager.init must have been called.
     */
    public synchronized DatabaseWrapper getWritableDatabase() {
        if (wrapper == null) {
            throw new IllegalStateException("Database " + getDatabaseName()
                    + " is not open: call FlowManager.init(context) first");
        }
        return wrapper;
    }
}
