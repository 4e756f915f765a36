/*
 * A small stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project on
 * android.database.sqlite. It holds only what the app calls or overrides, plus the plumbing that
 * makes those members work.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Entry point: init(context) opens the app's databases. The table classes can be looked up
 * before that; only reading and writing rows needs init.
 */
public final class FlowManager {

    private static final String GENERATED_HOLDER = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static DatabaseHolder holder;
    private static Context openedWith;

    private FlowManager() {
    }

    /**
     * Opens every database of the app and creates its tables. Calling it again with the same
     * application does nothing; with another application (a new test run) it reopens the
     * databases there.
     */
    public static synchronized void init(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (appContext == openedWith) {
            return;
        }
        for (DatabaseDefinition database : getHolder().getDatabases()) {
            database.open(appContext);
        }
        openedWith = appContext;
    }

    /**
     * The table class registered for the model class.
     *
     * @throws IllegalArgumentException when no database has a table for it
     */
    public static <T> ModelAdapter<T> getInstanceAdapter(Class<T> modelClass) {
        return getDatabaseForTable(modelClass).getModelAdapterForTable(modelClass);
    }

    /**
     * The open database holding the model class's table.
     */
    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> modelClass) {
        return getDatabaseForTable(modelClass).getWritableDatabase();
    }

    private static DatabaseDefinition getDatabaseForTable(Class<?> modelClass) {
        for (DatabaseDefinition database : getHolder().getDatabases()) {
            if (database.getModelAdapterForTable(modelClass) != null) {
                return database;
            }
        }
        throw new IllegalArgumentException("No database has a table for " + modelClass.getName());
    }

    private static synchronized DatabaseHolder getHolder() {
        if (holder == null) {
            try {
                holder = (DatabaseHolder) Class.forName(GENERATED_HOLDER).getConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("The app has no " + GENERATED_HOLDER, e);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not create " + GENERATED_HOLDER, e);
            }
        }
        return holder;
    }
}
