/*
 * A small stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project on
 * android.database.sqlite. It holds only what the app calls or overrides, plus the plumbing that
 * makes those members work.
 */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds an app's databases and type converters. The app's subclass,
 * com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder (public, with a public no-argument
 * constructor), is loaded by FlowManager by reflection. It registers its converters first, since
 * table classes look them up when they are built, then its databases.
 */
public abstract class DatabaseHolder {

    private final Map<Class<?>, TypeConverter> typeConverters = new HashMap<Class<?>, TypeConverter>();
    private final List<DatabaseDefinition> databases = new ArrayList<DatabaseDefinition>();

    /**
     * The converter registered for the class, or null.
     */
    public TypeConverter getTypeConverterForClass(Class<?> clazz) {
        return typeConverters.get(clazz);
    }

    protected void putTypeConverter(Class<?> clazz, TypeConverter converter) {
        typeConverters.put(clazz, converter);
    }

    protected void putDatabase(DatabaseDefinition database) {
        databases.add(database);
    }

    List<DatabaseDefinition> getDatabases() {
        return Collections.unmodifiableList(databases);
    }
}
