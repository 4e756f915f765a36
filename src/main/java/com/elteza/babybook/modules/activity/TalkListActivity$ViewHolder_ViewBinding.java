/*
 * Fills the four view fields of a TalkListActivity row holder from its item view, looking each one
 * up by id and expected type, and clears them again on unbind. Each lookup fails if the id is
 * absent or the view has another type. Unbind nulls target before it clears the fields, so a
 * second call finds it null and throws.
 */
package com.elteza.babybook.modules.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elteza.babybook.R;

public class TalkListActivity$ViewHolder_ViewBinding implements Unbinder {
  private TalkListActivity.ViewHolder target;

  public TalkListActivity$ViewHolder_ViewBinding(TalkListActivity.ViewHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'mContent'", TextView.class);
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.txt_playing, "field 'mLabel'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
  }

  @Override
  public void unbind() {
    TalkListActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mContent = null;
    target.mLabel = null;
    target.ivCollect = null;
  }
}
