/*
 * Callback that delivers a single yes-or-no outcome to its caller.
 */
package com.elteza.common.callback;

public interface BooleanCallback {
    void onResult(boolean result);
}
