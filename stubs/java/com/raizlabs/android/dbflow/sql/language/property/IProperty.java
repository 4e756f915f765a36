/*
 * A small stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project on
 * android.database.sqlite. It holds only what the app calls or overrides, plus the plumbing that
 * makes those members work.
 */
package com.raizlabs.android.dbflow.sql.language.property;

/**
 * A column of a model's table (the type of a table class's ALL_COLUMN_PROPERTIES).
 */
public interface IProperty {
}
