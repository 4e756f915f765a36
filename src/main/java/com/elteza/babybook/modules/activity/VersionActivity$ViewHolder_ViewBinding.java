/*
 * Sets the title and description TextView fields of a VersionActivity row holder from its item
 * view by id, and nulls them on unbind. Target is cleared before the fields, so any later unbind
 * call finds it null and throws.
 */
package com.elteza.babybook.modules.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elteza.babybook.R;

public class VersionActivity$ViewHolder_ViewBinding implements Unbinder {
  private VersionActivity.ViewHolder target;

  public VersionActivity$ViewHolder_ViewBinding(VersionActivity.ViewHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'mContent'", TextView.class);
  }

  @Override
  public void unbind() {
    VersionActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mContent = null;
  }
}
