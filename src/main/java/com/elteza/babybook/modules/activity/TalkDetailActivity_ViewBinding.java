/*
 * Assigns TalkDetailActivity's six view fields from the source view by id. Each lookup requires
 * the view to exist and have the declared type. unbind clears all six fields and may be called
 * only once, throwing IllegalStateException on a repeat. No listeners are attached here; the
 * toolbar menu listener is set in the activity's initView.
 */
package com.elteza.babybook.modules.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elteza.babybook.R;
import com.elteza.common.views.title.ViewTopTitle;
import com.zhy.android.percent.support.PercentRelativeLayout;

import me.codeboy.android.aligntextview.AlignTextView;

public class TalkDetailActivity_ViewBinding implements Unbinder {

    private TalkDetailActivity target;

    public TalkDetailActivity_ViewBinding(TalkDetailActivity target, View source) {
        this.target = target;

        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", AlignTextView.class);
        target.ivThum = Utils.findRequiredViewAsType(source, R.id.iv_thum, "field 'ivThum'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ViewTopTitle.class);
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.container, "field 'rlRoot'", PercentRelativeLayout.class);
        target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    }

    @Override
    public void unbind() {
        TalkDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields are cleared, so a repeated unbind hits the check
        // above.
        this.target = null;

        target.txtTitle = null;
        target.txtContent = null;
        target.ivThum = null;
        target.toolbar = null;
        target.rlRoot = null;
        target.sv = null;
    }
}
