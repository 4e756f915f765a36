/*
 * A small stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project on
 * android.database.sqlite. It holds only what the app calls or overrides, plus the plumbing that
 * makes those members work.
 */
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Base class of a model stored in a table; the table class registered for the model's class
 * does the work.
 */
public class BaseModel {

    /**
     * Writes this model's row (found by its primary key) with its current values. False when no
     * row was changed, for instance when the model was never stored.
     */
    @SuppressWarnings("unchecked")
    public boolean update() {
        ModelAdapter<BaseModel> adapter = (ModelAdapter<BaseModel>) FlowManager.getInstanceAdapter(getClass());
        return adapter.update(this);
    }
}
