/*
 * Connects FeedbackActivity's button and two edit-text fields to views found in the given source
 * view and routes commit-button clicks to the activity's onClick. unbind reverses this exactly
 * once, nulling the fields and detaching the click listener.
 */
package com.elteza.babybook.modules.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elteza.babybook.R;

/**
 * 意见反馈
 */
public class FeedbackActivity_ViewBinding implements Unbinder {

    private FeedbackActivity target;

    private View viewBtnCommit;

    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
        target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
        // The button is kept here so unbind can detach its listener after the target's fields are
        // cleared.
        viewBtnCommit = view;
        // DebouncingOnClickListener drops rapid repeat clicks and forwards the rest through
        // doClick to the activity's onClick, which handles R.id.btn_commit.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.edtTitle = Utils.findRequiredViewAsType(source, R.id.edt_type, "field 'edtTitle'", EditText.class);
        target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        // target is nulled on the first unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnCommit = null;
        target.edtTitle = null;
        target.edtContent = null;

        viewBtnCommit.setOnClickListener(null);
        viewBtnCommit = null;
    }
}
