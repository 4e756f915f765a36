/*
 * Receives clicks and long clicks on a list item with its bound data.
 */
package com.elteza.common.callback;

import com.elteza.common.views.recycler.BaseViewHolder;

public interface ItemListener<Data> {
    void onItemClick(BaseViewHolder holder, Data data);

    void onItemLongClick(BaseViewHolder holder, Data data);
}
