/*
 * Declares the app's DBFlow database: the constructor registers one model adapter per table, and
 * the two getters report the name and version constants below.
 */
package com.elteza.babybook.data;

import com.elteza.babybook.data.model.Story_Table;
import com.elteza.babybook.data.model.UsrCollect_Table;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * The app's database, stored in the file AppDatabase.db. It holds the Story and UsrCollect
 * tables.
 */
public final class AppDatabase extends DatabaseDefinition {

    public static final String NAME = "AppDatabase";
    public static final int VERSION = 1;

    /**
     * Each table class is built with this holder and definition, so the holder must already
     * contain any type converter a table asks for when it is constructed.
     */
    public AppDatabase(DatabaseHolder holder) {
        addModelAdapter(new Story_Table(holder, this));
        addModelAdapter(new UsrCollect_Table(holder, this));
    }

    @Override
    public String getDatabaseName() {
        return NAME;
    }

    @Override
    public int getDatabaseVersion() {
        return VERSION;
    }
}
