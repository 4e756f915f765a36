/*
 * Holder base that keeps its bound data and can push a replacement item back to the adapter.
 */
package com.elteza.common.views.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

public abstract class BaseViewHolder<Data> extends RecyclerView.ViewHolder{
    protected ItemChangeListener<Data> listener;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    protected abstract void onBindData(Data data, int pos);

    protected Unbinder unbinder;

    protected Data data;

    /**
     * Always asks for a full refresh, and does nothing until the adapter has set listener.
     */
    public void notifyChanged(final Data data) {
        if(listener != null) listener.onItemChanged(data, this, true);
    }

    /**
     * The data field is set before onBindData runs, so subclasses can read it there.
     */
    void bindData(final Data data, final int pos) {
        this.data = data;
        onBindData(data, pos);
    }
}
