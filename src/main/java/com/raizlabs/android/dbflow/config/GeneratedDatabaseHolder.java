package com.raizlabs.android.dbflow.config;

import com.elteza.babybook.data.AppDatabase;
import com.raizlabs.android.dbflow.converter.UUIDConverter;

import java.util.UUID;

/**
 * The app's database holder, which FlowManager loads by this name. The UUID converter goes in
 * first: the table classes fetch it when AppDatabase builds them.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        putTypeConverter(UUID.class, new UUIDConverter());
        putDatabase(new AppDatabase(this));
    }
}
