/*
 * A small stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project on
 * android.database.sqlite. It holds only what the app calls or overrides, plus the plumbing that
 * makes those members work.
 */
package com.raizlabs.android.dbflow.converter;

/**
 * Turns a model field value into the value stored in its column, and back.
 *
 * @param <DataClass>  the type stored in the database
 * @param <ModelClass> the type the model holds
 */
public abstract class TypeConverter<DataClass, ModelClass> {

    public abstract DataClass getDBValue(ModelClass model);

    public abstract ModelClass getModelValue(DataClass data);
}
