/*
 * Callback through which a holder hands the adapter a replacement item.
 */
package com.elteza.common.views.recycler;

public interface ItemChangeListener<Data> {
    void onItemChanged(Data data, BaseViewHolder<Data> viewHolder, boolean notifyAll);
}
