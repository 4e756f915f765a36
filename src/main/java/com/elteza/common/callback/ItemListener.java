package com.elteza.common.callback;

import com.elteza.common.views.recycler.BaseViewHolder;

public interface ItemListener<Data> {
    void onItemClick(BaseViewHolder hold, Data data);

    void onItemLongClick(BaseViewHolder hold, Data data);
}
