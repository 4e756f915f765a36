/*
 * Binds the activity's RecyclerView field to the rv_story_txt view inside the source view and
 * clears it on unbind. A missing or wrong-typed view fails the lookup, and a second unbind throws
 * because target is nulled first.
 */
package com.elteza.babybook.modules.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elteza.babybook.R;

public class TalkListActivity_ViewBinding implements Unbinder {
  private TalkListActivity target;

  public TalkListActivity_ViewBinding(TalkListActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_story_txt, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TalkListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
