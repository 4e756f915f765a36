/*
 * Collects a feedback title and body and submits them through RemoteApi together with a channel
 * account and name. initView restores the last title from preferences and reads the channel pair
 * from the launching intent's bundle, falling back to a timestamp account and "babybook" when
 * there is no bundle. The commit click reaches onClick through the view binding. It rejects empty
 * content, saves the title locally, then sends the request bound to the activity lifecycle.
 * Success shows a toast and finishes; failure logs and shows a toast.
 */
package com.elteza.babybook.modules.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.elteza.babybook.R;
import com.elteza.babybook.data.RemoteApi;
import com.elteza.common.base.BaseActivity;
import com.elteza.common.util.PreferenceUtils;
import com.elteza.common.views.dialog.ToastUtils;
import com.elteza.http.log.Logger;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.edt_type)
    EditText edtTitle;
    @BindView(R.id.edt_content)
    EditText edtContent;
    /**
     * Filled in initView and sent with every submission. If the bundle lacks the key,
     * Bundle.getString returns null, and null is what gets sent.
     */
    private String channelAccount = "";
    private String channelName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed;
    }

    @Override
    protected int initView() {
        String edtname = PreferenceUtils.get(this, "KEY_FEEDBACK_NAME", String.class, "");
        edtTitle.setText(edtname);
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getBundleExtra("intent_key_type");
            if (null != bundle) {
                channelAccount = bundle.getString("app_Channel_account");
                channelName = bundle.getString("app_Channel_name");
            } else {
                // Without a bundle the account is the current time in milliseconds as text, so
                // each such launch sends a different account string.
                channelAccount = System.currentTimeMillis() + "";
                channelName = "babybook";
            }
        }
        return 0;
    }

    @Override
    protected int initData() {
        return 0;
    }

    @Override
    protected int loadOnlineData() {
        return 0;
    }

    @OnClick({R.id.btn_commit})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // A missing editable is treated as empty text, so the emptiness check below also
                // catches it.
                String title = edtTitle.getEditableText() == null ? "" : edtTitle.getEditableText().toString();
                String content = edtContent.getEditableText() == null ? "" : edtContent.getEditableText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.makeToast(this, "请输入反馈内容", false).show();
                } else {
                    // The title is only persisted locally. The request carries just the channel
                    // pair and the content prefixed with "babybook:". Because it is saved before
                    // the request, the title is restored next time even if the submission fails.
                    PreferenceUtils.put(this, "KEY_FEEDBACK_NAME", title);
                    // The transformer from bindToLifecycle ties the request to this activity's
                    // lifecycle.
                    RemoteApi.getInstance().submitFeedback(bindToLifecycle(), new Consumer<String>() {
                        @Override
                        public void accept(String response) throws Exception {
                            ToastUtils.makeToast(FeedbackActivity.this, "您的反馈已提交", false).show();
                            // The screen closes only on success. On failure the user stays on it
                            // with the typed text intact.
                            finish();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Logger.log("error=====>" + throwable);
                            ToastUtils.makeToast(FeedbackActivity.this, "反馈提交失败！", false).show();
                        }
                    }, channelAccount, channelName, "babybook:" + content);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(FeedbackActivity.class.getSimpleName());
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(FeedbackActivity.class.getSimpleName());
        super.onResume();
    }
}
