/*
 * Callback invoked with the view that received a click.
 */
package com.elteza.common.callback;

import android.view.View;

public interface ViewClickListener {
    void onClick(View view);
}
