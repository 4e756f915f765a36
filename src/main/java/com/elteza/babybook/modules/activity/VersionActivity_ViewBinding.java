/*
 * Looks up the rv_collect_txt RecyclerView in the source view, stores it in the activity's field
 * and nulls it on unbind. The lookup fails for a missing or wrong-typed view, and a repeat unbind
 * throws.
 */
package com.elteza.babybook.modules.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elteza.babybook.R;

public class VersionActivity_ViewBinding implements Unbinder {
  private VersionActivity target;

  public VersionActivity_ViewBinding(VersionActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_collect_txt, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VersionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
