/*
 * A small stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project on
 * android.database.sqlite. It holds only what the app calls or overrides, plus the plumbing that
 * makes those members work.
 */
package com.raizlabs.android.dbflow.converter;

import java.util.UUID;

/**
 * Stores a UUID as its text form. Null stays null both ways.
 */
public class UUIDConverter extends TypeConverter<String, UUID> {

    @Override
    public String getDBValue(UUID model) {
        return model != null ? model.toString() : null;
    }

    @Override
    public UUID getModelValue(String data) {
        return data != null ? UUID.fromString(data) : null;
    }
}
