package com.elteza.babybook.modules.activity;

import android.os.Bundle;

import com.elteza.babybook.R;
import com.elteza.common.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class CopyrightActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_copyright;
    }

    @Override
    protected int initView() {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        // Page end is recorded before super.onPause, and onResume records page start before
        // super.onResume, so each visible period is bracketed under the class's simple name.
        MobclickAgent.onPageEnd(CopyrightActivity.class.getSimpleName());
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(CopyrightActivity.class.getSimpleName());
        super.onResume();
    }
}
